package org.evlevex.construtor.sql.debugSQL;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.evlevex.especialistas.anotacao.DataBaseParameter;
import org.evlevex.especialistas.comuns.Auxilia;
import org.evlevex.especialistas.comuns.GerenciaMensagem;

/**
 * Builds a delete statement keyed on one field. The table and key text are kept in fields, so each
 * instance should serve one statement.
 */
public class Delete {

    private String campoChave = "id";
    private String tabela = "";
    private long valorChave;

    /**
     * Monta o comando delete do objeto pela chave, que pode ser definida pela
     * anotação
     */
    public String getDelete(Object obj) {
        tabela = "";
        campoChave = "id";
        try {
            Class classe = obj.getClass();
            if (obj.getClass().isAnnotationPresent(DataBaseParameter.class)) {
                // A non-empty prefixoTable is joined to the table name with a dot.
                if (!obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable().equals("")) {
                    tabela = tabela + obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable() + ".";
                }
                campoChave = Auxilia.priMinu(obj.getClass().getAnnotation(DataBaseParameter.class).campoCodigo());
            }
            tabela = tabela + Auxilia.ultimoNome(classe.getName()).toLowerCase();
            Method getter = classe.getMethod("get" + Auxilia.priM(campoChave));
            // The getter must return a Long or a long. Any other type throws here, the error is
            // recorded, and no statement is built.
            valorChave = (Long) getter.invoke(obj);
        } catch (Exception ex) {
            GerenciaMensagem.setMensagem("Erro ao debugar codigo:" + ex);
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
            return null;
        }
        return "delete from " + tabela + " where " + campoChave + "=" + valorChave;
    }
}
