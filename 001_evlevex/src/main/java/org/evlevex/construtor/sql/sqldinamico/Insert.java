/*
 * Builds and runs a parameterized INSERT for one object and returns the executeUpdate count.
 * Columns come from the non-static String, Calendar, long, double, int, short, char and float
 * fields of the class and its superclasses, stopping before Object. Null or empty strings and null
 * wrapper values are left out of the statement, while primitives are always included. The table is
 * an optional DataBaseParameter prefix plus the lowercased Auxilia.ultimoNome of the class name.
 * getInsert, listarCampos and pegarValores share the builders and the prepared statement through
 * instance fields, so calls on one instance must not overlap.
 */
package org.evlevex.construtor.sql.sqldinamico;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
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
 * Inserts an object as one row using two reflective passes that must stay in step. listarCampos
 * decides which fields become columns and placeholders, and pegarValores binds them in the same
 * order, so the n-th placeholder receives the n-th qualifying field. A change to any skip rule
 * must be made in both passes.
 */
public class Insert {

    /**
     * Table being assembled, reset on each getInsert: 'prefix.' when the annotation gives one,
     * then the lowercased class part.
     */
    private StringBuilder tabela = new StringBuilder();
    /**
     * Column list as ',name' entries; the leading comma is cut with substring(1) when the SQL is
     * built.
     */
    private StringBuilder nomesCampo = new StringBuilder();
    /**
     * One ',?' per listed column, kept the same length as nomesCampo so columns and placeholders
     * pair up.
     */
    private StringBuilder setarCampos = new StringBuilder();
    /**
     * Prepared in getInsert, filled by pegarValores, and closed in getInsert's finally block.
     */
    private PreparedStatement stmt;
    private String campoChave = "id";

    /**
     * Order matters: listarCampos must fill nomesCampo and setarCampos before the statement is
     * prepared, and binding happens only after preparation. Returns the executeUpdate count.
     */
    public long getInsert(Connection conn, Object obj) throws SQLException
     {

        long retorno = 0;
        // Both builders are reset before listing, otherwise columns from an earlier object would
        // be appended to.
        nomesCampo = new StringBuilder();
        setarCampos = new StringBuilder();
        listarCampos(obj);
        Class classe = obj.getClass();
        tabela = new StringBuilder();

        if (obj.getClass().isAnnotationPresent(DataBaseParameter.class)) {
            if (!obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable().equals("")) {
                tabela.append(obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable() + ".");
            }

            campoChave = Auxilia.priMinu(obj.getClass().getAnnotation(DataBaseParameter.class).campoCodigo());
        }

        tabela.append(Auxilia.ultimoNome(classe.getName()).toLowerCase());

        // If no field qualifies, nomesCampo is empty and substring(1) throws
        // StringIndexOutOfBoundsException before anything is prepared. Example: nome = "Ana",
        // idade = 30 (int) and obs = null (String) give nomesCampo ",nome,idade" and setarCampos
        // ",?,?", so the SQL ends "(nome,idade) values(?,?)".
        stmt = conn.prepareStatement("insert into " + tabela + "(" + nomesCampo.substring(1) + ") values(" + setarCampos.substring(1) + ")");        // inseri um statemente
     
 
        // The finally closes stmt whether binding or executeUpdate throws; an SQLException from
        // executeUpdate still reaches the caller.
        try {
            // Read or bind errors are caught per field inside pegarValores and reported through
            // GerenciaMensagem, so execution goes ahead with the values that were bound.
            pegarValores(obj);
            retorno = stmt.executeUpdate();
        } finally {
            stmt.close();
        }
        return retorno;
    }

