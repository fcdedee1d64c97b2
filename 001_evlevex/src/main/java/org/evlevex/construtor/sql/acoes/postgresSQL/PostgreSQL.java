package org.evlevex.construtor.sql.acoes.postgresSQL;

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

/**
 * DAO over PostgreSQL. Outside a transaction, each call borrows a pooled connection and frees it
 * afterwards. After iniciaTransacao, calls use the transaction's connection instead. All instances
 * share the static settings and pool in AcessaPostgreSQL.
 */
public class PostgreSQL implements DAOPadrao {

    Transacao transacao = null;
    Connection conn = null;

    /**
     *
     * coneccao local
     *
     * @param banco
     * @param usuario
     * @param senha
     */
    public PostgreSQL(String banco, String usuario, String senha) {
        // The settings are static, so any constructor changes them for every instance. They only
        // matter if set before the pool is first built.
        AcessaPostgreSQL.setBanco(banco);
        AcessaPostgreSQL.setUsuario(usuario);
        AcessaPostgreSQL.setSenha(senha);
    }

    /**
     * coneccao local
     *
     * @param banco
     * @param usuario
     * @param senha
     * @param inicial
     * @param maximo
     * @param espera
     */
    public PostgreSQL(String banco, String usuario, String senha, int inicial, int maximo, boolean espera) {
        AcessaPostgreSQL.setBanco(banco);
        AcessaPostgreSQL.setUsuario(usuario);
        AcessaPostgreSQL.setSenha(senha);
        AcessaPostgreSQL.setInicial(inicial);
        AcessaPostgreSQL.setMaximo(maximo);
        AcessaPostgreSQL.setEspera(espera);
    }

    /**
     * The port keeps its last value, which is 5432 unless changed.
     */
    public PostgreSQL(String ip, String banco, String usuario, String senha) {
        AcessaPostgreSQL.setIp(ip);
        AcessaPostgreSQL.setBanco(banco);
        AcessaPostgreSQL.setUsuario(usuario);
        AcessaPostgreSQL.setSenha(senha);
    }

    /**
     * coneccao externa
     *
     * @param ip
     * @param banco
     * @param usuario
     * @param senha
     * @param inicial
     * @param maximo
     * @param espera
     */
    public PostgreSQL(String ip, String banco, String usuario, String senha, int inicial, int maximo, boolean espera) {
        AcessaPostgreSQL.setIp(ip);
        AcessaPostgreSQL.setBanco(banco);
        AcessaPostgreSQL.setUsuario(usuario);
        AcessaPostgreSQL.setSenha(senha);
        AcessaPostgreSQL.setInicial(inicial);
        AcessaPostgreSQL.setMaximo(maximo);
        AcessaPostgreSQL.setEspera(espera);
    }

    /**
     * coneccao externa
     *
     * @param ip
     * @param porta
     * @param banco
     * @param usuario
     * @param senha
     */
    public PostgreSQL(String ip, String porta, String banco, String usuario, String senha) {
        AcessaPostgreSQL.setIp(ip);
        AcessaPostgreSQL.setBanco(banco);
        AcessaPostgreSQL.setUsuario(usuario);
        AcessaPostgreSQL.setSenha(senha);
        AcessaPostgreSQL.setPorta(porta);
    }

    /**
     * coneccao externa
     *
     * @param ip
     * @param porta
     * @param banco
     * @param usuario
     * @param senha
     * @param inicial
     * @param maximo
     * @param espera
     */
    public PostgreSQL(String ip, String porta, String banco, String usuario, String senha, int inicial, int maximo, boolean espera) {
        AcessaPostgreSQL.setIp(ip);
        AcessaPostgreSQL.setBanco(banco);
        AcessaPostgreSQL.setUsuario(usuario);
        AcessaPostgreSQL.setSenha(senha);
        AcessaPostgreSQL.setPorta(porta);
        AcessaPostgreSQL.setInicial(inicial);
        AcessaPostgreSQL.setMaximo(maximo);
        AcessaPostgreSQL.setEspera(espera);
    }

