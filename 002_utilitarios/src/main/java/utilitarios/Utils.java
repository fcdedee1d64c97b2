package utilitarios;

/**
 * Funcoes comuns a todas as paginas geradas.
 */
public class Utils {

    /**
     * Poe o valor entre aspas simples, para atributos: plic("nome") da 'nome'.
     */
    public String plic(String s) {
        return "'" + s + "'";
    }

    /**
     * Bloco de estilo das classes que as paginas usam: form, currentField e changedField.
     */
    public String estilo() {
        return "<style type=\"text/css\">\n"
                + ".form { border: 1px solid #000000; }\n"
                + ".currentField { background: #FFFFCC; }\n"
                + ".changedField { background: #FFFFFF; }\n"
                + "</style>\n";
    }
}
