/*
 * Runs the shared DAO tests against a local MySQL test database, using an auto_increment bigint
 * key.
 */
package org.evlevex.construtor.sql.acoes.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.evlevex.construtor.sql.acoes.DAOPadraoTeste;
import org.evlevex.construtor.sql.sqldinamico.DAOPadrao;

class MySQLTest extends DAOPadraoTeste {

    @Override
    protected DAOPadrao novoDAO() {
        // Called before each construction, because the base class expects every DAO it gets to sit
        // on a new pool.
        AcessaMySQL.desativaControleConexao();
        return new MySQL("127.0.0.1", "3306", "test", "root", "", 0, 1, false);
    }

    @Override
    protected Connection abrirConexao() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
    }

    @Override
    protected String colunaChave() {
        return "id bigint auto_increment primary key";
    }
}
