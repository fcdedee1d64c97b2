/*
 * Pins down Auxilia's text helpers by example: document number, postal code, phone and money
 * masks, date format conversions and string trimming. The expected outputs tie 11 digits to the
 * CPF layout and 14 to the CNPJ layout, whether or not the input already has punctuation, and give
 * an empty string for 3 digits. A 7-digit CEP comes back as bare digits without a mask. The phone
 * mask keeps the first ten digits and drops the eleventh. The money mask for 8 positions with 2
 * decimals has six integer places and two decimal places. Text that is not a full day, month and
 * year makes stringToCalendar throw.
 */
package org.evlevex.especialistas.comuns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class AuxiliaTest {

    @Test
    void mascaras() {
        assertEquals("123.456.789-01", Auxilia.setaMascaraCPFCNPJ("12345678901"));
        assertEquals("12.345.678/0001-95", Auxilia.setaMascaraCPFCNPJ("12.345.678/000195"));
        assertEquals("", Auxilia.setaMascaraCPFCNPJ("123"));
        assertEquals("12.345-678", Auxilia.setaMascaraCEP("12345-678"));
        assertEquals("1234567", Auxilia.setaMascaraCEP("1234-567"));
        assertEquals("(11)3333-4444", Auxilia.setaMascaraFone("11 3333 44449"));
        assertEquals("###.###,##", Auxilia.setaMascaraMoeda(8, 2));
    }

    @Test
    void datas() {
        assertEquals("18/12/2026", Auxilia.anoMesDiaToDiaMesAno("2026/12/18"));
        assertEquals("18/12/2026", Auxilia.diaMesAnoToDiaMesAno("18-12-2026"));
        assertEquals("18/12/2026", Auxilia.dateToString(new GregorianCalendar(2026, Calendar.DECEMBER, 18)));
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 18), Auxilia.stringToCalendar("18/12/2026"));
        assertThrows(IllegalArgumentException.class, () -> Auxilia.stringToCalendar("2026"));
    }

    @Test
    void textos() {
        assertEquals("Pessoa", Auxilia.ultimoNome("org.evlevex.Pessoa"));
        assertEquals("Nome", Auxilia.priM("nome"));
        assertEquals("nome", Auxilia.priMinu("Nome"));
        assertEquals("a, b", Auxilia.tiraVirgulaFinal("a, b, "));
        assertEquals("nome", Auxilia.retiraNomeClasse("Cliente", "nomeCliente"));
        assertEquals("A&ccedil;&atilde;o &lt;b&gt;", Auxilia.replaceHTML("Ação <b>"));
        // Spaces, hyphens, colons and dots are all removed.
        assertEquals("abc", Auxilia.retiraDoisPontosTracos(" a-b:c. "));
    }
}
