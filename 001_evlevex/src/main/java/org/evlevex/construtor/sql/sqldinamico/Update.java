/*
 * Builds and runs an SQL UPDATE for one object by reading its fields through reflection. getUpdate
 * works out the table name and key column, then listarCampos walks the object's class and its
 * superclasses to write one "name=?" entry for each non-static String, Calendar, long, double,
 * int, short, char or float field that passes its null rules. pegarValores then walks the same
 * fields again to bind their values in that order. Both walks share the instance fields setar, pos
 * and stmt. listarCampos must run before the statement is prepared, pegarValores runs after it,
 * and the key value is bound last at the where placeholder.
 */
package org.evlevex.construtor.sql.sqldinamico;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

import org.evlevex.especialistas.anotacao.DataBaseParameter;
import org.evlevex.especialistas.comuns.Auxilia;
import org.evlevex.especialistas.comuns.GerenciaMensagem;

/**
 * Classe que gera um Update utilizando reflection
 */
public class Update {

    /**
     * Table name: the optional annotation prefix and a dot, then the lowercased class name. It is
     * rebuilt on every getUpdate call.
     */
    private StringBuilder tabela = new StringBuilder();
    /**
     * SET clause fragments, each starting with a comma, for example ",nome=?,idade=?". getUpdate
     * drops the first character before using it.
     */
    private StringBuilder setar = new StringBuilder();
    /**
     * Key column name, used in the where clause, for the getter lookup, and to keep a long field
     * of that name out of the SET clause.
     */
    private String nomeCampoChave = "id";
    /**
     * 1-based parameter index shared by pegarValores and getUpdate. After pegarValores it holds
     * the index of the where placeholder.
     */
    private int pos = 0;
    /**
     * Statement prepared in getUpdate and filled by pegarValores. It is closed at the end of each
     * getUpdate call.
     */
    private PreparedStatement stmt;

    /**
     * Método que gera um update utilizando um Objeto, seu valor espelha um
     * registro do banco de dados.
     *
     * @return quantidade de registros atualizados.
     */
    public long getUpdate(Connection conn, Object obj) throws IllegalAccessException, InvocationTargetException, SQLException, NoSuchMethodException {
        long retorno = 0;
        Class classe = obj.getClass();
        // Each call resets the shared state, because leftover fragments or a stale pos from an
        // earlier call would corrupt the SQL or shift the bindings. One instance therefore runs
        // one update at a time.
        tabela = new StringBuilder();
        setar = new StringBuilder();
        pos = 0;
        nomeCampoChave = "id";
        if (obj.getClass().isAnnotationPresent(DataBaseParameter.class)) {
            // An empty prefix adds nothing, so the table is named by the class alone, with no
            // leading dot.
            if (!obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable().equals("")) {
                tabela.append(obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable() + ".");
            }
            // The key name is only set when the annotation is present. A class without the
            // annotation uses "id".
            nomeCampoChave = Auxilia.priMinu(obj.getClass().getAnnotation(DataBaseParameter.class).campoCodigo());
        }
        // listarCampos has to run before the statement is prepared, since the SQL text needs the
        // finished setar. pegarValores has to run after it, since it binds into stmt.
        listarCampos(obj);
        // With prefix "loja" and "cliente" as the lowercased result of Auxilia.ultimoNome on the
        // full class name, tabela becomes "loja.cliente".
        tabela.append(Auxilia.ultimoNome(classe.getName()).toLowerCase());
        // The key getter is found by name: "get" followed by Auxilia.priM of the key name.
        // NoSuchMethodException propagates if the class has no such public method.
        Method getter = classe.getMethod("get" + Auxilia.priM(nomeCampoChave));
        // The getter's result is cast to Long, so the getter must return long or Long. A null
        // result throws NullPointerException, and any other type throws ClassCastException, both
        // before a statement is prepared.
        long valorChave = ((Long) getter.invoke(obj)).longValue();
        // setar.substring(1) drops the leading comma. If no field was listed, setar is empty and
        // substring throws StringIndexOutOfBoundsException. Example: setar ",nome=?,idade=?" with
        // key "id" gives "update loja.cliente set nome=?,idade=? where id = ?". Only names go into
        // the text; all values are bound.
        stmt = conn.prepareStatement("update " + tabela + " set " + setar.substring(1) + " where " + nomeCampoChave + " = ?");
        try {
            pegarValores(obj);
            // With two SET entries, pegarValores binds parameters 1 and 2 and leaves pos at 3, so
            // the key goes to parameter 3.
            stmt.setLong(pos, valorChave);
            // The int row count from executeUpdate is widened to long. It is zero when no row has
            // this key.
            retorno = stmt.executeUpdate();
        } finally {
            // The statement is closed even when binding or execution throws. The connection stays
            // open and is left to the caller.
            stmt.close();
        }
        return retorno;
    }

