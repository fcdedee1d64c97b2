package org.evlevex.construtor.sql.acoes;

import org.evlevex.especialistas.anotacao.DataBaseParameter;

@DataBaseParameter(campoCodigo = "id", valorPadrao = -1)
public class Pessoa {

    private long id = -1;
    private String nome;
    private int idade;

    public Pessoa(String nome, int idade) {
        this.nome = nome;
        this.idade = idade;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
