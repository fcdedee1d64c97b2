/*
 * Builds and runs an SQL insert for an object by reflection over its non-static String, Calendar,
 * long, double, int, short, char and float fields, walking from its class up through superclasses
 * short of Object. getInsert resets the shared builders and reads the optional DataBaseParameter
 * annotation for a table prefix and key column. It then calls listarCampos to fill the column and
 * placeholder lists and prepares the statement into the stmt field. pegarValores binds values on
 * that statement, walking fields in the same order with the same null and empty tests, so each
 * value lands on its placeholder. The key comes either from the database default or as max plus
 * one, and the new key is returned.
 */
package org.evlevex.construtor.sql.sqldinamico;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;

import org.evlevex.especialistas.anotacao.DataBaseParameter;
import org.evlevex.especialistas.comuns.Auxilia;
import org.evlevex.especialistas.comuns.GerenciaMensagem;

public class InsertDB2 {

	/**
	 * Table name: the optional prefix and a dot, followed by the lowercased result of
	 * Auxilia.ultimoNome on the class name; rebuilt by each getInsert.
	 */
	private StringBuilder tabela = new StringBuilder();
	/**
	 * Column list in which every name carries a leading comma, so getInsert strips only the first
	 * character; the key column is inserted at the front.
	 */
	private StringBuilder nomesCampo = new StringBuilder();
	/**
	 * Holds one ",?" per bound column and none for the key, so its count matches the parameters
	 * pegarValores sets.
	 */
	private StringBuilder setarCampos = new StringBuilder();
	/**
	 * Shared with pegarValores, which binds into whichever statement getInsert prepared last; each
	 * statement is closed in a finally after use.
	 */
	private PreparedStatement stmt;
	/**
	 * Key column name; each call resets it to "id" before the annotation may replace it.
	 */
	private String nomeCampoChave = "id";

	/**
	 * Returns the new row's key, or -1 when the key query gives no row; chaveDefault chooses
	 * between the database default and a max-plus-one key.
	 */
	public long getInsert(Connection conn, Object obj, boolean chaveDefault) throws SQLException {

		long retorno = -1;

		Class classe = obj.getClass();

		tabela = new StringBuilder();
		nomesCampo = new StringBuilder();
		setarCampos = new StringBuilder();
		nomeCampoChave = "id";
		// The prefix goes in before the class-derived name is appended, so a prefix "rh" yields
		// "rh." ahead of that name.
		if (obj.getClass().isAnnotationPresent(DataBaseParameter.class)) {
			if (!obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable().equals("")) {
				tabela.append(obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable()
						+ ".");
			}
			// The annotation's key column replaces the default "id".
			nomeCampoChave = obj.getClass().getAnnotation(DataBaseParameter.class).campoCodigo();
		}
		// Must run after nomeCampoChave is settled, because listarCampos compares each long
		// field's name with it to place the key column first.
		listarCampos(obj);

		tabela.append(Auxilia.ultimoNome(classe.getName()).toLowerCase());

		if (chaveDefault) {
			// substring(1) drops the leading comma. Each placeholder carries its own comma, and
			// listarCampos lists the key column first, so the literal fills it. For long id, String
			// nome="Ana" and int idade this gives "insert into pessoa(id,nome,idade)
			// values(default,?,?)", wherever the key field is reached in the walk.
			String s = "insert into " + tabela + "(" + nomesCampo.substring(1) + ") values(default" + setarCampos + ")";
			// RETURN_GENERATED_KEYS asks the driver to hand back the key the database produced for
			// the default.
			stmt = conn.prepareStatement(s, Statement.RETURN_GENERATED_KEYS);
			try {
				// Binds the non-key values to placeholders 1..n on the statement just prepared.
				this.pegarValores(obj);

				stmt.executeUpdate();
				ResultSet rs = stmt.getGeneratedKeys();
				if (rs.next()) {
					// The key is read as a BigDecimal and converted with longValue; retorno stays
					// -1 when no key row comes back.
					retorno = rs.getBigDecimal(1).longValue();
				}
			} finally {
				// Closing in finally releases the statement even when binding or execution throws;
				// the key has already been read by then.
				stmt.close();
			}
			return retorno;
		} else {
			// The new row's key is the largest in the key column plus one, so the select max
			// below returns it.
			stmt = conn.prepareStatement("insert into " + tabela + "(" + nomesCampo.substring(1) + ") values((select coalesce(max("
					+ nomeCampoChave + "), 0) + 1 from " + tabela + ")" + setarCampos + ")");
			try {
				this.pegarValores(obj);

				// Executes the insert whose key column gets the subquery value: on an empty table
				// coalesce turns the null max into 0, giving key 1; with max 7 it gives 8.
				stmt.executeUpdate();
			} finally {
				stmt.close();
			}
			// A second statement reads the key back after the insert statement was closed; it
			// returns the largest key present when this query runs.
			stmt = conn.prepareStatement("select max(" + nomeCampoChave + ") from " + tabela);
			try {
				ResultSet rs = stmt.executeQuery();
				if (rs.next()) {
					retorno = rs.getBigDecimal(1).longValue();
				}
			} finally {
				stmt.close();
			}
			return retorno;
		}
	}

