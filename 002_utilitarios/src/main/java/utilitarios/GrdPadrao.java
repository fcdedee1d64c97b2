/*
 * Renders data as HTML table markup, returned as a String, from either a JDBC ResultSet or a
 * column-major String[][] grid. One instance holds the layout settings (colors, width, title,
 * centering, first-column width) and the per-row action settings (which submit buttons to add,
 * their form actions, two values carried in hidden inputs of every form, and an optional select
 * column). The formata* methods read these settings when they are called, so the setters must run
 * before them. Every data cell value passes through escapeHtml before it is written. The CSS
 * variants put a style block keyed on the table id alter in front of the table unless
 * aplicarEstilo is false, while formataTabSemCSS uses bgcolor attributes; the int overloads take
 * titles from row 0 of the grid and delegate to the ArrayList versions.
 */
package utilitarios;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * configura os parâmetros padrão de todas as grades
 */
public class GrdPadrao {

    /**
     * variaveis para gerar as tabelas
     */
    private String corBorda = "000000";
    /**
     * Colors are six hex digits without a leading '#': the CSS methods prepend it, so "ffffff"
     * becomes "#ffffff", while formataTabSemCSS hands the digits to bgcolor attributes. In the CSS
     * methods corZebra1 colors rows without a class and corZebra2 colors rows of class dif.
     */
    private String corZebra1 = "ffffff";
    private String corZebra2 = "ffffff";
    /**
     * Background of the title and column-name cells: a th rule in the CSS methods, a bgcolor on
     * the header row and title in formataTabSemCSS.
     */
    private String corTitulo = "ffffff";
    /**
     * Only the CSS methods read this flag; when true they emit the <center> string around the
     * table markup.
     */
    private boolean center = false;
    /**
     * The default "" produces no title row; any other text becomes a th spanning the counted
     * columns.
     */
    private String titulo = "";
    /**
     * Written as a width attribute on the table, so the default 760 yields " width=760".
     */
    private int largura = 760;
    /**
     * When not empty, formataTabela(ResultSet) puts width = this value on the first displayed data
     * cell of each row, while the String[][] methods put it on the first header cell only.
     */
    private String largura1Col = "";
    private int borda = 0;
    /**
     * Read only by formataTabela(ResultSet); false writes blank header cells instead of column
     * names, keeping the cell count so the data columns still line up.
     */
    private boolean mostraTituloCols = true;
    /**
     * variaveis para os campos combos
     */
    private boolean campoCombo = false;
    /**
     * Select elements are named prefixoCombo + "[" + row index + "]", so a prefix "sit" gives
     * sit[0], sit[1], and so on, one per row.
     */
    private String prefixoCombo = "";
    private String tituloColCombo = "";
    /**
     * Option list for the select column; each entry's toString() is both compared and displayed.
     * When null the combo cell is an empty td.
     */
    private ArrayList itensCombo = null;
    /**
     * variaveis para os campos text
     */
    private boolean campoText = false;
    private String prefixoText = "";
    private String tituloColText = "";
    private boolean btAlterar = false;
    /**
     * Each acao* value is written unquoted as the action attribute of the form built for the
     * matching button.
     */
    private String acaoAlterar = "";
    private boolean btExcluir = false;
    private String acaoExcluir = "";
    private boolean btItem = false;
    private String acaoItem = "";
    /**
     * Button label and column header for the Item button; only formataTabela(ResultSet) uses
     * tituloBtItem, the String[][] methods always label the button Itens.
     */
    private String tituloBtItem = "Itens";
    private String tituloColItem = "Item";
    //mais um botao com mais uma açao
    private boolean btItem1 = false;
    private String acaoItem1 = "";
    private String tituloBtItem1 = "Itens";
    private String tituloColItem1 = "Item";
    /**
     * false returns only the table markup without the style block; formataTabSemCSS does not read
     * this flag.
     */
    private boolean aplicarEstilo = true;
    /**
     * valorCampo and valorPesquisa are escaped and written into hidden inputs of every button
     * form, so each posted form carries them back with the row id.
     */
    private String valorCampo = "";
    private String valorPesquisa = "";
    /**
     * 1-based JDBC column index of the value the combo preselects. A value above 0 also hides that
     * column from the text cells and lowers the title colspan by one; 0 turns both effects off.
     */
    private int indiceCampoCombo;

    private Utils ut = new Utils();

    public GrdPadrao() {
        // Start with 0, so no column is hidden and no option is preselected until
        // setIndiceCampoCombo is called.
        this.setIndiceCampoCombo(0);
    }

