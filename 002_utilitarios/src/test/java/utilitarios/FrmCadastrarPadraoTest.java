/*
 * Renders FrmCadastrarPadrao pages from lists of FrmCampos and checks fragments of both the HTML
 * and the generated JavaScript validation. campo and combo build fields, and form wraps them in a
 * form named cadastro posting to salvar.jsp, which is why the generated checks read
 * document.cadastro plus the field name. One test covers every field type, the others cover master
 * and detail buttons, a read-only combo and the striped table layout.
 */
package utilitarios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FrmCadastrarPadraoTest {

    /**
     * Only name, label and type are set; other properties stay unset, which is why size and
     * maxlength render as the text null.
     */
    static FrmCampos campo(String campo, String legenda, String tipo) {
        FrmCampos c = new FrmCampos();
        c.setCampo(campo);
        c.setLegenda(legenda);
        c.setTipo(tipo);
        return c;
    }

    /**
     * Items are value;label strings; value 0 is the placeholder a required combo rejects, and
     * value 2 is preselected. The list is mutable so a test can add items.
     */
    static FrmCampos combo(String campo, boolean leitura) {
        FrmCampos c = campo(campo, "UF", "combo");
        c.setItens(new ArrayList<>(List.of("0;Escolha", "1;SP", "2;RJ")));
        c.setValor("2");
        c.setLeitura(leitura);
        return c;
    }

    private static FrmCadastrarPadrao form(FrmCampos... campos) {
        FrmCadastrarPadrao form = new FrmCadastrarPadrao();
        form.setName("cadastro");
        form.setTitulo("Cadastro");
        form.setAction("salvar.jsp");
        form.setCampos(new ArrayList<>(List.of(campos)));
        return form;
    }

    @Test
    void mostraCadaTipoDeCampoComSuasChecagens() {
        FrmCampos nome = campo("nome", "Nome", "text");
        nome.setRequerido(true);
        nome.setValor("O'Neil <b>");
        FrmCampos cpf = campo("cpf", "CPF", "cpf");
        cpf.setRequerido(true);
        FrmCampos sexo = campo("sexo", "Sexo", "radio");
        sexo.setRequerido(true);
        sexo.setItens(new ArrayList<>(List.of("M;Masculino", "F;Feminino")));
        sexo.setValor("F");
        FrmCampos ativo = campo("ativo", "Ativo", "check");
        ativo.setItens(new ArrayList<>(List.of("S;Sim")));
        FrmCampos obs = campo("obs", "Obs", "memo");
        obs.setValor("a < b");
        FrmCampos id = campo("id", "", "oculto");
        id.setValor("7");
        FrmCampos aviso = campo("aviso", "", "html");
        aviso.setValor("<i>aviso</i>");
        FrmCampos calcula = campo("calcula", "Calcular", "button");
        calcula.setJsOnClick("alert(1);");
        FrmCampos uf = combo("uf", false);
        uf.setRequerido(true);
        FrmCadastrarPadrao form = form(nome, campo("nascimento", "Nascimento", "data"), cpf,
                campo("responsavel", "CPF do responsavel", "cpf"), uf, sexo, ativo, obs, id, aviso, calcula,
                campo("cidade", "Cidade", "lookup"));

        // show returns the whole page, starting with the CabPadrao header.
        String html = form.show();

        assertTrue(html.startsWith("<html><head>"));
        assertTrue(html.contains("<img src='images/banner.jpg'>"));
        assertTrue(html.contains("src='js/form.js'"));
        assertTrue(html.contains("<form name='cadastro' action='salvar.jsp'"));
        assertTrue(html.contains("onsubmit='return valida_form()'"));
        // The value is escaped for the attribute, with the apostrophe as &#39; and angle brackets
        // as entities.
        assertTrue(html.contains("name='nome' id='nome' size='null' maxlength='null' value='O&#39;Neil &lt;b&gt;'"));
        assertTrue(html.contains(" if (document.cadastro.nome.value == \"\")\n { \n     alert(\"Campo Requerido!\");"));
        assertTrue(html.contains("onkeyup=\"javascript:formataDataDigitada(this);\""));
        assertTrue(html.contains(" if (ValidaData(document.cadastro.nascimento)==false)"));
        assertTrue(html.contains("onkeyup=\"javascript:MascaraCPF(this,event);\""));
        // A required cpf field passes false to isCpfCnpj and an optional one passes true, the
        // argument that form.js uses to accept an empty value.
        assertTrue(html.contains(" if (!isCpfCnpj(document.cadastro.cpf.value, false))"));
        assertTrue(html.contains(" if (!isCpfCnpj(document.cadastro.responsavel.value, true))"));
        // A required combo fails when the placeholder value 0 is chosen.
        assertTrue(html.contains(" if (document.cadastro.uf.value == \"0\")"));
        assertTrue(html.contains("<option value=1>SP<option value=2 selected >RJ</select>"));
        // A required radio fails only when every option is unchecked, one test per item index,
        // here 0 and 1.
        assertTrue(html.contains("if (!document.cadastro.sexo[0].checked && \n !document.cadastro.sexo[1].checked ) \n"));
        assertTrue(html.contains("<input type=radio name='sexo' id='sexo' value='F' checked >Feminino"));
        assertTrue(html.contains("<input type=checkbox name='ativo' id='ativo' value='S'  >Sim"));
        assertTrue(html.contains("wrap='VIRTUAL'>a &lt; b</textarea>"));
        assertTrue(html.contains("<input type=hidden  name='id' id='id'"));
        assertTrue(html.contains("<i>aviso</i>"));
        // A button field generates a function named after the field plus Click with the given
        // script as its body, and onclick calls it.
        assertTrue(html.contains("function calcula" + "Click() \n{ \nalert(1);\n}"));
        assertTrue(html.contains("onclick ='return calculaClick()' value='Calcular'"));
        assertTrue(html.contains("<input type=button name='btLookcidade' id='btLookcidade' onclick ='return btcidadeClick()'"));
        // A lookup opens a window whose query string carries the values of the fields before it,
        // each read into a variable named v plus the field name.
        assertTrue(html.contains(" remote = window.open('?nome=' + vnome+ '&nascimento=' + vnascimento+ '&cpf=' + vcpf"));
        // An html field is written out raw and no validation refers to it.
        assertFalse(html.contains("document.cadastro.aviso"));
        assertTrue(html.contains("<input type=submit value='Gravar' id=BotaoSubmit>"));
        // Focus goes to the first field of the form.
        assertTrue(html.contains("<script>document.cadastro.nome.focus();"));
    }

    @Test
    void botoesDeMestreEDetalhe() {
        FrmCadastrarPadrao mestre = form(campo("nome", "Nome", "text"));
        mestre.setMestre(true);
        mestre.setId_mestre(7);
        mestre.setActionDetalhe("item.jsp");
        mestre.setId_mestre2(8);
        mestre.setActionDetalhe2("item2.jsp");
        mestre.setId_mestre5(11);
        mestre.setActionDetalhe5("item5.jsp");
        mestre.setBtAuxiliar(true);
        mestre.setActionBtAuxiliar("pesquisa.jsp");
        String html = mestre.show();
        assertTrue(html.contains("<form name=Itemcadastro action='item.jsp' method=post> \n <td>"
                + "\n <input type=hidden name=valorPesquisa value=''>"
                + "\n <input type=hidden name=valorCampo value=''>"
                + "\n <input type=hidden name=id_mestre value=7>"
                + "\n <input type=submit value='Incluir Item'></td></form>"));
        assertTrue(html.contains("action='item2.jsp' method=post> \n <td>\n <input type=hidden name=valorPesquisa value=''>"
                + "\n <input type=hidden name=valorCampo value=''>\n <input type=hidden name=id_mestre value=8>"));
        assertTrue(html.contains("action='item5.jsp' method=post> \n <td>\n <input type=hidden name=valorPesquisa value=''>"
                + "\n <input type=hidden name=valorCampo value=''>\n <input type=hidden name=id_mestre value=11>"));
        assertTrue(html.contains("action='pesquisa.jsp' method=post> \n<td>"));
        assertTrue(html.contains("<input type=submit value='Voltar para Pesquisa'>"));

        FrmCadastrarPadrao detalhe = form(campo("nome", "Nome", "text"));
        detalhe.setDetalhe(true);
        detalhe.setId_mestre(7);
        // In detail mode the master id is a hidden input inside the main form, and no Incluir Item
        // button appears.
        assertTrue(detalhe.show().contains("\n <input type=hidden name=id_mestre value=7>\n <td><input type=submit"));
        assertFalse(detalhe.show().contains("Incluir Item'"));
    }

    @Test
    void comboSomenteLeituraMostraADescricaoSemChecagem() {
        // A read-only combo becomes a hidden input with the selected value followed by its label,
        // with no select element and no required check even though it is required; the item with
        // an empty value inserted first does not change what is shown.
        FrmCampos uf = combo("uf", true);
        uf.getItens().add(0, ";Nenhum");
        uf.setRequerido(true);
        String html = form(uf).show();
        assertTrue(html.contains("<input type=hidden  readonly style=\"color:#000000\"  name='uf' id='uf' size=100"));
        assertTrue(html.contains("value='2'  onFocus=\"this.className='currentField'\" onBlur=\"this.className='changedField'\" > RJ<br>"));
        assertFalse(html.contains("<select"));
        assertFalse(html.contains("document.cadastro.uf.value"));
    }

    @Test
    void layoutEmTabelaAlternaAsLinhas() {
        FrmCadastrarPadrao form = form(campo("a", "A", "text"), campo("b", "B", "text"), campo("c", "C", "text"));
        form.setLayoutTab(true);
        form.setCorZebra2("eeeeee");
        String html = form.show();
        assertTrue(html.contains("table#alter tr.dif td {background: #eeeeee;}"));
        // Splitting on the striped row prefix and subtracting one counts its occurrences: only B,
        // the second row, is striped, while A and C are plain.
        assertEquals(1, html.split("<tr class=\"dif\"><td align=right width=35%>B").length - 1);
        assertTrue(html.contains("<tr><td align=right width=35%>A"));
        assertTrue(html.contains("<tr><td align=right width=35%>C"));
    }
}
