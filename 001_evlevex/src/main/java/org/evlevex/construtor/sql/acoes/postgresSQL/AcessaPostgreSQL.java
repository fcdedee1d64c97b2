/*
 * Holds the PostgreSQL connection settings in static fields shared by the whole process, and
 * lazily builds one ControleConexao pool from them on the first request. Setters take effect only
 * before that first controleConexao() call, or after desativaControleConexao() clears the pool,
 * because an existing pool is reused as is.
 */
package org.evlevex.construtor.sql.acoes.postgresSQL;

import org.evlevex.construtor.sql.sqldinamico.ControleConexao;

class AcessaPostgreSQL {

    private static String ip = "127.0.0.1";
    private static String porta = "5432";
    private static String banco;
    private static String usuario;
    private static String senha;
    private static ControleConexao controle;
    private static int inicial = 0;
    private static int maximo = 20;
    private static boolean espera = true;

    public static synchronized ControleConexao controleConexao() {
        if (controle == null) {
            String classeDriver = "org.postgresql.Driver";
            String url = "jdbc:postgresql://" + ip + ":" + porta + "/" + banco;
            controle = new ControleConexao(classeDriver, url, usuario, senha, inicial, maximo, espera);
        }
        return controle;
    }

    /**
     * Closes every pooled connection and drops the pool, so the next controleConexao() builds a
     * new one from the current settings.
     */
    public static void desativaControleConexao() {
        if (controle != null) {
            controle.closeAllConnections();
            controle = null;
        }
    }

    public static void setIp(String aIp) {
        ip = aIp;
    }

    public static void setBanco(String aBanco) {
        banco = aBanco;
    }

    public static void setUsuario(String aUsuario) {
        usuario = aUsuario;
    }

    public static void setSenha(String aSenha) {
        senha = aSenha;
    }

    public static void setEspera(boolean espera) {
        AcessaPostgreSQL.espera = espera;
    }

    public static void setInicial(int inicial) {
        AcessaPostgreSQL.inicial = inicial;
    }

    public static void setMaximo(int maximo) {
        AcessaPostgreSQL.maximo = maximo;
    }

    public static void setPorta(String porta) {
        AcessaPostgreSQL.porta = porta;
    }
}
