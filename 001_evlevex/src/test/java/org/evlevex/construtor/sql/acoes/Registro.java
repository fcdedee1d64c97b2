package org.evlevex.construtor.sql.acoes;

/**
 * Base sem a anotacao: a chave id fica aqui, na superclasse, e -1 marca um registro ainda nao salvo.
 */
public class Registro {

    private long id = -1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
