/*
 * Contract for data access: transaction start and finish, insert, remove, raw SQL and selects that
 * return Resultado.
 */
package org.evlevex.construtor.sql.sqldinamico;

public interface DAOPadrao 
{

    public boolean iniciaTransacao();    // Inicia a transação
    public boolean  finalizaTransacao(); // Finaliza a transação
    public long inserir(Object obj);

    public long sql(String objsql);

    public long remover(Object obj);

    public Resultado selecionar(Object obj, String campos);

    public Resultado selecionar(String sql);
}
