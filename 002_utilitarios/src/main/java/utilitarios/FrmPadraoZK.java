/*
 * Builds a complete HTML form page as a single string from a list of FrmCampos field descriptors
 * and a set of configuration flags. Callers fill the fields through the setters and add FrmCampos
 * objects to campos, then call show(), which reads that state and renders the page in order:
 * optional header text, a stylesheet, the main form with one markup block per field, a valida_form
 * script, then a second table of small forms for item, auxiliary and print buttons. The getters
 * and setters only read and write the fields; all rendering logic lives in show() and escapeHtml.
 */
package utilitarios;

import java.util.ArrayList;

public class FrmPadraoZK {

	/**
	 * tituloBtSubmit becomes the value of the main submit button, so it defaults to "Gravar" when
	 * the caller leaves it unset.
	 */
	private String name, titulo, action,
	               tituloBtSubmit="Gravar";
	
	/**
	 * btImprimir and btLimpar add a print button and a reset button. mostraMenu is read only
	 * together with banco at the start of show().
	 */
	private boolean btImprimir=false,
					btLimpar=false,
	                mostraMenu=true;
	private String  banco="";
	private boolean mostraCab=true;
	private String  usuario="";
	private boolean btAuxiliar=false;
	/**
	 * valorPesquisa and valorCampo are written back as hidden inputs into the item forms, the
	 * auxiliary form and the detail section, so the page that receives any of those posts gets
	 * them again.
	 */
	private String  tituloBtAuxiliar="Voltar para Pesquisa",
		            actionBtAuxiliar="", // caso agt quera implementar um botao de Voltar para o caso de andar em fichas
	                valorPesquisa="", 
	                valorCampo=""; 
	
	/**
	 * Every element must be a FrmCampos, because show() casts each one. Fields are rendered in
	 * list order.
	 */
	private ArrayList campos = new ArrayList();
	/**
	 * mestre turns on the item buttons in the lower table. detalhe adds valorPesquisa, valorCampo
	 * and id_mestre as hidden inputs inside the main form.
	 */
	private boolean mestre=false, detalhe=false;
	private String actionDetalhe, 
	               tituloBtItem="Incluir Item";
	/**
	 * The first item button is emitted only when mestre is true and this is greater than 0, so the
	 * default 0 hides it.
	 */
	private long id_mestre=0;
	/**
	 * segundo nivel da cadeia de subs
	 */
	private String actionDetalhe2,
                   tituloBtItem2="Incluir Item";
	/**
	 * Works like id_mestre for the second item form. It is also posted under the name id_mestre,
	 * but to actionDetalhe2.
	 */
	private long id_mestre2=0;
	private String lookupURL="",
	               jsOnSubmit="";
	private boolean layoutTab=false;
	private int numColunas=0;
			
	private String col1Width="35%",
	               col1Alinhamento="right";


	/**
	 * Colors are hex digits without '#'. The stylesheet adds the '#', so "000000" renders as
	 * #000000.
	 */
	private String corBorda="000000", 
	               corZebra1="ffffff",
		           corZebra2="ffffff";
	private String banner="images/banner.jpg"; // logo do sistema
/* Dados de conex&atilde;o com o Banco default do sistema */
	private String host="203.0.113.45",
	               user="DB_USER",
	               pass="DB_PASSWORD",
	               base="desenvol";
	
	/**
	 * When true, show() adds both the id BotaoSubmit on the submit button and the script line that
	 * disables that id. The two only work together.
	 */
	private boolean disableOnClick=false;
	
	Utils Ut = new Utils();
	CabPadrao Cb=new CabPadrao();

