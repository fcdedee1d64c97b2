/*
 * Entry point for the SQL text builders. Each method creates a fresh builder, so no state is
 * shared between calls. codigoInsertPostGres lists the key like any other column, while the MySQL
 * and DB2 variants leave the key value to the database.
 */
package org.evlevex.construtor.sql.debugSQL;

public class SQLDebug {

    public String codigoDelete(Object obj) {
        return new Delete().getDelete(obj);
    }

    public String codigoUpdate(Object obj) {
        return new Update().getUpdate(obj);
    }

    public String codigoSelect(Object obj, String criterio) {
        return new Select().getSelect(obj, criterio);
    }

    public String codigoInsertMySQL(Object obj) {
        return new InsertMySQL().getInsert(obj);
    }

    public String codigoInsertDB2(Object obj) {
        return new InsertDB2().getInsert(obj);
    }

    public String codigoInsertPostGres(Object obj) {
        return new Insert().getInsert(obj);
    }
}