    /**
     * Monta a cláusula SET com os atributos preenchidos do objeto, exceto a
     * chave.
     */
    private void listarCampos(Object obj) {
        // Pega a classe do objeto especifico
        Class cl = obj.getClass();
        // Se o objeto nulo ou for do tipo String, a classe será nula ou String.
        if (obj == null | cl == String.class) {
            // A String object has no fields to map, so nothing is listed.
            return;
        }
        // Do/while que percorre desce as classes, classe especifica a classe
        // primitiva "Object".
        do {
            // Pega todos os atributos da classe.
            Field[] fields = cl.getDeclaredFields();
            // Força o acesso aos atributos da classe.
            AccessibleObject.setAccessible(fields, true);
            // For-each para percorrer os atributos da classe
            for (Field f : fields) {
                // The type name from Auxilia.nomeTipo picks one of the branches below. A static
                // field, or a field whose name matches none of the eight names, gets no
                // placeholder.
                String tipoAtributo = Auxilia.nomeTipo(f.getType());
                if ("String".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        f.getType();
                        Object val = f.get(obj);
                        // Null and empty Strings are left out of the SET clause, so this update
                        // never clears a text column or sets it to empty. The column keeps its
                        // stored value.
                        if (val != null && !"".equals(val)) {
                            setar.append(",");
                            setar.append(f.getName());
                            setar.append("=");
                            setar.append("?");
                        }
                    } catch (Exception e) {
                        // A field that can't be read is reported through GerenciaMensagem and left
                        // out, and the walk goes on with the next field.
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
                // A null Calendar is left out, so the stored date stays unchanged.
                if ("Calendar".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        f.getType();
                        Object val = f.get(obj);
                        if (val != null) {
                            setar.append(",");
                            setar.append(f.getName());
                            setar.append("=");
                            setar.append("?");
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                    }
                }
                // The long branch is the only one that checks the key name. A key field of any
                // other listed type would also appear in the SET clause.
                if ("long".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class t = f.getType();
                        // A primitive long is always listed, even at zero, unless it is the key.
                        // It is read with getLong, so a field that can't be read that way drops
                        // out here just as it does in pegarValores.
                        if (t.isPrimitive() && !f.getName().equals(nomeCampoChave)) {
                            long val = f.getLong(obj);
                            setar.append(",");
                            setar.append(f.getName());
                            setar.append("=");
                            setar.append("?");
                        } else {
                            // On the non-primitive path, the field is listed only when its value
                            // is non-null and it is not the key.
                            Object val = f.get(obj);
                            if (val != null && !f.getName().equals(nomeCampoChave)) {
                                setar.append(",");
                                setar.append(f.getName());
                                setar.append("=");
                                setar.append("?");
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
                if ("double".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class t = f.getType();
                        // A primitive double is always listed, so a zero value overwrites the
                        // column with zero.
                        if (t.isPrimitive()) {
                            setar.append(",");
                            setar.append(f.getName());
                            setar.append("=");
                            setar.append("?");
                        } else {
                            Object val = f.get(obj);
                            if (val != null) {
                                setar.append(",");
                                setar.append(f.getName());
                                setar.append("=");
                                setar.append("?");
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
                // Same rule as double: a primitive is always listed, and a boxed value only when
                // it is non-null.
                if ("int".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class t = f.getType();
                        if (t.isPrimitive()) {
                            setar.append(",");
                            setar.append(f.getName());
                            setar.append("=");
                            setar.append("?");
                        } else {
                            Object val = f.get(obj);
                            if (val != null) {
                                setar.append(",");
                                setar.append(f.getName());
                                setar.append("=");
                                setar.append("?");
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
                if ("short".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class t = f.getType();
                        if (t.isPrimitive()) {
                            setar.append(",");
                            setar.append(f.getName());
                            setar.append("=");
                            setar.append("?");
                        } else {
                            Object val = f.get(obj);
                            if (val != null) {
                                setar.append(",");
                                setar.append(f.getName());
                                setar.append("=");
                                setar.append("?");
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
                // A primitive char is always listed, whatever its value.
                if ("char".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class t = f.getType();
                        if (t.isPrimitive()) {
                            setar.append(",");
                            setar.append(f.getName());
                            setar.append("=");
                            setar.append("?");
                        } else {
                            Object val = f.get(obj);
                            if (val != null) {
                                setar.append(",");
                                setar.append(f.getName());
                                setar.append("=");
                                setar.append("?");
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }


                // Float is the last branch. The branches appear in the same order in both walks,
                // so the placeholders come out in a fixed sequence.
                if ("float".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class t = f.getType();
                        if (t.isPrimitive()) {
                            setar.append(",");
                            setar.append(f.getName());
                            setar.append("=");
                            setar.append("?");
                        } else {
                            Object val = f.get(obj);
                            if (val != null) {
                                setar.append(",");
                                setar.append(f.getName());
                                setar.append("=");
                                setar.append("?");
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
            }
            // Pega a classe de forma hierárquica
            cl = cl.getSuperclass();
        } while (cl != null && cl != Object.class);
    }

    /**
     * Atribui ao PreparedStatement os valores dos atributos, na mesma ordem
     * da cláusula SET, deixando em pos a posição do parâmetro da chave.
     */
    private void pegarValores(Object obj) {
        // Pega a classe do objeto especifico
        Class cl = obj.getClass();
        // Se o objeto nulo ou for do tipo String, a classe será nula ou String.
        if (obj == null | cl == String.class) {
            // As in listarCampos, a String object binds nothing. pos then stays at 0, so the final
            // increment is skipped as well.
            return;
        }
        // Do/while que percorre desce as classes, classe especifica a classe
        // primitiva "Object".
        do {
            // Pega todos os atributos da classe.
            Field[] fields = cl.getDeclaredFields();
            // Força o acesso aos atributos da classe.
            AccessibleObject.setAccessible(fields, true);
            // For-each para percorrer os atributos da classe
            for (Field f : fields) {
                // This walk must visit the fields in the same order as listarCampos and use the
                // same skip rules, because each value here fills the placeholder that listarCampos
                // wrote at the same position. A field counted in one method but not the other shifts every
                // later value onto the wrong column.
                String tipoAtributo = Auxilia.nomeTipo(f.getType());
                if ("String".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        f.getType();
                        String val = (String) f.get(obj);
                        // This uses the same null or empty test as listarCampos, so the String
                        // placeholders and values stay paired.
                        if (val != null && !"".equals(val)) {
                            // pos is raised before binding, so the first placeholder gets index 1,
                            // which is where JDBC parameters start.
                            pos = pos + 1;
                            stmt.setString(pos, val);
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
                if ("Calendar".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        f.getType();
                        Calendar val = (Calendar) f.get(obj);
                        if (val != null) {
                            pos = pos + 1;
                            Date d = val.getTime();
                            // The Calendar's instant becomes a java.sql.Date bound with setDate,
                            // so the column receives an SQL DATE value.
                            java.sql.Date data = new java.sql.Date(d.getTime());
                            stmt.setDate(pos, data);
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
                if ("long".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class t = f.getType();
                        // The key field is skipped here as in listarCampos, because its value is
                        // bound last at the where placeholder.
                        if (t.isPrimitive() && !f.getName().equals(nomeCampoChave)) {
                            pos = pos + 1;
                            long val = f.getLong(obj);
                            stmt.setLong(pos, val);
                        } else {
                            // The boxed path mirrors listarCampos: a null value or the key field
                            // is skipped without advancing pos.
                            Long val = (Long) f.get(obj);
                            if (val != null && !f.getName().equals(nomeCampoChave)) {
                                pos = pos + 1;
                                stmt.setLong(pos, val);
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
                // A primitive double is bound on every pass, matching its unconditional
                // placeholder in listarCampos.
                if ("double".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class t = f.getType();
                        if (t.isPrimitive()) {
                            pos = pos + 1;
                            double val = f.getDouble(obj);
                            stmt.setDouble(pos, val);
                        } else {
                            Double val = (Double) f.get(obj);
                            if (val != null) {
                                pos = pos + 1;
                                stmt.setDouble(pos, val);
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
                // int follows the same pattern: a primitive always takes a slot, and a null
                // Integer takes none.
                if ("int".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class t = f.getType();
                        if (t.isPrimitive()) {
                            pos = pos + 1;
                            int val = f.getInt(obj);
                            stmt.setInt(pos, val);
                        } else {
                            Integer val = (Integer) f.get(obj);
                            if (val != null) {
                                pos = pos + 1;
                                stmt.setInt(pos, val);
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
                // short follows the same pattern: a primitive always takes a slot, and a null
                // Short takes none.
                if ("short".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class t = f.getType();
                        if (t.isPrimitive()) {
                            pos = pos + 1;
                            short val = f.getShort(obj);
                            stmt.setShort(pos, val);
                        } else {
                            Short val = (Short) f.get(obj);
                            if (val != null) {
                                pos = pos + 1;
                                stmt.setShort(pos, val);
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
                if ("char".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class t = f.getType();
                        // O valor de um char vem como Character, não como String
                        Object campo = f.get(obj);
                        // The value is turned into text before the primitive check, so a char is
                        // bound as a one-character String.
                        String val = campo == null ? null : campo.toString();
                        // A primitive char is always bound, since listarCampos always lists it. A
                        // null boxed value takes no slot.
                        if (t.isPrimitive()) {
                            pos = pos + 1;
                            stmt.setString(pos, val);
                        } else {
                            if (val != null) {
                                pos = pos + 1;
                                stmt.setString(pos, val);
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }


                // Float values are bound with setFloat. A null Float takes no slot, in line with
                // listarCampos.
                if ("float".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        Class t = f.getType();
                        if (t.isPrimitive()) {
                            pos = pos + 1;
                            float val = f.getFloat(obj);
                            stmt.setFloat(pos, val);
                        } else {
                            Float val = (Float) f.get(obj);
                            if (val != null) {
                                pos = pos + 1;
                                stmt.setFloat(pos, val);
                            }
                        }
                    } catch (Exception e) {
                        GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                    }
                }
            }
            // Pega a classe de forma hierárquica
            cl = cl.getSuperclass();
        } while (cl != null && cl != Object.class);
        // The final increment moves pos one past the last bound SET value, to the index getUpdate
        // uses for the key. Example: three bound fields leave pos at 3, and this makes it 4.
        pos = pos + 1;
    }
}
