/*
 * A 45-item list at 20 per page gives 3 pages, the last holding items 40 to 44; pages count from
 * 1, a page past the end comes back empty, and an empty list has 0 pages.
 */
package org.evlevex.especialistas.comuns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GerenciaPaginadorTest {

    @Test
    void paginasDaLista() {
        ArrayList<Integer> lista = new ArrayList<>();
        for (int i = 0; i < 45; i++) {
            lista.add(i);
        }
        GerenciaPaginador paginador = new GerenciaPaginador(lista);
        assertEquals(3, paginador.getNumeroPaginas());
        assertEquals(lista.subList(0, 20), paginador.getPagina(1));
        assertEquals(List.of(40, 41, 42, 43, 44), paginador.getPagina(3));
        assertTrue(paginador.getPagina(4).isEmpty());
        assertEquals(0, new GerenciaPaginador(new ArrayList()).getNumeroPaginas());
    }
}
