/*
 * Drives DAOPadrao through insert, update, delete, select, raw SQL and transactions against a live
 * database, as a caller would. Each subclass supplies the DAO, an outside JDBC connection and the
 * key column definition. Before each test the contato table is rebuilt through the DAO itself, and
 * after it a fresh DAO drops the table. Data is read back over the outside connection, which sees
 * only committed rows. Many asserts also check that the one pooled connection came back, since a
 * held connection makes the next DAO call fail.
 */
package org.evlevex.construtor.sql.acoes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import exemplo.Contato;

import org.evlevex.construtor.sql.sqldinamico.DAOPadrao;
import org.evlevex.construtor.sql.sqldinamico.Resultado;
import org.evlevex.especialistas.comuns.GerenciaMensagem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Os trabalhos do DAO, como um chamador os usa, contra um banco real. Cada banco da um DAO sobre
 * um pool novo de uma conexao so, sem espera: uma conexao nao devolvida faz o passo seguinte falhar.
 */
public abstract class DAOPadraoTeste {

    /**
     * DAO under test, replaced by criaTabela before each test.
     */
    protected DAOPadrao dao;

    /**
     * Called again by apagaTabela instead of reusing dao, so the drop does not depend on the state
     * the test left the shared DAO in.
     */
    protected abstract DAOPadrao novoDAO();

    /** Conexao fora do pool, para ver o que os outros veem. */
    protected abstract Connection abrirConexao() throws SQLException;

    /**
     * Key column definition spliced into each create table; it must make the database generate
     * keys, because the tests expect a later insert to get a larger id.
     */
    protected abstract String colunaChave();

    @BeforeEach
    void criaTabela() {
        dao = novoDAO();
        // The drop with if exists clears a table left by an earlier failed run, and the create is
        // expected to report 0 affected rows.
        dao.sql("drop table if exists contato");
        assertEquals(0, dao.sql("create table contato (" + colunaChave() + ", nome varchar(60), idade int)"));
    }

    @AfterEach
    void apagaTabela() {
        novoDAO().sql("drop table contato");
    }

    /**
     * Stores the key that inserir returns on the object, so a failed insert leaves the contact
     * with id -1, the value the failure path returns.
     */
    protected Contato salva(String nome, int idade) {
        Contato p = new Contato(nome, idade);
        p.setId(dao.inserir(p));
        return p;
    }

    /**
     * Orders by id, which here is insertion order; because the read uses its own connection, rows
     * inside an open transaction do not show.
     */
    protected List<String> nomes() throws SQLException {
        try (Connection conn = abrirConexao()) {
            return le(conn.createStatement().executeQuery("select nome from contato order by id"));
        }
    }

    private static List<String> le(ResultSet rs) throws SQLException {
        List<String> nomes = new ArrayList<>();
        while (rs.next()) {
            nomes.add(rs.getString("nome"));
        }
        return nomes;
    }

    /**
     * Asserting that close returns true matters because closing the Resultado is what frees the
     * single pooled connection for the next call.
     */
    private static List<String> le(Resultado resultado) throws SQLException {
        List<String> nomes = le(resultado.getRs());
        assertTrue(resultado.close());
        return nomes;
    }

    /**
     * An object still at id -1 is inserted and INSERT_OK is set; calling inserir again once its
     * key is set updates that row instead, returns the same key and sets UPDATE_OK.
     */
    @Test
    void inserirGravaComChaveNovaEDepoisAtualiza() throws SQLException {
        Contato ana = salva("Ana", 30);
        assertTrue(ana.getId() > 0);
        assertEquals(GerenciaMensagem.INSERT_OK, GerenciaMensagem.getMensagem());
        assertTrue(salva("Bia", 20).getId() > ana.getId());

        ana.setNome("Ana Maria");
        assertEquals(ana.getId(), dao.inserir(ana));
        assertEquals(GerenciaMensagem.UPDATE_OK, GerenciaMensagem.getMensagem());
        assertEquals(List.of("Ana Maria", "Bia"), nomes());
    }

    @Test
    void removerApagaPelaChave() throws SQLException {
        Contato ana = salva("Ana", 30);
        salva("Bia", 20);
        // Only the row with the object's key is deleted, so the reported count is 1 and the other
        // row stays.
        assertEquals(1, dao.remover(ana));
        assertEquals(GerenciaMensagem.DELETE_OK, GerenciaMensagem.getMensagem());
        assertEquals(List.of("Bia"), nomes());
    }

