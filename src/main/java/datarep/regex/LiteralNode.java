/*
 * Matches a fixed string at a position, then the rest of the chain; its least and greatest width
 * both equal the string's length.
 */
package datarep.regex;

import java.util.Hashtable;

/**
 * A fixed string of two or more characters.
 */
class LiteralNode extends RegexNode {
    String value;

    LiteralNode(String value) {
        this.value = value;
    }

    public Quantity getMinCount() {
        return new Quantity(value.length());
    }

    public Quantity getMaxCount() {
        return new Quantity(value.length());
    }

    public int matchAt(int pos, MatchInput input) {
        // startsWith with an offset fails when pos lies too close to the end of the text.
        return input.text.startsWith(value, pos) ? matchNext(pos + value.length(), input) : -1;
    }

    RegexNode cloneWith(Hashtable ht) {
        return new LiteralNode(value);
    }
}