    /**
     * Verifica se não esta transacionado, abre a conexao, executa a operacao
     * e a libera depois de terminada
     *
     * @param obj
     */
    @Override
    public long inserir(Object obj) {
        // Stays -1 when getConnection returns null, in which case nothing is executed.
        long id = -1L;
        if (transacao == null) {
            try {
                conn = null; // a da chamada anterior ja foi devolvida
                conn = AcessaPostgreSQL.controleConexao().getConnection();
                if (conn != null) {
                    id = new Insert().execute(conn, obj);
                    // This frees the connection on success only. The catch below frees it when
                    // execute throws.
                    AcessaPostgreSQL.controleConexao().free(conn);
                }
            } catch (Exception ex) {
                if (conn != null) {
                    AcessaPostgreSQL.controleConexao().free(conn);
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
                // Inside a transaction, any failure ends it through terminarTransacaoPorErro, and
                // the field takes what that returns. id stays -1.
                transacao = transacao.terminarTransacaoPorErro();
                GerenciaMensagem.setMensagem("Falha na transacao." + ex);
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        }
        return id;
    }

    /**
     * Verifica se não esta transacionado, abre a conexao, executa a operacao
     * e a libera depois de terminada
     *
     * @param obj
     */
    @Override
    public long remover(Object obj) {
        // remover reports failure as 0, while inserir uses -1.
        long id = 0;
        if (transacao == null) {
            try {
                conn = null; // a da chamada anterior ja foi devolvida
                conn = AcessaPostgreSQL.controleConexao().getConnection();
                if (conn != null) {
                    id = new Delete().getDelete(conn, obj);
                    AcessaPostgreSQL.controleConexao().free(conn);
                }
            } catch (Exception ex) {
                if (conn != null) {
                    AcessaPostgreSQL.controleConexao().free(conn);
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
            // Replaces any transaction already held by this instance.
            transacao = new Transacao(AcessaPostgreSQL.controleConexao());
            transacao.iniciaTransacao();
        } catch (SQLException ex) {
            GerenciaMensagem.setMensagem("Erro ao iniciar transacao." + ex);
            transacao = null;
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
            return false;
        }
        // Returns false if starting threw, otherwise whatever transacaoAtiva reports.
        return transacao.transacaoAtiva();
    }

    @Override
    public boolean finalizaTransacao() {
        boolean retorno = false;
        // Returns whether the commit went through. The field is cleared, so later calls go back to
        // pooled connections.
        if (transacao != null) {
            retorno = transacao.finalizaTransacao();
            transacao = null;
        }
        return retorno;
    }

    /**
     * Verifica se não esta transacionado, abre a conexao la inicio a transacao e
     * a fecha depois de terminada.
     *
     * @param obj
     * @param criterio
     *
     * @return objeto Result
     */
    @Override
    public Resultado selecionar(Object obj, String criterio) {
        Resultado rs = null;
        if (transacao == null) {
            try {
                // A temporary Transacao supplies the connection. It is handed to the Resultado,
                // and then the field is cleared so the next call is not treated as transactional.
                transacao = new Transacao(AcessaPostgreSQL.controleConexao());
                rs = new Select().getSelect(transacao.getConexao(), obj, criterio);
                rs.setTransacao(transacao);
                transacao = null;
            } catch (Exception ex) {
                if (transacao != null) {
                    transacao.liberaConexao();
                }
                transacao = null;
                // Any failure yields null, so callers must check the result.
                rs = null;
                GerenciaMensagem.setMensagem("Erro na Conexao com o Banco.");
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                // Inside a transaction, the Resultado is tied to the current transaction.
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

    /**
     * Verifica se não esta transacionado, abre a conexao la inicio a transacao e
     * a fecha depois de terminada.
     *
     * @param sql
     *
     * @return objeto Result
     */
    @Override
    public Resultado selecionar(String sql) {
        Resultado rs = null;
        if (transacao == null) {
            try {
                transacao = new Transacao(AcessaPostgreSQL.controleConexao());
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
     * Verifica se não esta transacionado, abre a conexao, executa a instrucao e
     * a libera depois de terminada.
     *
     * @param sql
     *
     * @return numero de tabelas afetadas
     */
    @Override
    public long sql(String sql) {
        // Stays -1 when getConnection returns null. Errors outside a transaction set it to 0.
        long tabelaAfetada = -1L;
        if (transacao == null) {
            try {
                conn = null; // a da chamada anterior ja foi devolvida
                conn = AcessaPostgreSQL.controleConexao().getConnection();
                if (conn != null) {
                    tabelaAfetada = new InstrucaoSQL().getInstrucaoSQL(conn, sql);
                    AcessaPostgreSQL.controleConexao().free(conn);
                }
            } catch (Exception ex) {
                if (conn != null) {
                    AcessaPostgreSQL.controleConexao().free(conn);
                    GerenciaMensagem.setMensagem("Erro ao executar sql. " + ex);
                } else {
                    GerenciaMensagem.setMensagem("Erro na conexao com o Banco. " + ex);
                }
                tabelaAfetada = 0L;
                transacao = null;
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                // Only SQLException ends the transaction; other exceptions propagate to the
                // caller.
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
