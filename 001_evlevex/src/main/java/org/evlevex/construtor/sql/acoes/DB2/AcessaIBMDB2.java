/*
 * Keeps the DB2 connection settings and a single lazily built ControleConexao in static fields, so
 * every user in the process shares them. The setters only change fields. controleConexao() reads
 * the fields once, when it first builds the pool with the DB2 JCC driver. A later setting takes
 * effect only after desativaControleConexao() has closed all connections and dropped the pool.
 */
package org.evlevex.construtor.sql.acoes.DB2;

import org.evlevex.construtor.sql.sqldinamico.ControleConexao;

class AcessaIBMDB2 {

    private static String ip ="127.0.0.1";//Informar o IP
    private static String porta="50001";
    private static String banco;//Informar o nome do banco
    private static String usuario;//Informar o nome do usuario
    private static String senha;//Informar a senha de acesso
    private static ControleConexao controle;
    private static int inicial = 0;
    private static int maximo = 20;
    private static boolean espera = true;


    public static synchronized ControleConexao controleConexao() {
        if (controle == null) {
            String classeDriver = "com.ibm.db2.jcc.DB2Driver";
            String url = "jdbc:db2://" + ip + ":" + porta + "/" +
                         banco;
            controle =
                    new ControleConexao(classeDriver, url, usuario, senha, inicial, maximo, espera);
        }

        return controle;
    }
    public static void desativaControleConexao() {
        if (controle!= null) {
            controle.closeAllConnections();
            // Setting the field back to null makes the next controleConexao() build a fresh pool
            // from the current field values.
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
        AcessaIBMDB2.espera = espera;
    }

    public static void setInicial(int inicial) {
        AcessaIBMDB2.inicial = inicial;
    }

    public static void setMaximo(int maximo) {
        AcessaIBMDB2.maximo = maximo;
    }

    public static void setPorta(String porta) {
        AcessaIBMDB2.porta = porta;
    }
}
