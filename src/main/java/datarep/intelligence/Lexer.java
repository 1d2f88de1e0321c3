/*
 * Splits source text into tokens. A static table gives every character a class letter, and
 * nextToken skips whitespace and comments, picks a shared token object by the class of the current
 * character, and lets that token read its own text from the SourceReader.
 */
package datarep.intelligence;

class Lexer extends Tokens {

    static char[] charClass = new char[65536];

    static {
        // Identifier starts are tested first, so letters, '_' and '$' get 'e'. Digits are not
        // identifier starts and get 'f', and everything else falls to 'l' until the overrides
        // below.
        for(char c = 0; c < Character.MAX_VALUE; c++) {
            if (Character.isJavaIdentifierStart(c)) {
                charClass[c] = 'e';
            }
            else if (Character.isDigit(c)) {
                charClass[c] = 'f';
            }
            else if (Character.isWhitespace(c)) {
                charClass[c] = 'j';
            }
            else {
                charClass[c] = 'l';
            }
        }
        // operator symbols
        charClass['-'] = 'g';
        // Assignments after the loop take precedence over the classes it set.
        charClass['+'] = 'g';
        charClass['/'] = 'g';
        charClass['*'] = 'g';
        charClass['^'] = 'g';
        charClass['='] = 'g';
        charClass[','] = 'g';
        charClass['.'] = 'g';
        charClass['>'] = 'g';
        charClass['<'] = 'g';
        charClass[')'] = 'g';
        charClass['('] = 'g';
        charClass[']'] = 'g';
        charClass['['] = 'g';
        charClass['}'] = 'g';
        charClass['{'] = 'g';
        charClass[';'] = 'g';
        charClass['!'] = 'g';
        charClass['|'] = 'g';
        charClass['&'] = 'g';
        charClass['?'] = 'g';
        charClass[':'] = 'g';
        charClass['%'] = 'g';
        charClass['~'] = 'g';

        // whitespace
        charClass[' '] = 'j';
        charClass['\t'] = 'j';
        charClass['\n'] = 'j';
        charClass['\r'] = 'j';

        // special
        charClass['\"'] = 'h';   // stringStartToken
        charClass['\''] = 'i';   // charLiteralStartToken

        // CharSource returns 0 past the end, so running off the input maps to the end-of-input
        // token.
        charClass[0] = 'k';    // endOfInputToken
    }
    

    SourceReader reader;

    Lexer(SourceReader s) {
        reader = s;
    }

    void skipSpace() {
        char c = reader.current();
        while (charClass[c] == 'j') {
            c = reader.nextChar();
        }
        // A '/' that starts no comment is put back, leaving it current so nextToken reads it as an
        // operator.
        if (c == '/') {
            c = reader.nextChar();
            if (c == '/') {
                reader.readLine();
                skipSpace();
            }
            else if (c == '*') {
                while (true) {
                    c = reader.nextChar();
                    if (c == 0) {
                        return;   // end of input inside the comment
                    }
                    if (c == '*') {
                        if (reader.nextChar() == '/') {
                            reader.nextChar();   // skip '/'
                            skipSpace();
                            return;
                        }
                        reader.backUp();
                    }
                }
            }
            else {
                reader.backUp();   // not a comment
            }
        }
    }

    Token nextToken() {
        skipSpace();
        Token t;
        switch (charClass[reader.current()]) {
            case 'e': t = word; break;
            case 'f': t = number; break;
            case 'g': t = operator; break;
            case 'h': t = string; break;
            case 'i': t = charLiteral;break;
            case 'k': t = endOfInput; break;
            default: t = unknown; break;
        }
        // The returned object is shared across calls, so its text and value hold only until the
        // next token of that kind is read.
        t.read(reader);
        return t;
    }

    void reportError(String message) {
        reader.syntaxError(message);
    }

}
