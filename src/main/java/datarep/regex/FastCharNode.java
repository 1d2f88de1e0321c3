package datarep.regex;

import java.util.Hashtable;

/**
 * One character compared exactly; the rewriter's form of a CharNode.
 */
class FastCharNode extends CharNode {
    FastCharNode(char c) {
        super(c);
    }

    RegexNode cloneWith(Hashtable ht) {
        return new FastCharNode(value);
    }
}
