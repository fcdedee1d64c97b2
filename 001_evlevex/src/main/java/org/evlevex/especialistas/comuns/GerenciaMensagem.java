/*
 * Keeps a single message in a static field shared process-wide; the constructor just overwrites
 * it, and constants supply standard insert, update and delete texts.
 */
package org.evlevex.especialistas.comuns;

public class GerenciaMensagem {
	
	public static final String INSERT_OK = "Inserido com sucesso!";
	public static final String UPDATE_OK = "Atualizacao executada com sucesso!";
	public static final String DELETE_OK = "Removido com sucesso!";
	
	private static String mensagem = "";
	
	public GerenciaMensagem(String mensagem) {
		setMensagem(mensagem);
	}

	public static String getMensagem() {
		return mensagem;
	}

	public static void setMensagem(String aMensagem) {
		mensagem = aMensagem;
	}
}
