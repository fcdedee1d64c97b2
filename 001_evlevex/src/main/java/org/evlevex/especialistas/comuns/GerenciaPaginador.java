/*
 * Splits a list into fixed-size pages, 20 rows by default, numbered from 1.
 */
package org.evlevex.especialistas.comuns;

import java.util.ArrayList;

public class GerenciaPaginador {
	private ArrayList listaCompleta;
	private double numeroDeLinhas = 20;

	public GerenciaPaginador(ArrayList listaCompleta) {
		this.listaCompleta = listaCompleta;
	}

	/**
	 * Metodo que retorna a pagina passada por parametro
	 */
	public ArrayList getPagina(double numeroPagina) {
		ArrayList retorno = new ArrayList();
		// Pages beyond the count, including any page of an empty list, give an empty list.
		if (numeroPagina > getNumeroPaginas()) {
			return retorno;
		}
		double ultimaPosicaoDaLista = listaCompleta.size() - 1;
		// Page 2 with 20 rows starts at index 20; the loop stops at the row limit or at the end of
		// the list, so the last page may be shorter.
		int auxiliar = (int) ((numeroPagina - 1) * numeroDeLinhas);
		for (int i = 0; i < numeroDeLinhas; auxiliar++, i++) {
			if (auxiliar <= ultimaPosicaoDaLista) {
				retorno.add(i, listaCompleta.get(auxiliar));
			} else {
				break;
			}
		}
		return retorno;
	}

	public void setNumeroDeLinhas(double numeroDeLinhas) {
		this.numeroDeLinhas = numeroDeLinhas;
	}

	public double getNumeroPaginas() {
		if (listaCompleta.size() != 0) {
			// Dividing as double before ceil rounds partial pages up, so 45 items at 20 rows give
			// 2.25, which becomes 3 pages.
			return Math.ceil((listaCompleta.size() / numeroDeLinhas));
		} else {
			return 0;
		}
	}


}
