/*
 * Chooses between INSERT and UPDATE for obj. It reads the object's key through a reflective getter
 * and compares it with a marker for new records: the DataBaseParameter valorPadrao when the class
 * carries that annotation, otherwise -1. An insert goes to InsertDB2 with valorDefault passed
 * through, an update goes to Update, and each outcome leaves a message in GerenciaMensagem.
 */
package org.evlevex.construtor.sql.acoes.DB2;

import java.lang.reflect.Method;
import java.sql.Connection;

import org.evlevex.construtor.sql.sqldinamico.InsertDB2;
import org.evlevex.construtor.sql.sqldinamico.Update;
import org.evlevex.especialistas.anotacao.DataBaseParameter;
import org.evlevex.especialistas.comuns.Auxilia;
import org.evlevex.especialistas.comuns.GerenciaMensagem;

class Insert {

    /**
     * Returns the key produced by InsertDB2 on insert and the object's own key on update. Any
     * exception goes on to the caller, which frees conn or ends its transaction.
     */
    public long execute(Connection conn, Object obj, boolean valorDefault) throws Exception {
        long valorChave = 0;

        // Used as the getter suffix when the class has no DataBaseParameter, so such classes need
        // a public no-argument getId() returning long or Long.
        String nomeCampoChave = "Id";

        try {
            if (obj.getClass().isAnnotationPresent(DataBaseParameter.class)) {
                // getMethod throws NoSuchMethodException when no public no-argument getter matches
                // the built name. That exception reaches the catch below and is rethrown.
                nomeCampoChave = Auxilia.priM(obj.getClass().getAnnotation(DataBaseParameter.class).campoCodigo());

                Class classe = obj.getClass();
                Method getter = classe.getMethod("get" + nomeCampoChave);
                // invoke boxes the result, and the Long cast then unboxes it, so a getter
                // returning null throws NullPointerException.
                valorChave = (Long) getter.invoke(obj);

                // Example: with valorPadrao 0, a key of 0 inserts and returns the key InsertDB2
                // produces, while a key of 15 updates and returns 15.
                if (valorChave == obj.getClass().getAnnotation(DataBaseParameter.class).valorPadrao()) {
                    valorChave = new InsertDB2().getInsert(conn, obj, valorDefault);

                    GerenciaMensagem.setMensagem(GerenciaMensagem.INSERT_OK);
                } else {
                    // An update that changes no rows only sets the error message. It throws
                    // nothing and still returns the object's key.
                    if (new Update().getUpdate(conn, obj) > 0) {
                        GerenciaMensagem.setMensagem(GerenciaMensagem.UPDATE_OK);
                    } else {
                        GerenciaMensagem.setMensagem("Erro ao fazer UPDATE");
                    }
                }
            } else {
                Class classe = obj.getClass();
                Method getter = classe.getMethod("get" + nomeCampoChave);
                valorChave = (Long) getter.invoke(obj);

                // Without the annotation, getId() returning -1 inserts and any other value
                // updates.
                if (valorChave == -1) {
                    valorChave = new InsertDB2().getInsert(conn, obj, valorDefault);

                    GerenciaMensagem.setMensagem(GerenciaMensagem.INSERT_OK);
                } else {
                    if (0 < new Update().getUpdate(conn, obj)) {
                        GerenciaMensagem.setMensagem(GerenciaMensagem.UPDATE_OK);
                    } else {
                        GerenciaMensagem.setMensagem("Erro ao fazer UPDATE");
                    }
                }
            }
        } catch (Exception ex) {
            // Records the failing class and error before the same exception is rethrown.
            GerenciaMensagem.setMensagem("Erro ao inserir " + obj.getClass().getName() + " erro:" + ex);
            throw ex;
        }
        return valorChave;
    }
}
