/*
 * Checks the HTML that FrmMensagem.show builds for each message type. One helper fills every field
 * the same way, and each test searches the returned string for exact fragments.
 */
package utilitarios;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class FrmMensagemTest {

    /**
     * Sets the return target and both Sim and Não actions on every call, so each test can see
     * which of them the chosen type puts into the page.
     */
    private static String mensagem(String tipo) throws SQLException {
        FrmMensagem m = new FrmMensagem();
        m.setTipo(tipo);
        m.setTitulo("Aviso");
        m.setMensagem("Gravado");
        m.setRetorno("volta.jsp");
        m.setActionSim("sim.jsp");
        m.setActionNao("nao.jsp");
        return m.show();
    }

    @Test
    void confirmaPerguntaSimOuNao() throws SQLException {
        // For "confirma" the test expects the main form to post to the Sim action and a second
        // form, AuxiliarMensagem, to post to the Não action.
        String html = mensagem("confirma");
        assertTrue(html.contains("<form name='Mensagem' action='sim.jsp'"));
        assertTrue(html.contains("<td><img src=images/confirma.gif></td><td><b>Gravado</b></td>"));
        assertTrue(html.contains("<input type=submit value='   Sim   ' id=BotaoSubmit>"));
        assertTrue(html.contains("<form name=AuxiliarMensagem action='nao.jsp' method=post>"));
        assertTrue(html.contains("<input type=submit value='   Não   '>"));
    }

    @Test
    void osOutrosTiposTemSoOk() throws SQLException {
        // For each of these four types, the test expects one OK button posting to the return
        // target. The type also names the image, e.g. "erro" gives images/erro.gif, and no "Não"
        // text may appear.
        for (String tipo : new String[] {"informa", "alerta", "erro", "construcao"}) {
            String html = mensagem(tipo);
            assertTrue(html.contains("<img src=images/" + tipo + ".gif>"), tipo);
            assertTrue(html.contains("<form name='Mensagem' action='volta.jsp'"), tipo);
            assertTrue(html.contains("<input type=submit value='   OK   ' id=BotaoSubmit>"), tipo);
            assertFalse(html.contains("Não"), tipo);
        }
    }
}
