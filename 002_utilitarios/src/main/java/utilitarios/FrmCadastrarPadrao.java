/*
 * Builds the HTML for a data-entry form from a list of FrmCampos field descriptors and the layout
 * and button settings held in this object's fields. show() walks campos twice. The first pass
 * collects JavaScript variables and a query string for lookup popups. The second pass emits each
 * field's markup and appends its required-field and format checks to a valida_form() script that
 * the form's onsubmit calls. Afterwards show() builds a row of buttons, each group in its own form
 * (master item actions, auxiliary return, print), and returns the header, then the script, then
 * the form markup. Every setting, including name and campos, must be set through setters before
 * show() runs.
 */
package utilitarios;

import java.util.ArrayList;

public class FrmCadastrarPadrao {
    private String name;
    private String titulo;
    private String action;
    /**
     * Label of the main submit button, which is only rendered while btSubmit is true.
     */
    private String tituloBtSubmit = "Gravar";
    private boolean btSubmit = true;
    private boolean btImprimir = false;
    private boolean btLimpar = false;
    private boolean mostraMenu = true;
    private String banco = "";
    private boolean mostraCab = true;
    private String usuario = "";
    private boolean btAuxiliar = false;
    /**
     * The auxiliary button posts its own form to actionBtAuxiliar, carrying valorPesquisa and
     * valorCampo as hidden inputs.
     */
    private String tituloBtAuxiliar = "Voltar para Pesquisa";
    private String actionBtAuxiliar = "";
    /**
     * valorPesquisa and valorCampo are echoed as hidden inputs in the item, auxiliary and detail
     * forms, so the target pages receive the current search state.
     */
    private String valorPesquisa = "";
    private String valorCampo = "";
    /**
     * Raw list whose elements show() casts to FrmCampos one by one; it must be set before show(),
     * since both loops call campos.size().
     */
    private ArrayList campos;
    /**
     * mestre turns on up to five item buttons, each in its own form; detalhe instead puts
     * id_mestre as a hidden input inside the main form.
     */
    private boolean mestre = false;
    private boolean detalhe = false;
    private String actionDetalhe;
    private String tituloBtItem = "Incluir Item";
    /**
     * Slot 1 of the five item-button slots: its button is only emitted when id_mestre is greater
     * than zero, and detalhe mode also posts this value.
     */
    private long id_mestre = 0;
    /**
     * Slots 2 to 5 repeat slot 1: an action, a button label and an id, and the button appears only
     * while that id is above zero.
     */
    private String actionDetalhe2;
    private String tituloBtItem2 = "Incluir Item";
    private long id_mestre2 = 0;
    private String actionDetalhe3;
    private String tituloBtItem3 = "Incluir Item";
    private long id_mestre3 = 0;
    private String actionDetalhe4;
    private String tituloBtItem4 = "Incluir Item";
    private long id_mestre4 = 0;
    private String actionDetalhe5;
    private String tituloBtItem5 = "Incluir Item";
    private long id_mestre5 = 0;
        
    /**
     * Prefix that each lookup function puts before the query string built from all non-html fields
     * when it opens the popup window.
     */
    private String lookupURL = "";
    /**
     * Inserted verbatim at the top of valida_form(), ahead of every per-field check; null skips
     * it.
     */
    private String jsOnSubmit = "";
    
    /**
     * False lays fields out in plain flow separated by br tags; true wraps each field in rows of a
     * styled table with alternating row classes.
     */
    private boolean layoutTab = false; 
    /**
     * With 0, data cells get no colspan and full-width rows span 2 columns. With N above 0, data
     * cells span N-1 and full-width rows span N; for example, 3 gives data cells colspan 2 and
     * full-width rows colspan 3.
     */
    private int numColunas = 0;
    /**
     * Width and alignment of the label cell, used only in table layout.
     */
    private String col1Width = "35%";
    private String col1Alinhamento = "right";
    /**
     * Hex colours written after a '#' in the table stylesheet; both zebra colours default to
     * white, so rows only look striped once one of them is changed.
     */
    private String corBorda = "000000";
    private String corZebra1 = "ffffff";
    private String corZebra2 = "ffffff";
    /**
     * Passed to Cb just before Cb.show() when mostraCab is on.
     */
    private String banner = "images/banner.jpg";
    private String host = "203.0.113.10";
    private String user = "dbuser";
    private String pass = "CHANGE_ME";
    private String base = "desenvol";
    /**
     * When true and the submit button is shown, valida_form() disables BotaoSubmit as its last
     * step, so the button is only disabled after every check has passed.
     */
    private boolean disableOnClick = false;
    /**
     * logRetorno goes into the auxiliary form and logSubmit into the main form as a hidden input
     * named log, each only when it is non-empty.
     */
    private String logRetorno;
    private String logSubmit;
  Utils Ut = new Utils();
  CabPadrao Cb = new CabPadrao();
    
    /**
     * Starts both log fields as empty strings, because show() calls equals("") on them and would
     * throw on null if the setters were never used.
     */
    public FrmCadastrarPadrao(){ 
      setLogRetorno("");
      setLogSubmit("");
    }
    
