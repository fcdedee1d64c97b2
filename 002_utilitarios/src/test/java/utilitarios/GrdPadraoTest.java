/*
 * Builds grids with GrdPadrao from an in-memory H2 table and from string matrices. It checks
 * headers, alternating row styles, HTML escaping, per-row Alterar and Excluir forms, and a combo
 * column. Each test opens a fresh connection and table, and closes them afterwards.
 */
package utilitarios;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GrdPadraoTest {

    private Connection conn;

    @BeforeEach
    void criaTabela() throws SQLException {
        // An H2 in-memory database without DB_CLOSE_DELAY is dropped when its last connection
        // closes. Closing in fecha therefore gives each test a new, empty pessoa table.
        conn = DriverManager.getConnection("jdbc:h2:mem:grade");
        // 'Ana<' checks that cell text is escaped: the assertions expect Ana&lt;.
        conn.createStatement().execute("create table pessoa (id int, nome varchar(20), uf varchar(2));"
                + "insert into pessoa values (1, 'Ana<', 'SP'), (2, 'Bia', 'RJ')");
    }

    @AfterEach
    void fecha() throws SQLException {
        conn.close();
    }

    private ResultSet pessoas() throws SQLException {
        // The order by id fixes row order, so row 1 is the one expected with class "dif" and row 2
        // without it.
        return conn.createStatement().executeQuery("select * from pessoa order by id");
    }

    @Test
    void tabelaDoResultSetComBotoesECombo() throws SQLException {
        GrdPadrao g = new GrdPadrao();
        g.setTitulo("Pessoas");
        g.setBtAlterar(true);
        g.setAcaoAlterar("alterar.jsp");
        g.setBtExcluir(true);
        g.setAcaoExcluir("excluir.jsp");
        g.setCampoCombo(true);
        g.setTituloColCombo("UF");
        g.setPrefixoCombo("uf");
        g.setItensCombo(new ArrayList<>(List.of("SP", "RJ")));
        // Column 3 is uf, counting from 1 as JDBC does. The test expects that column as a per-row
        // select instead of a plain cell, so no <td>SP</td> appears.
        g.setIndiceCampoCombo(3);
        String html = g.formataTabela(pessoas());
        assertTrue(html.startsWith("<style type=\"text/css\">"));
        assertTrue(html.contains("<th colspan=5>Pessoas</th>"));
        assertTrue(html.contains("<td><b>NOME</b></td>\n<td align=center><b>Alterar</b></td>"));
        assertFalse(html.contains("<td>SP</td>"));
        assertTrue(html.contains("<tr class=\"dif\">\n<td>1</td>\n<td>Ana&lt;</td>"));
        assertTrue(html.contains("<tr >\n<td>2</td>\n<td>Bia</td>"));
        // The test expects the form name to be the action name plus the row id, e.g. alterar1,
        // with a hidden id holding the first column.
        assertTrue(html.contains("<form name=\"alterar1\" action=alterar.jsp method=post>"
                + "<td  align=center><input type=submit value=Alterar></td><input type=hidden name=id value=\"1\">"));
        assertTrue(html.contains("<form name=\"excluir2\" action=excluir.jsp method=post>"));
        // The select names count rows from zero (uf[0], uf[1]), and the selected option matches
        // that row's uf value. The hidden id[1] pairs with the row whose id is 2.
        assertTrue(html.contains("<select name=uf[0]><option selected>SP</option> \n<option>RJ</option> \n</select>"));
        assertTrue(html.contains("<select name=uf[1]><option>SP</option> \n<option selected>RJ</option>"));
        assertTrue(html.contains("<input type=hidden name=id[1] value=\"2\">"));
    }

    @Test
    void tabelaSemCSSPintaAsLinhas() throws SQLException {
        GrdPadrao g = new GrdPadrao();
        // Only the second stripe colour is set. The test expects the first row ffffff and the
        // second eeeeee.
        g.setCorZebra2("eeeeee");
        String html = g.formataTabSemCSS(pessoas());
        assertTrue(html.startsWith(new Utils().estilo() + "<table bgcolor='000000' width=760>"));
        assertTrue(html.contains("<td><b>UF</b></td>"));
        assertTrue(html.contains("<tr bgcolor='ffffff'><td>1</td><td>Ana&lt;</td><td>SP</td></tr>"
                + "<tr bgcolor='eeeeee'><td>2</td><td>Bia</td><td>RJ</td></tr></table>"));
    }

    @Test
    void tabelasDeMatriz() {
        // Each inner array is one column with its title first: id with 1 and 2, nome with Ana and
        // Bia.
        String[][] itens = {{"id", "1", "2"}, {"nome", "Ana", "Bia"}};
        GrdPadrao g = new GrdPadrao();
        // With styling off, the test expects the output to start straight at the table tag, with
        // no style block.
        g.setAplicarEstilo(false);
        // formataTabela is expected to repeat the titles (id, nome) as the first data row.
        // formataTabelaHb below is expected to start the data rows at 1.
        String comTitulosNosDados = g.formataTabela(itens, 2);
        assertTrue(comTitulosNosDados.startsWith("<table id=alter  width=760>"));
        assertTrue(comTitulosNosDados.contains("<tr>\n<td><b>id</b></td>\n<td><b>nome</b></td>\n</tr>\n"
                + "<tr class=\"dif\">\n<td>id</td>\n<td>nome</td>\n</tr>\n<tr >\n<td>1</td>"));
        String semALinhaDeTitulos = g.formataTabelaHb(itens, 2);
        assertTrue(semALinhaDeTitulos.contains("</tr>\n<tr class=\"dif\">\n<td>1</td>\n<td>Ana</td>\n</tr>\n"
                + "<tr >\n<td>2</td>\n<td>Bia</td>\n</tr>\n</table>"));
    }
}
