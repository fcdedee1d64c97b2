/*
 * STAND-IN: not the DB2 driver. No DB2 server can run here, so this class takes the place of
 * the DB2 server and its JDBC driver for the tests and the example of 001_evlevex. It accepts
 * jdbc:db2://ip:porta/banco URLs and hands each connection on to an in-memory H2 database named
 * after banco, in H2's DB2 mode, kept for the life of the JVM. The SQL runs for real in H2.
 */
package com.ibm.db2.jcc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DB2Driver implements Driver {

    private static final String PREFIXO = "jdbc:db2:";

    private final Driver h2 = new org.h2.Driver();

    static {
        try {
            DriverManager.registerDriver(new DB2Driver());
        } catch (SQLException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        // jdbc:db2://ip:porta/banco;opcoes -> banco
        String banco = url.substring(url.lastIndexOf('/') + 1);
        int opcoes = banco.indexOf(';');
        if (opcoes >= 0) {
            banco = banco.substring(0, opcoes);
        }
        return h2.connect("jdbc:h2:mem:" + banco + ";MODE=DB2;DB_CLOSE_DELAY=-1", info);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIXO);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
