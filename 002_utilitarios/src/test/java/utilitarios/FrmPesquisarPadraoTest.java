/*
 * Checks the search page FrmPesquisarPadrao.show builds. It covers the field selector, the escaped
 * search value, and the optional Novo Registro form.
 */
package utilitarios;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FrmPesquisarPadraoTest {

    /**
     * Builds a search on two fields with cpf selected and the given search value. It does not call
     * show, so a test can change options first.
     */
    private static FrmPesquisarPadrao pesquisa(String valor) {
        FrmPesquisarPadrao p = new FrmPesquisarPadrao();
        p.setName("pesq");
        p.setTitulo("Pessoas");
        p.setActionPesquisar("pesquisa.jsp");
        p.setActionNovo("novo.jsp");
        p.setCampos(new ArrayList<>(List.of(FrmCadastrarPadraoTest.campo("nome", "Nome", "text"),
                FrmCadastrarPadraoTest.campo("cpf", "CPF", "cpf"))));
        p.setValorCampo("cpf");
        p.setValorPesquisa(valor);
        return p;
    }

    @Test
    void pesquisaComNovoRegistro() throws SQLException {
        // The test expects the apostrophe as &#39;, the cpf option marked selected, and a
        // data-tipo on each option for the onchange script to copy into the tipo field.
        String html = pesquisa("O'Neil").show();
        assertTrue(html.startsWith("<html><head>"));
        assertTrue(html.contains("<form name='pesq' action='pesquisa.jsp'"));
        assertTrue(html.contains("<Select name=valorCampo onchange='this.form.tipo.value=this.options[this.selectedIndex].dataset.tipo'>"
                + "<option value='nome' data-tipo='text' >Nome</option><option value='cpf' data-tipo='cpf' selected>CPF</option>"));
        assertTrue(html.contains("<input type=text name=valorPesquisa value='O&#39;Neil'size=30>"));
        // The test expects the Novo button in its own form, named after the form name plus "Novo",
        // here pesqNovo.
        assertTrue(html.contains("<form name=pesqNovo action='novo.jsp' method=post>"));
        assertTrue(html.contains("<input type=submit value='Novo Registro'>"));
        assertTrue(html.contains("document.pesq.valorPesquisa.focus();"));
    }

    @Test
    void pesquisaSemNovoRegistroENullVazio() throws SQLException {
        // The literal text "null" is passed on purpose. The assertions expect it to render as an
        // empty value ''.
        FrmPesquisarPadrao p = pesquisa("null");
        p.setBtActionNovo(false);
        // Selecting nome should set the hidden tipo field to text, the type given to that field by
        // the helper.
        p.setValorCampo("nome");
        String html = p.show();
        assertTrue(html.contains("<input type=hidden name=tipo value=text>"));
        assertTrue(html.contains("<input type=text name=valorPesquisa value=''size=30>"));
        assertTrue(html.contains("<input type=submit value=Pesquisar>"));
        assertFalse(html.contains("Novo Registro"));
    }
}
