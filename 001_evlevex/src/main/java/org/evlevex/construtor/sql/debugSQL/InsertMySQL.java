/*
 * Builds the text of an SQL insert statement from an object's fields by reflection, letting the
 * database supply the key. The key column is named first and paired with the literal null.
 * getInsert resets its instance state and reads the key name and table prefix from the
 * DataBaseParameter annotation. It then has pegarValores append each accepted non-static field to
 * two parallel builders, one for names and one for values, each entry led by a comma, and finally
 * adds the lowercased class name to the table. The key name has to be resolved before
 * pegarValores, because the long branch uses it to leave the key out.
 */
package org.evlevex.construtor.sql.debugSQL;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.GregorianCalendar;

import org.evlevex.especialistas.anotacao.DataBaseParameter;
import org.evlevex.especialistas.comuns.Auxilia;
import org.evlevex.especialistas.comuns.GerenciaMensagem;

/**
 * Builds an insert where the database fills the key. The key field is kept out of the collected
 * columns; the key column goes first, and the values start with null for it.
 */
class InsertMySQL {

    private String tabela = "";
    /**
     * Column names with leading commas, kept in step with setarCampos so that names and values
     * stay paired.
     */
    private StringBuilder nomesCampo = new StringBuilder();
    /**
     * Value texts in column order; strings, calendars and chars pass through Update.literal, while
     * numbers are appended as printed.
     */
    private StringBuilder setarCampos = new StringBuilder();
    /**
     * Key column name. It is "id" unless the annotation supplies campoCodigo, which is compared
     * with field names exactly as written.
     */
    private String nomeCampoChave = "id";

    /**
     * Gives a valid column list even when no field is collected: "insert into T(id) values(null)".
     * Example: key "id" with fields long id=9 and double preco=2.5 collects ",preco" and ",2.5",
     * so the result is "insert into T(id,preco) values(null,2.5)".
     */
    public String getInsert(Object obj) {
        Class classe = obj.getClass();
        // Resets the instance state so that repeated calls on one instance do not accumulate
        // columns.
        tabela = "";
        nomesCampo = new StringBuilder();
        setarCampos = new StringBuilder();
        nomeCampoChave = "id";
        //pega  o nome da tabela ou classe
        if (obj.getClass().isAnnotationPresent(DataBaseParameter.class)) {
            // A non-empty prefixoTable is put before the table name followed by a dot.
            if (!obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable().equals("")) {
                tabela = tabela + obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable() + ".";
            }
            nomeCampoChave = obj.getClass().getAnnotation(DataBaseParameter.class).campoCodigo();
        }
        // pegarValores and the table-name step share no state, so their order here does not
        // matter; only nomeCampoChave must already be set.
        pegarValores(obj);
        // Appends the lowercased result of Auxilia.ultimoNome on the fully qualified class name.
        tabela = tabela + Auxilia.ultimoNome(classe.getName()).toLowerCase();

        // Both builders keep their leading comma, so the columns follow the key column and the
        // values follow null directly.
        return "insert into " + tabela + "(" + nomeCampoChave + nomesCampo + ") values(null" + setarCampos + ")";
    }

    /**
     * Detecta e pega apenas os campos preenchidos do objeto para salvar eles no
     * banco
     */
    private void pegarValores(Object obj) {
        Class classeAtual = obj.getClass();
        // Covers the class and each superclass, stopping before Object; a String argument ends the
        // loop before it starts.
        for (boolean valor = (classeAtual != String.class) & (obj != null); valor;) {
            Field fields[] = classeAtual.getDeclaredFields();
            // Turns off access checks so that private fields can be read.
            AccessibleObject.setAccessible(fields, true);
            for (Field f : fields) {
                String tipoAtributo = Auxilia.nomeTipo(f.getType());
                // Static fields are skipped throughout; a string is written only when it is
                // neither null nor empty.
                if ("String".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        String val = (String) f.get(obj);
                        if (val != null && !"".equals(val)) {
                            nomesCampo.append("," + f.getName());
                            setarCampos.append("," + Update.literal(val));
                        }

                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                    }
                }
                if ("Calendar".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        // The cast to GregorianCalendar throws for other Calendar subclasses; the
                        // exception is caught and recorded, and the field is left out.
                        GregorianCalendar val = (GregorianCalendar) f.get(obj);
                        if (val != null) {
                            nomesCampo.append("," + f.getName());
                            setarCampos.append("," + Update.literal(val));
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                    }
                }
                if ("long".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class tipo = f.getType();
                        // For the key field the first test fails and the else branch runs, where
                        // the name test also fails, so the key never gets a column. Only long
                        // fields are checked against the key name, so a key of another type is
                        // collected like any other field.
                        if (tipo.isPrimitive() && !f.getName().equals(nomeCampoChave)) {
                            long val = f.getLong(obj);
                            nomesCampo.append("," + f.getName());
                            setarCampos.append("," + val);
                        } else {
                            Object val = f.get(obj);
                            if (val != null && !f.getName().equals(nomeCampoChave)) {
                                nomesCampo.append("," + f.getName());
                                setarCampos.append("," + val);
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                    }
                }
                if ("double".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class tipo = f.getType();
                        // A primitive is always written, even at zero, since it cannot be null; a
                        // Double is written only when it is non-null.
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
                if ("char".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class tipo = f.getType();
                        // For a primitive char, f.get returns a boxed Character, and its toString
                        // is the one-character text given to Update.literal.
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
            // Steps up one class; the loop ends at Object, or at null when there is no superclass.
            classeAtual = classeAtual.getSuperclass();
            valor = (classeAtual != null) & (classeAtual != Object.class);
        }
    }
}
