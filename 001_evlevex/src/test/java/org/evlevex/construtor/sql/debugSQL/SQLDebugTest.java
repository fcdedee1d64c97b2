package org.evlevex.construtor.sql.debugSQL;

import static org.junit.jupiter.api.Assertions.assertEquals;

import exemplo.Contato;
import org.junit.jupiter.api.Test;

class SQLDebugTest {

    private final SQLDebug debug = new SQLDebug();

    @Test
    void insertDeCadaBanco() {
        Contato ana = new Contato("Ana", 30);
        assertEquals("insert into contato(id,nome,idade) values(-1,Ana,30)", debug.codigoInsertPostGres(ana));
        assertEquals("insert into contato(nome,idade) values(null,Ana,30)", debug.codigoInsertMySQL(ana));
        assertEquals("insert into contato(nome,idade) values(default,Ana,30)", debug.codigoInsertDB2(ana));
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
        assertEquals("select * from contato  order by id", debug.codigoSelect(ana, null));
        assertEquals("select * from contato where idade > 25", debug.codigoSelect(ana, "where idade > 25"));
    }
}
