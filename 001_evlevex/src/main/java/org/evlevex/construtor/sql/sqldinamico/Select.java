package org.evlevex.construtor.sql.sqldinamico;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.evlevex.especialistas.anotacao.DataBaseParameter;
import org.evlevex.especialistas.comuns.Auxilia;

/**
 * class <b>Select</b> Esta classe é a responsavel pela execuçao de consultas
 * Sql dinamicas por enquanto só em MySQL
 *
 */
public class Select {

    private String nomeCampoChave;

    public Select() {
        nomeCampoChave = "id";
    }

    /**
     * <h1>getSelect</h1> efetua({@code select}) gerando dinamicamente seus
     * parametros, de acordo com o nome da Tabela que e o mesmo nome da classe
     * enviada e o criterio de selecao por codigo, ou outra clausula passada na
     * String com o nome de criterio.
     *
     * @param conn ({@link java.sql.Connection})
     * @param obj Este objeto deve ter uma anotacao @DataBaseParameter
     * @param criterio ({@link String})
     * @return Resultado rs
     * @throws SQLException
     */
    public Resultado getSelect(Connection conn, Object obj, String criterio) throws SQLException {
        Resultado rs = null;
        Class classe = obj.getClass();
        StringBuilder tabela;
        tabela = new StringBuilder();
        nomeCampoChave = "id";
        if (obj.getClass().isAnnotationPresent(DataBaseParameter.class)) {
            if (!obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable().equals("")) {//coloca o prefixo se estiver setado
                tabela.append(obj.getClass().getAnnotation(DataBaseParameter.class).prefixoTable() + ".");
            }

            nomeCampoChave = Auxilia.priMinu(obj.getClass().getAnnotation(DataBaseParameter.class).campoCodigo());//substitui o valor padrao

        }
        if (criterio == null || criterio.length() == 0) {
            criterio = " order by " + nomeCampoChave;
        }

        tabela.append(Auxilia.ultimoNome(classe.getName()).toLowerCase());

        PreparedStatement stmt = conn.prepareStatement("select * from " + tabela + " " + criterio);
        ResultSet resultSet;
        try {
            resultSet = stmt.executeQuery();
        } catch (SQLException ex) {
            stmt.close();
            throw ex;
        }

        if (conn != null && stmt != null) {
            rs = new Resultado(stmt, resultSet);
        }
        return rs;
    }

    /**
     * Este método efetua um select generico, com todos os parametros enviados de fora.
     * 
     * @param conn
     * @param sql
     * @return
     * @throws SQLException 
     */
    public Resultado getSelect(Connection conn, String sql) throws SQLException {
        Resultado rs = null;

        if (sql == null) {
            return null;
        }

        PreparedStatement stmt = conn.prepareStatement(sql);
        ResultSet resultSet;
        try {
            resultSet = stmt.executeQuery();
        } catch (SQLException ex) {
            stmt.close();
            throw ex;
        }
        if (conn != null && stmt != null) {
            rs = new Resultado(stmt, resultSet); 
        } 
        return rs;
    }
}