    @Test
    void selecionarLeAsLinhasEDevolveAConexao() throws SQLException {
        salva("Bia", 20);
        salva("Ana", 30);
        // A contact with a null name only selects the table; with no criterion the rows come in id
        // order, and a criterion replaces that order.
        Contato exemplo = new Contato(null, 0);
        assertEquals(List.of("Bia", "Ana"), le(dao.selecionar(exemplo, null)));
        assertEquals(List.of("Ana"), le(dao.selecionar(exemplo, "where idade > 25")));
        assertEquals(List.of("Ana", "Bia"), le(dao.selecionar("select nome from contato order by nome")));

        // a consulta que falha devolve a conexao
        assertNull(dao.selecionar(exemplo, "where coluna_que_nao_existe > 1"));
        assertNull(dao.selecionar("select nome from tabela_que_nao_existe"));

        // com o Resultado aberto a unica conexao esta em uso: inserir nao a consegue
        Resultado aberto = dao.selecionar(exemplo, null);
        // The open Resultado holds the only connection and the pool does not wait, so inserir
        // returns -1 with the connection error message; after the result is read and closed, a new
        // select works again.
        assertEquals(-1, dao.inserir(new Contato("Caio", 40)));
        assertTrue(GerenciaMensagem.getMensagem().startsWith("Erro na Conexao com o Banco."));
        assertEquals(List.of("Bia", "Ana"), le(aberto));
        assertEquals(List.of("Ana", "Bia"), le(dao.selecionar("select nome from contato order by nome")));
    }

    @Test
    void sqlDevolveAsLinhasAfetadas() {
        salva("Ana", 30);
        salva("Bia", 20);
        // Two saved rows are each updated, giving 2; an empty statement gives 0.
        assertEquals(2, dao.sql("update contato set idade = idade + 1"));
        assertEquals(0, dao.sql(""));
    }

    @Test
    void transacaoSoGravaAoFinalizar() throws SQLException {
        // Inside the transaction nothing is committed until finalizaTransacao, so the outside read
        // finds an empty table between the two saves and the commit.
        assertTrue(dao.iniciaTransacao());
        salva("Ana", 30);
        salva("Bia", 20);
        assertEquals(List.of(), nomes());
        assertTrue(dao.finalizaTransacao());
        assertEquals(List.of("Ana", "Bia"), nomes());

        // finalizada, os passos seguintes voltam ao pool
        dao.sql("insert into tabela_que_nao_existe values (1)");
        // The message is the plain SQL error rather than the transaction failure, which shows the
        // DAO is no longer in a transaction.
        assertTrue(GerenciaMensagem.getMensagem().startsWith("Erro ao executar sql."));
    }

    @Test
    void erroNaTransacaoDesfazOQueElaFez() throws SQLException {
        // The failing statement rolls back the whole transaction, including the contact saved
        // inside it, while the row saved before it stays.
        salva("Ana", 30);
        assertTrue(dao.iniciaTransacao());
        salva("Bia", 20);
        dao.sql("insert into tabela_que_nao_existe values (1)");
        assertTrue(GerenciaMensagem.getMensagem().startsWith("Falha na transacao."));
        assertEquals(List.of("Ana"), nomes());

        // a conexao volta ao pool gravando cada passo
        salva("Caio", 40);
        assertEquals(List.of("Ana", "Caio"), nomes());

        // um inserir que falha tambem termina a transacao
        assertTrue(dao.iniciaTransacao());
        salva("Dora", 50);
        // The name is four letters repeated 20 times, 80 characters against varchar(60), so the
        // insert fails, returns -1 and undoes the save made earlier in the same transaction.
        assertEquals(-1, salva("Dora".repeat(20), 50).getId());
        assertTrue(GerenciaMensagem.getMensagem().startsWith("Falha na transacao."));
        assertEquals(List.of("Ana", "Caio"), nomes());
    }

    @Test
    void inserirGravaChaveHerdadaInteiroEData() throws SQLException {
        // Nota carries no annotation and inherits its id from Registro, so this checks that insert
        // finds the key in the superclass and writes the Integer and Calendar columns; the finally
        // drops the table even when an assert fails.
        dao.sql("drop table if exists nota");
        assertEquals(0, dao.sql("create table nota (" + colunaChave() + ", texto varchar(60), paginas int, dia date)"));
        try {
            Nota nota = new Nota("Ata", 3, new GregorianCalendar(2026, Calendar.DECEMBER, 18));
            nota.setId(dao.inserir(nota));
            assertTrue(nota.getId() > 0);
            nota.setPaginas(4);
            assertEquals(nota.getId(), dao.inserir(nota));
            try (Connection conn = abrirConexao()) {
                ResultSet rs = conn.createStatement().executeQuery("select id, texto, paginas, dia from nota");
                assertTrue(rs.next());
                // Joining all four columns into one string checks them in a single assert; paginas
                // must read 4, proving the second inserir updated the existing row.
                assertEquals(nota.getId() + " Ata 4 2026-12-18",
                        rs.getLong(1) + " " + rs.getString(2) + " " + rs.getInt(3) + " " + rs.getDate(4));
            }
        } finally {
            dao.sql("drop table nota");
        }
    }
}