	/**
	 * Appends markup piece by piece: fields go into s, scripts into script, then script is rebuilt
	 * as script + s + buttons, and the header text cab is put in front at the end.
	 */
	public String show() {
	
		String sbtLimpar="", s="", cab="",
		       ft="</table>",
		       ftr="</tr>",
		       ftd="</td>",
			   trb="<tr>",

		       tr=trb, trdif=trb, 
		       td="<td>", tdl ="<td>",
		       br="<br/>", leitura="", valor="",
		       sbtItem="", sbtItem2="",
		       sbtAuxiliar="", sbtImprimir="",
		       campoFoco="", lookup="", onClick="", url="", vars="";
	 	int tam=0;
    	String stam="";

    	int foco=0;
    	FrmCampos cp = new FrmCampos();
    	ArrayList itens = new ArrayList();

    	cp=null;

	boolean flag = false;
	// The function opened here stays open while the fields are rendered and is closed only after
	// the loop, where the optional disable line and return true are added.
	String script="<script language=\"JavaScript\" > \nfunction valida_form() " +
	              "\n{ \n";  

		if (getJsOnSubmit()!=null)
		 	script  += "\n" + getJsOnSubmit() + "\n";
		 	
	// When mostraCab is true, the banner path is passed to Cb and the text from Cb.show() becomes
	// the start of the page. Otherwise the page starts directly with the script.
	if (mostraCab) {
		Cb.setBanner(banner);
		cab=Cb.show();	}
	
	if(mostraMenu){
		if (getBanco().equals("mysql")) {
		} // MYSQL
	} // if (mostraMenu)

	
	// Stylesheet rules for a table with id alter, filled in from corBorda, corZebra1 and
	// corZebra2. The dif row class gets the second zebra color.
	String estilo="<style type=\"text/css\"> \n" +
	"table#alter { \n" +
	"\tborder-collapse: collapse;  \n" +
	"\tbackground: #FFFFF0; \n" +
	"       font-size:10px} \n" +
	"table#alter td { \n" +
	"\tborder: 1px solid #" + getCorBorda() + "; \n"
	+"} \n" +
	"table#alter th { \n" +
	"\tborder: 1px solid #" + getCorBorda() + "; \n" +
	"\tborder-bottom: 2px solid #" + getCorBorda() + "; \n" +
	"\tbackground: #F0FFF0; } \n" +
	"table#alter tr td {background: #" + getCorZebra1() + ";}\n" +
	"table#alter tr.dif td {background: #" + getCorZebra2() + ";}\n" +
	"</style>\n";

	s += estilo;
		
	s=s+"<p />";
	// The main form posts to action and calls valida_form on submit. All fields go into one table
	// cell, separated by line breaks.
	s=s+"<center><table class='form'><th>" + getTitulo() + "</th>" 	+
	"<form action=\"" + action + "\" onsubmit=\"return valida_form()\" xmlns:x=\"http://www.zkoss.org/2005/zul\"> <tr><td>";
	

	// For each field, leitura and valor are recomputed first, so a setting from one field never
	// carries over into the next.
	for (int i=0; i<=campos.size()-1; i++) {
		cp = (FrmCampos)campos.get(i);
		if (cp.isLeitura())
		  leitura=" readonly style=\"color:#000000\" ";
		else leitura="";

		try {
		 // If getValor() throws, for example on null, the catch leaves valor empty and no value
		 // attribute is written. Non-empty values are HTML-escaped.
		 if (cp.getValor().equals("")) 
			valor="";
		 else valor=" value=\"" + escapeHtml(cp.getValor()) + "\" ";
		} catch (Exception e) { valor=""; }
		
		try {			
		 // tamanho "20" gives tam 24 and stam "24". A non-numeric or null tamanho falls back to
		 // 50.
		 tam=Integer.parseInt(cp.getTamanho()); 
		 tam=tam+4;
		 stam=String.valueOf(tam);
		} catch (Exception e) { tam=50; stam=String.valueOf(tam); } // Hardcod pro caso de erro no parse
		
		// Tipo comparisons ignore case. A tipo that matches none of the branches adds nothing to
		// the page.
		if (cp.getTipo().equalsIgnoreCase("text")) {
			s=s+cp.getLegenda()+br;
			// ZK
			s=s+"<x:textbox id=" + Ut.plic(cp.getCampo()) + " name=" + Ut.plic(cp.getCampo()) + valor + " width=\"300px\" />" + cp.getLegendaAux() + br;
		}	else
			// HTML link, imagem ou o que voce quiser
		  if (cp.getTipo().equalsIgnoreCase("html")) {
		    // For tipo html, the value is inserted as raw markup without escaping, so it can carry
		    // links or images.
		    s=s+cp.getValor()+br;
		  } else // html		
   		if (cp.getTipo().equalsIgnoreCase("oculto")) {
			s=s+"<input type='hidden' " + leitura + " name=" + Ut.plic(cp.getCampo()) +
			    	 	" id=" + Ut.plic(cp.getCampo()) + " size=" + Ut.plic(cp.getTamanho()) + 
			   		 	" maxlength=" + Ut.plic(cp.getTamanho()) +
					 	valor + ">";
		} else // oculto

   		if (cp.getTipo().equalsIgnoreCase("button")) {
   			// Every button field adds its own function, named after campo plus Click, whose body
   			// is jsOnClick. These functions collect in onClick and are placed after valida_form.
   			onClick=onClick + "\n <script>function " + cp.getCampo()+"Click() " +
					"\n{ \n" +
					cp.getJsOnClick() +
					"\n}" +
					"\n</script>";
   			s=s+"<input type='button' name=" + Ut.plic(cp.getCampo()) +
			    	 	" id=" + Ut.plic(cp.getCampo()) +
			    	 	" onclick =" + Ut.plic("return "+cp.getCampo()+"Click()")+
			    	 	" value='" + cp.getLegenda() + "'>" + br;
		} else // button
   		if (cp.getTipo().equalsIgnoreCase("combo")) {
			s=s+cp.getLegenda()+br;
			// A read-only combo shows no select. It writes the code as a hidden input, followed by
			// the description of the matching item.
			if (cp.isLeitura()) {
				String legendaAux="";
				itens=cp.getItens(); 
				for (int j=0; j<=itens.size()-1; j++) {
    				String ln=(String)itens.get(j);
    	    		int ini=0;
    				// Items have the form code;description. The code is only extracted when ';' is
    				// past position 0.
    				int inf=ln.indexOf(";");
    				String sub="";
    				if (inf>0)
    				  sub=ln.substring(ini,inf);
        			// A quoted code like 'A';Ativo is unquoted to A before it is compared with the
        			// value.
        			if (sub.startsWith("'"))
    					sub=ln.substring(ini+1,inf-1);
        			// mostra a descricao do item em vez do codigo
   					if (cp.getValor().equals(sub)) {	
   						int p=ln.indexOf(";");
   	    		        legendaAux=ln.substring(p+1);
         			    }
    				}
				s=s+"<input type='hidden' " + leitura + " name=" + Ut.plic(cp.getCampo()) +
					   			" id=" + Ut.plic(cp.getCampo()) + 
					   			" size=100" + 
			   					" maxlength=" + Ut.plic(cp.getTamanho()) +
							 	valor + " onFocus=\"this.className='currentField'\"" + 
							 	" onBlur=\"this.className='changedField'\" > "  + legendaAux + br;
			} // if cp.leitura
			else {
				// In the editable combo, each item "1;Ativo" becomes an option with value 1 and
				// text Ativo. The option is marked selected when getValor() equals "1".
				s=s+"<select " + leitura + " name=" + Ut.plic(cp.getCampo()) + 
							     " id=" + Ut.plic(cp.getCampo()) + 
							 	 ">" + br;
	    		
				itens=cp.getItens(); 
				for (int j=0; j<=itens.size()-1; j++) {
	    	    	String ln=(String)itens.get(j);
	    			int inf=ln.indexOf(";");
	    			String sub="";
	    			// With no ';', inf is -1 and sub stays empty. The substring in the try then
	    			// throws, and the catch writes ">" followed by the whole line.
	    			if (inf>0)
	       			  sub="<option value='" + ln.substring(0,inf) + "'";
	    			
	    			try {
					   if (cp.getValor().equals(ln.substring(0,inf)))
						s=s+sub + " " + "selected" + " >" +
			   	            ln.substring(inf+1, ln.length()); // comeca depois do ';'
				      else 
					     s=s+sub + ">" + ln.substring(inf+1, ln.length());
	    			}
	    			catch (Exception e) {
	    				s=s+sub + ">" + ln.substring(inf+1, ln.length());
	    			}
				} // for #2
				   s=s+"</select> " + cp.getLegendaAux() + br;
			} // cp.leitura
		} // combo
		else {
	    		// Radio items use the same code;description format. "S;Sim" gives ini 2, value S
	    		// and label Sim, and it is checked when getValor() equals "S".
	    		if (cp.getTipo().equalsIgnoreCase("radio")) {
	    			s=s+cp.getLegenda()+br;
	    			itens=cp.getItens(); 
   					String checked="";
		            for (int j=0; j<=itens.size()-1; j++) {
		            	String ln=(String)itens.get(j);
		    			int ini=ln.indexOf(";")+1;
		    			checked="";
		    			try {
						   if (cp.getValor().equals(ln.substring(0,ini-1)))
							  checked="checked";
		    			}
		    			catch(Exception e){}
	    		
		    			// Each item must contain ';': without one, ini is 0 and the value
		    			// substring here, outside the try, throws out of show().
		    			s=s+"<input type='radio' name=" + Ut.plic(cp.getCampo()) +
					      	" id=" + Ut.plic(cp.getCampo()) + 
			      	 		" value=" + Ut.plic(ln.substring(0,ini-1)) + " " + 
			      	 		checked + " >" + ln.substring(ini) + br;
		            } // for j	 
		            s=s+br;
				} else {
					// Check items follow the radio rules. All boxes share the campo name, and only
					// the one whose code equals the whole value is checked.
					if (cp.getTipo().equalsIgnoreCase("check")) {
		    			s=s+cp.getLegenda()+br;
		    			itens=cp.getItens(); 
   						String checked="";
		                for (int j=0; j<=itens.size()-1; j++) {
		                	String ln=(String)itens.get(j);
		    				int ini=ln.indexOf(";")+1;
		    				checked="";
		    				try {
							   if (cp.getValor().equals(ln.substring(0,ini-1)))
								  checked="checked";
		    				}
		    				catch(Exception e){}
	    		
		    		    	s=s+"<input type='checkbox' name=" + Ut.plic(cp.getCampo())  +
							  		" id=" + Ut.plic(cp.getCampo()) + 
			    	 				" value=" + Ut.plic(ln.substring(0,ini-1)) + " " +
			    	 				checked + " >" + ln.substring(ini) + br;
		                } // for j	 
		                s=s+br;
					}
					else {
						// The textarea content is escaped, and escapeHtml turns a null value into
						// an empty body.
						if (cp.getTipo().equalsIgnoreCase("memo")) {
		    				s=s+cp.getLegenda()+br;
			    			s=s+"<textarea " + leitura + " name=" + Ut.plic(cp.getCampo()) +
							    	       	" id=" + Ut.plic(cp.getCampo()) +
							    	       	" maxlength="  + Ut.plic(cp.getTamanho()) + 
								   			"  rows=" + Ut.plic(cp.getLinhasMemo()) + 
							   				" cols=" + Ut.plic(cp.getColunasMemo()) + 
							   				" wrap='VIRTUAL'>" + 
								            escapeHtml(cp.getValor()) +
								            "</textarea>" + br;
						} //memo
					} // check
				} // radio
			} // combo
	} // for #1

 	s=s+"</td>"; 
	if (isDisableOnClick())
		script  += "document.getElementById('BotaoSubmit').disabled = true \n";
	// Closes valida_form. The button functions gathered in onClick come after it, in field order.
	script  += "return true \n" +
			"} </script>" + lookup + onClick;

	// Each item button sits in its own form and posts id_mestre together with valorPesquisa and
	// valorCampo.
	if (mestre) {
		if (id_mestre>0)
			sbtItem="\n <input type=\"hidden\" name=\"valorPesquisa\" value=" + Ut.plic(getValorPesquisa()) 
			    + "/>" + "\n <input type=\"hidden\" name=\"valorCampo\" value=" + Ut.plic(getValorCampo()) 
			     + "/>" + "\n <input type=\"hidden\" name=id_mestre value='" + id_mestre + "'/>" +
							"\n <input type=\"submit\" value='" + tituloBtItem + "'/>";
		if (id_mestre2>0)
			sbtItem2="\n <input type=\"hidden\" name=\"valorPesquisa\" value=" + Ut.plic(getValorPesquisa()) 
			    + "/>" + "\n <input type=\"hidden\" name=\"valorCampo\" value=" + Ut.plic(getValorCampo()) 
			+ "/>" + "\n <input type=\"hidden\" name=\"id_mestre\" value='" + id_mestre2 + "'/>" +
					"\n <input type=\"submit\" value='" + tituloBtItem2 + "'/>";
	}
	if (isBtLimpar())
		sbtLimpar="\n <input type=\"reset\" value=\"Limpar\" />";
    
 	if (isBtAuxiliar())
		sbtAuxiliar="\n <input type=\"hidden\" name=\"valorPesquisa\" value=" + Ut.plic(getValorPesquisa()) 
	    + "/>" + "\n <input type=\"hidden\" name=\"valorCampo\" value=" + Ut.plic(getValorCampo()) 
	      + "/>" + "\n <input type=\"submit\" value=" + Ut.plic(getTituloBtAuxiliar()) + "/>";
    
 	if (isBtImprimir())
		sbtImprimir="\n <input type=\"button\" value='Imprimir' OnClick=javascript:window.print(); />";

 	String sid_mestre="";
	// Detail pages carry id_mestre back inside the main form, so the record saved there keeps its
	// link to the master.
	if (isDetalhe())
		sid_mestre="\n <input type=\"hidden\" name=\"valorPesquisa\" value=" + Ut.plic(getValorPesquisa()) 
	    + "/>" + "\n <input type=\"hidden\" name=\"valorCampo\" value=" + Ut.plic(getValorCampo()) 
	      + "/>" + "\n <input type=\"hidden\" name=\"id_mestre\" value='" + id_mestre + "'/>";    
    	
    // The script goes before the fields, so valida_form and the button functions are defined
    // before any element that calls them.
    script=script + s + sid_mestre + 
    				"\n </td></tr>" +   
    				"<tr><td><input type=\"submit\" value=" + Ut.plic(getTituloBtSubmit());
    if(isDisableOnClick())
    	script  += " id=\"BotaoSubmit\"";
		// The lower table always holds the Item, Item2 and Auxiliar forms. Their buttons appear
		// only when the matching flags produced markup.
		script  += " />" +
    				sbtLimpar + "</td> \n </tr></form></table>" +
    				"\n <table class='form'><tr><td> " +
    				"<form name=\"Item\"  action=" + Ut.plic(actionDetalhe) + " method=\"post\"> \n " +
					sbtItem + "</form></td><td>" +
					"\n <form name=\"Item2\" action=" + Ut.plic(actionDetalhe2) + " method=\"post\"> \n " 
					+ sbtItem2 + "</form></td><td>" +
					"<form name=\"Auxiliar\" action="  + Ut.plic(getActionBtAuxiliar()) + " method=\"post\" > \n"
   					+sbtAuxiliar + "</td></form>\n<td>" +
					sbtImprimir + "</form></td></tr></table></center>" +
   					campoFoco; 

	// The closing body and html tags are added here, while any opening tags come only from the
	// header text.
	s=cab+script + "</body></html>";
	return s;
	} 

/**
 * Replaces the five characters that are special in markup and attributes, so a"<b becomes
 * a&quot;&lt;b. Null gives "".
 */
private static String escapeHtml(String v) {
	if (v == null) return "";
	StringBuilder sb = new StringBuilder(v.length());
	for (int i = 0; i < v.length(); i++) {
		char c = v.charAt(i);
		switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
		}
	}
	return sb.toString();
}


