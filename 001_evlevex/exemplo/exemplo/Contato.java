package exemplo;

import org.evlevex.especialistas.anotacao.DataBaseParameter;

/**
 * Entidade do exemplo: a tabela e contato, a chave id, e -1 marca um contato ainda nao salvo.
 */
@DataBaseParameter(campoCodigo = "id", valorPadrao = -1)
public class Contato {

    private long id = -1;
    private String nome;
    private int idade;

    public Contato(String nome, int idade) {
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
