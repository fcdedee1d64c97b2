/*
 * Holds the settings of one form field as plain properties with defaults, read and written only
 * through getters and setters, with no behaviour of its own. FrmMensagem.show builds one, sets its
 * type to "html" and its value to a markup string, and hands it inside a list to
 * FrmCadastrarPadrao.setCampos.
 */
package utilitarios;

import java.util.ArrayList;

public class FrmCampos {

    private String  campo;
    private String  legenda;
    private String  legendaAux  =   "";
    /**
     * The type starts as "text". FrmMensagem switches it to "html" so that the value carries
     * prebuilt markup.
     */
    private String  tipo        =   "text";
    private String  tamanho;
    /**
     * Row and column counts are held as strings, defaulting to 3 and 120, so no numeric check is
     * made when they are set.
     */
    private String  linhasMemo  =   "3";
    private String  colunasMemo =   "120";
    private String  mascara;
    private boolean leitura     =   false;
    private boolean requerido   =   false;
    /**
     * This default text goes with the requerido flag, which starts false.
     */
    private String  mensagem    =   "Campo Requerido!";
    /**
     * A raw list with no element type, so any object can be added. It starts empty rather than
     * null.
     */
    private ArrayList itens     =   new ArrayList();
    /**
     * The value, lookup and script strings start empty rather than null, so reading them before
     * any set gives an empty string.
     */
    private String  valor       =   "";
    private String  lookupURL   =   "";
    private String  jsOnSubmit  =   "";
    private String  jsOnClick   =   "";
	/**
	 * foco, campo, legenda, tamanho and mascara have no initializer and stay null until set.
	 */
	private String  foco;
	private boolean erro         =   false;

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public String getLegenda() {
        return legenda;
    }

    public void setLegenda(String legenda) {
        this.legenda = legenda;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTamanho() {
        return tamanho;
    }

    public void setTamanho(String tamanho) {
        this.tamanho = tamanho;
    }

    public String getMascara() {
        return mascara;
    }

    public void setMascara(String mascara) {
        this.mascara = mascara;
    }

    public boolean isRequerido() {
        return requerido;
    }

    public void setRequerido(boolean requerido) {
        this.requerido = requerido;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public boolean isLeitura() {
        return leitura;
    }

    public void setLeitura(boolean leitura) {
        this.leitura = leitura;
    }

    /**
     * Returns the list itself, so items added through the result change this field.
     */
    public ArrayList getItens() {
        return itens;
    }

    /**
     * Stores the given reference, so the caller's list and this field become the same object.
     * Passing null replaces the default empty list.
     */
    public void setItens(ArrayList itens) {
        this.itens = itens;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getLookupURL() {
        return lookupURL;
    }

    public void setLookupURL(String lookupURL) {
        this.lookupURL = lookupURL;
    }

    public String getJsOnSubmit() {
        return jsOnSubmit;
    }

    public void setJsOnSubmit(String jsOnSubmit) {
        this.jsOnSubmit = jsOnSubmit;
    }

    public String getJsOnClick() {
        return jsOnClick;
    }

    public void setJsOnClick(String jsOnClick) {
        this.jsOnClick = jsOnClick;
    }

    /**
     * @return String return the legendaAux
     */
    public String getLegendaAux() {
        return legendaAux;
    }

    /**
     * @param legendaAux the legendaAux to set
     */
    public void setLegendaAux(String legendaAux) {
        this.legendaAux = legendaAux;
    }

    /**
     * @return String return the linhasMemo
     */
    public String getLinhasMemo() {
        return linhasMemo;
    }

    /**
     * @param linhasMemo the linhasMemo to set
     */
    public void setLinhasMemo(String linhasMemo) {
        this.linhasMemo = linhasMemo;
    }

    /**
     * @return String return the colunasMemo
     */
    public String getColunasMemo() {
        return colunasMemo;
    }

    /**
     * @param colunasMemo the colunasMemo to set
     */
    public void setColunasMemo(String colunasMemo) {
        this.colunasMemo = colunasMemo;
    }

	public String getFoco() {
		return foco;
	}

	public void setFoco(String string) {
		foco = string;
	}

	public boolean isErro() {
		return erro;
	}

	public void setErro(boolean b) {
		erro = b;
	}

}
