/*
 * Builds a search page as a single HTML string. It has an optional header from CabPadrao and a
 * form that posts the chosen field, its type and the search text to actionPesquisar. It can also
 * include a form that opens a new record and an auxiliary button form. Callers fill the properties
 * through the setters, campos above all, then call show(), which reads them and returns the
 * markup. The only property show() may change is valorPesquisa, which it clears when it holds the
 * text "null".
 */
package utilitarios;

import java.sql.SQLException;
import java.util.ArrayList;

public class FrmPesquisarPadrao {
    private String name;
    private String titulo; 
    private String actionNovo;
    private String actionPesquisar;
    /**
     * valorCampo names the campo whose option starts selected, and valorPesquisa pre-fills the
     * search box; both start empty so show() never compares against null.
     */
    private String valorCampo = "";
    private String valorPesquisa = "";
    /**
     * List of FrmCampos entries read by show(); it must be set before show() is called, since the
     * loop calls size() on it.
     */
    private ArrayList campos;
    private String usuario  = "";
    private boolean mostraMenu = true;
    private boolean btActionNovo = true;
    private String banco = "";
    private boolean mostraCab = true;
    /**
     * When true, show() adds hidden copies of the current search values and a submit button
     * labelled tituloBtAuxiliar inside the auxiliary form.
     */
    private boolean btAuxiliar = false;
    private String tituloBtAuxiliar = "Voltar";
    private String actionBtAuxiliar = "";
    private String host = "203.0.113.45";
    private String user = "DB_USER_PLACEHOLDER";
    private String pass = "DB_PASSWORD_PLACEHOLDER";
    private String base = "desenvol";
    
    /**
     * Used by show() to pass attribute values through plic before they are placed in the markup.
     */
    Utils ut = new Utils();
    
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList getCampos() {
        return campos;
    }

    public void setCampos(ArrayList campos) {
        this.campos = campos;
    }