    /**
     * Builds the page text in two buffers. s collects the form body; script starts as
     * valida_form(), gains a check for each field, and is later extended with the form body and
     * the buttons. The result is the header, then script, then a trailing br. A null name produces
     * the text "null" in every JavaScript reference, and a null campos throws.
     */
    public String show(){
        String sbtLimpar    = "";
        // valida_form() stays open while the field loop appends checks that return false; it is
        // only closed near the end of show(), after all fields.
        String script       = "<SCRIPT language=JavaScript> \nfunction valida_form() \n{ \n";
        // Form-level custom code comes first, so it runs before any per-field check.
        if (this.getJsOnSubmit()!=null) {script += "\n" + this.getJsOnSubmit()+ "\n";}
        String s            = "";
        String cab          = "";
        // cab stays empty unless mostraCab is set; whatever Cb.show() returns is put first in the
        // output.
        if(mostraCab){ 
          Cb.setBanner(banner);
          cab = Cb.show();
          }
        if(mostraMenu && this.getBanco().equals("mysql")){
        }
        // The stylesheet targets the table with id alter and is only added in table layout; the
        // three colour settings are placed after '#'.
        String estilo = "<style type=\"text/css\"> \n" +
                        "table#alter { \n\tborder-collapse: collapse;  \n\t"+
                        "background: #FFFFF0; \n       font-size:10px} \n" +
                        "table#alter td { \n"+
                        "\tborder: 1px solid #"+this.getCorBorda()+"; \n" +
                        "} \n" +
                        "table#alter th { \n" +
                        "\tborder: 1px solid #"+this.getCorBorda()+"; \n"+
                        "\tborder-bottom: 2px solid #"+this.getCorBorda()+"; \n"+
                        "\tbackground: #F0FFF0; } \n" +
                        "table#alter tr td {background: #"+this.getCorZebra1()+";}\n" +
                        "table#alter tr.dif td {background: #"+this.getCorZebra2()+";}\n" +
                        "</style>\n"; 
        if (this.isLayoutTab()) {s += estilo;}
        s += "<script language=JavaScript type=text/javascript src='js/form.js'></script>"+
              " <p><center><table class='form'><th>"+getTitulo()+"</th><tr><td>";
        // onsubmit returns the result of valida_form(), so any check that returns false stops the
        // post.
        s +=   "<form name=" + Ut.plic(name) + " action=" + Ut.plic(action) +
              " accept-charset=\"iso-8859-1\" method=post " +
              "onsubmit='return valida_form()'> ";
        // These tag pieces start empty, so in flow layout the same concatenations emit only the
        // content followed by br; table layout fills them with row and cell tags and blanks br.
        String ft   = "";
        String ftr  = "";
        String ftd  = "";
        String trb  = "";
        String tr   = "";
        String trdif = "";
        String td   = "";
        String tdl  = "";
        String br   = "<br>";
        if (this.isLayoutTab()) {
          int cols = 0;
          // Data cells span one column fewer than numColunas because the label cell takes the
          // first column.
          if (this.numColunas == 0) {td = "<td>";} else {cols = this.numColunas - 1;
              td = "<td colspan=" + cols + ">";}
          s += "<table id=alter width=750 border=0>";
          ft    = "</table>";
          ftr   = "</tr>";
          ftd   = "</td>";
          trdif = "<tr class=\"dif\">";
          tr    = "<tr>";
          trb   = "<tr>";
          // Label cell; its alignment and width come from col1Alinhamento and col1Width.
          tdl   = "<td align=" + this.col1Alinhamento + 
                  " width=" + this.col1Width + ">" ;
          br    = "";
          
        }
        FrmCampos cp        = new FrmCampos();
        ArrayList<String> itens = new ArrayList<>();
        String leitura      = "";
        String valor        = ""; 
        String sbtItem      = "";
        String sbtItem2     = "";
        String sbtItem3     = "";
        String sbtItem4     = "";
        String sbtItem5     = "";
        String sbtAuxiliar  = "";
        String sbtImprimir  = "";
        // Focus scripts are collected here and appended after every form, so the elements they
        // reference already exist when they run.
        String campoFoco    = "";
        String lookup       = "";
        String onClick      = "";
        String url          = "";
        String vars         = "";
        int tam             = 0;
        String stam         = "";
        // Stays 0 until the first focusable field is found; after that no further initial-focus
        // script is added.
        int foco            = 0;
        // url starts as "?" so the first parameter gets no separator; the check in the loop
        // compares against this exact value.
        url                 += "?";
        
        
        /*************gera as variaveis e a url usadas no lookup************/
        for (int i=0; i<=campos.size()-1; i++) {
          cp =(FrmCampos)campos.get(i);
          // html entries have no input element, so reading document.<form>.<campo>.value for them
          // would fail in the browser.
          if (cp.getTipo() == "html") {continue;}   // html nao tem campo no form
          if (!url.equals("?")) {url += "+ '&";}
          vars += " \n var v" + cp.getCampo() + "=document." + name + 
                     "." + cp.getCampo() + ".value; \n";
          url  += cp.getCampo() + "='" + " + v" + cp.getCampo();
        }
        /**********************************************************/
        cp=null;
        // flag alternates rows: the first field gets trb, the second trdif, and so on; in flow
        // layout both are empty, so nothing changes.
        boolean flag = false;
        for (int i=0; i<=campos.size()-1; i++) {   // controla as linhas zebradas
          if (flag) {
            tr=trdif;
            flag=false;
          }else{
            tr =trb;
            flag=true;
          }
          /******************************************************/
          cp = (FrmCampos)campos.get(i);
          
          // Read-only fields keep black text and are skipped by the required checks and the
          // initial focus.
          if(cp.isLeitura()){
            leitura = " readonly style=\"color:#000000\" ";
          }else{
            leitura = "";
          }
          // An empty value emits no value attribute. A getValor() that throws, or returns null so
          // that equals throws, also falls back to none. Any other value is escaped and
          // single-quoted.
          try {
            if (cp.getValor().equals("")) {valor = "";} else {valor = 
                " value='" + escapeHtml(cp.getValor()) + "' ";}
            } catch (Exception e) {valor = "";}
            
            /*************SCRIPT JAVA***********************/
          if (cp.getJsOnSubmit()!=null) {script += "\n" + cp.getJsOnSubmit()+ "\n";}
          // Required checks are only added for editable fields that are not html blocks.
          if (cp.isRequerido()&& !(cp.isLeitura()) && cp.getTipo()!="html") {
                       
            // Radio groups have no single value, so the condition requires every option to be
            // unchecked. For three items it reads: if (!document.f.x[0].checked &&
            // !document.f.x[1].checked && !document.f.x[2].checked ). No focus call is added for
            // the group.
            if (cp.getTipo().equals("radio")) {
                 
                 String js = "if (";
                 for (int j = 0; j < cp.getItens().size(); j++) {
                  if(j != cp.getItens().size()-1){ 
                   js += "!document."+name+"."+cp.getCampo()+"["+j+"].checked" +" && \n";
                  }
                  else{
                   js += " !document."+name+"."+cp.getCampo()+"["+j+"].checked" + " ) \n";
                  }
                 }
              
              script += js + 
                  " { \n" +
                  "     alert(\"" + cp.getMensagem() + "\"); \n" +
                  "     return false; \n" +
                  " }\n";
            }else if (cp.getTipo().equals("combo")) {
              // For combos "0" counts as nothing chosen, so the first option is expected to carry
              // value 0.
              script += 
                  " if (document."+ name +"."+cp.getCampo()+".value == \"0\")\n"+
                  " { \n"+
                  "     alert(\"" + cp.getMensagem() + "\"); \n" +
                  "     document."+ name +"."+cp.getCampo()+".focus(); \n" +
                  "     return false; \n" +
                  " }\n";
            }else{
              // Every other required type fails on an empty string, then focuses the field and
              // shows the field's message.
              script += 
                  " if (document."+ name +"."+cp.getCampo()+".value == \"\")\n"+
                  " { \n"+
                  "     alert(\"" + cp.getMensagem() + "\"); \n" +
                  "     document."+ name +"."+cp.getCampo()+".focus(); \n" +
                  "     return false; \n" +
                  " }\n";
            }
          }
          // The first editable field that is neither an html block nor a button gets the initial
          // focus script.
          if(foco == 0 && !cp.isLeitura() && cp.getTipo()!= "html" && cp.getTipo() != "button"){
            
            campoFoco += "<script>document." + name + "."+cp.getCampo()+".focus(); \n</script>";
            foco=1;
          }
          // Error fields add their own focus script after the initial one; browsers run these
          // scripts in order, so the last error field listed ends up focused.
          if(cp.isErro()){
            campoFoco += "<script>document." + name + "."+cp.getCampo()+".focus(); \n</script>";
            
          }
          
          // mascara holds the key and blur handlers for the chosen type; only the shared
          // masked-input branch further down writes it into the markup.
          String mascara="";                                                    //verifica o tipo do campo para escrever a rotina JS do determinado tipo de dados
          // Date fields are validated with ValidaData on submit whether or not they are required.
          if (cp.getTipo()=="data") {
            mascara = " onblur=\"javascript:formataDataDigitada(this);\" onkeyup=\"javascript:formataDataDigitada(this);\" ";
             script += 
                  " if (ValidaData(document."+ name +"."+cp.getCampo()+")==false)\n"+
                  " { \n"+
                  "     document."+ name +"."+cp.getCampo()+".focus(); \n" +
                  "     return false; \n" +
                  " }\n";            
          }
          
          if(cp.getTipo()== "cpf"){
            mascara = " onblur=\"javascript:MascaraCPF(this,event);\" onkeyup=\"javascript:MascaraCPF(this,event);\" ";
            // Both branches call isCpfCnpj and differ only in the second argument: false when the
            // field is required, true otherwise.
            if(cp.isRequerido()){
                script += 
                  " if (!isCpfCnpj(document."+ name +"."+cp.getCampo()+".value, false))\n"+
                  " { \n"+
                  "     alert('CPF Invalido!'); \n"+
                  "     document."+ name +"."+cp.getCampo()+".focus(); \n" +
                  "     return false; \n" +
                  " }\n";
            }else{
              script += 
                  " if (!isCpfCnpj(document."+ name +"."+cp.getCampo()+".value, true))\n"+
                  " { \n"+
                  "     alert('CPF Invalido!'); \n"+
                  "     document."+ name +"."+cp.getCampo()+".focus(); \n" +
                  "     return false; \n" +
                  " }\n";
            }
          }
          // CNPJ fields are always checked with ValidaCNPJ, required or not.
          if(cp.getTipo()== "cnpj"){
            mascara = " onblur=\"javascript:MascaraCNPJ(this, event);\" onkeyup=\"javascript:MascaraCNPJ(this, event);\" ";
             script += 
                  " if (ValidaCNPJ(document."+ name +"."+cp.getCampo()+")==false)\n"+
                  " { \n"+
                  "     document."+ name +"."+cp.getCampo()+".focus(); \n" +
                  "     return false; \n" +
                  " }\n";
          }
          if(cp.getTipo()== "cep"){
            mascara = " onblur=\"javascript:MascaraCep(this, event);\" onkeyup=\"javascript:MascaraCep(this, event);\" ";                
          }
          if(cp.getTipo()== "telefone"){
            mascara = " onblur=\"javascript:MascaraTelefone(this, event);\" onkeyup=\"javascript:MascaraTelefone(this, event);\" ";
          }
          if(cp.getTipo()== "valor"){
            mascara = " onblur=\"javascript:formataValorDigitado(this,2);\" onkeyup=\"javascript:formataValorDigitado(this,2);\" ";
          }
          if(cp.getTipo()== "inteiro"){
            mascara = " onblur=\"javascript:formataValorInteiro(this,event);\" onkeyup=\"javascript:formataValorInteiro(this, event);\" ";
          }
          
          /*********************************************************************************/
          
          
          //calcula o tamanho exibido e monta o html do campo conforme o seu tipo
          try {
            // Display width is the declared size plus 4, leaving room for mask characters; "10"
            // gives size 14 while maxlength stays 10. A non-numeric or null size falls back to 50.
            tam   = Integer.parseInt(cp.getTamanho());
            tam+=4;
            stam = String.valueOf(tam);
          }catch(Exception e) {
            tam   = 50; 
            stam  = String.valueOf(tam);
          }
          // The type is compared with each literal in turn; a type that matches none of the
          // branches produces no markup but still flips the zebra flag.
          if (cp.getTipo() == "text") {    
          s += tr + tdl + cp.getLegenda() + br + ftd;
          s += td  + "<input type=text " + leitura + " name=" + Ut.plic(cp.getCampo()) + 
                " id=" + Ut.plic(cp.getCampo()) + " size=" + Ut.plic(cp.getTamanho()) + 
                " maxlength=" + Ut.plic(cp.getTamanho()) + valor 
                + " onFocus=\"this.className=\'currentField\'\" onBlur=\"this.className=\'changedField\'\" > " 
                +  cp.getLegendaAux() + br + ftd + ftr;
          }else if(cp.getTipo() == "html"){
            // The html entry's value is inserted as markup as given, spanning the whole row in
            // table layout, or followed by br in flow layout.
            if (this.isLayoutTab()) {
              int ch = 0;
              if (this.numColunas == 0) {ch = 2;}else{
                ch = this.numColunas;}
                 s += tr + "<td colspan=" + ch + ">" + cp.getValor() + br 
                + ftd + ftr;
            }else{
                s += cp.getValor() + br;
            }
          }
          else if(cp.getTipo() == "oculto"){
            s += "<input type=hidden " + leitura + " name=" + Ut.plic(cp.getCampo()) + " id=" + Ut.plic(cp.getCampo()) + 
                " size=" + Ut.plic(cp.getTamanho()) + " maxlength=" + Ut.plic(cp.getTamanho()) + valor + ">";
          }
          else if(cp.getTipo() == "button"){
            // Each button gets a function named <campo>Click that wraps its jsOnClick code; the
            // input's onclick returns that function's result.
            onClick+= "\n <script>function " + cp.getCampo() + "Click() " + 
                "\n{ \n" + cp.getJsOnClick() + "\n}" +
                "\n</script>";
            if(this.isLayoutTab()){
              int ch = 0;
              if (this.numColunas == 0) {ch = 2;}else{
                ch = this.numColunas;}
              
                 s += tr + "<td colspan=" + ch + " align=center>" + 
                "<input type=button name=" + Ut.plic(cp.getCampo()) + " id=" + 
                    Ut.plic(cp.getCampo()) + " onclick =" + 
                    Ut.plic("return " + cp.getCampo() + "Click()") + 
                    " value='" + cp.getLegenda() + "'>" 
                    + br + ftd + ftr;
            }else{
              
            s += "<input type=button name=" + Ut.plic(cp.getCampo()) + " id=" + 
                    Ut.plic(cp.getCampo()) + " onclick =" + Ut.plic("return " + cp.getCampo() + "Click()") + 
                    " value='" + cp.getLegenda() + "'>" + br;
            }
             
            
          }
          else if(cp.getTipo() == "lookup"){
            // The generated bt<campo>Click function reads the current values of all non-html
            // fields through vars and opens lookupURL with url as the query. It is defined in a
            // script block after valida_form().
            lookup+= "\n <script>function bt" + cp.getCampo() + "Click() " + 
                  "\n{" + vars + 
                  " \n var remote = null; "+
                  " \n remote = window.open('" + lookupURL + url + ");"+ "\n" +
                  "\n}" +
                  "\n</script>";
                 
              
            s += tr + tdl + cp.getLegenda() + br + ftd;
            s += td  + "<input type=text " + leitura + " name=" + Ut.plic(cp.getCampo()) + " id=" + Ut.plic(cp.getCampo()) + 
                " size=" + Ut.plic(cp.getTamanho()) + " maxlength=" + Ut.plic(cp.getTamanho()) + valor 
                + " onFocus=\"this.className=\'currentField\'\" onBlur=\"this.className=\'changedField\'\" >";
            // The Pesquisar button sits in the same cell as the lookup's text input and calls that
            // lookup's function.
            s += "<input type=button name=" + Ut.plic("btLook" + cp.getCampo()) + " id=" + Ut.plic("btLook" + cp.getCampo()) + 
                " onclick =" + Ut.plic("return bt" + cp.getCampo() + "Click()") + 
                " value='Pesquisar'>" + br + ftd + ftr;
              

          }
          
          else if(cp.getTipo() == "password"){
            // Password fields still get the escaped value attribute when a value is set, like text
            // fields.
            s += tr + tdl + cp.getLegenda() + br + ftd;
            s += td  + "<input type=password " + leitura + " name=" + Ut.plic(cp.getCampo()) + " id=" + Ut.plic(cp.getCampo()) + 
                " size=" + Ut.plic(cp.getTamanho()) + " maxlength=" + Ut.plic(cp.getTamanho()) + valor + 
                " onFocus=\"this.className=\'currentField\'\" onBlur=\"this.className=\'changedField\'\" >" + br + ftd + ftr;
          }
          else if(cp.getTipo() == "data"||cp.getTipo() == "cpf"||cp.getTipo() == "cnpj"||cp.getTipo() == "cep"
                  || cp.getTipo() == "telefone"||cp.getTipo() == "valor" ||cp.getTipo() == "inteiro"){
            s += tr + tdl + cp.getLegenda() + br + ftd;
            s += td  + "<input type=text " + leitura + " name=" + Ut.plic(cp.getCampo()) + " id=" +
                Ut.plic(cp.getCampo()) + " size=" + Ut.plic(stam) + " maxlength=" 
                + Ut.plic(cp.getTamanho()) + valor + mascara
                + " onFocus=\"this.className=\'currentField\'\" onBlur=\"this.className=\'changedField\'\" > " 
                + cp.getLegendaAux() + br + ftd + ftr;
          }
          else if(cp.getTipo() == "select"){
          
            // Select items are complete option tags. The value is taken between the first '=' and
            // the first '>', with surrounding single quotes removed: in <option value='3'>, that
            // gives 3.
            s += tr + tdl + cp.getLegenda() + br + ftd;
            // In read-only mode the select is replaced by a hidden input that still submits the
            // value, next to the matching item's text: everything after its first '>' minus the
            // final character.
            if(cp.isLeitura()){
              String legendaAux = "";
              itens = cp.getItens();
              for (int j=0; j<=itens.size()-1; j++) {
                String ln     = itens.get(j);
                int ini   = ln.indexOf("=")+1;
                int inf   = ln.indexOf(">");
                String sub    = "";
                if(ini>0 && inf>0){sub = ln.substring(ini, inf);}
                if(sub.startsWith("'")) {sub  = ln.substring(ini+1, inf-1);}
                if (cp.getValor().equals(sub)){
                  int p = ln.indexOf(">");
                  legendaAux = ln.substring(p+1, ln.length()-1);
                }
              }
              
              s += td + "<input type=hidden " + leitura + " name=" + Ut.plic(cp.getCampo()) + 
                    " id=" + Ut.plic(cp.getCampo()) + 
                    " size=100" + " maxlength=" + Ut.plic(cp.getTamanho()) + valor 
                    + " onFocus=\"this.className=\'currentField\'\" onBlur=\"this.className=\'changedField\'\" > " 
                    + legendaAux + br + ftd + ftr;
            }else{
            
              // Editable select: the matching item gets " selected " inserted before the word
              // value. If that insertion throws, for example when the item has no "value" text or
              // getValor() returns null, the item is appended unchanged.
              s += td  + "<select " + leitura + " name=" + Ut.plic(cp.getCampo()) + " id=" +
                  Ut.plic(cp.getCampo()) + ">" + br;
              itens = cp.getItens();
              for (int j=0; j<=itens.size()-1; j++) {
                String ln     = itens.get(j);
                int ini   = ln.indexOf("=")+1;
                int inf   = ln.indexOf(">");
                String sub    = "";
                if(ini>0 && inf>0){sub = ln.substring(ini, inf);}
                if(sub.startsWith("'")) {sub  = ln.substring(ini+1, inf-1);}
                try {
                  if (cp.getValor().equals(sub)){
                    int p = ln.indexOf("value");
                    s += ln.substring(0, p)+ " selected " + ln.substring(p, ln.length());
                  }           
                  else{
                    s+= itens.get(j);
                  }
                }catch(Exception e) {
                  s += itens.get(j);
                }

              }
              s += "</select> " + cp.getLegendaAux() + br + ftd + ftr; 
            } 
          } 
          else if(cp.getTipo() == "combo"){
            // Combo items are plain "value;label" strings: "3;Tres" has value 3 and label Tres.
            s += tr + tdl + cp.getLegenda() + br + ftd;
            
            // Read-only combos show the label of the item whose part before ';' equals the field
            // value; a leading quote on that part is stripped before comparing.
            if(cp.isLeitura()){
              String legendaAux = "";
              itens = cp.getItens();
              for (int j=0; j<=itens.size()-1; j++) {
                String ln     = itens.get(j);
                int ini   = 0;
                int inf   = ln.indexOf(";");
                String sub    = "";
                if(inf>0){sub = ln.substring(ini, inf);}
                if(sub.startsWith("'")) {sub  = ln.substring(ini+1, inf-1);}
                if (cp.getValor().equals(sub)){
                  int p = ln.indexOf(";");
                  legendaAux = ln.substring(p+1);
                }
              }
              
              s += td + "<input type=hidden " + leitura + " name=" + Ut.plic(cp.getCampo()) + 
                    " id=" + Ut.plic(cp.getCampo()) + 
                    " size=100" + " maxlength=" + Ut.plic(cp.getTamanho()) + valor 
                    + " onFocus=\"this.className=\'currentField\'\" onBlur=\"this.className=\'changedField\'\" > " 
                    + legendaAux + br + ftd + ftr;
            }else{
            
            // Editable combos turn each "value;label" item into an option: "3;Tres" becomes
            // <option value=3>Tres, or <option value=3 selected >Tres when it matches the field
            // value.
            s += td  + "<select " + leitura + " name=" + Ut.plic(cp.getCampo()) + " id=" + 
                  Ut.plic(cp.getCampo()) + ">" + br;
            
              itens = cp.getItens();
              for (int j=0; j<=itens.size()-1; j++) {
                String ln     = itens.get(j);
                int inf   = ln.indexOf(";");
                String sub    = "";
                if(inf>0){sub = "<option value=" + ln.substring(0, inf);}
                try {
                  if (cp.getValor().equals(ln.substring(0, inf))){
                    s += sub + " selected >" + ln.substring(inf+1, ln.length());
                  }           
                  else{
                    s+= sub + ">" + ln.substring(inf+1, ln.length());
                  }
                }catch(Exception e) {s += sub + ">" + ln.substring(inf+1, ln.length());}

              }
              s += "</select> " + cp.getLegendaAux() + br + ftd + ftr;
            }
          } 
          else if(cp.getTipo() == "radio"){
            // Radio items are "value;label". In table layout each option gets its own cell after
            // the label cell; in flow layout options are separated by br.
            String tdRadio ="";
            if(this.isLayoutTab()){tdRadio = "<td>";}
              s += tr + tdl + cp.getLegenda() + br + ftd;
            
            itens = cp.getItens();
            String checked = "";
            for (int j=0; j<=itens.size()-1; j++) {
              String ln     = itens.get(j);
              int ini   = ln.indexOf(";")+1;
              checked   = "";
              try {
                // When getValor() is null the comparison throws and the option stays unchecked.
                if (cp.getValor().equals(ln.substring(0, ini-1))) {checked = "checked";}
              } catch (Exception e) {}
              s += tdRadio + "<input type=radio name=" + Ut.plic(cp.getCampo()) + " id=" + Ut.plic(cp.getCampo()) + 
                  " value=" + Ut.plic(ln.substring(0, ini-1)) + " " + checked + " >" + ln.substring(ini) + br + ftd; 
            
            }
            s += br + ftr; 
          } 
          
          else if(cp.getTipo() == "check"){
            // Checkboxes use the same "value;label" items as radio, and all of them share the
            // field's name, so every checked value is posted under that one name.
            String tdRadio ="";
            if(this.isLayoutTab()){tdRadio = "<td>";}
              s += tr + tdl + cp.getLegenda() + br + ftd;
            
            itens = cp.getItens();
            String checked = "";
            for (int j=0; j<=itens.size()-1; j++) {
              String ln     = itens.get(j);
              int ini   = ln.indexOf(";")+1;
              checked   = "";
              try{
                if (cp.getValor().equals(ln.substring(0, ini-1))) {checked = "checked";}
              }catch(Exception e) {}
              s += tdRadio + "<input type=checkbox name=" + Ut.plic(cp.getCampo()) + " id=" + Ut.plic(cp.getCampo()) + 
                " value=" + Ut.plic(ln.substring(0, ini-1)) + " " + checked + " >" + ln.substring(ini) + br + ftd;
            
            }
            s += br + ftr; 
          } 
          
          else if(cp.getTipo() == "memo"){
            // Memo text goes inside the textarea escaped, with rows and cols taken from the field
            // settings.
            s += tr + tdl + cp.getLegenda() + br + ftd;
            s += td  + "<textarea " + leitura + " name=" + Ut.plic(cp.getCampo()) + 
                    " id=" + Ut.plic(cp.getCampo()) + " maxlength=" + Ut.plic(cp.getTamanho()) + 
                    "  rows=" + Ut.plic(cp.getLinhasMemo()) + " cols=" + Ut.plic(cp.getColunasMemo()) + 
                    " wrap=\'VIRTUAL'>" + escapeHtml(cp.getValor()) + "</textarea>" + br + ftd + ftr;
          }
        }
       
       // Closes the layout table; in flow layout ft is empty, so nothing is added.
       s += ft;
       // Placed after every field check, so the button is only disabled once validation has
       // passed.
       if (isDisableOnClick() && isBtSubmit()) {script+="document.getElementById('BotaoSubmit').disabled = true \n";}
       // Closes valida_form() with return true; lookup and button functions follow in their own
       // script blocks.
       script+="return true \n} </script>" + lookup + onClick;
       //BOTÕES
       if (mestre) {
            if (id_mestre>0) {
            // Posts the search state and this slot's master id as id_mestre, so the target page
            // knows which record the new item belongs to.
            sbtItem    = "\n <input type=hidden name=valorPesquisa value=" + Ut.plic(getValorPesquisa()) + ">" +
                          "\n <input type=hidden name=valorCampo value=" + Ut.plic(getValorCampo()) + ">" +
                          "\n <input type=hidden name=id_mestre value=" + id_mestre + ">" +
                          "\n <input type=submit value=\'" + tituloBtItem + "\'>";
             }
            if (id_mestre2>0) {
              sbtItem2   = "\n <input type=hidden name=valorPesquisa value=" + Ut.plic(getValorPesquisa()) + ">" +
                          "\n <input type=hidden name=valorCampo value=" + Ut.plic(getValorCampo()) + ">" +
                          "\n <input type=hidden name=id_mestre value=" + id_mestre2 + ">" +
                          "\n <input type=submit value=\'" + tituloBtItem2 + "\'>";
            }
            if (getId_mestre3() > 0) {
              sbtItem3   = "\n <input type=hidden name=valorPesquisa value=" + Ut.plic(getValorPesquisa()) + ">" +
                          "\n <input type=hidden name=valorCampo value=" + Ut.plic(getValorCampo()) + ">" +
                          "\n <input type=hidden name=id_mestre value=" + getId_mestre3() + ">" +
                          "\n <input type=submit value=\'" + getTituloBtItem3() + "\'>";
            }
            if (getId_mestre4() > 0) {
              sbtItem4   = "\n <input type=hidden name=valorPesquisa value=" + Ut.plic(getValorPesquisa()) + ">" +
                          "\n <input type=hidden name=valorCampo value=" + Ut.plic(getValorCampo()) + ">" +
                          "\n <input type=hidden name=id_mestre value=" + getId_mestre4() + ">" +
                          "\n <input type=submit value=\'" + getTituloBtItem4() + "\'>";
            }
            if (getId_mestre5() > 0) {
              sbtItem5   = "\n <input type=hidden name=valorPesquisa value=" + Ut.plic(getValorPesquisa()) + ">" +
                          "\n <input type=hidden name=valorCampo value=" + Ut.plic(getValorCampo()) + ">" +
                          "\n <input type=hidden name=id_mestre value=" + getId_mestre5() + ">" +
                          "\n <input type=submit value=\'" + getTituloBtItem5() + "\'>";
            }
          }
       
        // A reset input inside the main form restores fields to the values they were rendered
        // with, not to blanks.
        if (this.isBtLimpar()) {
          sbtLimpar  =   "\n <input type=reset value=Limpar>";
        }
        
        if(this.isBtAuxiliar()){
          sbtAuxiliar= "\n <input type=hidden name=valorPesquisa value=" + Ut.plic(this.getValorPesquisa()) + ">" +
                     "\n <input type=hidden name=valorCampo value=" + Ut.plic(this.getValorCampo()) + ">" +
                "\n <input type=submit value=" + Ut.plic(getTituloBtAuxiliar()) + ">";
        }
        // The log hidden input is added to the auxiliary form even when the auxiliary button
        // itself is off.
        if(!getLogRetorno().equals("")){
            sbtAuxiliar += "\n <input type=hidden name=log value=" + 
                Ut.plic(getLogRetorno()) + ">";}
        
        // The print button runs window.print() and is placed in the auxiliary form's last cell
        // without submitting anything.
        if(this.isBtImprimir()){
          sbtImprimir = "\n <input type=button value=\'Imprimir\' " +
            "OnClick=javascript:window.print();>";
        }
               
        String sid_mestre = "";
        // In detail mode these hidden inputs sit inside the main form, so the main submit carries
        // id_mestre from slot 1 along with the search state.
        if (isDetalhe()) {
           sid_mestre = "\n <input type=hidden name=valorPesquisa value=" + Ut.plic(getValorPesquisa()) + ">"+ 
                        "\n <input type=hidden name=valorCampo value=" + Ut.plic(getValorCampo()) + ">"+ 
                   "\n <input type=hidden name=id_mestre value=" + id_mestre + ">";
        }
        
       // MONTAGEM DE TODOS OS OBJETOS
           
            script += s+"<center><table> \n <tr> \n" + sid_mestre + "\n <td>";
        // The form body s follows the script, then the button table begins; the main form is still
        // open, so the submit button and hidden inputs belong to it.
        if(this.isBtSubmit()) script += "<input type=submit value="
                  + Ut.plic(this.getTituloBtSubmit()) + " id=BotaoSubmit>";
        // Hidden log input posted with the main form only when logSubmit is non-empty.
        if(!getLogSubmit().equals("")){
          script+="\n <input type=hidden name=log value="+Ut.plic(getLogSubmit())+">";
        }      
        // The main form closes in the second cell. Each item form then takes one cell and is
        // emitted even when its button string is empty. The auxiliary form holds the auxiliary and
        // print cells, and the focus scripts come last.
        script += "</td> \n <td>" + sbtLimpar + "</td> \n </form>"+ 
                "\n <form name=Item" + this.name + " action=" + Ut.plic(actionDetalhe) +
                " method=post> \n <td>" + sbtItem + "</td></form>" +    //BOTÕES
                "\n <form name=Item2" + this.name + " action=" + Ut.plic(this.actionDetalhe2) + 
                " method=post> \n <td>" + sbtItem2 + "</td></form>" +
                "\n <form name=Item2" + this.name + " action=" + Ut.plic(this.getActionDetalhe3()) + 
                " method=post> \n <td>" + sbtItem3 + "</td></form>" +
                "\n <form name=Item2" + this.name + " action=" + Ut.plic(this.getActionDetalhe4()) + 
                " method=post> \n <td>" + sbtItem4 + "</td></form>" +
                "\n <form name=Item2" + this.name + " action=" + Ut.plic(this.getActionDetalhe5()) + 
                " method=post> \n <td>" + sbtItem5 + "</td></form>" +
                "<form name=Auxiliar" + this.name + " action=" + Ut.plic(getActionBtAuxiliar()) + 
                " method=post> \n<td>" + 
                sbtAuxiliar + "</td>\n<td>" + sbtImprimir + "</td></form></tr></table></center>" + campoFoco;
         
        // The header comes before the validation script and the form.
        s = cab + script + "<br>";
        return s;
    }

