package datarep.regex;

import java.util.Hashtable;

/**
 * A node that never matches, not even an empty string.
 */
class NeverMatchNode extends RegexNode {

    public String toString()
    {return "(?e=#)[^#d#D]";}

    /**
     * Always returns -1, so no chain through this node can ever match.
     */
    public int matchAt(int pos, MatchInput results) {
        return -1;
    }

    RegexNode cloneWith(Hashtable ht) {
        return new NeverMatchNode();
    }
}
