/*
 * Matches one exact character at pos and continues the chain one position on; returns -1 when the
 * text has ended or the character differs.
 */
package datarep.regex;

import java.util.Hashtable;

/**
 * One literal character.
 */
class CharNode extends RegexNode {
    char value;

    CharNode(char value) {
        this.value = value;
    }

    public int matchAt(int pos, MatchInput input) {
        return (pos < input.text.length() && input.text.charAt(pos) == value)
                ? matchNext(pos + 1, input) : -1;
    }

    RegexNode cloneWith(Hashtable ht) {
        return new CharNode(value);
    }
}
