/*
 * Chooses between insert and update for an entity by reading its key through a reflective getter
 * and comparing it with a "new record" marker. Classes annotated with DataBaseParameter name the
 * key through campoCodigo and the marker through valorPadrao. Other classes use getId and -1. On
 * insert the key produced by InsertMySQL is returned, on update the key read from the object, and
 * each outcome is reported through GerenciaMensagem.
 */
package org.evlevex.construtor.sql.acoes.mysql;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;

import org.evlevex.construtor.sql.sqldinamico.InsertMySQL;
import org.evlevex.construtor.sql.sqldinamico.Update;
import org.evlevex.especialistas.anotacao.DataBaseParameter;
import org.evlevex.especialistas.comuns.Auxilia;
import org.evlevex.especialistas.comuns.GerenciaMensagem;

class Insert {

    public long execute(Connection conn, Object obj) throws SQLException, NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        long valorChave = 0;
        String nomeCampoChave = "Id";
        if (obj.getClass().isAnnotationPresent(DataBaseParameter.class)) {
            nomeCampoChave = Auxilia.priM(obj.getClass().getAnnotation(DataBaseParameter.class).campoCodigo());
            Class classe = obj.getClass();
            // The getter must be public and return Long or long. Otherwise getMethod throws
            // NoSuchMethodException or the cast fails, and a null Long throws on unboxing; every
            // one of these reaches the caller.
            Method getter = classe.getMethod("get" + nomeCampoChave);
            valorChave = (Long) getter.invoke(obj);
            // With valorPadrao 0, a getter returning 0 leads to an insert and one returning 42
            // leads to an update of that row.
            if (valorChave == obj.getClass().getAnnotation(DataBaseParameter.class).valorPadrao()) {
                valorChave = new InsertMySQL().getInsert(conn, obj);
                GerenciaMensagem.setMensagem(GerenciaMensagem.INSERT_OK);
            } else {
                // An update that touches no rows only sets an error message; the key read from the
                // object is still returned.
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
            // Without the annotation, -1 is the fixed marker for an object that has not been
            // stored yet.
            if (valorChave == -1) {
                valorChave = new InsertMySQL().getInsert(conn, obj);
                GerenciaMensagem.setMensagem(GerenciaMensagem.INSERT_OK);
            } else {
                if (0 < new Update().getUpdate(conn, obj)) {
                    GerenciaMensagem.setMensagem(GerenciaMensagem.UPDATE_OK);
                } else {
                    GerenciaMensagem.setMensagem("Erro ao fazer UPDATE");
                }
            }
        }
        return valorChave;
    }
}
