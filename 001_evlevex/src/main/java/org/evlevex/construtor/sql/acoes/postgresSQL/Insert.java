/*
 * Saves a bean by choosing between insert and update from its key, which is read through
 * reflection. A key equal to the sentinel means the row is new: the next value is taken from a
 * PostgreSQL sequence, written back into the bean, and the dynamic Insert runs. Any other key runs
 * Update. The result is the key, or -1 when the statement reports no affected rows. The caller
 * owns the connection, and this code does not close it.
 */
package org.evlevex.construtor.sql.acoes.postgresSQL;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.evlevex.construtor.sql.sqldinamico.Update;
import org.evlevex.especialistas.anotacao.DataBaseParameter;
import org.evlevex.especialistas.comuns.Auxilia;
import org.evlevex.especialistas.comuns.GerenciaMensagem;

class Insert {

    public long execute(Connection conn, Object obj) throws SQLException,
            IllegalAccessException, SecurityException, InvocationTargetException, NoSuchMethodException,
            NoSuchFieldException {

        long valorChave = 0L;
        String nomeCampoChave = "id";
        if (obj.getClass().isAnnotationPresent(DataBaseParameter.class)) {

            // The key property name comes from the annotation's campoCodigo passed through priM.
            // The getter "get" plus that name must exist and be public, or NoSuchMethodException
            // propagates.
            nomeCampoChave = Auxilia.priM(obj.getClass().getAnnotation(DataBaseParameter.class).campoCodigo());
            Class classe = obj.getClass();
            String tabela = Auxilia.ultimoNome(classe.getName());
            Method getter = classe.getMethod("get" + nomeCampoChave);
            // The getter must return a long or a Long. Other types, such as Integer, throw
            // ClassCastException here.
            valorChave = (long) getter.invoke(obj);
            // valorPadrao marks a bean that has not been stored yet.
            if (valorChave == obj.getClass().getAnnotation(DataBaseParameter.class).valorPadrao()) {

                // The sequence name is the table name through priMinu, then "_", campoCodigo and
                // "_seq". This is the tabela_campo_seq pattern that PostgreSQL gives serial
                // columns.
                PreparedStatement stmt = conn.prepareStatement("select nextval('" + Auxilia.priMinu(tabela) + "_"
                        + obj.getClass().getAnnotation(DataBaseParameter.class).campoCodigo() + "_seq')");
                ResultSet rs = stmt.executeQuery();
                // If the sequence returns no row, valorChave keeps the sentinel and that value is
                // written to the bean.
                if (rs.next()) {
                    valorChave = rs.getLong("nextval");
                }
                rs.close();
                stmt.close();
                // The setter takes the type the key getter returns, so the key field may also be
                // declared in a superclass.
                Class tipo = getter.getReturnType();
                Method setter = classe.getMethod("set" + Auxilia.priM(nomeCampoChave), tipo);
                setter.invoke(obj, valorChave);

                // The key is set on the bean before the insert runs, so the generated key is part
                // of the inserted row.
                if (new org.evlevex.construtor.sql.sqldinamico.Insert().getInsert(conn, obj) > 0) {
                    GerenciaMensagem.setMensagem(GerenciaMensagem.INSERT_OK);
                } else {
                    // -1 tells the caller that nothing was written. The bean still holds the
                    // sequence value, and that value is now consumed.
                    valorChave = -1L;
                    GerenciaMensagem.setMensagem("Erro ao fazer Insert");
                }
            } else {
                // A non-sentinel key is treated as an existing row.
                if (new Update().getUpdate(conn, obj) > 0) {
                    GerenciaMensagem.setMensagem(GerenciaMensagem.UPDATE_OK);
                } else {
                    valorChave = -1L;
                    GerenciaMensagem.setMensagem("Erro ao fazer UPDATE");
                }
            }
        } else {
            // Without the annotation the key is fixed as "id", the sentinel is -1 and the sequence
            // is tabela_id_seq.
            Class classe = obj.getClass();
            String tabela = Auxilia.ultimoNome(classe.getName());
            Method getter = classe.getMethod("getId");
            valorChave = (long) getter.invoke(obj);
            if (valorChave == -1L) {
                try {
                    PreparedStatement stmt = conn.prepareStatement("select nextval('" + Auxilia.priMinu(tabela) + "_id_seq')");
                    ResultSet rs = stmt.executeQuery();
                    if (rs.next()) {
                        valorChave = rs.getLong("nextval");
                    }
                    rs.close();
                    stmt.close();

                    Class tipo = getter.getReturnType();
                    Method setter = classe.getMethod("setId", tipo);
                    setter.invoke(obj, valorChave);

                    if (new org.evlevex.construtor.sql.sqldinamico.Insert().getInsert(conn, obj) > 0) {
                        GerenciaMensagem.setMensagem(GerenciaMensagem.INSERT_OK);
                    } else {
                        valorChave = -1;
                        GerenciaMensagem.setMensagem("Erro ao fazer Insert");
                    }
                } catch (SecurityException ex) {
                    // A SecurityException is only logged. The method then returns whatever key had
                    // been read or fetched up to that point.
                    Logger.getLogger("global").log(Level.SEVERE, null, ex);
                }
            } else if (new Update().getUpdate(conn, obj) > 0) {
                GerenciaMensagem.setMensagem(GerenciaMensagem.UPDATE_OK);
            } else {
                valorChave = -1L;
                GerenciaMensagem.setMensagem("Erro ao fazer UPDATE");
            }
        }
        return valorChave;
    }
}
