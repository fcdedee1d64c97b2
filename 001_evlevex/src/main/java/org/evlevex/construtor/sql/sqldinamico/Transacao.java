package org.evlevex.construtor.sql.sqldinamico;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.evlevex.especialistas.comuns.GerenciaMensagem;

/**
 * class <b>Transação</b> Possue conexão, efetua inicio, fim liberação de
 * conexão e comitt.
 *
 */
public class Transacao {

    private Connection conn;
    private ControleConexao controle;
    private boolean transacao;

    public Transacao(ControleConexao controle) throws SQLException {
        this.transacao = false;
        this.conn = null;
        this.controle = controle;
        conn = controle.getConnection();
    }

    /**
     * Inicia o autocommit como false, travando em commitable.
     *
     * @return boolean
     */
    public boolean iniciaTransacao() {

        try {
            if (conn != null) {
                conn.setAutoCommit(false);
                transacao = true;
            }
        } catch (SQLException ex) {
            liberaConexao();
            GerenciaMensagem.setMensagem("Erro ao iniciar transacao." + ex);
            transacao = false;
            Logger.getLogger("global").log(Level.SEVERE, null, ex);

        }

        return transacao;
    }

    /**
     * Grava no banco de dados tudo que está nos buffers.(commit)
     *
     * @return boolean
     */
    public boolean finalizaTransacao() {
        boolean fimTransacao = false;
        
         
        if (conn != null) {
            try {
                conn.commit();
                conn.setAutoCommit(true);
                controle.free(conn);
                transacao = false;
                fimTransacao = true;
            } catch (SQLException ex) {
                GerenciaMensagem.setMensagem("Erro ao finalizar transacao." + ex);
                this.terminarTransacaoPorErro();
                transacao = false; 
                fimTransacao = false;
                Logger.getLogger("global").log(Level.SEVERE, null, ex);

            }
        }

        return fimTransacao;
    }

    public boolean transacaoAtiva() {
        return transacao;
    }

    /**
     * Retorna a conexão, lembrando que tem de ser libera-la.
     *
     * @return Connection
     */
    public Connection getConexao() {
        return conn;
    }

    /**
     * Coloca a conexão disponivel para outros a usarem.
     */
    public void liberaConexao() {
        if (conn != null) {
            controle.free(conn); 
        } else {
         GerenciaMensagem.setMensagem("Erro ao liberar conexao na transacao. Conexao fechada.");
        }
    }

    /**
     * Volta o banco de dados ao estado inicial (rollback), antes de iniciar a
     * transasão.
     *
     * @return sempre null
     */
    public Transacao terminarTransacaoPorErro() {
        try {
            if (conn != null) {
                conn.rollback();
                conn.setAutoCommit(true);
            }
            liberaConexao();

            GerenciaMensagem.setMensagem("Sua transacao nao pode ser realizada.");
        } catch (SQLException ex) {
            liberaConexao();
            GerenciaMensagem.setMensagem("Não foi possível realizar o rollback" + ex);
            Logger.getLogger("global").log(Level.SEVERE, null, ex);

        }
        return null;
    }
}
