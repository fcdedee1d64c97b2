package org.evlevex.construtor.sql.sqldinamico;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.evlevex.especialistas.comuns.GerenciaMensagem;

/**
 * <p>
 * classe <b>ControleConexao</b></p> <p>
 * Pool de conexoes de um banco: guarda as conexoes livres e as emprestadas, abre novas ate o
 * maximo e, atingido o maximo, espera uma devolucao (espera) ou recusa.</p>
 *
 */
public class ControleConexao {

    private final String url;
    private final String usuario;
    private final String senha;
    private final int maximo;
    private final boolean espera;
    private final ArrayList<Connection> livres = new ArrayList<>();
    private final ArrayList<Connection> emUso = new ArrayList<>();

    public ControleConexao(String classeDriver, String url, String usuario, String senha, int inicial, int maximo, boolean espera) {
        this.url = url;
        this.usuario = usuario;
        this.senha = senha;
        this.maximo = maximo;
        this.espera = espera;
        try {
            Class.forName(classeDriver);
            for (int i = 0; i < inicial; i++) {
                livres.add(DriverManager.getConnection(url, usuario, senha));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            GerenciaMensagem.setMensagem("Erro ao abrir as conexoes. " + ex);
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Empresta uma conexao livre (a que estiver fechada e descartada) ou abre uma nova enquanto
     * houver menos que o maximo.
     */
    public synchronized Connection getConnection() throws SQLException {
        while (true) {
            if (!livres.isEmpty()) {
                Connection conn = livres.remove(livres.size() - 1);
                if (!conn.isClosed()) {
                    emUso.add(conn);
                    return conn;
                }
            } else if (emUso.size() < maximo) {
                Connection conn = DriverManager.getConnection(url, usuario, senha);
                emUso.add(conn);
                return conn;
            } else if (espera) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    throw new SQLException("Espera por conexao interrompida.", ex);
                }
            } else {
                throw new SQLException("Todas as " + maximo + " conexoes estao em uso.");
            }
        }
    }

    /**
     * Devolve a conexao. So uma conexao emprestada volta a lista de livres, entao devolver duas
     * vezes nao a deixa livre duas vezes.
     */
    public synchronized void free(Connection conn) {
        if (emUso.remove(conn)) {
            livres.add(conn);
            notify();
        }
    }

    public synchronized void closeAllConnections() {
        ArrayList<Connection> todas = new ArrayList<>(livres);
        todas.addAll(emUso);
        livres.clear();
        emUso.clear();
        for (Connection conn : todas) {
            try {
                conn.close();
            } catch (SQLException ex) {
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        }
        notifyAll();
    }
}
