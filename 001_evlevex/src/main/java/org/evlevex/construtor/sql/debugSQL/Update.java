/*
 * Builds the text of an SQL UPDATE for an object without running it. getUpdate resets its
 * builders, reads the optional DataBaseParameter annotation for a table prefix and key column, and
 * calls pegarValores. pegarValores walks the non-static fields of the class and its superclasses
 * and appends one ',name=value' pair per qualifying field to setar. The table is the prefix plus
 * the lowercased Auxilia.ultimoNome of the class name, and the WHERE value comes from the key's
 * public getter. Text and dates are quoted through literal, and numbers are appended as Java
 * prints them. Builders and key live in instance fields that are reset on each call, so calls on
 * one instance must not overlap.
 */
package org.evlevex.construtor.sql.debugSQL;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.evlevex.especialistas.anotacao.DataBaseParameter;
import org.evlevex.especialistas.comuns.Auxilia;
import org.evlevex.especialistas.comuns.GerenciaMensagem;

class Update 
{
    /**
     * Table name being assembled: an optional 'prefix.' and then the lowercased class part, which
     * is appended only after pegarValores has run.
     */
    private StringBuilder tabela = new StringBuilder();
    /**
     * SET list as ',name=value' pairs, each with a leading comma that getUpdate strips with
     * substring(1).
     */
    private StringBuilder setar = new StringBuilder();
    /**
     * Key column, used both in the WHERE clause and to keep a long field of the same name out of
     * the SET list; it is 'id' unless the annotation names another.
     */
    private String nomeCampoChave = "id";
    /**
     * Key value read through the getter; it is concatenated into the statement as a plain number.
     */
    private long valorChave;

    /**
     * Returns "update T set c1=v1,... where key = n". The key name must be resolved before
     * pegarValores runs, because the long branch uses it to leave the key out of the SET list. An
     * exception inside the try is reported and logged, and null is returned instead of a
     * statement.
     */
    public String  getUpdate(Object obj) {
        try 
        {
            Class classe = obj.getClass();
            // Fresh builders on every call, otherwise pairs and table text from an earlier object
            // would be appended to.
            tabela = new StringBuilder();
            setar = new StringBuilder();
            // Reset before the annotation check so a key name taken from an earlier annotated
            // class does not carry over to an unannotated one.
            nomeCampoChave = "id";

            if (obj.getClass().isAnnotationPresent(DataBaseParameter.class)) {
                // An empty prefixoTable means no prefix; otherwise the prefix is followed by a
                // dot, so prefix 'rh' gives 'rh.' before the table part.
                if (!obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable().equals("")) {
                    tabela.append(obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable() + ".");
                }
                // campoCodigo, passed through Auxilia.priMinu, replaces 'id' as the key column for
                // this call.
                nomeCampoChave = Auxilia.priMinu(obj.getClass().getAnnotation(DataBaseParameter.class).campoCodigo());
            }
            // A field that fails to read is reported inside pegarValores and skipped; that failure
            // does not reach the catch below.
            pegarValores(obj);

            tabela.append(Auxilia.ultimoNome(classe.getName()).toLowerCase());
            Method getter;
            // getMethod finds only public methods, so the key needs a public no-argument getter
            // named 'get' plus the key name passed through Auxilia.priM; without it
            // NoSuchMethodException goes to the catch.
            getter = classe.getMethod("get" + Auxilia.priM(nomeCampoChave));
            // The cast unboxes the result, so the getter must return long or Long. Any other type,
            // or null, throws and lands in the catch, and no statement is built.
            valorChave = (long) getter.invoke(obj);

        } catch (Exception ex) 
        {
            GerenciaMensagem.setMensagem("Erro ao debugar o codigo de update." + ex);
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
            return null;
        }

    // If no field qualified, setar is empty and substring(1) throws
    // StringIndexOutOfBoundsException here, outside the try, so it reaches the caller instead of
    // returning null. Example: nome = "O'Neil", idade = 30 (int) and id = 5 (long key) give setar
    // ",nome='O''Neil',idade=30" and the tail " set nome='O''Neil',idade=30 where id = 5".
    return "update " + tabela + " set " + setar.substring(1) + " where " + nomeCampoChave + " = " + valorChave;
}

    /**
     * Quotes text as an SQL literal: null becomes the unquoted word null, otherwise each single
     * quote is doubled, so O'Neil becomes 'O''Neil'.
     */
    static String literal(String val) {
        return val == null ? "null" : "'" + val.replace("'", "''") + "'";
    }

    /**
     * A date as the quoted yyyy-mm-dd text of the java.sql.Date that the real statement binds.
     */
    static String literal(Calendar val) {
        return literal(new java.sql.Date(val.getTimeInMillis()).toString());
    }

