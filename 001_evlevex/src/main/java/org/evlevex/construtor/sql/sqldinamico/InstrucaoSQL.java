package org.evlevex.construtor.sql.sqldinamico;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * <p>
 * classe <b>InstrucaoSQL</b></p> <p>
 * Esta classe é a responsavel pela execução de comandos sql</p>
 *
 */
public class InstrucaoSQL {

    public long getInstrucaoSQL(Connection conn, String sql) throws SQLException {
        int retorno = 0;

        if (sql == null || sql.equals("")) {
            return retorno;
        }

        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            retorno = stmt.executeUpdate();
        }

        return retorno;
    }
}
