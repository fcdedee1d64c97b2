package utilitarios;

/**
 * Topo de todas as paginas: abre o html com o estilo comum e mostra o banner.
 */
public class CabPadrao {

    private String banner = "images/banner.jpg";
    private Utils Ut = new Utils();

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String show() {
        return "<html><head>\n" + Ut.estilo() + "</head><body>\n"
                + "<img src=" + Ut.plic(banner) + "><br>\n";
    }
}
