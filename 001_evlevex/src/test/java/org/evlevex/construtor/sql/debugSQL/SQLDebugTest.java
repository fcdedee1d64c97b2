/*
 * Checks the SQL text SQLDebug builds from an entity's fields for insert, update, delete and
 * select, without touching a database.
 */
package org.evlevex.construtor.sql.debugSQL;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import exemplo.Contato;
import org.evlevex.construtor.sql.acoes.Nota;
import org.junit.jupiter.api.Test;

class SQLDebugTest {

    private final SQLDebug debug = new SQLDebug();

    @Test
    void insertDeCadaBanco() {
        Contato ana = new Contato("Ana", 30);
        // The unsaved key -1 goes out as is in the PostgreSQL form, while the MySQL form sends
        // null and the DB2 form sends default, letting the database assign the key.
        assertEquals("insert into contato(id,nome,idade) values(-1,'Ana',30)", debug.codigoInsertPostGres(ana));
        assertEquals("insert into contato(id,nome,idade) values(null,'Ana',30)", debug.codigoInsertMySQL(ana));
        assertEquals("insert into contato(id,nome,idade) values(default,'Ana',30)", debug.codigoInsertDB2(ana));
    }

    @Test
    void textoDataEInteiroComoLiterais() {
        Nota nota = new Nota("O'Neil", 3, new GregorianCalendar(2026, Calendar.DECEMBER, 18));
        // For Nota, whose key lives in the superclass, the PostgreSQL form lists id last and the
        // MySQL form first; a single quote in text is doubled, and the Calendar becomes a quoted
        // year-month-day literal.
        assertEquals("insert into nota(texto,paginas,dia,id) values('O''Neil',3,'2026-12-18',-1)", debug.codigoInsertPostGres(nota));
        assertEquals("insert into nota(id,texto,paginas,dia) values(null,'O''Neil',3,'2026-12-18')", debug.codigoInsertMySQL(nota));
        nota.setId(5);
        assertEquals("update nota set texto='O''Neil',paginas=3,dia='2026-12-18' where id = 5", debug.codigoUpdate(nota));
    }

    @Test
    void updateDeletePelaChave() {
        Contato ana = new Contato("O'Neil", 30);
        ana.setId(5);
        assertEquals("update contato set nome='O''Neil',idade=30 where id = 5", debug.codigoUpdate(ana));
        assertEquals("delete from contato where id=5", debug.codigoDelete(ana));
    }

    @Test
    void selectComESemCriterio() {
        Contato ana = new Contato("Ana", 30);
        // With no criterion an order by id is appended, leaving two spaces where the criterion
        // would go; a given criterion replaces the order by.
        assertEquals("select * from contato  order by id", debug.codigoSelect(ana, null));
        assertEquals("select * from contato where idade > 25", debug.codigoSelect(ana, "where idade > 25"));
    }
}
