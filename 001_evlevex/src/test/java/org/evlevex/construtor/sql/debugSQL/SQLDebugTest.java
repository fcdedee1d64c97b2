package org.evlevex.construtor.sql.debugSQL;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.evlevex.construtor.sql.acoes.Pessoa;
import org.junit.jupiter.api.Test;

class SQLDebugTest {

    private final SQLDebug debug = new SQLDebug();

    @Test
    void insertDeCadaBanco() {
        Pessoa ana = new Pessoa("Ana", 30);
        assertEquals("insert into pessoa(id,nome,idade) values(-1,Ana,30)", debug.codigoInsertPostGres(ana));
        assertEquals("insert into pessoa(nome,idade) values(null,Ana,30)", debug.codigoInsertMySQL(ana));
        assertEquals("insert into pessoa(nome,idade) values(default,Ana,30)", debug.codigoInsertDB2(ana));
    }

    @Test
    void updateDeletePelaChave() {
        Pessoa ana = new Pessoa("O'Neil", 30);
        ana.setId(5);
        assertEquals("update pessoa set nome='O''Neil',idade=30 where id = 5", debug.codigoUpdate(ana));
        assertEquals("delete from pessoa where id=5", debug.codigoDelete(ana));
    }

    @Test
    void selectComESemCriterio() {
        Pessoa ana = new Pessoa("Ana", 30);
        assertEquals("select * from pessoa  order by id", debug.codigoSelect(ana, null));
        assertEquals("select * from pessoa where idade > 25", debug.codigoSelect(ana, "where idade > 25"));
    }
}