    /**
     * Appends to setar one pair per non-static field whose Auxilia.nomeTipo name is String,
     * Calendar, long, double, int, short, char or float; fields of other types are ignored.
     * Primitives are written unconditionally (except a long key), wrappers only when non-null, and
     * each field's read is wrapped so a failure drops only that pair.
     */
    private void pegarValores(Object obj) 
    {
        Class cl;
        Field[] fields;

        cl = obj.getClass();
        // A String argument is not examined field by field.
        if (cl != String.class & obj!=null) {

            // Subclass fields are visited first, then each superclass in turn, stopping before
            // Object, so the pairs follow that order.
            do {
                fields = cl.getDeclaredFields();
                // Lets private fields be read; without it f.get would throw IllegalAccessException
                // for them.
                AccessibleObject.setAccessible(fields, true);
                for (Field f : fields) 
                {
                    // Each branch below handles a primitive and its wrapper under one name, so the
                    // boxed branches are reached only for wrapper types that nomeTipo names like
                    // their primitive.
                    String tipoAtributo = Auxilia.nomeTipo(f.getType());
                    if ("String".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) 
                    {
                        try 
                        {
                            String val= (String) f.get(obj);

                            // Null and empty strings are both left out, so this text never sets a
                            // column to '' or NULL.
                            if (val != null && !"".equals(val)) 
                            {    setar.append(",");
                                setar.append(f.getName());
                                 setar.append("=");
                                 setar.append(literal(val));
                            }

                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                        }
                    }
                    // Dates go through literal(Calendar), whose quoted form keeps only the date
                    // and drops the time of day.
                    if ("Calendar".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) 
                    {
                        try 
                        {
                            Calendar val = (Calendar) f.get(obj);
                            if (val != null) 
                            {
                                setar.append(",");
                                setar.append(f.getName());
                                setar.append("=");
                                setar.append(literal(val));
                            }

                        } catch (Exception e) 
                        {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                        }
                    }
                    // The key is excluded in both the primitive and the boxed case, since it
                    // belongs in the WHERE clause instead.
                    if ("long".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) 
                    {
                        try {
                            Class type = f.getType();
                            // A primitive long is written even when 0, so an unset field still
                            // appears, for example ',quantidade=0'.
                            if (type.isPrimitive() && !f.getName().equals(nomeCampoChave) ) {
                                long val = f.getLong(obj);
                                  setar.append(",");
                                setar.append(f.getName());
                                setar.append("=");
                                setar.append(val);

                            } else 
                            {
                                Long val = (Long) f.get(obj);

                                if (val != null && !f.getName().equals(nomeCampoChave)) // Esse ultimo não é pra setar id mas é normal colocar o codigo como paramentro tambem.
                                {
                                    setar.append(",");
                                    setar.append(f.getName());
                                 setar.append("=");
                                 setar.append(val);
                                }
                            }
                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                        }

                    }
                    // Doubles are appended as Java prints them, so 1e10 becomes 1.0E10 and NaN
                    // stays NaN in the text.
                    if ("double".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) 
                    {
                        try 
                        {
                            Class type = f.getType();
                            if (type.isPrimitive()) 
                            {
                                double val = f.getDouble(obj);
                                 setar.append(",");
                                setar.append(f.getName());
                                setar.append("=");
                                setar.append(val);

                            } 
                            else 
                            {
                                 Double val = (Double) f.get(obj);
                                if (val != null)
                                {
                                    setar.append(",");
                                    setar.append(f.getName());
                                    setar.append("=");
                                    setar.append(val);
                                }

                            }

                        } catch (Exception e) 
                        {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                        }

                    }
                    // int follows the same rule, primitive always and wrapper only if non-null;
                    // the key-name exclusion applies only to long fields.
                    if ("int".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) 
                    {
                        try 
                        {  Class type = f.getType();
                            if (type.isPrimitive())  
                            {
                                int val = f.getInt(obj);
                                setar.append(",");
                                setar.append(f.getName());
                                setar.append("=");
                                setar.append(val);
          
                            } 
                            else 
                            {
                                Integer val = (Integer) f.get(obj);
                                if(val != null)
                                {
                                    setar.append(",");
                                    setar.append(f.getName());
                                    setar.append("=");
                                    setar.append(val);
                                }

                            }

                        } catch (Exception e) 
                        {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                        }

                    }
                    // short uses the same primitive-always, wrapper-if-non-null rule as int.
                    if ("short".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) 
                    {
                        try 
                        {
                            Class type = f.getType();
                            if (type.isPrimitive()) {
                                short val = f.getShort(obj);
                                 setar.append(",");
                                setar.append(f.getName());
                                setar.append("=");
                                setar.append(val);
                            }
                            else 
                            {
                                Short val = (Short) f.get(obj);
                                if (val != null) 
                                {
                                    setar.append(",");
                                    setar.append(f.getName());
                                    setar.append("=");
                                    setar.append(val);
                                }

                            }

                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                        }

                    }
                    if ("char".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) 
                    {
                        try {
                            Class type = f.getType();
                            // char chega como Character, convertido para texto
                            Object bruto = f.get(obj);
                            String val = bruto != null ? bruto.toString() : null;
                            // A primitive char is boxed by f.get and is never null, so it is
                            // always written, for example c='A'.
                            if (type.isPrimitive()) 
                            {
                                 setar.append(",");
                                setar.append(f.getName());
                                setar.append("=");
                                setar.append(literal(val));
                            }

                            else 
                            {
                                if (val != null) {
                                     setar.append(",");
                                setar.append(f.getName());
                                setar.append("=");
                                setar.append(literal(val));
                                }

                            }

                        } catch (Exception e) {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                        }

                    }
                    // append(float) prints the float's own shortest form, so 1.5f gives 1.5 and
                    // 0.1f gives 0.1.
                    if ("float".equals(tipoAtributo) && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            Class type = f.getType();
                            if (type.isPrimitive()) {
                                float val = f.getFloat(obj);
                                setar.append(",");
                                setar.append(f.getName());
                                setar.append("=");
                                setar.append(val);
                            } else {
                                Float val = (Float) f.get(obj);
                                if(val != null)
                                {
                                    setar.append(",");
                                    setar.append(f.getName());
                                    setar.append("=");
                                    setar.append(val);
                                }

                            }

                        } catch (Exception e) 
                        {
                            GerenciaMensagem.setMensagem("Erro ao Gerar Update " + e);
                        }

                    }
                }
                cl = cl.getSuperclass();
            } while (cl != null && cl != Object.class);

        }

    }
}
