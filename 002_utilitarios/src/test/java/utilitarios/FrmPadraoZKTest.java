/*
 * Checks the page FrmPadraoZK.show builds with ZK textbox, combo and memo fields plus a second
 * detail form. It also runs Teste.main with standard output captured, to check that the example
 * prints a whole page. Field objects come from the FrmCadastrarPadraoTest helpers.
 */
package utilitarios;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FrmPadraoZKTest {

    @Test
    void formularioZKComCampos() {
        FrmCampos nome = FrmCadastrarPadraoTest.campo("nome", "Nome", "text");
        // The apostrophe checks escaping: the test expects it as &#39; inside the value attribute.
        nome.setValor("O'Neil");
        FrmPadraoZK zk = new FrmPadraoZK();
        zk.setTitulo("Cadastro");
        zk.setAction("salvar.zul");
        FrmCampos uf2 = FrmCadastrarPadraoTest.combo("uf2", true);
        // Adds ";Nenhum" as the first item of uf2. The assertions still expect value 2 and label
        // RJ for that field.
        uf2.getItens().add(0, ";Nenhum");
        zk.setCampos(new ArrayList<>(List.of(nome, FrmCadastrarPadraoTest.combo("uf", false), uf2,
                FrmCadastrarPadraoTest.campo("obs", "Obs", "memo"))));
        // With mestre on, the test expects the form for actionDetalhe2 to carry id_mestre 8, taken
        // from id_mestre2 rather than id_mestre.
        zk.setMestre(true);
        zk.setId_mestre(7);
        zk.setId_mestre2(8);
        zk.setActionDetalhe2("item2.zul");
        String html = zk.show();
        assertTrue(html.startsWith("<html><head>"));
        assertTrue(html.contains("<form action=\"salvar.zul\" onsubmit=\"return valida_form()\" xmlns:x=\"http://www.zkoss.org/2005/zul\">"));
        assertTrue(html.contains("Nome<br/><x:textbox id='nome' name='nome' value=\"O&#39;Neil\"  width=\"300px\" />"));
        assertTrue(html.contains("<option value='1'>SP<option value='2' selected >RJ</select>"));
        assertTrue(html.contains("name='uf2' id='uf2' size=100 maxlength='null' value=\"2\" "));
        assertTrue(html.contains("onBlur=\"this.className='changedField'\" > RJ<br/>"));
        assertTrue(html.contains("<textarea  name='obs' id='obs'"));
        // The exact spaces and newlines are part of the expected text, so any change in the
        // generated whitespace fails this assertion.
        assertTrue(html.contains("action='item2.zul' method=\"post\"> \n \n <input type=\"hidden\" name=\"valorPesquisa\" value=''/>"
                + "\n <input type=\"hidden\" name=\"valorCampo\" value=''/>\n <input type=\"hidden\" name=\"id_mestre\" value='8'/>"));
        assertTrue(html.endsWith("</body></html>"));
    }

    @Test
    void testeImprimeAPagina() {
        PrintStream saida = System.out;
        ByteArrayOutputStream impresso = new ByteArrayOutputStream();
        // Output goes to a buffer, and the finally block puts the real stream back even if main
        // throws. Without that, later tests would keep writing into the buffer.
        System.setOut(new PrintStream(impresso));
        try {
            Teste.main(new String[0]);
        } finally {
            System.setOut(saida);
        }
        String html = impresso.toString();
        assertTrue(html.startsWith("<html><head>"));
        assertTrue(html.contains("<input type=\"submit\" value='Gravar' />"));
        // The trim lets a trailing line break after the closing tag still pass.
        assertTrue(html.trim().endsWith("</body></html>"));
    }
}
