/*
 * Keeps the statement and result set of a query together so that close can release both and,
 * outside an active transaction, hand the connection back through Transacao.liberaConexao.
 */
package org.evlevex.construtor.sql.sqldinamico;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.evlevex.especialistas.comuns.GerenciaMensagem;

/**
 * <p>
 * Classe <b>Resultado</b></p> <p>
 * Esta classe guarda o ResultSet e o PreparedStatement de uma consulta.</p>
 *
 */
public class Resultado {

    private ResultSet rs = null;
    private Transacao transacao = null;
    private PreparedStatement stmt = null;

    public Resultado(PreparedStatement stmt, ResultSet rs) {

        this.rs = rs;
        this.stmt = stmt;

    }

    /**
     * Returns true once every step succeeds. setTransacao must be called first: with transacao
     * null the first check throws, the catch returns false, and stmt and rs stay open.
     */
    public boolean close() {
        boolean retorno = false;
        try {
            // When a transaction is active, the connection stays with it; only finalizaTransacao
            // or terminarTransacaoPorErro free it then.
            if (!transacao.transacaoAtiva()) {
                transacao.liberaConexao();
            }
            if (stmt != null) {
                stmt.close();
            }
            if (rs != null) {
                rs.close();
            }
            return retorno = true;

        } catch (Exception e) {
            retorno = false;
            GerenciaMensagem.setMensagem("Erro ao fehcar ResultSet");
        }

        return retorno;
    }

    public ResultSet getRs() {
        return rs;
    }

    public void setTransacao(Transacao transacao) {
        this.transacao = transacao;
    }
}