	/**
	 * Fills nomesCampo and setarCampos from the object's fields, listing a field only when
	 * pegarValores will bind a value for it; a field whose read throws is reported through
	 * GerenciaMensagem and left out.
	 */
	private void listarCampos(final Object obj) {

		Class cl;
		cl = obj.getClass();

		if (cl != String.class & obj != null) {

			// Runs at least once for the runtime class, then once per superclass, stopping before
			// Object.
			do {
				Field[] fields = cl.getDeclaredFields();
				// Makes private fields readable so f.get works on them.
				AccessibleObject.setAccessible(fields, true);
				for (final Field f : fields) {
					String tipoAtributo = Auxilia.nomeTipo(f.getType());

					// Null and empty strings are left out of the insert, so those columns take the
					// table's default.
					if ("String".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {
						try {
							String val = (String) f.get(obj);
							if (val != null && val.length() > 0) {
								setarCampos.append(",?");
								nomesCampo.append("," + f.getName());
							}
						} catch (Exception e) {
							GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
						}
					}

					if ("Calendar".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {
						try {
							Object val = f.get(obj);
							if (val != null) {
								if (!"".equals(val)) {
									setarCampos.append(",?");
									nomesCampo.append("," + f.getName());
								}

							}
						} catch (Exception e) {
							GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
						}
					}
					if ("long".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {
						try {
							Class t = f.getType();
							// A primitive long is always listed, even when zero; a wrapper is
							// listed only when non-null.
							if (t.isPrimitive()) {
								// the key column takes its value from the literal in the values list,
								// so it goes first in the column list
								if (!f.getName().equals(nomeCampoChave)) {
									setarCampos.append(",?");
								}
								// The key name goes to index 0 without a placeholder, other names
								// to the end. With long id, long codigo and a non-empty String
								// nome this gives ",id,codigo,nome" with setarCampos ",?,?".
								nomesCampo.insert(f.getName().equals(nomeCampoChave) ? 0 : nomesCampo.length(), "," + f.getName());

							} else {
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

					if ("double".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {
						try {
							Class t = f.getType();

							// Primitives can't be null, so they are always listed; wrapper values
							// only when non-null. The same rule holds for int, short, char and
							// float below.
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

					if ("int".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {
						try {
							Class t = f.getType();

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

					if ("short".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {
						try {
							Class t = f.getType();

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

					if ("char".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {
						try {
							Class t = f.getType();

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

					if ("float".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {
						try {
							Class t = f.getType();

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

				}
			} while ((cl = cl.getSuperclass()) != null && (cl != Object.class));

		}
	}

	/**
	 * Binds field values in the same walk order as listarCampos.
	 */
	private void pegarValores(final Object obj) {

		Class cl;
		cl = obj.getClass();

		if (cl != String.class & obj != null) {
			// JDBC parameters start at 1; pos advances only when a value is bound, mirroring each
			// ",?" appended in listarCampos.
			int pos = 1;

			do {
				Field[] fields = cl.getDeclaredFields();
				AccessibleObject.setAccessible(fields, true);
				for (final Field f : fields) {
					String tipoAtributo = Auxilia.nomeTipo(f.getType());

					if ("String".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {
						try {
							String val = (String) f.get(obj);
							// Same null and empty test as listarCampos, so the bound strings match
							// the listed columns.
							if (val != null && val.length() > 0) {
								stmt.setString(pos, val);
								pos++;
							}

						} catch (Exception e) {
							GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
						}
					}

					if ("Calendar".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {

						try {
							Calendar val = (Calendar) f.get(obj);
							if (val != null) {
								// The Calendar is bound as a java.sql.Date built from its epoch
								// milliseconds.
								Date d = val.getTime();
								java.sql.Date data = new java.sql.Date(d.getTime());

								stmt.setDate(pos, data);
								pos++;
							}
						} catch (Exception e) {
							GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
						}

					}

					if ("long".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {
						try {
							Class t = f.getType();
							// The key field is never bound here: a primitive key falls to the else
							// branch, where the name test skips it too.
							if (t.isPrimitive() && !f.getName().equals(nomeCampoChave)) {
								long val = f.getLong(obj);
								stmt.setLong(pos, val);
								pos++;
							} else {
								Object val = f.get(obj);
								if (val != null && !f.getName().equals(nomeCampoChave)) {
									stmt.setLong(pos, (Long) val);
									pos++;
								}
							}
						} catch (Exception e) {
							GerenciaMensagem.setMensagem("Erro ao Gerar Insert " + e);
						}
					}
					if ("double".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {
						try {
							Class t = f.getType();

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
					if ("int".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {

						try {
							Class t = f.getType();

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
					if ("short".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {
						try {
							Class t = f.getType();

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
					if ("char".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {
						try {
							Class t = f.getType();
							// A char is bound as a one-character string through toString.
							Object valorChar = f.get(obj);
							String val = valorChar != null ? valorChar.toString() : null;

							// f.get boxes a primitive char, so the value is never null and is
							// always bound, matching its unconditional listing.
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
					if ("float".equals(tipoAtributo) & !(Modifier.isStatic(f.getModifiers()))) {
						try {
							Class t = f.getType();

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
			} while ((cl = cl.getSuperclass()) != null && (cl != Object.class));

		}
	}

}