public String getName() {
	return name;
}


public void setName(String name) {
	this.name = name;
}

public String getAction() {
	return action;
}

public void setAction(String action) {
	this.action = action;
}
/**
 * Returns the live list, so items added to it are rendered by the next show() call.
 */
public ArrayList getCampos() {
	return campos;
}

/**
 * Replaces the list that show() renders, so every element must again be a FrmCampos.
 */
public void setCampos(ArrayList campos) {
	this.campos = campos;
}

public String getTitulo() {
	return titulo;
}

public void setTitulo(String titulo) {
	this.titulo = titulo;
}


public String getActionDetalhe() {
	return actionDetalhe;
}

public void setActionDetalhe(String actionDetalhe) {
	this.actionDetalhe = actionDetalhe;
}

public long getId_mestre() {
	return id_mestre;
}

/**
 * Read both by the mestre branch, for the first item button, and by the detalhe branch, for the
 * hidden id_mestre.
 */
public void setId_mestre(long id_mestre) {
	this.id_mestre = id_mestre;
}

public boolean isMestre() {
	return mestre;
}

public void setMestre(boolean mestre) {
	this.mestre = mestre;
}

public boolean isDetalhe() {
	return detalhe;
}

public void setDetalhe(boolean detalhe) {
	this.detalhe = detalhe;
}