    public String show() throws SQLException {
        
        // The four-letter text "null" is treated as no search, so the box starts blank instead of
        // showing that word.
        if(valorPesquisa.equals("null"))
            valorPesquisa = "";
        
        CabPadrao Cb = new CabPadrao();
        String selected = "";
        String s = "";
        // The header markup from CabPadrao goes first, so everything after it is appended below
        // it.
        if(mostraCab)
            s += Cb.show();
         
        if(mostraMenu){
            if(getBanco().equals("mysql")){
            }
        }
         
         String sbtAuxiliar = "";
         // The hidden fields re-send the current search text and field to actionBtAuxiliar. Both
         // are HTML-escaped before plic, so quotes or angle brackets in user text cannot end the
         // attribute.
         if(isBtAuxiliar())
             sbtAuxiliar =  "\n <input type=hidden name=valorPesquisa value="+ut.plic(escapeHtml(getValorPesquisa()))+">"+
                           "\n <input type=hidden name=valorCampo value="+ut.plic(escapeHtml(getValorCampo()))+">"+
                           "\n <input type=submit value="+ut.plic(getTituloBtAuxiliar())+">";
         
        s +=  "<p><center><table class='form' width=775>"+
                       "<th>"+getTitulo()+"</th>"+
                       "<tr><td>"+
                        "<form name="+ut.plic(name)+" action="+ut.plic(actionPesquisar) +" accept-charset=\"iso-8859-1\" method=post>"+                                    
                       "<table align=center><tr><td align=right>Campo de Pesquisa:</td>"+
                       "<td align=left><Select name=valorCampo onchange='this.form.tipo.value=this.options[this.selectedIndex].dataset.tipo'>"; 
               
                FrmCampos cp = new FrmCampos();
                String tipo = "";
                // Each element is cast to FrmCampos, so any other element type throws
                // ClassCastException here.
                for(int i=0;i<=campos.size()-1;i++){
                    cp = (FrmCampos) campos.get(i);
                    // Every entry whose campo equals valorCampo is marked selected. If two entries
                    // match, both options carry the attribute.
                    if(cp.getCampo().equals(valorCampo))
                        selected  = "selected";
                    else selected = "";
                    // Entries with an empty legenda are left out of the list. The hidden tipo
                    // starts as the type of the selected entry, or of the first one listed, and
                    // the select's onchange copies the chosen option's type into it.
                    if(!"".equals(cp.getLegenda())) {
                     s += "<option value='"+cp.getCampo()+"' data-tipo='"+cp.getTipo()+"' "+selected+">"+cp.getLegenda()+"</option>";
                     // Example: with entries A (tipo N) and B (tipo D) and valorCampo "B", tipo
                     // becomes N from A because it is still empty, then D from B because B is
                     // selected. With no match, it stays N.
                     if("".equals(tipo) || !"".equals(selected))
                         tipo = cp.getTipo();
                    }
                }
        
              // Both branches close the search form the same way and end with the auxiliary form
              // and the focus script. The script reaches the text box through document.<name>, so
              // name must be a valid form name. Only the true branch inserts the Novo form, which
              // posts valorCampo and valorPesquisa as '0' to actionNovo.
              if(isBtActionNovo()) 
                s += "</select></td></tr><tr><td align=right>Valor da Pesquisa:</td><td align=left valign=bottom><input type=text name=valorPesquisa value="+ut.plic(escapeHtml(valorPesquisa))+"size=30> "+
                        "<input type=hidden name=tipo value="+tipo+">"+
                       "<input type=submit value=Pesquisar></td></form>"+                      
                       "<form name="+name+"Novo"+" action="+ut.plic(actionNovo)+" method=post>"+
                       "<td colspan=2 align=center valign=bottom>"+
                       "<input type=hidden name=valorCampo value='0'> <input type=hidden name=valorPesquisa value='0'>"+
                       "<input type=submit value='Novo Registro'></td></form>"+
                       "<form name=Auxiliar"+name+" action="+ut.plic(getActionBtAuxiliar())+" method=post> \n<td>"+
                        sbtAuxiliar+
                       "</td>\n"+
                       "</tr></form></table></td></tr></table>"+
                        "\n<script>\n document."+name+".valorPesquisa.focus(); \n</script>";
                else 
                 s += "</select></td></tr><tr><td align=right>Valor da Pesquisa:</td><td align=left valign=bottom><input type=text name=valorPesquisa value="+ut.plic(escapeHtml(valorPesquisa))+"size=30> "+
                        "<input type=hidden name=tipo value="+tipo+">"+
                       "<input type=submit value=Pesquisar></td></form>"+                      
                       "<form name=Auxiliar"+name+" action="+ut.plic(getActionBtAuxiliar())+" method=post> \n<td>"+
                        sbtAuxiliar+
                       "</td>\n" +
                       "</tr></form></table></td></tr></table>"+
                        "\n<script>\n document."+name+".valorPesquisa.focus(); \n</script>";

        return s;
    }

    /**
     * Returns null for null. Example: O'Neil & <Co> becomes O&#39;Neil &amp; &lt;Co&gt;.
     */
    private static String escapeHtml(String v) {
        if (v == null)
            return null;
        // Sized to the input length, which is the exact size when no character needs escaping.
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            // Each character is copied unchanged or replaced by one entity. Single and double
            // quotes are covered too, so the result can sit inside a quoted attribute value.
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

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getActionNovo() {
        return actionNovo;
    }

    public void setActionNovo(String actionNovo) {
        this.actionNovo = actionNovo;
    }

    public String getActionPesquisar() {
        return actionPesquisar;
    }

    public void setActionPesquisar(String actionPesquisar) {
        this.actionPesquisar = actionPesquisar;
    }

    public String getValorCampo() {
        return valorCampo;
    }

    public void setValorCampo(String valorCampo) {
        this.valorCampo = valorCampo;
    }

    public String getValorPesquisa() {
        return valorPesquisa;
    }

    public void setValorPesquisa(String valorPesquisa) {
        this.valorPesquisa = valorPesquisa;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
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

    public String getBanco() {
        return banco;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }

    public boolean isBtActionNovo() {
        return btActionNovo;
    }

    public void setBtActionNovo(boolean btActionNovo) {
        this.btActionNovo = btActionNovo;
    }
}
