/*
 * Deletes an object's row by key and returns the executeUpdate count. The table is an optional
 * DataBaseParameter prefix plus the lowercased Auxilia.ultimoNome of the class name, and the key
 * column is 'id' or the annotation's campoCodigo, read through its public getter.
 */
package org.evlevex.construtor.sql.sqldinamico;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.evlevex.especialistas.anotacao.DataBaseParameter;
import org.evlevex.especialistas.comuns.Auxilia;
import org.evlevex.especialistas.comuns.GerenciaMensagem;

/**
 * Delete
 *
 * @tags deletar, excluir.
 */
public class Delete 
{

    private String campoChave = "id";

    public long getDelete(Connection con, Object obj) throws NoSuchMethodException, IllegalAccessException, SQLException, IllegalArgumentException, InvocationTargetException 
    {
        long retorno = 0;
        Class classe = obj.getClass();
        StringBuilder tabela;
        tabela = new StringBuilder();
        // Reset each call so a key name from an earlier annotated class is not reused.
        campoChave = "id";

        if (obj.getClass().isAnnotationPresent(DataBaseParameter.class)) 
        {
            if (!obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable().equals("")) 
            {
                tabela.append(obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable() + ".");
            }
            campoChave = Auxilia.priMinu(obj.getClass().getAnnotation(DataBaseParameter.class).campoCodigo());
        }

        tabela.append(Auxilia.ultimoNome(classe.getName()).toLowerCase());
        Method getter;
        getter = classe.getMethod("get" + Auxilia.priM(campoChave));
        long valorChave;
        // The cast unboxes, so the getter must return long or Long; other types or null throw to
        // the caller.
        valorChave = (long) getter.invoke(obj);

        // Only the key is a bound parameter; table and column are concatenated, and
        // try-with-resources closes the statement.
        try (PreparedStatement stmt = con.prepareStatement("delete from " + tabela + " where " + campoChave + "=?")) {
            stmt.setLong(1, valorChave);

            retorno = stmt.executeUpdate();
        }
        // The message is set only when a row was removed; 0 is returned quietly.
        if (retorno > 0) {
            GerenciaMensagem.setMensagem(GerenciaMensagem.DELETE_OK);
        }

        return  retorno;
    }
}
