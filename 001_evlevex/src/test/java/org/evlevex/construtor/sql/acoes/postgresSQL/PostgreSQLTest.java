package org.evlevex.construtor.sql.acoes.postgresSQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.evlevex.construtor.sql.acoes.DAOPadraoTeste;
import org.evlevex.construtor.sql.sqldinamico.DAOPadrao;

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
}
