/*
 * Exercises ControleConexao against an in-memory H2 database, with each test building a pool of
 * one initial connection and a chosen maximum and wait mode. pool keeps the instance in controle
 * so the after-each hook closes every connection, free or borrowed. The tests cover reuse of
 * returned connections, discarding of closed ones, refusal or waiting at the maximum, double
 * returns and closing all.
 */
package org.evlevex.construtor.sql.sqldinamico;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ControleConexaoTest {

    private ControleConexao controle;

    private ControleConexao pool(int maximo, boolean espera) {
        controle = new ControleConexao("org.h2.Driver", "jdbc:h2:mem:pool", "sa", "", 1, maximo, espera);
        return controle;
    }

    @AfterEach
    void fecha() {
        controle.closeAllConnections();
    }

    @Test
    void reusaAConexaoDevolvidaEDescartaAFechada() throws SQLException {
        ControleConexao c = pool(2, false);
        Connection primeira = c.getConnection();
        c.free(primeira);
        // The returned connection is the last in the free list, so it is lent again; after it is
        // closed and returned, the next call pops it, sees it is closed and drops it, then opens a
        // new one because no connections are in use, below the maximum of 2.
        assertSame(primeira, c.getConnection());

        primeira.close();
        c.free(primeira);
        Connection nova = c.getConnection();
        assertNotSame(primeira, nova);
        assertFalse(nova.isClosed());
    }

    @Test
    void noMaximoSemEsperaRecusa() throws SQLException {
        ControleConexao c = pool(2, false);
        c.getConnection();
        c.getConnection();
        // With a maximum of 2 and no waiting, the first call takes the initial connection, the
        // second opens one, and the third throws.
        assertThrows(SQLException.class, c::getConnection);
    }

    @Test
    void noMaximoComEsperaAguardaADevolucao() throws Exception {
        ControleConexao c = pool(1, true);
        Connection unica = c.getConnection();
        CompletableFuture<Connection> esperando = CompletableFuture.supplyAsync(() -> {
            try {
                return c.getConnection();
            } catch (SQLException ex) {
                throw new IllegalStateException(ex);
            }
        });
        // The pause gives the other thread time to block in wait; free then notifies it and it
        // receives the very connection returned, within a five-second bound.
        Thread.sleep(200);
        assertFalse(esperando.isDone());
        c.free(unica);
        assertSame(unica, esperando.get(5, TimeUnit.SECONDS));
    }

    @Test
    void devolverDuasVezesNaoEntregaAMesmaConexaoADois() throws SQLException {
        ControleConexao c = pool(2, false);
        Connection conn = c.getConnection();
        c.free(conn);
        c.free(conn);
        // The second free finds the connection no longer in use and does nothing, so the first get
        // reuses it and the second opens a different one.
        assertNotSame(c.getConnection(), c.getConnection());
    }

    @Test
    void fechaAsLivresEAsEmprestadas() throws SQLException {
        ControleConexao c = pool(3, false);
        Connection emprestada = c.getConnection();
        Connection livre = c.getConnection();
        c.free(livre);
        // Both the borrowed connection and the one returned to the free list must end up closed.
        c.closeAllConnections();
        assertTrue(emprestada.isClosed());
        assertTrue(livre.isClosed());
    }
}
