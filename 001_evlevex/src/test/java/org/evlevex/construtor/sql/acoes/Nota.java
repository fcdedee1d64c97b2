package org.evlevex.construtor.sql.acoes;

import java.util.Calendar;

/**
 * Entidade dos testes, tabela nota: herda a chave de Registro e tem um Integer e uma data.
 */
public class Nota extends Registro {

    private String texto;
    private Integer paginas;
    private Calendar dia;

    public Nota(String texto, Integer paginas, Calendar dia) {
        this.texto = texto;
        this.paginas = paginas;
        this.dia = dia;
    }

    public void setPaginas(Integer paginas) {
        this.paginas = paginas;
    }
}
