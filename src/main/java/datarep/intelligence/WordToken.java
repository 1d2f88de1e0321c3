/*
 * Reads an identifier or keyword by collecting characters while they are identifier starts or
 * digits. It then looks the whole text up in a table of reserved words to pick the token type, or
 * -202 for an identifier.
 */
package datarep.intelligence;

import java.io.Serializable;
import java.util.Hashtable;

/** 
 * Represents an indentifier token 
 * This class does not provide mechanisms for parsing ObjectPaths.
 */

class WordToken extends Token implements Serializable {

    /**
     * Maps each reserved word to its code. Every code lies below -400, which Icode.readInstruction
     * relies on to rebuild these codes as word tokens rather than operators.
     */
    static Hashtable keywords = new Hashtable();
    static Integer zero = new Integer(0);

    static {
        keywords.put("if", new Integer(-421));
        keywords.put("do", new Integer(-412));
        keywords.put("for", new Integer(-419));
        keywords.put("int",new Integer(-425));
        keywords.put("new", new Integer(-429));
        keywords.put("try", new Integer(-444));
        keywords.put("byte", new Integer(-404));
        keywords.put("case",new Integer(-405));
        keywords.put("char",new Integer(-407));
        keywords.put("else",new Integer(-414));
        keywords.put("goto",new Integer(-420));
        keywords.put("long",new Integer(-427));
        keywords.put("this", new Integer(-440));        
        keywords.put("void",new Integer(-445));
        // true, false and null are in the table, so they come back as reserved words, not
        // identifiers.
        keywords.put("true", new Integer(-460));
        keywords.put("null", new Integer(-462));
        keywords.put("break", new Integer(-403));        
        keywords.put("catch",new Integer(-406));
        keywords.put("class", new Integer(-408));
        keywords.put("const", new Integer(-409));
        keywords.put("final", new Integer(-416));
        keywords.put("float",new Integer(-418));
        keywords.put("short", new Integer(-435));
        keywords.put("super", new Integer(-437));
        keywords.put("throw", new Integer(-441));
        keywords.put("while", new Integer(-447));
        keywords.put("false", new Integer(-461));
        keywords.put("double", new Integer(-413));
        keywords.put("import", new Integer(-423));
        keywords.put("native", new Integer(-428));
        keywords.put("public", new Integer(-433));
        keywords.put("return", new Integer(-434));
        keywords.put("static", new Integer(-436));
        keywords.put("switch", new Integer(-438));
        keywords.put("throws", new Integer(-442));
        keywords.put("boolean", new Integer(-402));
        keywords.put("default", new Integer(-411));
        keywords.put("extends", new Integer(-415));
        keywords.put("finally", new Integer(-417));
        keywords.put("package", new Integer(-430));
        keywords.put("private", new Integer(-431));
        keywords.put("abstract", new Integer(-401));
        keywords.put("continue", new Integer(-410));
        keywords.put("volatile", new Integer(-446));
        keywords.put("interface", new Integer(-426));
        keywords.put("protected", new Integer(-432));
        keywords.put("transient", new Integer(-443));
        keywords.put("implements", new Integer(-422));
        keywords.put("instanceof", new Integer(-424));
        keywords.put("synchronized", new Integer(-439));
    }

    void read(SourceReader s) {

        char c = s.current();

        // read in token
        text = "";
        // The do-while takes the current character without checking it, since the lexer calls this
        // only when that character has class 'e'.
        do {
            text += c;
            c = s.nextChar();
        }
        while (Lexer.charClass[c] == 'e' || Lexer.charClass[c] == 'f');

        // Lookup uses the whole run, so for2 is an identifier. It is also case-sensitive, so If is
        // an identifier too.
        if (keywords.containsKey(text)) {
            type = ((Integer)keywords.get(text)).intValue();
        }
        else {
            // Both branches must set type, because this instance is shared and would otherwise
            // keep the previous word's type.
            type = -202;   // identifier
        }
    }

}
