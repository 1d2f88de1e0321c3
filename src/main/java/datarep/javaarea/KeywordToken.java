/*
 * Scans a word of identifier characters and classifies it by looking its text up in a static table
 * of Java reserved words and literals. The static initializer fills the table once. scanFrom
 * consumes characters while their class in Tokenizer.charClasses is 'e' or 'f', then sets one type
 * code for a table match and another for any other word.
 */
package datarep.javaarea;

import java.util.Hashtable;

class KeywordToken
    extends Token
{
    static Hashtable keywords = new Hashtable();
    /**
     * Every key maps to this same value, because only the presence of a key is tested, through
     * containsKey.
     */
    static Integer marker = new Integer(0);
    static {
        keywords.put("if",marker );
        keywords.put("do",marker );
        keywords.put("for",marker );
        keywords.put("int",marker );
        keywords.put("new",marker );
        keywords.put("try",marker );
        keywords.put("byte",marker );
        keywords.put("case",marker );
        keywords.put("char",marker );
        keywords.put("else",marker );
        keywords.put("goto",marker );
        keywords.put("long",marker );
        keywords.put("this",marker );
        keywords.put("void",marker );
        keywords.put("true",marker );
        keywords.put("null",marker );
        keywords.put("break",marker );
        keywords.put("catch",marker );
        keywords.put("class",marker );
        keywords.put("const",marker );
        keywords.put("final",marker );
        keywords.put("float",marker );
        keywords.put("short",marker );
        keywords.put("super",marker );
        keywords.put("throw",marker );
        keywords.put("while",marker );
        keywords.put("false",marker );
        keywords.put("double",marker );
        keywords.put("import",marker );
        keywords.put("native",marker );
        keywords.put("public",marker );
        keywords.put("return",marker );
        keywords.put("static",marker );
        keywords.put("switch",marker );
        keywords.put("throws",marker );
        keywords.put("boolean",marker );
        keywords.put("default",marker );
        keywords.put("extends",marker );
        keywords.put("finally",marker );
        keywords.put("package",marker );
        keywords.put("private",marker );
        keywords.put("abstract",marker );
        keywords.put("continue",marker );
        keywords.put("volatile",marker );
        keywords.put("interface",marker );
        keywords.put("protected",marker );
        keywords.put("transient",marker );
        keywords.put("implements",marker );
        keywords.put("instanceof",marker );
        keywords.put("synchronized",marker );
    }

    void
    scanFrom( CharSource source )
    {
        // The start position is recorded. The do-while then takes the first character without
        // checking its class and stops on the first character whose class is neither 'e' nor 'f'.
        int offset = source.position;
        char c;
        // consume all identifier characters
        do {
            c = source.nextChar();
        } while( Tokenizer.charClasses[c] == 'e' ||
                 Tokenizer.charClasses[c] == 'f' );
        // substring gets the start position and the number of characters advanced over, not an end
        // index.
        text = source.substring(offset, source.position - offset );

        if( keywords.containsKey(text.toString()) )
            super.type = '\u00d2';
        else
            super.type = '\u00ca';
    }
}
