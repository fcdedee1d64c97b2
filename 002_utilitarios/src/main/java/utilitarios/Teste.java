package utilitarios;

public class Teste {
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
         FrmPadraoZK fzk = new FrmPadraoZK();
          // Renders the form and prints its markup to standard output.
          String html = fzk.show();
      
          System.out.println(html);
    }
    
}
