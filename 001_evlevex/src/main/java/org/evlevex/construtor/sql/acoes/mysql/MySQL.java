/*
 * Implements DAOPadrao for MySQL by sending each operation either through a pooled connection from
 * AcessaMySQL or through the connection of an open Transacao. Constructors only write settings
 * into AcessaMySQL's static state, so all instances share one pool, and settings given after that
 * pool exists have no effect. Between iniciaTransacao and finalizaTransacao, every call reuses the
 * transaction's connection. A failure inside a transaction replaces it with whatever
 * terminarTransacaoPorErro returns. Most failures are reported through GerenciaMensagem and a
 * sentinel return value instead of being thrown.
 */
package org.evlevex.construtor.sql.acoes.mysql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.evlevex.construtor.sql.sqldinamico.DAOPadrao;
import org.evlevex.construtor.sql.sqldinamico.Delete;
import org.evlevex.construtor.sql.sqldinamico.InstrucaoSQL;
import org.evlevex.construtor.sql.sqldinamico.Resultado;
import org.evlevex.construtor.sql.sqldinamico.Select;
import org.evlevex.construtor.sql.sqldinamico.Transacao;
import org.evlevex.especialistas.comuns.GerenciaMensagem;

public class MySQL implements DAOPadrao {

    /**
     * Non-null while a transaction opened by iniciaTransacao is active; each operation checks it
     * to choose its connection source.
     */
    Transacao transacao = null;
    /**
     * Keeps the pooled connection of the current non-transactional call so that the catch block
     * can return it to the pool.
     */
    Connection conn = null;

    public MySQL(String banco, String usuario, String senha) {
        AcessaMySQL.setBanco(banco);
        AcessaMySQL.setUsuario(usuario);
        AcessaMySQL.setSenha(senha);
    }

    public MySQL(String banco, String usuario, String senha, int inicial, int maximo, boolean espera) {
        AcessaMySQL.setBanco(banco);
        AcessaMySQL.setUsuario(usuario);
        AcessaMySQL.setSenha(senha);
        AcessaMySQL.setInicial(inicial);
        AcessaMySQL.setMaximo(maximo);
        AcessaMySQL.setEspera(espera);
    }

    public MySQL(String ip, String banco, String usuario, String senha) {
        AcessaMySQL.setIp(ip);
        AcessaMySQL.setBanco(banco);
        AcessaMySQL.setUsuario(usuario);
        AcessaMySQL.setSenha(senha);
    }

    public MySQL(String ip, String banco, String usuario, String senha, int inicial, int maximo, boolean espera) {
        AcessaMySQL.setIp(ip);
        AcessaMySQL.setBanco(banco);
        AcessaMySQL.setUsuario(usuario);
        AcessaMySQL.setSenha(senha);
        AcessaMySQL.setInicial(inicial);
        AcessaMySQL.setMaximo(maximo);
        AcessaMySQL.setEspera(espera);
    }
    
        /**
         * The port is a string and is placed into the URL exactly as given.
         */
        public MySQL(String ip, String porta, String banco, String usuario, String senha) {
        AcessaMySQL.setIp(ip);
        AcessaMySQL.setBanco(banco);
        AcessaMySQL.setUsuario(usuario);
        AcessaMySQL.setSenha(senha);
        AcessaMySQL.setPorta(porta);
    }