    /**
     * Listing pass: appends a column name and a placeholder for each field that will be bound,
     * reading values only to apply the null and empty-string skips.
     */
    private void listarCampos(Object obj) 
    {
        Class cl;
        Field[] fields;
        cl = obj.getClass();
        // A String argument is not examined; for any other object the do-while below runs at least
        // once, for the object's own class.
        if (cl != String.class & obj!=null) 
        {   // Não avalia String //reflection for each field
            
            // Own class fields first, then each superclass, stopping before Object; this order
            // fixes the column order of the INSERT.
            do 
            {
                fields = cl.getDeclaredFields();
                // Opens private fields to reflection so f.get can read them.
                AccessibleObject.setAccessible(fields, true);

                for (Field f : fields) {

                    // Each branch treats a primitive and its wrapper under one type name; the else
                    // paths handle wrapper fields, reached only if nomeTipo names them like their
                    // primitive.
                    String tipoAtributo = Auxilia.nomeTipo(f.getType());

                    if ("String".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            String val = (String) f.get(obj);

                            // Same test as the binding pass: null and "" are both skipped, so an
                            // empty string is never inserted.
                            if (val != null && !val.equals("")) {
                                setarCampos.append(",?");
                                nomesCampo.append("," + f.getName());

                            }

                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }
                    }
                    if ("Calendar".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Object val = f.get(obj);
                            // A Calendar never equals "", so the field is listed whenever it is
                            // non-null, the same test the binding pass uses.
                            if (val != null && !"".equals(val)) {
                                setarCampos.append(",?");
                                nomesCampo.append("," + f.getName());

                            }

                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }
                    }
                    if ("long".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class type = f.getType();
                            // A primitive long is listed unconditionally, and the key column gets
                            // no special treatment here, so a primitive id is inserted with
                            // whatever value it holds, 0 on an unset object.
                            if (type.isPrimitive()) {

                                setarCampos.append(",?");        //Colocar interrogação nos campos Setados
                                nomesCampo.append("," + f.getName()); // Colocar nomes do campo

                            } else {
                                // A null Long is left out, so that column is not named in the
                                // INSERT.
                                Object val = f.get(obj);

                                if (val != null) {
                                    setarCampos.append(",?");
                                    nomesCampo.append("," + f.getName());
                                }

                            }

                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }

                    }
                    // double, int, short, char and float below follow the same rule: primitive
                    // always listed, wrapper only when non-null.
                    if ("double".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class type = f.getType();
                            if (type.isPrimitive()) {
                                setarCampos.append(",?");        //Colocar interrogação nos campos Setados
                                nomesCampo.append("," + f.getName()); // Colocar nomes do campo

                            } else {
                                Object val = f.get(obj);

                                if (val != null) {
                                    setarCampos.append(",?");
                                    nomesCampo.append("," + f.getName());
                                }

                            }

                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }

                    }
                    if ("int".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class type = f.getType();
                            if (type.isPrimitive()) {
                                setarCampos.append(",?");        //Colocar interrogação nos campos Setados
                                nomesCampo.append("," + f.getName()); // Colocar nomes do campo

                            } else {
                                Object val = f.get(obj);

                                if (val != null) {
                                    setarCampos.append(",?");
                                    nomesCampo.append("," + f.getName());
                                }

                            }

                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }

                    }
                    if ("short".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class type = f.getType();
                            if (type.isPrimitive()) {
                                setarCampos.append(",?");        //Colocar interrogação nos campos Setados
                                nomesCampo.append("," + f.getName()); // Colocar nomes do campo

                            } else {
                                Object val = f.get(obj);

                                if (val != null) {
                                    setarCampos.append(",?");
                                    nomesCampo.append("," + f.getName());
                                }

                            }

                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }

                    }
                    if ("char".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class type = f.getType();
                            // A primitive char is listed even when it holds the default char
                            // value; the binding pass sends it as a one-character string.
                            if (type.isPrimitive()) {
                                setarCampos.append(",?");        //Colocar interrogação nos campos Setados
                                nomesCampo.append("," + f.getName()); // Colocar nomes do campo

                            } else {
                                Object val = f.get(obj);
                                if (val != null) {
                                    setarCampos.append(",?");
                                    nomesCampo.append("," + f.getName());
                                }

                            }

                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }

                    }
                    if ("float".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class type = f.getType();
                            if (type.isPrimitive()) {
                                setarCampos.append(",?");        //Colocar interrogação nos campos Setados
                                nomesCampo.append("," + f.getName()); // Colocar nomes do campo

                            } else {
                                Object val = f.get(obj);

                                if (val != null) {
                                    setarCampos.append(",?");
                                    nomesCampo.append("," + f.getName());
                                }

                            }

                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }

                    }

                }
                // The loop ends when there is no superclass or it reaches Object, so Object's own
                // fields are never listed.
                cl = cl.getSuperclass();
            } while (cl != null && cl != Object.class);
        }
    }

    /**
     * Binding pass. pos starts at 1 because JDBC parameter indexes are 1-based, and it advances
     * only when a value is bound, mirroring the fields listarCampos listed.
     */
    private void pegarValores(Object obj) {
        int pos = 1;
        Class cl;
        Field[] fields;

        cl = obj.getClass();
        // Same String exclusion and class walk as listarCampos; any difference would shift every
        // later parameter index.
        if (cl != String.class & obj!=null) {

            do {
                fields = cl.getDeclaredFields();
                AccessibleObject.setAccessible(fields, true);

                for (Field f : fields) {

                    String tipoAtributo = Auxilia.nomeTipo(f.getType());

                    // Example: with nome = "Ana" and idade = 30 listed in that order, nome is
                    // bound at position 1 and idade at position 2.
                    if ("String".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            String val = (String) f.get(obj);

                            // Must match listarCampos exactly: if one pass skipped a value the
                            // other kept, every later value would land one placeholder off.
                            if (val != null && !val.equals("")) {
                                stmt.setString(pos, val);
                                pos++;
                            }

                        } catch (Exception e) {
                            // If the set call throws, pos is not advanced and the next bound value
                            // takes this field's index.
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }
                    }
                    if ("Calendar".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Calendar val = (Calendar) f.get(obj);
                            if (val != null) {
                                // Converted through epoch milliseconds, so only the instant is
                                // kept and the Calendar's own time zone is not passed on.
                                Date d = val.getTime();
                                java.sql.Date data = new java.sql.Date(d.getTime());
                                stmt.setDate(pos, data);
                                pos++;
                            }

                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }
                    }
                    if ("long".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {  //Avalia se é long (primitivo ou objeto)
                        try {
                            Class type = f.getType();
                            // A primitive long is always bound, including 0, matching its
                            // unconditional listing in listarCampos.
                            if (type.isPrimitive()) {
                                long val = f.getLong(obj);
                                stmt.setLong(pos, val);
                                pos++;
                            } else {
                                Object val = f.get(obj);
                                // A null Long binds nothing and leaves pos unchanged, matching its
                                // omission from the column list; otherwise the cast unboxes it for
                                // setLong.
                                if (val != null) {
                                    stmt.setLong(pos, (Long) val);
                                    pos++;
                                }
                            }
                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }
                    }
                    // double, int, short and float below use the typed setter for a primitive and,
                    // for a non-null wrapper, the same setter after unboxing.
                    if ("double".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class type = f.getType();
                            if (type.isPrimitive()) {
                                double val = f.getDouble(obj);
                                stmt.setDouble(pos, val);
                                pos++;

                            } else {
                                Double val = (Double) f.get(obj);
                                if (val != null) {
                                    stmt.setDouble(pos, val);
                                    pos++;
                                }
                            }
                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                        }
                    }
                    if ("int".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class type = f.getType();
                            if (type.isPrimitive()) {
                                int val = f.getInt(obj);
                                stmt.setInt(pos, val);
                                pos++;
                            } else {
                                Integer val = (Integer) f.get(obj);
                                if (val != null) {
                                    stmt.setInt(pos, val);
                                    pos++;
                                }
                            }

                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                        }
                    }
                    if ("short".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class type = f.getType();
                            if (type.isPrimitive()) {
                                short val = f.getShort(obj);
                                stmt.setShort(pos, val);
                                pos++;
                            } else {
                                Short val = (Short) f.get(obj);
                                if (val != null) {
                                    stmt.setShort(pos, val);
                                    pos++;
                                }
                            }

                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                        }
                    }
                    if ("char".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class type = f.getType();
                            // char chega como Character, convertido para texto
                            Object bruto = f.get(obj);
                            String val = bruto != null ? bruto.toString() : null;
                            // f.get boxes a primitive char, so val is never null here and is bound
                            // as a one-character string, 'A' as "A".
                            if (type.isPrimitive()) {
                                stmt.setString(pos, val);
                                pos++;
                            } else {
                                // A null Character is left out, as listarCampos left out its
                                // column.
                                if (val != null) {
                                    stmt.setString(pos, val);
                                    pos++;   // Converter?
                                }
                            }
                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                        }
                    }
                    if ("float".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class type = f.getType();
                            if (type.isPrimitive()) {
                                float val = f.getFloat(obj);
                                stmt.setFloat(pos, val);
                                pos++;

                            } else {
                                Float val = (Float) f.get(obj);
                                if (val != null) {
                                    stmt.setFloat(pos, val);
                                    pos++;
                                }
                            }

                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                        }

                    }
                }
                // Climbs to the superclass in the same order as listarCampos, so the parameter
                // positions line up.
                cl = cl.getSuperclass();
            } while (cl != null && cl != Object.class);

        }
    }

}