    /**
     * Escapes the five HTML-special characters so a value can sit inside a quoted attribute or
     * textarea: a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. Because of String.valueOf, a null
     * argument becomes the four letters null.
     */
    private static String escapeHtml(Object o) {
        String v = String.valueOf(o);
        StringBuilder sb = new StringBuilder(v.length());
        for (int k = 0; k < v.length(); k++) {
            char c = v.charAt(k);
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

    /**
     * Used as the form's name and in every document.<name>.<campo> reference in the generated
     * JavaScript, so it has to be a valid JavaScript identifier.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ArrayList getCampos() {
        return campos;
    }

    /**
     * Each element must be a FrmCampos; show() casts them one by one and fails on anything else.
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
     * Besides controlling item button 1, this id is what detail mode posts as id_mestre.
     */
    public void setId_mestre(long id_mestre) {
        this.id_mestre = id_mestre;
    }

    public boolean isMestre() {
        return mestre;
    }

    /**
     * Has no effect unless at least one id_mestre slot is above zero.
     */
    public void setMestre(boolean mestre) {
        this.mestre = mestre;
    }

    public boolean isDetalhe() {
        return detalhe;
    }

    /**
     * Independent of mestre; both can be on, and then the main form and the item forms each post
     * an id_mestre.
     */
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

    /**
     * Turning this on needs actionBtAuxiliar set too, otherwise the auxiliary form posts to an
     * empty action.
     */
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

    /**
     * A zero or negative id hides item button 2 even when mestre is on.
     */
    public void setId_mestre2(long id_mestre2) {
        this.id_mestre2 = id_mestre2;
    }

    public String getLookupURL() {
        return lookupURL;
    }

    /**
     * The generated query string is appended directly, so this value should not already end with a
     * query string.
     */
    public void setLookupURL(String lookupURL) {
        this.lookupURL = lookupURL;
    }

    public String getJsOnSubmit() {
        return jsOnSubmit;
    }

    /**
     * Set to null to add nothing; the text is copied into valida_form() as is.
     */
    public void setJsOnSubmit(String jsOnSubmit) {
        this.jsOnSubmit = jsOnSubmit;
    }

    public boolean isLayoutTab() {
        return layoutTab;
    }

    /**
     * Also turns on the alter stylesheet and the zebra row classes.
     */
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

    /**
     * Expects the hex digits only, because show() writes a '#' before the value.
     */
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

    /**
     * 0 keeps the default two-column arrangement; see numColunas for how colspans follow from this
     * value.
     */
    public void setNumColunas(int numColunas) {
        this.numColunas = numColunas;
    }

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

    /**
     * Written unquoted into the width attribute, for example 35%.
     */
    public void setCol1Width(String col1Width) {
        this.col1Width = col1Width;
    }

    public String getCol1Alinhamento() {
        return col1Alinhamento;
    }

    public void setCol1Alinhamento(String col1Alinhamento) {
        this.col1Alinhamento = col1Alinhamento;
    }
    
    public String getBanco() {
        return banco;
    }

    /**
     * show() compares this with equals, so it must not be set to null.
     */
    public void setBanco(String banco) {
        this.banco = banco;
    }

    public boolean isDisableOnClick() {
        return disableOnClick;
    }

    /**
     * Only takes effect while btSubmit is true.
     */
    public void setDisableOnClick(boolean disableOnClick) {
        this.disableOnClick = disableOnClick;
    }

    public boolean isBtSubmit() {
        return btSubmit;
    }

    /**
     * With false, the main form has no submit button, and only the field checks and the other
     * forms are rendered.
     */
    public void setBtSubmit(boolean btSubmit) {
        this.btSubmit = btSubmit;
    }
    
    public String getActionDetalhe3() {
        return actionDetalhe3;
    }

    public void setActionDetalhe3(String actionDetalhe3) {
        this.actionDetalhe3 = actionDetalhe3;
    }

    public String getTituloBtItem3() {
        return tituloBtItem3;
    }

    public void setTituloBtItem3(String tituloBtItem3) {
        this.tituloBtItem3 = tituloBtItem3;
    }

    public long getId_mestre3() {
        return id_mestre3;
    }

    public void setId_mestre3(long id_mestre3) {
        this.id_mestre3 = id_mestre3;
    }

    public String getActionDetalhe4() {
        return actionDetalhe4;
    }

    public void setActionDetalhe4(String actionDetalhe4) {
        this.actionDetalhe4 = actionDetalhe4;
    }

    public String getTituloBtItem4() {
        return tituloBtItem4;
    }

    public void setTituloBtItem4(String tituloBtItem4) {
        this.tituloBtItem4 = tituloBtItem4;
    }

    public long getId_mestre4() {
        return id_mestre4;
    }

    public void setId_mestre4(long id_mestre4) {
        this.id_mestre4 = id_mestre4;
    }

    public String getActionDetalhe5() {
        return actionDetalhe5;
    }

    public void setActionDetalhe5(String actionDetalhe5) {
        this.actionDetalhe5 = actionDetalhe5;
    }

    public String getTituloBtItem5() {
        return tituloBtItem5;
    }

    public void setTituloBtItem5(String tituloBtItem5) {
        this.tituloBtItem5 = tituloBtItem5;
    }

    public long getId_mestre5() {
        return id_mestre5;
    }

    public void setId_mestre5(long id_mestre5) {
        // Slot 5 follows the same rule as the other slots: its button appears only when mestre is
        // on and this id is above zero.
        this.id_mestre5 = id_mestre5;
    }

    public String getLogRetorno() {
        return logRetorno;
    }

    /**
     * show() calls equals on this value, so it must be set to an empty string rather than null to
     * omit the log input.
     */
    public void setLogRetorno(String logRetorno) {
        this.logRetorno = logRetorno;
    }

    public String getLogSubmit() {
        return logSubmit;
    }

    /**
     * Like logRetorno, null here makes show() throw; an empty string leaves the main form without
     * the log input.
     */
    public void setLogSubmit(String logSubmit) {
        this.logSubmit = logSubmit;
    }
}
