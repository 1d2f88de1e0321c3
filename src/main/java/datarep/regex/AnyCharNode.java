/*
 * Matches one character unless the text has ended or it is a newline; the chain then continues one
 * position on, and -1 means no match.
 */
package datarep.regex;

import java.util.Hashtable;

/**
 * ".": any one character but a newline.
 */
class AnyCharNode extends RegexNode {
    public int matchAt(int pos, MatchInput input) {
        return (pos < input.text.length() && input.text.charAt(pos) != '\n')
                ? matchNext(pos + 1, input) : -1;
    }

    RegexNode cloneWith(Hashtable ht) {
        return new AnyCharNode();
    }
}