public String getTituloBtSubmit() {
	return tituloBtSubmit;
}


public void setTituloBtSubmit(String tituloBtSubmit) {
	this.tituloBtSubmit = tituloBtSubmit;
}

public boolean isBtAuxiliar() {
	return btAuxiliar;
}

public void setBtAuxiliar(boolean btAuxiliar) {
	this.btAuxiliar = btAuxiliar;
}
public String getTituloBtAuxiliar() {
	return tituloBtAuxiliar;
}
public void setTituloBtAuxiliar(String tituloBtAuxiliar) {
	this.tituloBtAuxiliar = tituloBtAuxiliar;
}
public String getActionBtAuxiliar() {
	return actionBtAuxiliar;
}
public void setActionBtAuxiliar(String actionBtAuxiliar) {
	this.actionBtAuxiliar = actionBtAuxiliar;
}

public String getValorPesquisa() {
	return valorPesquisa;
}

public void setValorPesquisa(String valorPesquisa) {
	this.valorPesquisa = valorPesquisa;
}

public String getValorCampo() {
	return valorCampo;
}

public void setValorCampo(String valorCampo) {
	this.valorCampo = valorCampo;
}
public boolean isBtLimpar() {
	return btLimpar;
}
public void setBtLimpar(boolean btLimpar) {
	this.btLimpar = btLimpar;
}

