/*
 * Builds and runs a MySQL insert for any object by reflection, then returns the key the database
 * generated for it. getInsert resets the shared builders and reads the optional DataBaseParameter
 * annotation for a table prefix and the key field name. listarCampos then fills the column list
 * and the "?" placeholders. pegarValores binds the values in the same field order and under the
 * same inclusion rules, so the two walks must stay in step. Finally "select last_insert_id()" on
 * the same connection reads the new key. The builders and stmt are instance fields reused by every
 * call, so calls on one instance must not overlap.
 */
package org.evlevex.construtor.sql.sqldinamico;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

import org.evlevex.especialistas.anotacao.DataBaseParameter;
import org.evlevex.especialistas.comuns.Auxilia;
import org.evlevex.especialistas.comuns.GerenciaMensagem;

/**
 * <p>
 * classe <b>InsertMySQL</b></p> <p>
 * Esta classe é a responsavel pela execuçao dos insert no banco de dados</p>

 */
public class InsertMySQL {

    /**
     * Target table: the annotation prefix plus "." when one is set, followed by the lowercased
     * class name.
     */
    private StringBuilder tabela;

    /**
     * Column names, each stored with a leading comma, for example ",id,nome"; getInsert drops the
     * first character when it writes the SQL.
     */
    private StringBuilder nomesCampo;

    /**
     * One ",?" for each value bound later. It holds one entry fewer than nomesCampo, because the
     * key column is paired with the literal null instead.
     */
    private StringBuilder setarCampos;

    /**
     * Holds the insert statement and then the last_insert_id query. pegarValores binds into it, so
     * it must be prepared before that call.
     */
    private PreparedStatement stmt;

    private String nomeCampoChave;

    public InsertMySQL() {

        tabela = new StringBuilder();
        nomesCampo = new StringBuilder();
        setarCampos = new StringBuilder();
        nomeCampoChave = "id";
    }

    /**
     * Returns the generated key, or -1 when the key query gives no row. Field errors are only
     * reported through GerenciaMensagem, while SQL errors from prepare or execute propagate after
     * the statement is closed.
     */
    public long getInsert(Connection conn, Object obj) throws SQLException {
        long retorno = -1;
        Class classe = obj.getClass();

        // Resets the builders so that columns from an earlier call on this instance do not leak
        // into this statement.
        tabela = new StringBuilder();
        nomesCampo = new StringBuilder();
        setarCampos = new StringBuilder();
        nomeCampoChave = "id";
        if (obj.getClass().isAnnotationPresent(DataBaseParameter.class)) {
            if (!obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable().equals("")) {//coloca o prefixo se estiver setado
                tabela.append(obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable() + ".");
            }
            nomeCampoChave = obj.getClass().getAnnotation(DataBaseParameter.class).campoCodigo();
        }
        // Must run before the SQL is built, because it fills nomesCampo and setarCampos, which
        // that statement reads.
        listarCampos(obj);

        tabela.append(Auxilia.ultimoNome(classe.getName()).toLowerCase());

        // Example: for a class Cliente with long id, String nome "Ana" and int idade, this gives
        // "insert into cliente(id,nome,idade) values(null,?,?)". The class hierarchy needs a
        // primitive long, or a non-null Long, named as the key; otherwise the column count no
        // longer matches the value count.
        stmt = conn.prepareStatement("insert into " + tabela + "(" + nomesCampo.substring(1) + ") values(null" + setarCampos + ")");
        try {
            // Binds the placeholders in the same field order in which listarCampos wrote them.
            pegarValores(obj);
            stmt.executeUpdate();
        } finally {
            // Closes the statement even when binding or executing fails, before the exception
            // leaves the method.
            stmt.close();
        }

        // the key this connection's insert generated
        stmt = conn.prepareStatement("select last_insert_id()");
        // MySQL's last_insert_id is kept per connection, so it must run on the same conn as the
        // insert. Closing the statement in finally also closes its result set.
        try {
            ResultSet rs;
            rs = stmt.executeQuery();

            if (rs.next()) {
                // Reads the value as a BigDecimal and converts it to long.
                retorno = rs.getBigDecimal(1).longValue();
            }
        } finally {
            stmt.close();
        }

        return retorno;
    }

