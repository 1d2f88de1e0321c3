/*
 * Holds one reusable token object per kind. Lexer and Icode inherit these fields and hand back the
 * same objects, overwriting them on each read.
 */
package datarep.intelligence;

import java.io.Serializable;

/**
 * Shared token instances used while lexing and reading icode.
 */

public class Tokens implements Serializable  {

    WordToken word = new WordToken();
    NumberToken number = new NumberToken();
    StringToken string = new StringToken();
    CharLiteralToken charLiteral = new CharLiteralToken();
    OperatorToken operator = new OperatorToken();

    WhitespaceToken endOfInput = new WhitespaceToken();
    InvalidToken unknown= new InvalidToken();

}
