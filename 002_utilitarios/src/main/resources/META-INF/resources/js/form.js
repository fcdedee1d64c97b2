/*
 * Mascaras e validacoes dos campos das paginas de FrmCadastrarPadrao, com as mascaras de Auxilia:
 * data dd/mm/aaaa, CPF XXX.XXX.XXX-XX, CNPJ XX.XXX.XXX/XXXX-XX, CEP XX.XXX-XXX,
 * telefone (XX)XXXX-XXXX, valor com casas decimais e inteiro so com digitos.
 */

function soDigitos(valor) {
    return valor.replace(/\D/g, '');
}

// Poe os digitos do valor no molde, onde cada X e um digito: 'XX.XXX-XXX'.
function aplicaMolde(valor, molde) {
    var digitos = soDigitos(valor), r = '', d = 0;
    for (var i = 0; i < molde.length && d < digitos.length; i++) {
        r += molde.charAt(i) == 'X' ? digitos.charAt(d++) : molde.charAt(i);
    }
    return r;
}

function formataDataDigitada(campo) {
    campo.value = aplicaMolde(campo.value, 'XX/XX/XXXX');
}

function ValidaData(campo) {
    if (campo.value == '') {
        return true;
    }
    var p = /^(\d\d)\/(\d\d)\/(\d\d\d\d)$/.exec(campo.value);
    if (p) {
        var data = new Date(p[3], p[2] - 1, p[1]);
        if (data.getFullYear() == p[3] && data.getMonth() == p[2] - 1 && data.getDate() == p[1]) {
            return true;
        }
    }
    alert('Data Invalida!');
    return false;
}

function MascaraCPF(campo, evento) {
    campo.value = aplicaMolde(campo.value, 'XXX.XXX.XXX-XX');
}

function MascaraCNPJ(campo, evento) {
    campo.value = aplicaMolde(campo.value, 'XX.XXX.XXX/XXXX-XX');
}

function MascaraCep(campo, evento) {
    campo.value = aplicaMolde(campo.value, 'XX.XXX-XXX');
}

function MascaraTelefone(campo, evento) {
    campo.value = aplicaMolde(campo.value, '(XX)XXXX-XXXX');
}

// Confere os dois digitos verificadores de um CPF ou CNPJ, cada um com seus pesos.
function digitosConferem(digitos, pesos1, pesos2) {
    var pesos = [pesos1, pesos2];
    for (var k = 0; k < 2; k++) {
        var soma = 0;
        for (var i = 0; i < pesos[k].length; i++) {
            soma += digitos.charAt(i) * pesos[k][i];
        }
        var resto = soma % 11;
        if ((resto < 2 ? 0 : 11 - resto) != digitos.charAt(pesos[k].length)) {
            return false;
        }
    }
    return true;
}

function cnpjValido(digitos) {
    return digitos.length == 14
        && digitosConferem(digitos, [5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2], [6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2]);
}

// Diz se o valor e um CPF ou um CNPJ valido; vazio vale o que vazioValido disser.
function isCpfCnpj(valor, vazioValido) {
    var digitos = soDigitos(valor);
    if (digitos == '') {
        return vazioValido;
    }
    return (digitos.length == 11
        && digitosConferem(digitos, [10, 9, 8, 7, 6, 5, 4, 3, 2], [11, 10, 9, 8, 7, 6, 5, 4, 3, 2]))
        || cnpjValido(digitos);
}

function ValidaCNPJ(campo) {
    var digitos = soDigitos(campo.value);
    if (digitos == '' || cnpjValido(digitos)) {
        return true;
    }
    alert('CNPJ Invalido!');
    return false;
}

// Valor com casas decimais depois da virgula e pontos nos milhares: 123456 da 1.234,56.
function formataValorDigitado(campo, casas) {
    var digitos = soDigitos(campo.value);
    if (digitos == '') {
        campo.value = '';
        return;
    }
    digitos = digitos.replace(/^0+/, '');
    while (digitos.length <= casas) {
        digitos = '0' + digitos;
    }
    var inteiro = digitos.substring(0, digitos.length - casas).replace(/\B(?=(\d{3})+$)/g, '.');
    campo.value = inteiro + ',' + digitos.substring(digitos.length - casas);
}

function formataValorInteiro(campo, evento) {
    campo.value = soDigitos(campo.value);
}