    /**
     * Replaces the five HTML-special characters with entities so cell text and attribute values
     * appear literally; for example Tom & "Jerry" becomes Tom &amp; &quot;Jerry&quot;, and a<b
     * becomes a&lt;b.
     */
    private String escapeHtml(String s) {
        // String.valueOf on a null reference gives the text "null", so a SQL NULL from getString
        // is shown as null rather than throwing.
        String t = String.valueOf(s);
        // Sized to the input length; the builder grows as entities longer than one character are
        // appended.
        StringBuilder sb = new StringBuilder(t.length());
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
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

    /**
     * @param r o ResultSet
     * @return String tabela formatada
     * @throws SQLException
     */
    public String formataTabSemCSS(ResultSet r) throws SQLException {
        // Column count from the metadata drives the title colspan, the header loop and the per-row
        // cell loop.
        int numCols = r.getMetaData().getColumnCount();
        // bgColor first holds the table background from corBorda; the row loop then reuses it for
        // the zebra colors.
        String bgColor = " bgcolor=" + ut.plic(corBorda);
        String bgColorZ1 = " bgcolor=" + ut.plic(corZebra1);
        String bgColorZ2 = " bgcolor=" + ut.plic(corZebra2);
        String bgColorTt = " bgcolor=" + ut.plic(corTitulo);
        String width = " width=" + largura;
        String border = " border=" + borda;
        String th = "";
        // flag true means the next row is odd-numbered: row 1 gets corZebra1, row 2 corZebra2, row
        // 3 corZebra1 again.
        boolean flag = true;
        if (titulo != "") {
            // The title spans numCols, the database columns only, not the button label cells
            // appended to the header row.
            th = "<th colspan=" + numCols + bgColorTt + ">" + titulo + "</th>";
        }
        String tab = "<table" + bgColor + width + ">" + th;
        String cols = "<tr " + bgColorTt + ">";
        String colNomeAlterar = "";
        String colNomeExcluir = "";
        String colNomeItem = "";
        String colNomeItem1 = "";
        // Labels for the enabled buttons are added after the database column names, in the order
        // Alterar, Excluir, Item, Item1.
        if (btAlterar == true) {
            colNomeAlterar = "<td><b>Alterar</b></td>";
        }
        if (btExcluir == true) {
            colNomeExcluir = "<td><b>Excluir</b></td>";
        }
        if (btItem == true) {
            colNomeItem = "<td><b>" + tituloColItem + "</b></td>";
        }
        if (btItem1 == true) {
            colNomeItem1 = "<td><b>" + tituloColItem1 + "</b></td>";
        }
        for (int i = 1; i <= numCols; i++) {
            // Header cells use the JDBC column names as the driver reports them.
            cols = cols + "<td><b>" + r.getMetaData().getColumnName(i) + "</b></td>\n";
        }
        cols = cols + colNomeAlterar + colNomeExcluir + colNomeItem + colNomeItem1 + "</tr>\n";
        // Walks the cursor to the end, so r is left past its last row when the method returns.
        while (r.next()) {
            if (flag) {
                flag = false;
                bgColor = bgColorZ1;
            } else {
                flag = true;
                bgColor = bgColorZ2;
            }
            cols = cols + "<tr" + bgColor + ">";
            for (int i = 1; i <= numCols; i++) {
                // Columns are read by 1-based index, matching the JDBC convention.
                cols = cols + "<td>" + escapeHtml(r.getString(i)) + "</td>";
            }
            cols = cols + "</tr>";
        }
        tab = tab + cols + "</table>";
        return ut.estilo() + tab;
    }

    /**
     * Retorna a tabela formatada com CSS
     *
     * @param r o resultset
     * @return String tabela formatada
     * @throws SQLException
     */
    public String formataTabela(ResultSet r) throws SQLException {
        // numCols still counts the column hidden by indiceCampoCombo; the colspan and the cell
        // loops subtract or skip it separately.
        int numCols = r.getMetaData().getColumnCount();
        String bgColor = "";
        // The th background is set twice; by the CSS cascade the later rule with corTitulo wins
        // over F0FFF0. Rows of class dif take corZebra2, all other rows corZebra1.
        String estilo = "<style type=\"text/css\"> \n"
                + "table#alter { \n"
                + "\tborder-collapse: collapse;  \n"
                + "\tbackground: #FFFFF0; \n"
                + "       font-size:10px} \n"
                //------- estilos das bordas basicas
                + "table#alter td { \n"
                + "\tborder: 1px solid #" + corBorda + "; \n"
                + "} \n"
                //-------- estilo dos titulos
                + "table#alter th { \n"
                + "\tborder: 1px solid #" + corBorda + "; \n"
                + "\tborder-bottom: 2px solid #" + corBorda + "; \n"
                + "\tbackground: #F0FFF0; } \n"
                + "table#alter th {background: #" + corTitulo + ";}\n"
                //------ estilos cor das linhas e borda da tabela
                + "table#alter tr td {background: #" + corZebra1 + ";}\n"
                + "table#alter tr.dif td {background: #" + corZebra2 + ";}\n"
                + "} "
                + "</style>\n";
        String width = " width=" + largura;
        String border = " border=" + borda;
        String th = "";
        String centro = "";
        if (center) {
            centro = "<center>";
        }
        boolean flag = true;
        String colNomeAlterar = "";
        String colNomeExcluir = "";
        String colNomeItem = "";
        String colNomeItem1 = "";
        String colNomeCombo = "";
        String colNomeText = "";
        // aux counts the cells in a row for the title colspan: one per enabled button, one for the
        // combo, plus the database columns. With 3 columns, Alterar and Excluir on, the combo on
        // and indiceCampoCombo 2: 2 + 1 + 3 = 6, minus the hidden column = 5.
        int aux = 0;
        if (btAlterar == true) {
            colNomeAlterar = "<td align=center><b>Alterar</b></td>";
            aux++;
        }
        if (btExcluir == true) {
            colNomeExcluir = "<td align=center><b>Excluir</b></td>";
            aux++;
        }
        if (btItem == true) {
            colNomeItem = "<td align=center><b>" + tituloColItem + "</b></td>";
            aux++;
        }
        if (btItem1 == true) {
            colNomeItem1 = "<td align=center><b>" + tituloColItem1 + "</b></td>";
            aux++;
        }
        if (campoCombo == true) {
            colNomeCombo = "<td align=center><b>" + tituloColCombo + "</b></td>";
            aux++;
        }
        aux = aux + numCols;
        // A positive index means that column is rendered as the select, not as text, so it is not
        // counted.
        if (this.getIndiceCampoCombo() > 0) {
            aux--; // a coluna do combo nao e exibida
        }

        if (titulo != "") {
            th = "<th colspan=" + aux + ">" + titulo + "</th>\n";
        }

        // The id alter ties the table to the selectors in the style block above.
        String tab = centro + "<table id=alter " + width + ">\n" + th;

        String cols = "\n<tr>\n";
        for (int i = 1; i <= numCols; i++) {
            // Header skips the same column index that the row loop skips, keeping names above
            // their values.
            if (this.getIndiceCampoCombo() != i) {
                if (mostraTituloCols) {
                    cols += "<td><b>" + r.getMetaData().getColumnName(i) + "</b></td>\n";
                }else{
                    cols += "<td> </td>\n";
                }
            }
        }
        // Extra header cells follow the order the row cells are appended below: buttons first,
        // then the combo.
        cols += colNomeAlterar + colNomeExcluir + colNomeItem + colNomeItem1 + colNomeCombo + "</tr>\n";
        // j is the 0-based data row number used in the combo and hidden id field names.
        int j = 0;
        while (r.next()) {
            // Here the first row gets class dif, so row 1 shows corZebra2 and row 2 corZebra1, the
            // reverse of formataTabSemCSS.
            if (flag) {
                flag = false;
                bgColor = "class=\"dif\"";
            } else {
                flag = true;
                bgColor = "";
            }
            // The value of column 1, escaped, names each form and is posted as the id field of
            // every button on the row.
            String id = escapeHtml(r.getString(1));
            if (btAlterar == true) {
                // Each enabled button is its own form posting id, valorCampo and valorPesquisa to
                // its action.
                colNomeAlterar = "<form name=\"alterar" + id + "\" action=" + acaoAlterar + " method=post>"
                        + "<td  align=center><input type=submit value=Alterar></td>"
                        + "<input type=hidden name=id value=\"" + id + "\">"
                        + "<input type=hidden name=valorCampo value=" + ut.plic(escapeHtml(valorCampo)) + ">"
                        + "<input type=hidden name=valorPesquisa value=" + ut.plic(escapeHtml(valorPesquisa)) + ">"
                        + "</form>";
            } else {
                // The header pass stored label markup in these same variables; each row rebuilds
                // or clears them so a row only gets the cells for enabled buttons.
                colNomeAlterar = "";
            }
            if (btExcluir == true) {
                colNomeExcluir = "<form name=\"excluir" + id + "\" action=" + acaoExcluir + " method=post>"
                        + "<td  align=center><input type=submit value=Excluir></td>"
                        + "<input type=hidden name=id value=\"" + id + "\">"
                        + "<input type=hidden name=valorCampo value=" + ut.plic(escapeHtml(valorCampo)) + ">"
                        + "<input type=hidden name=valorPesquisa value=" + ut.plic(escapeHtml(valorPesquisa)) + ">"
                        + "</form>";
            } else {
                colNomeExcluir = "";
            }
            if (btItem == true) {
                colNomeItem = "<form name=\"item" + id + "\" action=" + acaoItem + " method=post>"
                        + "<td align=center><input type=submit value=" + tituloBtItem + "></td>"
                        + "<input type=hidden name=id value=\"" + id + "\">"
                        + "<input type=hidden name=valorCampo value=" + ut.plic(escapeHtml(valorCampo)) + ">"
                        + "<input type=hidden name=valorPesquisa value=" + ut.plic(escapeHtml(valorPesquisa)) + ">"
                        + "</form>";
            } else {
                colNomeItem = "";
            }

            if (btItem1 == true) {
                colNomeItem1 = "<form name=\"item" + id + "\" action=" + acaoItem1 + " method=post>"
                        + "<td align=center><input type=submit value=" + tituloBtItem1 + "></td>"
                        + "<input type=hidden name=id value=\"" + id + "\">"
                        + "<input type=hidden name=valorCampo value=" + ut.plic(escapeHtml(valorCampo)) + ">"
                        + "<input type=hidden name=valorPesquisa value=" + ut.plic(escapeHtml(valorPesquisa)) + ">"
                        + "</form>";
            } else {
                colNomeItem1 = "";
            }
            //Variaveis Auxiliares para trabalhar com os campos combos      
            if (campoCombo == true) {
                String sitens = "";
                // Default cell when itensCombo is null, so the row still has a cell for the combo
                // column header.
                colNomeCombo = "<td> </td>";
                if (itensCombo != null) {
                    ArrayList itens = new ArrayList();
                    itens = this.itensCombo;
                    // Option markup is rebuilt for every row, because the preselected option
                    // depends on that row's value.
                    for (int k = 0; k < itens.size(); k++) {
                        // a opção igual ao valor da coluna do combo fica selecionada
                        if ((this.getIndiceCampoCombo() > 0) && (itens.get(k).toString().equals(r.getString(this.getIndiceCampoCombo())))) {
                            sitens = sitens + "<option selected>" + escapeHtml(itens.get(k).toString()) + "</option> \n";
                        } else {
                            sitens = sitens + "<option>" + escapeHtml(itens.get(k).toString()) + "</option> \n";
                        }
                    }
                    itens = null;
                    // Both the select and the hidden id use the same [j] suffix, so a posted
                    // sit[1] pairs with id[1] from the same row.
                    colNomeCombo = "<td  align=center><select name=" + prefixoCombo + "[" + j + "]>" + sitens + "</select></td>"
                            + "<input type=hidden name=id" + "[" + j + "] value=\"" + id + "\">";
                }
            } else {
                colNomeCombo = "";
            }
            // j counts every row, whether or not the combo is on, so the suffixes follow row
            // order.
            j++;
            cols += "<tr " + bgColor + ">\n";
            // col1 marks the first displayed column, which receives largura1Col; it is reset for
            // every row.
            boolean col1 = true;
            for (int i = 1; i <= numCols; i++) {
                //a coluna do combo nao e exibida como texto
                if (this.getIndiceCampoCombo() != i) {
                    // The hidden combo column is skipped before this test, so with
                    // indiceCampoCombo 1 the width goes on column 2.
                    if ((col1) && !largura1Col.equals("")) { //aqui determina a largura padrao diferencida para a primeira coluna
                        cols += "<td width = " + largura1Col + ">" + escapeHtml(r.getString(i)) + "</td>\n";
                        col1 = false;
                    } else {
                        cols += "<td>" + escapeHtml(r.getString(i)) + "</td>\n";
                    }
                }
            }
            // Row cells are appended in the same order as the header labels: buttons, then the
            // combo.
            cols = cols + colNomeAlterar + colNomeExcluir + colNomeItem + colNomeItem1 + colNomeCombo + "</tr>\n";
        }
        tab = tab + cols + "</table>" + centro + "\n";
        // The style block is built first and dropped here when aplicarEstilo is false.
        if (!aplicarEstilo) {
            estilo = "";
        }
        return estilo + tab;
    }

    /**
     * itens is column-major: itens[col][row]. titulos gives one header per column, and its size
     * sets how many columns are read.
     */
    public String formataTabela(String[][] itens, ArrayList titulos) {
        // itens must hold at least titulos.size() column arrays, or the cell loop throws
        // ArrayIndexOutOfBoundsException.
        int numCols = titulos.size();
        String bgColor = "";
        String estilo = "<style type=\"text/css\"> \n"
                + "table#alter { \n"
                + "\tborder-collapse: collapse;  \n"
                + "\tbackground: #FFFFF0; \n"
                + "       font-size:10px} \n"
                //------- estilos das bordas basicas
                + "table#alter td { \n"
                + "\tborder: 1px solid #" + corBorda + "; \n"
                + "} \n"
                //-------- estilo dos titulos
                + "table#alter th { \n"
                + "\tborder: 1px solid #" + corBorda + "; \n"
                + "\tborder-bottom: 2px solid #" + corBorda + "; \n"
                + "\tbackground: #F       0FFF0; } \n"
                + "table#alter th {background: #" + corTitulo + ";}\n"
                //------ estilos cor das linhas e borda da tabela
                + "table#alter tr td {background: #" + corZebra1 + ";}\n"
                + "table#alter tr.dif td {background: #" + corZebra2 + ";}\n"
                + "} "
                + "</style>\n";
        String width = " width=" + largura;
        String border = " border=" + borda;
        String th = "";
        String centro = "";
        if (center) {
            centro = "<center>";
        }
        boolean flag = true;
        String colNomeAlterar = "";
        String colNomeExcluir = "";
        String colNomeItem = "";
        String colNomeItem1 = "";
        // aux counts the enabled buttons plus the title columns for the title colspan; this grid
        // version has no combo or hidden column.
        int aux = 0;
        if (btAlterar == true) {
            colNomeAlterar = "<td align=center><b>Alterar</b></td>";
            aux++;
        }
        if (btExcluir == true) {
            colNomeExcluir = "<td align=center><b>Excluir</b></td>";
            aux++;
        }
        if (btItem == true) {
            colNomeItem = "<td align=center><b>" + tituloColItem + "</b></td>";
            aux++;
        }
        if (btItem1 == true) {
            colNomeItem1 = "<td align=center><b>" + tituloColItem1 + "</b></td>";
            aux++;
        }
        aux = aux + numCols;

        if (titulo != "") {
            th = "<th colspan=" + aux + ">" + titulo + "</th>\n";
        }
        String tab = centro + "<table id=alter " + width + ">\n" + th;
        String cols = "\n<tr>\n";
        boolean col1 = true;
        // The header takes its text from titulos; largura1Col applies only to its first cell.
        for (int i = 0; i < numCols; i++) {
            if ((col1) && !largura1Col.equals("")) {
                cols += "<td width = " + largura1Col + "><b>" + titulos.get(i).toString() + "</b></td>\n";
                col1 = false;
            } else {
                cols += "<td><b>" + titulos.get(i).toString() + "</b></td>\n";
            }
        }
        cols += colNomeAlterar + colNomeExcluir + colNomeItem + colNomeItem1 + "</tr>\n";
        // Row count comes from itens[0].length and rows start at 0, so every column array must be
        // at least that long and itens must not be empty.
        for (int i = 0; i < itens[0].length; i++) {
            // Same zebra order as formataTabela(ResultSet): row index 0 gets class dif.
            if (flag) {
                flag = false;
                bgColor = "class=\"dif\"";
            } else {
                flag = true;
                bgColor = "";
            }
            // Row values in column 0 act as the id posted by each button form.
            String id = escapeHtml(itens[0][i]);
            if (btAlterar == true) {
                colNomeAlterar = "<form name=\"alterar" + id + "\" action=" + acaoAlterar + " method=post>"
                        + "<td  align=center><input type=submit value=Alterar></td>"
                        + "<input type=hidden name=id value=\"" + id + "\">"
                        + "<input type=hidden name=valorCampo value=" + ut.plic(escapeHtml(valorCampo)) + ">"
                        + "<input type=hidden name=valorPesquisa value=" + ut.plic(escapeHtml(valorPesquisa)) + ">"
                        + "</form>";
            } else {
                colNomeAlterar = "";
            }
            if (btExcluir == true) {
                colNomeExcluir = "<form name=\"excluir" + id + "\" action=" + acaoExcluir + " method=post>"
                        + "<td  align=center><input type=submit value=Excluir></td>"
                        + "<input type=hidden name=id value=\"" + id + "\">"
                        + "<input type=hidden name=valorCampo value=" + ut.plic(escapeHtml(valorCampo)) + ">"
                        + "<input type=hidden name=valorPesquisa value=" + ut.plic(escapeHtml(valorPesquisa)) + ">"
                        + "</form>";
            } else {
                colNomeExcluir = "";
            }
            if (btItem == true) {
                // The Item and Item1 buttons here use the fixed label Itens instead of
                // tituloBtItem and tituloBtItem1.
                colNomeItem = "<form name=\"item" + id + "\" action=" + acaoItem + " method=post>"
                        + "<td align=center><input type=submit value=Itens></td>"
                        + "<input type=hidden name=id value=\"" + id + "\">"
                        + "<input type=hidden name=valorCampo value=" + ut.plic(escapeHtml(valorCampo)) + ">"
                        + "<input type=hidden name=valorPesquisa value=" + ut.plic(escapeHtml(valorPesquisa)) + ">"
                        + "</form>";
            } else {
                colNomeItem = "";
            }
            if (btItem1 == true) {
                colNomeItem1 = "<form name=\"item" + id + "\" action=" + acaoItem1 + " method=post>"
                        + "<td align=center><input type=submit value=Itens></td>"
                        + "<input type=hidden name=id value=\"" + id + "\">"
                        + "<input type=hidden name=valorCampo value=" + ut.plic(escapeHtml(valorCampo)) + ">"
                        + "<input type=hidden name=valorPesquisa value=" + ut.plic(escapeHtml(valorPesquisa)) + ">"
                        + "</form>";
            } else {
                colNomeItem1 = "";
            }
            cols += "<tr " + bgColor + ">\n";
            for (int j = 0; j < numCols; j++) {
                // Walks across the columns at a fixed row i, reading itens[j][i].
                cols += "<td>" + escapeHtml(itens[j][i]) + "</td>\n";
            }
            cols = cols + colNomeAlterar + colNomeExcluir + colNomeItem + colNomeItem1 + "</tr>\n";
        }
        tab = tab + cols + "</table>" + centro + "\n";
        if (!aplicarEstilo) {
            estilo = "";
        }
        return estilo + tab;
    }

    /**
     * Same layout as formataTabela(String[][], ArrayList), but row 0 of every column holds titles
     * and is not rendered as data.
     */
    public String formataTabelaHb(String[][] itens, ArrayList titulos) {
        int numCols = titulos.size();
        String bgColor = "";
        String estilo = "<style type=\"text/css\"> \n"
                + "table#alter { \n"
                + "\tborder-collapse: collapse;  \n"
                + "\tbackground: #FFFFF0; \n"
                + "       font-size:10px} \n"
                //------- estilos das bordas basicas
                + "table#alter td { \n"
                + "\tborder: 1px solid #" + corBorda + "; \n"
                + "} \n"
                //-------- estilo dos titulos
                + "table#alter th { \n"
                + "\tborder: 1px solid #" + corBorda + "; \n"
                + "\tborder-bottom: 2px solid #" + corBorda + "; \n"
                + "\tbackground: #F       0FFF0; } \n"
                + "table#alter th {background: #" + corTitulo + ";}\n"
                //------ estilos cor das linhas e borda da tabela
                + "table#alter tr td {background: #" + corZebra1 + ";}\n"
                + "table#alter tr.dif td {background: #" + corZebra2 + ";}\n"
                + "} "
                + "</style>\n";
        String width = " width=" + largura;
        String border = " border=" + borda;
        String th = "";
        String centro = "";
        if (center) {
            centro = "<center>";
        }
        boolean flag = true;
        String colNomeAlterar = "";
        String colNomeExcluir = "";
        String colNomeItem = "";
        String colNomeItem1 = "";
        int aux = 0;
        if (btAlterar == true) {
            colNomeAlterar = "<td align=center><b>Alterar</b></td>";
            aux++;
        }
        if (btExcluir == true) {
            colNomeExcluir = "<td align=center><b>Excluir</b></td>";
            aux++;
        }
        if (btItem == true) {
            colNomeItem = "<td align=center><b>" + tituloColItem + "</b></td>";
            aux++;
        }
        if (btItem1 == true) {
            colNomeItem1 = "<td align=center><b>" + tituloColItem1 + "</b></td>";
            aux++;
        }
        // Colspan is the button count plus titulos.size(), as in the grid overload above.
        aux = aux + numCols;

        if (titulo != "") {
            th = "<th colspan=" + aux + ">" + titulo + "</th>\n";
        }
        String tab = centro + "<table id=alter " + width + ">\n" + th;
        String cols = "\n<tr>\n";
        boolean col1 = true;
        for (int i = 0; i < numCols; i++) {
            if ((col1) && !largura1Col.equals("")) {
                cols += "<td width = " + largura1Col + "><b>" + titulos.get(i).toString() + "</b></td>\n";
                col1 = false;
            } else {
                cols += "<td><b>" + titulos.get(i).toString() + "</b></td>\n";
            }
        }
        cols += colNomeAlterar + colNomeExcluir + colNomeItem + colNomeItem1 + "</tr>\n";
        // a linha 0 contem os titulos
        for (int i = 1; i < itens[0].length; i++) {
            // flag starts true at row 1, so the first data row gets class dif.
            if (flag) {
                flag = false;
                bgColor = "class=\"dif\"";
            } else {
                flag = true;
                bgColor = "";
            }
            // The id is taken from column 0 of the current data row, never from the title row.
            String id = escapeHtml(itens[0][i]);
            if (btAlterar == true) {
                colNomeAlterar = "<form name=\"alterar" + id + "\" action=" + acaoAlterar + " method=post>"
                        + "<td  align=center><input type=submit value=Alterar></td>"
                        + "<input type=hidden name=id value=\"" + id + "\">"
                        + "<input type=hidden name=valorCampo value=" + ut.plic(escapeHtml(valorCampo)) + ">"
                        + "<input type=hidden name=valorPesquisa value=" + ut.plic(escapeHtml(valorPesquisa)) + ">"
                        + "</form>";
            } else {
                colNomeAlterar = "";
            }
            if (btExcluir == true) {
                colNomeExcluir = "<form name=\"excluir" + id + "\" action=" + acaoExcluir + " method=post>"
                        + "<td  align=center><input type=submit value=Excluir></td>"
                        + "<input type=hidden name=id value=\"" + id + "\">"
                        + "<input type=hidden name=valorCampo value=" + ut.plic(escapeHtml(valorCampo)) + ">"
                        + "<input type=hidden name=valorPesquisa value=" + ut.plic(escapeHtml(valorPesquisa)) + ">"
                        + "</form>";
            } else {
                colNomeExcluir = "";
            }
            if (btItem == true) {
                colNomeItem = "<form name=\"item" + id + "\" action=" + acaoItem + " method=post>"
                        + "<td align=center><input type=submit value=Itens></td>"
                        + "<input type=hidden name=id value=\"" + id + "\">"
                        + "<input type=hidden name=valorCampo value=" + ut.plic(escapeHtml(valorCampo)) + ">"
                        + "<input type=hidden name=valorPesquisa value=" + ut.plic(escapeHtml(valorPesquisa)) + ">"
                        + "</form>";
            } else {
                colNomeItem = "";
            }
            if (btItem1 == true) {
                colNomeItem1 = "<form name=\"item" + id + "\" action=" + acaoItem1 + " method=post>"
                        + "<td align=center><input type=submit value=Itens></td>"
                        + "<input type=hidden name=id value=\"" + id + "\">"
                        + "<input type=hidden name=valorCampo value=" + ut.plic(escapeHtml(valorCampo)) + ">"
                        + "<input type=hidden name=valorPesquisa value=" + ut.plic(escapeHtml(valorPesquisa)) + ">"
                        + "</form>";
            } else {
                colNomeItem1 = "";
            }
            cols += "<tr " + bgColor + ">\n";
            for (int j = 0; j < numCols; j++) {
                // Column j at row i; i starts at 1, so the titles in row 0 never appear as data.
                cols += "<td>" + escapeHtml(itens[j][i]) + "</td>\n";
            }
            cols = cols + colNomeAlterar + colNomeExcluir + colNomeItem + colNomeItem1 + "</tr>\n";
        }
        tab = tab + cols + "</table>" + centro + "\n";
        if (!aplicarEstilo) {
            estilo = "";
        }
        return estilo + tab;
    }

    public String formataTabela(String[][] itens, int numCampos) {
        // Titles come from row 0 of the first numCampos columns; for example itens[0][0]="Nome",
        // itens[1][0]="Idade" with numCampos 2 gives headers Nome and Idade.
        ArrayList titulos = new ArrayList();
        for (int i = 0; i < numCampos; i++) {
            titulos.add(itens[i][0]);
        }
        // The ArrayList overload starts its rows at index 0, so these title values are also
        // rendered as the first data row.
        return formataTabela(itens, titulos);
    }

    public String formataTabelaHb(String[][] itens, int numCampos) {
        // Builds titles from row 0 in the same way, but delegates to formataTabelaHb, which starts
        // at row 1 and so renders the titles only in the header.
        ArrayList titulos = new ArrayList();
        for (int i = 0; i < numCampos; i++) {
            titulos.add(itens[i][0]);
        }
        // numCampos must not exceed the number of columns in itens, or building the titles throws
        // ArrayIndexOutOfBoundsException.
        return formataTabelaHb(itens, titulos);
    }

    /**
     * @return the corBorda
     */
    public String getCorBorda() {
        return corBorda;
    }

    /**
     * @param corBorda the corBorda to set
     */
    public void setCorBorda(String corBorda) {
        this.corBorda = corBorda;
    }

    /**
     * @return the corZebra1
     */
    public String getCorZebra1() {
        return corZebra1;
    }

    /**
     * @param corZebra1 the corZebra1 to set
     */
    public void setCorZebra1(String corZebra1) {
        // Expects six hex digits without '#', as the style rules prepend it.
        this.corZebra1 = corZebra1;
    }

    /**
     * @return the corZebra2
     */
    public String getCorZebra2() {
        return corZebra2;
    }

    /**
     * @param corZebra2 the corZebra2 to set
     */
    public void setCorZebra2(String corZebra2) {
        this.corZebra2 = corZebra2;
    }

    /**
     * @return the largura
     */
    public int getLargura() {
        return largura;
    }

    /**
     * @param largura the largura to set
     */
    public void setLargura(int largura) {
        // Stored as an int and written straight into the table width attribute.
        this.largura = largura;
    }

    /**
     * @return the borda
     */
    public int getBorda() {
        return borda;
    }

    /**
     * @param borda the borda to set
     */
    public void setBorda(int borda) {
        this.borda = borda;
    }

    /**
     * @return the titulo
     */
    public String getTitulo() {
        return titulo;
    }

    /**
     * @param titulo the titulo to set
     */
    public void setTitulo(String titulo) {
        // Passing "" keeps the title row off; other text is inserted into the th unchanged.
        this.titulo = titulo;
    }

    /**
     * @return the corTitulo
     */
    public String getCorTitulo() {
        return corTitulo;
    }

    /**
     * @param corTitulo the corTitulo to set
     */
    public void setCorTitulo(String corTitulo) {
        this.corTitulo = corTitulo;
    }

    /**
     * @return the center
     */
    public boolean isCenter() {
        return center;
    }

    /**
     * @param center the center to set
     */
    public void setCenter(boolean center) {
        this.center = center;
    }

    /**
     * @return the btAlterar
     */
    public boolean isBtAlterar() {
        return btAlterar;
    }

    /**
     * @param btAlterar the btAlterar to set
     */
    public void setBtAlterar(boolean btAlterar) {
        // Turns on both the Alterar header cell and the per-row Alterar form; acaoAlterar should
        // be set as well, since it becomes the form action.
        this.btAlterar = btAlterar;
    }

    /**
     * @return the btExcluir
     */
    public boolean isBtExcluir() {
        return btExcluir;
    }

    /**
     * @param btExcluir the btExcluir to set
     */
    public void setBtExcluir(boolean btExcluir) {
        this.btExcluir = btExcluir;
    }

    /**
     * @return the btItem
     */
    public boolean isBtItem() {
        return btItem;
    }

    /**
     * @param btItem the btItem to set
     */
    public void setBtItem(boolean btItem) {
        this.btItem = btItem;
    }

    /**
     * @return the acaoAlterar
     */
    public String getAcaoAlterar() {
        return acaoAlterar;
    }

    /**
     * @param acaoAlterar the acaoAlterar to set
     */
    public void setAcaoAlterar(String acaoAlterar) {
        // Written unquoted into the action attribute of every Alterar form.
        this.acaoAlterar = acaoAlterar;
    }

    /**
     * @return the acaoExcluir
     */
    public String getAcaoExcluir() {
        return acaoExcluir;
    }

    /**
     * @param acaoExcluir the acaoExcluir to set
     */
    public void setAcaoExcluir(String acaoExcluir) {
        this.acaoExcluir = acaoExcluir;
    }

    /**
     * @return the acaoItem
     */
    public String getAcaoItem() {
        return acaoItem;
    }

    /**
     * @param acaoItem the acaoItem to set
     */
    public void setAcaoItem(String acaoItem) {
        this.acaoItem = acaoItem;
    }

    /**
     * @return the valorCampo
     */
    public String getValorCampo() {
        return valorCampo;
    }

    /**
     * @param valorCampo the valorCampo to set
     */
    public void setValorCampo(String valorCampo) {
        // Escaped and repeated in every button form of every row as a hidden valorCampo input.
        this.valorCampo = valorCampo;
    }

    /**
     * @return the valorPesquisa
     */
    public String getValorPesquisa() {
        return valorPesquisa;
    }

    /**
     * @param valorPesquisa the valorPesquisa to set
     */
    public void setValorPesquisa(String valorPesquisa) {
        // Escaped and repeated in every button form as the hidden valorPesquisa input.
        this.valorPesquisa = valorPesquisa;
    }

    /**
     * @return the aplicarEstilo
     */
    public boolean isAplicarEstilo() {
        return aplicarEstilo;
    }

    /**
     * @param aplicarEstilo the aplicarEstilo to set
     */
    public void setAplicarEstilo(boolean aplicarEstilo) {
        // Affects the three CSS methods only; formataTabSemCSS ignores this setting.
        this.aplicarEstilo = aplicarEstilo;
    }

    /**
     * @return the largura1Col
     */
    public String getLargura1Col() {
        return largura1Col;
    }

    /**
     * @param largura1Col the largura1Col to set
     */
    public void setLargura1Col(String largura1Col) {
        // A non-empty value such as "200" produces width = 200 on the first displayed cell, on
        // data rows or the header depending on the method.
        this.largura1Col = largura1Col;
    }

    /**
     * @return the campoCombo
     */
    public boolean isCampoCombo() {
        return campoCombo;
    }

    /**
     * @param campoCombo the campoCombo to set
     */
    public void setCampoCombo(boolean campoCombo) {
        // Only formataTabela(ResultSet) reads this flag; it adds both a header cell and a select
        // cell per row.
        this.campoCombo = campoCombo;
    }

    /**
     * @return the prefixoCombo
     */
    public String getPrefixoCombo() {
        return prefixoCombo;
    }

    /**
     * @param prefixoCombo the prefixoCombo to set
     */
    public void setPrefixoCombo(String prefixoCombo) {
        // Becomes the base name of the per-row select elements, indexed by row number.
        this.prefixoCombo = prefixoCombo;
    }

    /**
     * @return the tituloColCombo
     */
    public String getTituloColCombo() {
        return tituloColCombo;
    }

    /**
     * @param tituloColCombo the tituloColCombo to set
     */
    public void setTituloColCombo(String tituloColCombo) {
        this.tituloColCombo = tituloColCombo;
    }

    /**
     * @return the itensCombo
     */
    public ArrayList getItensCombo() {
        return itensCombo;
    }

    /**
     * @param itensCombo the itensCombo to set
     */
    public void setItensCombo(ArrayList itensCombo) {
        // The list reference is stored as given and read when the table is built, so it must be
        // filled before a formata* call.
        this.itensCombo = itensCombo;
    }

    /**
     * @return the campoText
     */
    public boolean isCampoText() {
        return campoText;
    }

    /**
     * @param campoText the campoText to set
     */
    public void setCampoText(boolean campoText) {
        this.campoText = campoText;
    }

    /**
     * @return the prefixoText
     */
    public String getPrefixoText() {
        return prefixoText;
    }

    /**
     * @param prefixoText the prefixoText to set
     */
    public void setPrefixoText(String prefixoText) {
        this.prefixoText = prefixoText;
    }

    /**
     * @return the tituloColText
     */
    public String getTituloColText() {
        return tituloColText;
    }

    /**
     * @param tituloColText the tituloColText to set
     */
    public void setTituloColText(String tituloColText) {
        this.tituloColText = tituloColText;
    }

    /**
     * @return the mostraTituloCols
     */
    public boolean isMostraTituloCols() {
        return mostraTituloCols;
    }

    /**
     * @param mostraTituloCols the mostraTituloCols to set
     */
    public void setMostraTituloCols(boolean mostraTituloCols) {
        this.mostraTituloCols = mostraTituloCols;
    }

    /**
     * @return the tituloBtItem
     */
    public String getTituloBtItem() {
        return tituloBtItem;
    }

    /**
     * @param tituloBtItem the tituloBtItem to set
     */
    public void setTituloBtItem(String tituloBtItem) {
        // Used as the Item button label by formataTabela(ResultSet) only.
        this.tituloBtItem = tituloBtItem;
    }

    /**
     * @return the tituloColItem
     */
    public String getTituloColItem() {
        return tituloColItem;
    }

    /**
     * @param tituloColItem the tituloColItem to set
     */
    public void setTituloColItem(String tituloColItem) {
        this.tituloColItem = tituloColItem;
    }

    /**
     * @return the btItem1
     */
    public boolean isBtItem1() {
        return btItem1;
    }

    /**
     * @param btItem1 the btItem1 to set
     */
    public void setBtItem1(boolean btItem1) {
        // Adds a second item button whose form posts to acaoItem1.
        this.btItem1 = btItem1;
    }

    /**
     * @return the acaoItem1
     */
    public String getAcaoItem1() {
        return acaoItem1;
    }

    /**
     * @param acaoItem1 the acaoItem1 to set
     */
    public void setAcaoItem1(String acaoItem1) {
        this.acaoItem1 = acaoItem1;
    }

    /**
     * @return the tituloBtItem1
     */
    public String getTituloBtItem1() {
        return tituloBtItem1;
    }

    /**
     * @param tituloBtItem1 the tituloBtItem1 to set
     */
    public void setTituloBtItem1(String tituloBtItem1) {
        // Used as the Item1 button label by formataTabela(ResultSet) only.
        this.tituloBtItem1 = tituloBtItem1;
    }

    /**
     * @return the tituloColItem1
     */
    public String getTituloColItem1() {
        return tituloColItem1;
    }

    /**
     * @param tituloColItem1 the tituloColItem1 to set
     */
    public void setTituloColItem1(String tituloColItem1) {
        this.tituloColItem1 = tituloColItem1;
    }

    /**
     * @return the indiceCampoCombo
     */
    public int getIndiceCampoCombo() {
        return indiceCampoCombo;
    }

    /**
     * @param indiceCampoCombo the indiceCampoCombo to set
     */
    public void setIndiceCampoCombo(int indiceCampoCombo) {
        // Use a 1-based column index of the ResultSet, or 0 to show every column and preselect no
        // option.
        this.indiceCampoCombo = indiceCampoCombo;
    }
}
