/*
 * Static string helpers for class names, Brazilian document, postal code, phone and currency
 * masks, date conversions and HTML escaping of accented letters. The masking and date methods
 * first strip every non-digit through retiraMascara, then rebuild the text from fixed substring
 * positions. The CPF/CNPJ and postal masks check the digit count first, while the date and phone
 * helpers do not, so short input throws StringIndexOutOfBoundsException there. The only shared
 * state is the two parallel lookup arrays and the list of characters to remove.
 */
package org.evlevex.especialistas.comuns;

import java.lang.invoke.MethodType;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Auxilia {


	public static String ultimoNome(String s) {
		// Greedy .* removes everything up to the last dot, so "java.lang.Long" gives "Long"; text
		// without dots is returned unchanged.
		return s.replaceAll(".*\\.", "");
	}

	/**
	 * Nome curto do tipo, com o primitivo no lugar do seu involucro: Long e long dao "long".
	 */
	public static String nomeTipo(Class tipo) {
		// unwrap leaves non-wrapper classes as they are, so String gives "String".
		return ultimoNome(MethodType.methodType(tipo).unwrap().returnType().getName());
	}

	public static String priM(String s) {
		// Empty input throws at charAt(0); the same holds for priMinu.
		char primeiro = s.charAt(0);
		primeiro = Character.toUpperCase(primeiro);
		return primeiro + s.substring(1);
	}

	public static String priMinu(String s) {
		char primeiro = s.charAt(0);
		primeiro = Character.toLowerCase(primeiro);
		return primeiro + s.substring(1);
	}

	public static String tiraVirgulaFinal(String s) {
		// Drops the last two characters, so "a, b, " becomes "a, b"; input shorter than two
		// characters throws.
		return "" + s.subSequence(0, s.length() - 2);
	}

	public static String getNomeClasse(Object obj) {
		return ultimoNome(obj.getClass().getName());
	}

	public static String retiraNomeClasse(String nomeClasse, String atributo) {
		int qtLetrasClasse = nomeClasse.length();
		// Cuts as many trailing characters as nomeClasse has, without checking that they match:
		// ("Cliente", "nomeCliente") gives 11 - 7 = 4 characters, "nome".
		return "" + atributo.subSequence(0, atributo.length() - qtLetrasClasse);
	}

	public static String retiraMascara(String s) {
		// \D matches any non-digit, so "12.345-678" becomes "12345678".
		s = s.replaceAll("\\D", "");
		return s;
	}

	public static String anoMesDiaToDiaMesAno(String anoMesDia) {
		String s = retiraMascara(anoMesDia);
		String r = "";
		// After stripping, digits 0-3 are read as the year, 4-5 as the month and 6-7 as the day,
		// then reordered with slashes.
		r = s.substring(6, 8) + "/";
		r += s.substring(4, 6) + "/";
		r += s.substring(0, 4);
		return r;
	}

	public static String diaMesAnoToDiaMesAno(String diaMesAno) {
		String s = retiraMascara(diaMesAno);
		String r = "";
		// Keeps the day-month-year order and only rebuilds the separators as slashes around the
		// digit pairs.
		r = s.substring(0, 2) + "/";
		r += s.substring(2, 4) + "/";
		r += s.substring(4, 8);
		return r;
	}

	public static String setaMascaraCPFCNPJ(String s) {
		s = retiraMascara(s);
		int t = s.length();
		String r = "";
		// Eleven digits get the CPF layout XXX.XXX.XXX-XX; fourteen get the CNPJ layout
		// XX.XXX.XXX/XXXX-XX.
		if (t == 11) {
			r = s.substring(0, 3) + ".";
			r += s.substring(3, 6) + ".";
			r += s.substring(6, 9) + "-";
			r += s.substring(9);
			return r;
		} else if (t == 14) {
			r = s.substring(0, 2) + ".";
			r += s.substring(2, 5) + ".";
			r += s.substring(5, 8) + "/";
			r += s.substring(8, 12) + "-";
			r += s.substring(12);
			return r;
		}
		// Any other digit count returns an empty string, not the input.
		return r;
	}

	/**
	 * The integer part is grouped in threes from the right, then the decimals follow: s=8, d=2
	 * gives x=6 and "###.###,##", and s=9, d=2 gives "#.###.###,##".
	 */
	public static String setaMascaraMoeda(int s, int d) {
		StringBuilder sb = new StringBuilder();
		int x = s - d;
		String m = ",";
		// With d equal to 0 the suffix is just the comma.
		for (int i = 0; i < d; i++)
			m += "#";
		for (int i = 1; i <= x; i++) {
			sb.append("#");
			// A dot follows each # that leaves a multiple of three integer digits to its right,
			// except after the last one.
			if ((x - i) % 3 == 0) {
				if (i < x) {
					sb.append(".");
				}
			}
		}
		return sb.toString() + m;
	}

	/**
	 * Aplica a mascara XX.XXX-XXX quando restam 8 digitos.
	 */
	public static String setaMascaraCEP(String s) {
		s = retiraMascara(s);
		if (s.trim().length() == 8) {
			String r = "";
			r = s.substring(0, 2) + ".";
			r += s.substring(2, 5) + "-";
			r += s.substring(5);
			return r;
		} else {
			// Other lengths return the stripped digits, not the original text.
			return s;
		}
	}

	public static String setaMascaraFone(String s) {
		s = retiraMascara(s);
		String r = "(";
		// Takes two area-code digits, then four, then four; digits past the tenth are dropped, so
		// an eleven-digit number loses its last digit.
		r += s.substring(0, 2) + ")";
		r += s.substring(2, 6) + "-";
		r += s.substring(6, 10);
		return r;
	}

	public static String dateToString(GregorianCalendar date) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		return sdf.format(date.getTime());
	}

	public static Calendar stringToCalendar(String dateString) {
		// espera dd/MM/yyyy
		try {
			int year = Integer.parseInt(dateString.substring(6));
			int month = Integer.parseInt(dateString.substring(3, 5));
			// GregorianCalendar months are zero-based, so "03" becomes 2.
			month -= 1;
			int date = Integer.parseInt(dateString.substring(0, 2));
			return new GregorianCalendar(year, month, date);
		} catch (Exception e) {
			// Any parse or index failure is rethrown as IllegalArgumentException carrying the
			// input and the cause message.
			throw new IllegalArgumentException("String attribute 'value' must be in the format yyyy-mm-ddThh:mm:ss.s+ not'" + dateString + "'\n"
					+ e.getMessage());
		}
	}
	
	public static String dataAtualDiaMesAno() {
		GregorianCalendar date = new GregorianCalendar();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		return sdf.format(date.getTime());
	}
	
	public static String dataAtualAnoMesDia() {
		GregorianCalendar date = new GregorianCalendar();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		return sdf.format(date.getTime());
	}

	public static  String anoAtual() {
		GregorianCalendar date = new GregorianCalendar();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		return sdf.format(date.getTime());
	}

	/**
	 * html and acentuada are parallel arrays: entry i of acentuada is replaced by entry i of html,
	 * so both must keep the same length and order.
	 */
	static String[] html = { "&aacute;", "&acirc;", "&agrave;", "&atilde;", "&ccedil;", "&eacute;", "&ecirc;", "&iacute;", "&oacute;", "&ocirc;",
			"&otilde;", "&uacute;", "&uuml;", "&Aacute;", "&Acirc;", "&Agrave;", "&Atilde;", "&Ccedil;", "&Eacute;", "&Ecirc;", "&Iacute;", "&Oacute;",
			"&Ocirc;", "&Otilde;", "&Uacute;", "&Uuml;", "&lt;", "&gt;" };
	static String[] acentuada = { "á", "â", "à", "ã", "ç", "é", "ê", "í", "ó", "ô", "õ", "ú", "ü", "Á", "Â", "À", "Ã", "Ç", "É", "Ê", "Í", "Ó", "Ô",
			"Õ", "Ú", "Ü", "<", ">" };

	public static String replaceHTML(String txt) {
		String result = txt;
		for (int i = 0; i < acentuada.length; i++)
			result = result.replaceAll(acentuada[i], html[i]);
		return result;
	}

	/**
	 * replace is literal, so the "\\" entry removes a single backslash.
	 */
	private static String[] caracteres = { "=", "-", ":", ".", ",", "|", "\\", "*", "_" , ";", "," };
	
	public static String retiraDoisPontosTracos(String txt) {
		String result = txt;
		for (int i = 0; i < caracteres.length; i++)
			result = result.replace(caracteres[i], "");
		// Trimming runs after removal, so spaces left at the ends by removed separators are
		// dropped too.
		return result.trim();
	}
	

}
