/*
 * Builds the text of a "select * from" query for the table that matches an object's class,
 * optionally with a prefix taken from its DataBaseParameter annotation, and appends a
 * caller-supplied criterion or, by default, an ordering on the key column.
 */
package org.evlevex.construtor.sql.debugSQL;

import org.evlevex.especialistas.anotacao.DataBaseParameter;
import org.evlevex.especialistas.comuns.Auxilia;

class Select {

    private String nomeCampoChave = "id";

    public String getSelect(Object obj, String criterio) {
        Class classe = obj.getClass();
        //pega  o nome da tabela ou classe
        String tabela = "";
        nomeCampoChave = "id";
        if (obj.getClass().isAnnotationPresent(DataBaseParameter.class)) {
            if (!obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable().equals("")) {
                tabela = tabela + obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable() + ".";
            }
            nomeCampoChave = Auxilia.priMinu(obj.getClass().getAnnotation(DataBaseParameter.class).campoCodigo());
        }
        // A null or empty criterio becomes an ordering on the key, giving "select * from T  order
        // by id" with two spaces. Any other criterion is appended as given, e.g. "where id=3".
        if (criterio == null || criterio.length() == 0) {
            criterio = " order by " + nomeCampoChave;
        }
        tabela = tabela + Auxilia.ultimoNome(classe.getName()).toLowerCase();
        return "select * from " + tabela + " " + criterio;
    }
}
