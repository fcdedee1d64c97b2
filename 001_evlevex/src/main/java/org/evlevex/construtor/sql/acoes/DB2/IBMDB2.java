/*
 * Implements DAOPadrao for DB2. The constructors write connection settings into AcessaIBMDB2's
 * static fields, and each insert, delete, select or raw SQL call then takes one of two paths. With
 * no transacao open, a call borrows a pooled connection from AcessaIBMDB2.controleConexao(), runs
 * the statement and frees the connection. After iniciaTransacao, calls reuse
 * transacao.getConexao() until finalizaTransacao clears it or a failure ends it through
 * terminarTransacaoPorErro. Caught failures are reported through GerenciaMensagem, usually logged
 * as well, and turned into sentinel return values instead of being thrown.
 */
package org.evlevex.construtor.sql.acoes.DB2;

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

public class IBMDB2 implements DAOPadrao {

    /**
     * Decides which path every data method takes. selecionar also sets it briefly while it opens a
     * one-off Transacao, and clears it again before returning.
     */
    Transacao transacao = null;
    /**
     * Kept as a field so that a catch block can see whether getConnection had already handed out a
     * connection that must be freed.
     */
    Connection conn = null;


    public IBMDB2(String banco, String usuario, String senha) {
        AcessaIBMDB2.setBanco(banco);
        AcessaIBMDB2.setUsuario(usuario);
        AcessaIBMDB2.setSenha(senha);
    }

    public IBMDB2(String banco, String usuario, String senha, int inicial, int maximo, boolean espera) {
        AcessaIBMDB2.setBanco(banco);
        AcessaIBMDB2.setUsuario(usuario);
        AcessaIBMDB2.setSenha(senha);
        AcessaIBMDB2.setInicial(inicial);
        AcessaIBMDB2.setMaximo(maximo);
        AcessaIBMDB2.setEspera(espera);
    }

    public IBMDB2(String ip, String banco, String usuario, String senha) {
        AcessaIBMDB2.setIp(ip);
        AcessaIBMDB2.setBanco(banco);
        AcessaIBMDB2.setUsuario(usuario);
        AcessaIBMDB2.setSenha(senha);
    }
    
    public IBMDB2(String ip, String banco, String usuario, String senha, int inicial, int maximo, boolean espera) {
        AcessaIBMDB2.setIp(ip);
        AcessaIBMDB2.setBanco(banco);
        AcessaIBMDB2.setUsuario(usuario);
        AcessaIBMDB2.setSenha(senha);
        AcessaIBMDB2.setInicial(inicial);
        AcessaIBMDB2.setMaximo(maximo);
        AcessaIBMDB2.setEspera(espera);
    }

     public IBMDB2(String ip, String porta, String banco, String usuario, String senha) {
        AcessaIBMDB2.setIp(ip);
        AcessaIBMDB2.setBanco(banco);
        AcessaIBMDB2.setUsuario(usuario);
        AcessaIBMDB2.setSenha(senha);
        AcessaIBMDB2.setPorta(porta);
    }

    public IBMDB2(String ip, String porta, String banco, String usuario, String senha, int inicial, int maximo, boolean espera) {
        AcessaIBMDB2.setIp(ip);
        AcessaIBMDB2.setBanco(banco);
        AcessaIBMDB2.setUsuario(usuario);
        AcessaIBMDB2.setSenha(senha);
        AcessaIBMDB2.setPorta(porta);
        AcessaIBMDB2.setInicial(inicial);
        AcessaIBMDB2.setMaximo(maximo);
        AcessaIBMDB2.setEspera(espera);
    }

