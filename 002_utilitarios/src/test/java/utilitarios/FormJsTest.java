/*
 * Runs js/form.js in Node inside a vm context where alert only records its messages, then calls
 * the masks on fake field objects and reads back their value. The script goes to node -e and opens
 * form.js by a relative path, so the test needs node on the PATH and the module directory as
 * working directory. A failing assert makes node exit non-zero, and its output becomes the JUnit
 * failure message.
 */
package utilitarios;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * As mascaras e checagens de js/form.js, rodadas no node desta maquina.
 */
class FormJsTest {

    /**
     * Traced cases: typing past the limit cuts a date to ten characters, and a value with 2
     * decimals turns 1234567 into 12.345,67. The alert list is shared across the asserts, so the
     * final check expects exactly the two messages from the invalid date and the invalid CNPJ,
     * which means isCpfCnpj raises none. Its second argument decides whether an empty value is
     * accepted.
     */
    private static final String TESTE = """
            const assert = require('assert'), vm = require('vm');
            const alertas = [], js = { alert: m => alertas.push(m) };
            vm.createContext(js);
            vm.runInContext(require('fs').readFileSync('src/main/resources/META-INF/resources/js/form.js', 'utf8'), js);
            const digita = (funcao, valor, arg) => { const campo = { value: valor }; js[funcao](campo, arg); return campo.value; };
            assert.strictEqual(digita('formataDataDigitada', '1812'), '18/12');
            assert.strictEqual(digita('formataDataDigitada', '18/12/20269'), '18/12/2026');
            assert.strictEqual(digita('MascaraCPF', '52998224725'), '529.982.247-25');
            assert.strictEqual(digita('MascaraCPF', '529.'), '529');
            assert.strictEqual(digita('MascaraCNPJ', '11222333000181'), '11.222.333/0001-81');
            assert.strictEqual(digita('MascaraCep', '12345678'), '12.345-678');
            assert.strictEqual(digita('MascaraTelefone', '1133334444'), '(11)3333-4444');
            assert.strictEqual(digita('formataValorDigitado', '1234567', 2), '12.345,67');
            assert.strictEqual(digita('formataValorDigitado', '0,005', 2), '0,05');
            assert.strictEqual(digita('formataValorInteiro', '12a3'), '123');
            assert.deepStrictEqual([js.ValidaData({ value: '29/02/2024' }), js.ValidaData({ value: '' }), alertas], [true, true, []]);
            assert.deepStrictEqual([js.ValidaData({ value: '29/02/2026' }), alertas], [false, ['Data Invalida!']]);
            assert.deepStrictEqual([js.ValidaCNPJ({ value: '11.222.333/0001-81' }), js.ValidaCNPJ({ value: '11.222.333/0001-82' })], [true, false]);
            assert.deepStrictEqual([js.isCpfCnpj('529.982.247-25', false), js.isCpfCnpj('529.982.247-24', false),
                js.isCpfCnpj('11222333000181', false), js.isCpfCnpj('', true), js.isCpfCnpj('', false)], [true, false, true, true, false]);
            assert.deepStrictEqual(alertas, ['Data Invalida!', 'CNPJ Invalido!']);
            """;

    @Test
    void mascarasEChecagens() throws IOException, InterruptedException {
        // Merging stderr into stdout puts the assertion error into saida, and reading all output
        // before waitFor keeps node from blocking on a full pipe.
        Process node = new ProcessBuilder("node", "-e", TESTE).redirectErrorStream(true).start();
        String saida = new String(node.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, node.waitFor(), saida);
    }
}
