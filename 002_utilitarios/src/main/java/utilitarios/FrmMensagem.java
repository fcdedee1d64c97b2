/*
 * Builds the markup for a message dialog by filling a FrmCadastrarPadrao with title, banner and a
 * single html field, then returning what its show produces. Settings are kept in fields, so each
 * setter must be called before show for its value to count. The tipo value picks the buttons and
 * icon. "confirma" gives Sim and Não buttons aimed at actionSim and actionNao, while informa,
 * alerta, erro and construcao give one OK button aimed at retorno.
 */
package utilitarios;

import java.sql.SQLException;
import java.util.ArrayList;

public class FrmMensagem {

    /**
     * Every string starts empty, so show runs without any setter. A tipo matching none of the five
     * cases leaves the submit title and action unset and adds no icon.
     */
    private String  titulo      =   "";
    private String  mensagem    =   "";
    private String  retorno     =   "";
    private String  banner      =   "";
    private String  tipo        =   "";
    private String  actionSim   =   "";
    private String  actionNao   =   "";
    private boolean mostraCab   =   true;
    private boolean disableonclick  =   true;
	private String logRetorno;
	private String logSubmit;

    /**
     * The log strings have no initializer, so the constructor sets them to empty before show
     * passes them on.
     */
    public FrmMensagem() {
		setLogRetorno("");
		setLogSubmit("");
	}

    /**
     * Creates a new FrmCadastrarPadrao on each call, so repeated calls share no form state. An
     * SQLException from its show propagates to the caller.
     */
    public String show() throws SQLException {
        FrmCadastrarPadrao FrmInc       =   new FrmCadastrarPadrao();
        ArrayList campos                =   new ArrayList();
        FrmCampos cp1                   =   new FrmCampos();

        FrmInc.setName("Mensagem");
        FrmInc.setTitulo(titulo);
        FrmInc.setBanner(banner);
        FrmInc.setMestre(false);
        FrmInc.setDetalhe(false);
		FrmInc.setBtLimpar(false);
		FrmInc.setMostraCab(mostraCab);
		FrmInc.setDisableOnClick(isDisableonclick());
		FrmInc.setLogRetorno(getLogRetorno());
		FrmInc.setLogSubmit(getLogSubmit());
        
        String icone =   "";
        // The match is case-sensitive and uses equals on tipo, so a null set through setTipo
        // throws NullPointerException here.
        if ( tipo.equals("confirma") ) {
            FrmInc.setTituloBtSubmit("   Sim   ");
            FrmInc.setAction(actionSim);
            FrmInc.setTituloBtAuxiliar("   Não   ");
            // Only the confirm branch turns on the auxiliary button.
            FrmInc.setBtAuxiliar(true);
            FrmInc.setActionBtAuxiliar(actionNao);
            icone="<img src=images/confirma.gif>";
        } else if ( tipo.equals("informa") ) {
            FrmInc.setTituloBtSubmit("   OK   ");
            FrmInc.setAction(retorno);
            icone="<img src=images/informa.gif>";
        } else if ( tipo.equals("alerta") ) {
            FrmInc.setTituloBtSubmit("   OK   ");
            FrmInc.setAction(retorno);
            icone="<img src=images/alerta.gif>";
        } else if ( tipo.equals("erro") ) {
            FrmInc.setTituloBtSubmit("   OK   ");
            FrmInc.setAction(retorno);
            icone="<img src=images/erro.gif>";
        } else if ( tipo.equals("construcao") ) {
            FrmInc.setTituloBtSubmit("   OK   ");
            FrmInc.setAction(retorno);
            icone="<img src=images/construcao.gif>";
        }       
        // This is set after the branches for every tipo, including unmatched ones, so the menu is
        // hidden in all cases.
        FrmInc.setMostraMenu(false);
        
        // The text goes into the HTML as given, so it may carry its own tags.
        String texto = "<center><table><tr><td>"+icone+"</td><td><b>"+mensagem+"</b></td></tr></table></center>";
        
        // For example, tipo "erro" and mensagem "Falha" give "<center><table><tr><td><img
        // src=images/erro.gif></td><td><b>Falha</b></td></tr></table></center>". That string
        // becomes the value of the only field in the list.
        cp1.setValor(texto);
        cp1.setTipo("html");
        campos.add(cp1);
        FrmInc.setCampos(campos);
        return FrmInc.show();
    }

    public String getTitulo() {
        return titulo;
    }
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
    public String getMensagem() {
        return mensagem;
    }
    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
    public String getRetorno() {
        return retorno;
    }
    public void setRetorno(String retorno) {
        this.retorno = retorno;
    }
    public String getBanner() {
        return banner;
    }
    public void setBanner(String banner) {
        this.banner = banner;
    }
    public String getTipo() {
        return tipo;
    }
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getActionNao() {
        return actionNao;
    }

    public String getActionSim() {
        return actionSim;
    }

    public void setActionNao(String string) {
        actionNao = string;
    }

    public void setActionSim(String string) {
        actionSim = string;
    }

    public boolean isMostraCab() {
        return mostraCab;
    }

    public void setMostraCab(boolean b) {
        mostraCab = b;
    }

    public boolean isDisableonclick() {
        return disableonclick;
    }

    public void setDisableonclick(boolean b) {
        disableonclick = b;
    }

	public String getLogRetorno() {
		return logRetorno;
	}
	
	public void setLogRetorno(String string) {
		logRetorno = string;
	}
	
	public String getLogSubmit() {
		return logSubmit;
	}
	
	public void setLogSubmit(String string) {
		logSubmit = string;
	}
	

}