    /**
     * Saves obj through Insert.execute with valorDefault true and returns its key. It returns -1
     * when the call fails or when getConnection yields null.
     */
    @Override
    public long inserir(Object obj) {
        long id = -1;

        if (transacao == null) {
            try {
                // A throw from getConnection then leaves conn null, which sends the catch to the
                // connection-error message instead of freeing a connection from an earlier call.
                conn = null; // a da chamada anterior ja foi devolvida
                conn = AcessaIBMDB2.controleConexao().getConnection();
                if (conn != null) {
                    id = new Insert().execute(conn, obj, true);
                    // Freed here on success. When execute throws, the catch frees it, so the
                    // connection goes back to the pool on both outcomes.
                    AcessaIBMDB2.controleConexao().free(conn);
                }
            } catch (Exception ex) {
                if (conn != null) {
                    AcessaIBMDB2.controleConexao().free(conn);
                    GerenciaMensagem.setMensagem("Erro ao executar operaco." + ex);
                } else {
                    GerenciaMensagem.setMensagem("Erro na Conexao com o Banco." + ex);
                    Logger.getLogger("global").log(Level.SEVERE, null, ex);
                }
                transacao = null;
                id = -1;
            }
        } else {
            try {
                id = new Insert().execute(transacao.getConexao(), obj, true);
            } catch (Exception ex) {
                // terminarTransacaoPorErro's return value replaces transacao. id stays -1 because
                // the failed assignment never completed.
                transacao = transacao.terminarTransacaoPorErro();
                GerenciaMensagem.setMensagem("Falha na transacao." + ex);
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        }
        return id;
    }

    /*
     * Igual a inserir, mas a insercao e feita com valorDefault = false.
     */
    public long inserirSelectMax(Object obj) {
        // Same return values, connection handling and error rules as inserir. Only the flag passed
        // to Insert.execute differs.
        long id = -1;

        if (transacao == null) {
            try {
                conn = null; // a da chamada anterior ja foi devolvida
                conn = AcessaIBMDB2.controleConexao().getConnection();
                if (conn != null) {
                    id = new Insert().execute(conn, obj, false);
                    AcessaIBMDB2.controleConexao().free(conn);
                }
            } catch (Exception ex) {
                if (conn != null) {
                    AcessaIBMDB2.controleConexao().free(conn);
                    GerenciaMensagem.setMensagem("Erro ao executar operaco." + ex);
                } else {
                    GerenciaMensagem.setMensagem("Erro na Conexao com o Banco." + ex);
                    Logger.getLogger("global").log(Level.SEVERE, null, ex);
                }
                transacao = null;
                id = -1;
            }
        } else {
            try {
                id = new Insert().execute(transacao.getConexao(), obj, false);
            } catch (Exception ex) {
                transacao = transacao.terminarTransacaoPorErro();
                GerenciaMensagem.setMensagem("Falha na transacao." + ex);
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        }
        return id;
    }
    
    

    /**
     * Returns the count from Delete.getDelete. It returns 0 both after a caught failure and when
     * getConnection yields null. Unlike inserir, both catch branches log.
     */
    @Override
    public long remover(Object obj) {
        long id = 0;

        if (transacao == null) {
            try {
                conn = null; // a da chamada anterior ja foi devolvida
                conn = AcessaIBMDB2.controleConexao().getConnection();
                if (conn != null) {
                    id = new Delete().getDelete(conn, obj);
                    AcessaIBMDB2.controleConexao().free(conn);
                }
            } catch (Exception ex) {
                if (conn != null) {
                    AcessaIBMDB2.controleConexao().free(conn);
                    GerenciaMensagem.setMensagem("Erro ao deletar. " + ex);
                } else {
                    GerenciaMensagem.setMensagem("Erro na Conexao com o Banco. " + ex);
                }
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
                transacao = null;
                id = 0;
            }
        } else {
            try {
                id = new Delete().getDelete(transacao.getConexao(), obj);
            } catch (Exception ex) {
                transacao = transacao.terminarTransacaoPorErro();
                GerenciaMensagem.setMensagem("Falha na transacao." + ex);
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        }
        return id;
    }

    /**
     * Returns transacaoAtiva() once the Transacao is started, or false after an SQLException, with
     * the field cleared. A second call replaces the field without finishing the earlier Transacao.
     */
    @Override
    public boolean iniciaTransacao() {
        try {
            transacao = new Transacao(AcessaIBMDB2.controleConexao());
            transacao.iniciaTransacao();
        } catch (SQLException ex) {
            GerenciaMensagem.setMensagem("Erro ao iniciar transacao." + ex);
            transacao = null;
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
            return false;
        }
        return transacao.transacaoAtiva();
    }

    /**
     * Returns whether the commit went through. transacao is cleared, so later calls go back to
     * pooled connections.
     */
    @Override
    public boolean finalizaTransacao() {
        boolean retorno = false;

        // With no open transaction there is nothing to finish, so the result stays false.
        if (transacao != null) {
            retorno = transacao.finalizaTransacao();
            transacao = null;
        }
        return retorno;
    }

    /**
     * Outside a transaction the query still runs on a one-off Transacao, which is attached to the
     * Resultado with setTransacao. Its connection travels with the Resultado and is not freed
     * here. Clearing the field afterwards sends later calls back to the pool.
     */
    @Override
    public Resultado selecionar(Object obj, String criterio) {
        Resultado rs = null;

        if (transacao == null) {
            try {
                transacao = new Transacao(AcessaIBMDB2.controleConexao());
                rs = new Select().getSelect(transacao.getConexao(), obj, criterio);
                rs.setTransacao(transacao);
                transacao = null;
            } catch (Exception ex) {
                // If the Transacao constructor threw, the field is still null and nothing is
                // released. If the failure came later, the Transacao's connection is released.
                if (transacao != null) {
                    transacao.liberaConexao();
                }
                transacao = null;
                rs = null;
                GerenciaMensagem.setMensagem("Erro na Conexao com o Banco.");
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        } else {
            // Inside a transaction the Resultado shares the open Transacao, which stays in the
            // field.
            try {
                rs = new Select().getSelect(transacao.getConexao(), obj, criterio);
                rs.setTransacao(transacao);
            } catch (SQLException ex) {
                // On SQLException the transaction ends and rs stays null.
                transacao = transacao.terminarTransacaoPorErro();
                GerenciaMensagem.setMensagem("Falha na transacao." + ex);
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        }
        return rs;
    }


    /**
     * Same connection handling as the criteria-based selecionar, but runs sql as given. It returns
     * null after either kind of caught failure.
     */
    public Resultado selecionar(String sql){
        Resultado rs = null;

        if (transacao == null) {
            try {
                transacao = new Transacao(AcessaIBMDB2.controleConexao());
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
                rs = null;
            }
        }
        return rs;
    }

    /**
     * Returns InstrucaoSQL's count. It returns -1 when getConnection yields null or an
     * in-transaction call fails, and 0 after a caught failure outside a transaction.
     */
    public long sql(String sql) {
        long tabelaAfetada = -1;

        if (transacao == null) {
            try {
                conn = null; // a da chamada anterior ja foi devolvida
                conn = AcessaIBMDB2.controleConexao().getConnection();
                if (conn != null) {
                    tabelaAfetada = new InstrucaoSQL().getInstrucaoSQL(conn, sql);
                    AcessaIBMDB2.controleConexao().free(conn);
                }
            } catch (Exception ex) {
                if (conn != null) {
                    AcessaIBMDB2.controleConexao().free(conn);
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
                transacao = transacao.terminarTransacaoPorErro();
                GerenciaMensagem.setMensagem("Falha na transacao." + ex);
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        }
        return tabelaAfetada;
    }
}
