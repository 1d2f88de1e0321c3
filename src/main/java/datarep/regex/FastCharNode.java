package datarep.regex;

import java.util.Hashtable;

/**
 * One character compared exactly; the rewriter's form of a CharNode.
 */
class FastCharNode extends RegexNode {
    char c;

    FastCharNode(char c) {
        this.c = c;
    }

    public int matchAt(int pos, MatchInput input) {
        return (pos < input.text.length() && input.text.charAt(pos) == c)
                ? matchNext(pos + 1, input) : -1;
    }

    RegexNode cloneWith(Hashtable ht) {
        return new FastCharNode(c);
    }
}