    public MySQL(String ip, String porta, String banco, String usuario, String senha, int inicial, int maximo, boolean espera) {
        AcessaMySQL.setIp(ip);
        AcessaMySQL.setBanco(banco);
        AcessaMySQL.setUsuario(usuario);
        AcessaMySQL.setSenha(senha);
        AcessaMySQL.setPorta(porta);
        AcessaMySQL.setInicial(inicial);
        AcessaMySQL.setMaximo(maximo);
        AcessaMySQL.setEspera(espera);
    }

    
    @Override
    public long inserir(Object obj) {
        // Stays -1 when no connection is obtained or the insert fails.
        long id = -1;
        if (transacao == null) {
            try {
                conn = null; // a da chamada anterior ja foi devolvida
                // controleConexao builds the pool on first use from the settings the constructors
                // wrote.
                conn = AcessaMySQL.controleConexao().getConnection();
                if (conn != null) {

                    id = new Insert().execute(conn, obj);
                    // The connection is freed here on success and in the catch block on failure,
                    // so it goes back to the pool either way.
                    AcessaMySQL.controleConexao().free(conn);

                }
            } catch (Exception ex) {

                if (conn != null) {
                    AcessaMySQL.controleConexao().free(conn);
                    GerenciaMensagem.setMensagem("Erro ao executar operaco." + ex);
                } else {
                    GerenciaMensagem.setMensagem("Erro na Conexao com o Banco." + ex);
                    Logger.getLogger("global").log(Level.SEVERE, null, ex);
                }
                transacao = null;
                id = -1L;
            }
        } else {
            try {
                id = new Insert().execute(transacao.getConexao(), obj);
            } catch (Exception ex) {
                // The transaction's connection is not freed here; the returned Transacao becomes
                // the new state and id stays -1.
                transacao = transacao.terminarTransacaoPorErro();
                GerenciaMensagem.setMensagem("Falha na transacao." + ex);
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        }
        return id;
    }

    @Override
    public long remover(Object obj) {
        // Returns 0 when nothing was deleted, when no connection was obtained, or when the delete
        // failed.
        long id = 0;
        if (transacao == null) {
            try {
                conn = null; // a da chamada anterior ja foi devolvida
                conn = AcessaMySQL.controleConexao().getConnection();
                if (conn != null) {

                    id = new Delete().getDelete(conn, obj);
                    AcessaMySQL.controleConexao().free(conn);

                }
            } catch (Exception ex) {
                if (conn != null) {
                    AcessaMySQL.controleConexao().free(conn);
                    GerenciaMensagem.setMensagem("Erro ao deletar. " + ex);
                } else {
                    GerenciaMensagem.setMensagem("Erro na Conexao com o Banco. " + ex);
                }
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
                transacao = null;
                id = 0L;
            }
        } else {
            try {
                id = new Delete().getDelete(transacao.getConexao(), obj);
            } catch (Exception ex) {
                // The Transacao returned by terminarTransacaoPorErro becomes the new state, as in
                // inserir, and id stays 0.
                transacao = transacao.terminarTransacaoPorErro();
                GerenciaMensagem.setMensagem("Falha na transacao." + ex);
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        }
        return id;
    }

    @Override
    public boolean iniciaTransacao() {
        try {
            transacao = new Transacao(AcessaMySQL.controleConexao());
            transacao.iniciaTransacao();
        } catch (SQLException ex) {
            GerenciaMensagem.setMensagem("Erro ao iniciar transacao." + ex);
            transacao = null;
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
            return false;
        }
        // Returns the transaction's own active flag, so a Transacao that started without an
        // exception can still report false.
        return transacao.transacaoAtiva();
    }

    @Override
    public boolean finalizaTransacao() {
        // Returns whether the commit went through. The field is cleared, so later calls go back to
        // pooled connections.
        boolean retorno = false;
        if (transacao != null) {
            retorno = transacao.finalizaTransacao();
            transacao = null;
        }
        return retorno;
    }

    @Override
    public Resultado selecionar(Object obj, String criterio) {
        Resultado rs = null;
        if (transacao == null) {
            try {
                // Even without a caller transaction, a temporary Transacao wraps the pooled
                // connection so it can be attached to the Resultado. The field is reset right
                // after, so this DAO does not stay in transaction mode.
                transacao = new Transacao(AcessaMySQL.controleConexao());
                rs = new Select().getSelect(transacao.getConexao(), obj, criterio);
                rs.setTransacao(transacao);
                transacao = null;
            } catch (Exception ex) {

                if (transacao != null) {
                    // Releases the connection when the query fails before the Resultado has taken
                    // it.
                    transacao.liberaConexao();
                }
                transacao = null;
                rs = null;
                GerenciaMensagem.setMensagem("Erro na Conexao com o Banco.");
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                // Inside a transaction only SQLException is caught; any other exception reaches
                // the caller.
                rs = new Select().getSelect(transacao.getConexao(), obj, criterio);
                rs.setTransacao(transacao);
            } catch (SQLException ex) {
                transacao = transacao.terminarTransacaoPorErro();
                GerenciaMensagem.setMensagem("Falha na transacao." + ex);
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        }
        return rs;
    }

    @Override
    public Resultado selecionar(String sql) {
        Resultado rs = null;
        if (transacao == null) {
            try {
                // Uses the same temporary Transacao pattern as the criteria overload, but runs the
                // given SQL text directly.
                transacao = new Transacao(AcessaMySQL.controleConexao());
                rs = new Select().getSelect(transacao.getConexao(), sql);
                rs.setTransacao(transacao);
                transacao = null;
            } catch (Exception ex) {
                if (transacao != null) {
                    transacao.liberaConexao();
                }
                transacao = null;
                GerenciaMensagem.setMensagem("Erro na Conexao com o Banco.");
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
                return null;
            }
        } else {
            try {
                rs = new Select().getSelect(transacao.getConexao(), sql);
                rs.setTransacao(transacao);
            } catch (SQLException ex) {
                transacao = transacao.terminarTransacaoPorErro();
                GerenciaMensagem.setMensagem("Falha na transacao." + ex);
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
                // Inside a transaction a failed query returns null, as it does outside one.
                rs = null;
            }
        }
        return rs;
    }

    @Override
    public long sql(String sql) {
        // Stays -1 when no pooled connection was obtained or a statement inside a transaction
        // failed; it becomes 0 when a statement outside a transaction fails.
        long tabelaAfetada = -1;
        if (transacao == null) {
            try {
                conn = null; // a da chamada anterior ja foi devolvida
                conn = AcessaMySQL.controleConexao().getConnection();
                if (conn != null) {
                    tabelaAfetada = new InstrucaoSQL().getInstrucaoSQL(conn, sql);
                    // The connection is returned to the pool only after the statement has run; on
                    // failure the catch block frees it.
                    AcessaMySQL.controleConexao().free(conn);
                }
            } catch (Exception ex) {
                if (conn != null) {
                    AcessaMySQL.controleConexao().free(conn);
                    GerenciaMensagem.setMensagem("Erro ao executar sql. " + ex);
                } else {
                    GerenciaMensagem.setMensagem("Erro na conexao com o Banco. " + ex);
                }
                tabelaAfetada = 0;
                transacao = null;
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                tabelaAfetada = new InstrucaoSQL().getInstrucaoSQL(transacao.getConexao(), sql);
            } catch (SQLException ex) {
                // The Transacao returned by terminarTransacaoPorErro becomes the new state, so
                // later calls follow whatever it represents.
                transacao = transacao.terminarTransacaoPorErro();
                GerenciaMensagem.setMensagem("Falha na transacao." + ex);
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        }
        return tabelaAfetada;
    }
}
