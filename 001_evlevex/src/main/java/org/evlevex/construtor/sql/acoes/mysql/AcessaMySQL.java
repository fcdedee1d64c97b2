package org.evlevex.construtor.sql.acoes.mysql;

import org.evlevex.construtor.sql.sqldinamico.ControleConexao;

class AcessaMySQL {

    
    private static String ip = "127.0.0.1";
    private static String porta = "3306";
    private static String banco;
    private static String usuario;
    private static String senha;
    private static ControleConexao controle;
    /**
     * Pool sizing and wait flag, passed to the ControleConexao constructor as given.
     */
    private static int inicial = 0;
    private static int maximo = 20;
    private static boolean espera = true;

    /**
     * Synchronized so that two threads calling this for the first time at once cannot each build a
     * pool.
     */
    public static synchronized ControleConexao controleConexao() {
        if (controle == null) {
            String classeDriver = "com.mysql.jdbc.Driver";
            String url = "jdbc:mysql://" + ip + ":"+porta+"/" + banco;
            controle = new ControleConexao(classeDriver, url, usuario, senha, inicial, maximo, espera);
            
        }
        return controle;
    }

    public static void desativaControleConexao(){
    if(controle!=null){
        controle.closeAllConnections();
        // Clearing the field makes the next controleConexao call build a new pool from the current
        // settings.
        controle=null;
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
        AcessaMySQL.espera = espera;
    }

    public static void setInicial(int inicial) {
        AcessaMySQL.inicial = inicial;
    }

    public static void setMaximo(int maximo) {
        AcessaMySQL.maximo = maximo;
    }

    public static void setPorta(String porta) {
        AcessaMySQL.porta = porta;
    }

}