    /**
     * Remonta a Instrucao de Insert, considerando: Se os atributos não são primitivos, se eles possuem um valor
     * atribuido, e seus respectivos nomes na classe. Faz o mesmo para Classe super das nossas classes.
     *
     * @param obj
     */
    private void listarCampos(Object obj) {
        // Walks the declared fields of the class and then of each superclass up to Object, adding
        // one column per included field. Only the String, Calendar, long, double, int, short, char
        // and float branches add anything, so fields of other types are left out.
        Class cl = obj.getClass();
        if (cl != String.class & obj != null) {
            do {

                Field[] fields;
                fields = cl.getDeclaredFields();
                // Opens private fields to reflection so that f.get can read them.
                AccessibleObject.setAccessible(fields, true);
                for (Field f : fields) {

                    // Each branch below checks this name and skips static fields, so constants
                    // never become columns.
                    String tipoAtributo = Auxilia.nomeTipo(f.getType());

                    //tratamento para campo do tipo String
                    if ("String".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        // A failure reading a field is reported and the loop continues with the
                        // next field.
                        try {
                            String val = (String) f.get(obj);
                            // Null and empty strings are both left out, so that column gets its
                            // database default.
                            if (val != null && !val.equals("")) {
                                setarCampos.append(",?");
                                nomesCampo.append("," + f.getName());
                            }
                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }

                    }

                    //tratamento para campo do tipo Calendar
                    if ("Calendar".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Object val = f.get(obj);
                            // A Calendar is never equal to "", so in practice only null is
                            // skipped, which matches the check in pegarValores.
                            if (val != null && !"".equals(val)) {
                                setarCampos.append(",?");
                                nomesCampo.append("," + f.getName());

                            }
                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }
                    }

                    //tratamento para campos do tipo Long ou long
                    if ("long".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class t = f.getType();//Recebe o tipo do atributo

                            // One branch serves both long and Long, told apart by isPrimitive. A
                            // primitive long is always included, even when it holds 0.
                            if (t.isPrimitive()) {
                                // the key column goes first, where the null in the values list is
                                nomesCampo.insert(f.getName().equals(nomeCampoChave) ? 0 : nomesCampo.length(), "," + f.getName());
                                if (!f.getName().equals(nomeCampoChave)) {
                                    setarCampos.append(",?");
                                }
                            } else {
                                // A null Long is left out entirely; if that field is the key, the
                                // column list loses the key and the null in values has no matching
                                // column.
                                Object val = f.get(obj);
                                if (val != null) {
                                    if (!f.getName().equals(nomeCampoChave)) {
                                        setarCampos.append(",?");
                                    }
                                    nomesCampo.insert(f.getName().equals(nomeCampoChave) ? 0 : nomesCampo.length(), "," + f.getName());
                                }
                            }
                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }
                    }

                    //tratamento para campos do tipo double  ou Double                
                    if ("double".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class t = f.getType();//Recebe o tipo do atributo
                            // Primitive numeric fields always get a column, even when zero; their
                            // wrapper types get one only when non-null. The int, short, char and
                            // float branches below follow the same rule.
                            if (t.isPrimitive()) {
                                setarCampos.append(",?");
                                nomesCampo.append("," + f.getName());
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

                    //tratamento para campo do tipo int ou Integer
                    if ("int".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class t = f.getType();//Recebe o tipo do atributo
                            if (t.isPrimitive()) {
                                setarCampos.append(",?");
                                nomesCampo.append("," + f.getName());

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

                    //tratamento para campos do tipo short ou Short
                    if ("short".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class t = f.getType();//Recebe o tipo do atributo

                            if (t.isPrimitive()) {
                                setarCampos.append(",?");
                                nomesCampo.append("," + f.getName());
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

                    //tratamento para campo do tipo Char ou Character
                    if ("char".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class t = f.getType();//Recebe o tipo do atributo

                            if (t.isPrimitive()) {
                                setarCampos.append(",?");
                                nomesCampo.append("," + f.getName());
                            } else {
                                Object val = f.get(obj);
                                if (val != null) {
                                    setarCampos.append(",?");
                                    nomesCampo.append("," + f.getName());
                                }
                            }
                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro " + e);
                        }
                    }

                    //tratamento para campos do tipo float ou Float
                    if ("float".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class t = f.getType();//Recebe o tipo do atributo
                            if (t.isPrimitive()) {//Se o atributo for primitivo
                                setarCampos.append(",?");
                                nomesCampo.append("," + f.getName());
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
                // Moves up to the superclass, so fields of subclasses come first, both here and in
                // pegarValores.
                cl = cl.getSuperclass();
            } while (cl != null & cl != Object.class);
        } else {
            return;
        }
    }

    /**
     * Binds each included field's value to the next placeholder. It must skip exactly the fields
     * that listarCampos skipped; otherwise every later value shifts to the wrong column.
     */
    private void pegarValores(Object obj) {
        Class cl = obj.getClass();
        if (cl != String.class & obj != null) {
            // JDBC parameter indexes start at 1. pos counts only the "?" placeholders, so the key
            // column never uses one.
            int pos = 1;
            do {

                Field[] fields;
                fields = cl.getDeclaredFields();
                AccessibleObject.setAccessible(fields, true);
                for (Field f : fields) {

                    String tipoAtributo = Auxilia.nomeTipo(f.getType());

                    //tratamento para campo do tipo String
                    if ("String".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            String val = (String) f.get(obj);
                            // Applies the same null-or-empty rule as listarCampos, keeping the
                            // placeholder count equal.
                            if (val != null && !"".equals(val)) {

                                stmt.setString(pos, val);
                                pos++;

                            }
                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }

                    }

                    //tratamento para campo do tipo Calendar
                    if ("Calendar".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {

                        try {
                            Calendar val = (Calendar) f.get(obj);
                            if (val != null) {
                                java.util.Date d;
                                d = (java.util.Date) ((Calendar) val).getTime();
                                // The Calendar is turned into a java.sql.Date from its millisecond
                                // time and bound with setDate.
                                java.sql.Date data = new java.sql.Date(((Date) d).getTime());

                                stmt.setDate(pos, data);
                                pos++;
                            }
                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }
                    }


                    if ("long".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class t = f.getType();//Recebe o tipo do atributo
                            // A primitive long key fails this test and falls to the else branch,
                            // where its name again blocks binding. Example: with id = 0, nothing
                            // is bound and pos is unchanged.
                            if (t.isPrimitive() && !f.getName().equals(nomeCampoChave)) {
                                long val = f.getLong(obj);
                                stmt.setLong(pos, val);
                                pos++;
                            } else {
                                Object val = f.get(obj);
                                // A Long is bound only when it is non-null and is not the key, the
                                // same rule listarCampos used when it added its placeholder.
                                if (val != null && !f.getName().equals(nomeCampoChave)) {
                                    stmt.setLong(pos, (Long) val);
                                    pos++;
                                }
                            }
                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
                        }
                    }

                    //tratamento para campos do tipo double  ou Double
                    if ("double".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class t = f.getType();//Recebe o tipo do atributo
                            if (t.isPrimitive()) {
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

                    //tratamento para campo do tipo int ou Integer
                    if ("int".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class t = f.getType();//Recebe o tipo do atributo
                            if (t.isPrimitive()) {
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

                    //tratamento para campos do tipo short ou Short
                    if ("short".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class t = f.getType();//Recebe o tipo do atributo
                            if (t.isPrimitive()) {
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

                    //tratamento para campo do tipo Char ou Character
                    if ("char".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class t = f.getType();//Recebe o tipo do atributo
                            // Reads the field boxed, so that one path covers both char and
                            // Character.
                            Object caractere = f.get(obj);
                            String val = caractere != null ? caractere.toString() : null;
                            // A primitive char is never null, so it is always bound as a
                            // one-character string, matching the placeholder that listarCampos
                            // always added for it.
                            if (t.isPrimitive()) {
                                stmt.setString(pos, val);
                                pos++;
                            } else if (val != null) {
                                stmt.setString(pos, val);
                                pos++;

                            }
                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                        }
                    }

                    //tratamento para campos do tipo float ou Float
                    if ("float".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class t = f.getType();//Recebe o tipo do atributo
                            if (t.isPrimitive()) {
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
                // Goes up the class hierarchy in the same order as listarCampos.
                cl = cl.getSuperclass();
            } while (cl != null & cl != Object.class);
        } else {
            return;
        }
    }
}
