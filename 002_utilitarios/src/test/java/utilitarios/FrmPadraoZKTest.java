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
        nome.setValor("O'Neil");
        FrmPadraoZK zk = new FrmPadraoZK();
        zk.setTitulo("Cadastro");
        zk.setAction("salvar.zul");
        zk.setCampos(new ArrayList<>(List.of(nome, FrmCadastrarPadraoTest.combo("uf", false),
                FrmCadastrarPadraoTest.combo("uf2", true), FrmCadastrarPadraoTest.campo("obs", "Obs", "memo"))));
        String html = zk.show();
        assertTrue(html.startsWith("<html><head>"));
        assertTrue(html.contains("<form action=\"salvar.zul\" xmlns:x=\"http://www.zkoss.org/2005/zul\">"));
        assertTrue(html.contains("Nome<br/><x:textbox id=\"txtNome\"  value=\"O&#39;Neil\"  width=\"300px\" />"));
        assertTrue(html.contains("<option value='1'>SP<option value='2' selected >RJ</select>"));
        assertTrue(html.contains("name='uf2' id='uf2' size=100 maxlength='null' value=\"2\" "));
        assertTrue(html.contains("onBlur=\"this.className='changedField'\" > RJ<br/>"));
        assertTrue(html.contains("<textarea  name='obs' id='obs'"));
        assertTrue(html.endsWith("</body></html>"));
    }

    @Test
    void testeImprimeAPagina() {
        PrintStream saida = System.out;
        ByteArrayOutputStream impresso = new ByteArrayOutputStream();
        System.setOut(new PrintStream(impresso));
        try {
            Teste.main(new String[0]);
        } finally {
            System.setOut(saida);
        }
        String html = impresso.toString();
        assertTrue(html.startsWith("<html><head>"));
        assertTrue(html.contains("<input type=\"submit\" value='Gravar' />"));
        assertTrue(html.trim().endsWith("</body></html>"));
    }
}
