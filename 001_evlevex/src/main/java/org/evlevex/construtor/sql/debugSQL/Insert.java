/*
 * Builds the text of an SQL insert statement from an object's non-static fields by reflection.
 * getInsert resets its instance state, then pegarValores appends one column name and one value to
 * two parallel builders for each field it accepts. After that, getInsert resolves the table name
 * from the DataBaseParameter annotation and the class name. Every entry is led by a comma, which
 * getInsert strips with substring(1). The key field gets no special handling, so a filled key is
 * listed and written like any other column.
 */
package org.evlevex.construtor.sql.debugSQL;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.GregorianCalendar;

import org.evlevex.especialistas.anotacao.DataBaseParameter;
import org.evlevex.especialistas.comuns.Auxilia;
import org.evlevex.especialistas.comuns.GerenciaMensagem;

public class Insert {

    private String tabela = "";
    /**
     * Column names, each preceded by a comma, growing in step with setarCampos so that the nth
     * name pairs with the nth value.
     */
    private StringBuilder nomesCampo = new StringBuilder();
    /**
     * Value texts in the same order as nomesCampo; strings, calendars and chars pass through
     * Update.literal, while numbers are appended as Java prints them.
     */
    private StringBuilder setarCampos = new StringBuilder();
    private String campoChave = "id";

    /**
     * Needs at least one collected field, because with both builders empty substring(1) throws
     * StringIndexOutOfBoundsException. Example: fields long id=7 and int qtd=3 give ",id,qtd" and
     * ",7,3", so the result reads "insert into T(id,qtd) values(7,3)".
     */
    public String getInsert(Object obj) {
        // The state lives in instance fields, so it is reset on every call; without this a second
        // call on the same instance would append to the columns of the first.
        tabela = "";
        nomesCampo = new StringBuilder();
        setarCampos = new StringBuilder();
        campoChave = "id";
        pegarValores(obj);
        Class classe = obj.getClass();
        if (obj.getClass().isAnnotationPresent(DataBaseParameter.class)) {
            // A non-empty prefixoTable becomes a qualifier before the table name, e.g. prefix
            // "vendas" gives "vendas." followed by the name.
            if (!obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable().equals("")) {
                tabela = tabela + obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable() + ".";
            }
            campoChave = Auxilia.priMinu(obj.getClass().getAnnotation(DataBaseParameter.class).campoCodigo());
        }
        // The table name is the lowercased result of Auxilia.ultimoNome applied to the fully
        // qualified class name, appended after any prefix.
        tabela = tabela + Auxilia.ultimoNome(classe.getName()).toLowerCase();
        return "insert into " + tabela + "(" + nomesCampo.substring(1) + ") values(" + setarCampos.substring(1) + ")";
    }

    /**
     * Walks the object's class and then each superclass, stopping before Object, so subclass
     * fields come before inherited ones. A failure on one field is recorded through
     * GerenciaMensagem, and that field is left out while the rest are still read.
     */
    private void pegarValores(Object obj) {
        Class classeAtual = obj.getClass();
        // A String argument collects nothing, because the loop condition is false from the start.
        for (boolean valor = (classeAtual != String.class) & (obj != null); valor;) {
            Field fields[] = classeAtual.getDeclaredFields();
            // Turns off access checks for the whole array so that f.get can read private fields.
            AccessibleObject.setAccessible(fields, true);
            for (Field f : fields) {
                String tipoAtributo = Auxilia.nomeTipo(f.getType());
                // Static fields are skipped in every branch, so class constants never become
                // columns; null and empty strings are also left out.
                if ("String".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        String val = (String) f.get(obj);
                        if (val != null && !val.equals("")) {
                            nomesCampo.append("," + f.getName());
                            setarCampos.append("," + Update.literal(val));
                        }

                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                    }
                }
                // The value is cast to GregorianCalendar, so a field holding another Calendar
                // subclass throws ClassCastException, which is caught and recorded, and the field
                // is left out.
                if ("Calendar".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        GregorianCalendar val = (GregorianCalendar) f.get(obj);
                        if (val != null) {
                            nomesCampo.append("," + f.getName());
                            setarCampos.append("," + Update.literal(val));
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                    }
                }
                // A primitive field cannot be null, so it is always written, even when it is zero.
                // The else branch covers a non-primitive field whose type name matched and writes
                // it only when it is non-null.
                if ("long".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class tipo = f.getType();
                        if (tipo.isPrimitive()) {
                            long val = f.getLong(obj);
                            nomesCampo.append("," + f.getName());
                            setarCampos.append("," + val);
                        } else {
                            Object val = f.get(obj);
                            if (val != null) {
                                nomesCampo.append("," + f.getName());
                                setarCampos.append("," + val);
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                    }
                }
                // Same pattern as the long branch: a primitive double 0.0 is written as ",0.0",
                // and a null Double is left out.
                if ("double".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class tipo = f.getType();
                        if (tipo.isPrimitive()) {
                            double val = f.getDouble(obj);
                            nomesCampo.append("," + f.getName());
                            setarCampos.append("," + val);
                        } else {
                            Double val = (Double) f.get(obj);
                            if (val != null) {
                                nomesCampo.append("," + f.getName());
                                setarCampos.append("," + val);
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
                if ("int".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class tipo = f.getType();
                        if (tipo.isPrimitive()) {
                            int val = f.getInt(obj);
                            nomesCampo.append("," + f.getName());
                            setarCampos.append("," + val);
                        } else {
                            Integer val = (Integer) f.get(obj);
                            if (val != null) {
                                nomesCampo.append("," + f.getName());
                                setarCampos.append("," + val);
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
                if ("short".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class tipo = f.getType();
                        if (tipo.isPrimitive()) {
                            short val = f.getShort(obj);
                            nomesCampo.append("," + f.getName());
                            setarCampos.append("," + val);
                        } else {
                            Short val = (Short) f.get(obj);
                            if (val != null) {
                                nomesCampo.append("," + f.getName());
                                setarCampos.append("," + val);
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
                // For a primitive char, f.get returns a boxed Character, whose toString is the
                // one-character text handed to Update.literal.
                if ("char".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class tipo = f.getType();
                        Object val = f.get(obj);
                        if (tipo.isPrimitive()) {
                            nomesCampo.append("," + f.getName());
                            setarCampos.append("," + Update.literal(val.toString()));
                        } else {
                            if (val != null) {
                                nomesCampo.append("," + f.getName());
                                setarCampos.append("," + Update.literal(val.toString()));
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
                if ("float".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class tipo = f.getType();
                        if (tipo.isPrimitive()) {
                            float val = f.getFloat(obj);
                            nomesCampo.append("," + f.getName());
                            setarCampos.append("," + val);
                        } else {
                            Float val = (Float) f.get(obj);
                            if (val != null) {
                                nomesCampo.append("," + f.getName());
                                setarCampos.append("," + val);
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
            }
            // Moves one level up the hierarchy; the walk ends once the superclass is Object, or
            // null when there is none.
            classeAtual = classeAtual.getSuperclass();
            valor = (classeAtual != null) & (classeAtual != Object.class);
        }
    }
}