public boolean isMostraMenu() {
	return mostraMenu;
}

public void setMostraMenu(boolean mostraMenu) {
	this.mostraMenu = mostraMenu;
}

public boolean isMostraCab() {
	return mostraCab;
}

public void setMostraCab(boolean mostraCab) {
	this.mostraCab = mostraCab;
}

public String getUsuario() {
	return usuario;
}

public void setUsuario(String usuario) {
	this.usuario = usuario;
}

public String getTituloBtItem() {
	return tituloBtItem;
}

public void setTituloBtItem(String tituloBtItem) {
	this.tituloBtItem = tituloBtItem;
}

public String getActionDetalhe2() {
	return actionDetalhe2;
}

public void setActionDetalhe2(String actionDetalhe2) {
	this.actionDetalhe2 = actionDetalhe2;
}

public String getTituloBtItem2() {
	return tituloBtItem2;
}

public void setTituloBtItem2(String tituloBtItem2) {
	this.tituloBtItem2 = tituloBtItem2;
}

public long getId_mestre2() {
	return id_mestre2;
}

public void setId_mestre2(long id_mestre2) {
	this.id_mestre2 = id_mestre2;
}

public String getLookupURL() {
	return lookupURL;
}


public void setLookupURL(String lookupURL) {
	this.lookupURL = lookupURL;
}

