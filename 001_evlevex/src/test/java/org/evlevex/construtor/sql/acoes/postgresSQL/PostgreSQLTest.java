/*
 * Runs the shared DAO tests against a local PostgreSQL test database with a serial key, and adds a
 * test for a commit that fails.
 */
package org.evlevex.construtor.sql.acoes.postgresSQL;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;

import org.evlevex.construtor.sql.acoes.DAOPadraoTeste;
import org.evlevex.construtor.sql.sqldinamico.DAOPadrao;
import org.junit.jupiter.api.Test;

class PostgreSQLTest extends DAOPadraoTeste {

    @Override
    protected DAOPadrao novoDAO() {
        AcessaPostgreSQL.desativaControleConexao();
        return new PostgreSQL("127.0.0.1", "5432", "test", "postgres", "", 0, 1, false);
    }

    @Override
    protected Connection abrirConexao() throws SQLException {
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
    }

    @Override
    protected String colunaChave() {
        return "id serial primary key";
    }

    @Test
    void finalizarQueFalhaNoCommitDevolveFalso() throws SQLException {
        // A deferred unique constraint lets both saves with the same name succeed inside the
        // transaction and fail only at commit, so finalizaTransacao returns false and the table
        // stays empty.
        dao.sql("alter table contato add unique (nome) deferrable initially deferred");
        assertTrue(dao.iniciaTransacao());
        salva("Ana", 30);
        salva("Ana", 31);
        assertFalse(dao.finalizaTransacao());
        assertEquals(List.of(), nomes());
    }
}