/**
 * Read at the start of show() and inserted into the valida_form body before return true.
 */
public String getJsOnSubmit() {
	return jsOnSubmit;
}

/**
 * Must not be null: show() checks for null, but a null here would skip the hook rather than fail.
 */
public void setJsOnSubmit(String jsOnSubmit) {
	this.jsOnSubmit = jsOnSubmit;
}

public boolean isLayoutTab() {
	return layoutTab;
}

public void setLayoutTab(boolean layoutTab) {
	this.layoutTab = layoutTab;
}

public boolean isBtImprimir() {
	return btImprimir;
}

public void setBtImprimir(boolean btImprimir) {
	this.btImprimir = btImprimir;
}

public String getCorBorda() {
	return corBorda;
}

public void setCorBorda(String corBorda) {
	this.corBorda = corBorda;
}

public String getCorZebra1() {
	return corZebra1;
}

public void setCorZebra1(String corZebra1) {
	this.corZebra1 = corZebra1;
}

public String getCorZebra2() {
	return corZebra2;
}

public void setCorZebra2(String corZebra2) {
	this.corZebra2 = corZebra2;
}

public int getNumColunas() {
	return numColunas;
}

public void setNumColunas(int numColunas) {
	this.numColunas = numColunas;
}

/**
 * Used only when mostraCab is true, when it is passed to Cb before the header is built.
 */
public String getBanner() {
	return banner;
}

public void setBanner(String banner) {
	this.banner = banner;
}

public String getHost() {
	return host;
}

public void setHost(String host) {
	this.host = host;
}

public String getUser() {
	return user;
}

public void setUser(String user) {
	this.user = user;
}

public String getPass() {
	return pass;
}

public void setPass(String pass) {
	this.pass = pass;
}

public String getBase() {
	return base;
}

public void setBase(String base) {
	this.base = base;
}

public String getCol1Width() {
	return col1Width;
}

public void setCol1Width(String col1Width) {
	this.col1Width = col1Width;
}
public String getCol1Alinhamento() {
	return col1Alinhamento;
}
public void setCol1Alinhamento(String col1Alinhamento) {
	this.col1Alinhamento = col1Alinhamento;
}

/**
 * Compared with "mysql" only when mostraMenu is true. Set to null, it makes that equals call throw
 * in show().
 */
public String getBanco() {
	return banco;
}

public void setBanco(String banco) {
	this.banco = banco;
}

public boolean isDisableOnClick() {
	return disableOnClick;
}

/**
 * Adds the disabling line to valida_form and the BotaoSubmit id to the submit button, so after the
 * first valid submit the button cannot be clicked again.
 */
public void setDisableOnClick(boolean disableOnClick) {
	this.disableOnClick = disableOnClick;
}

}
