package datarep.regex;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A parenthesised group. The children are its alternatives, each one node whose next is null;
 * an alternative of several nodes is a group with the prefix "" that holds the chain.
 */
class GroupNode extends RegexNode {
    Vector children = new Vector();

    // Copies of the alternatives that go on with next, built on the first match.
    Vector cache;

    // "(", "(?:" or "".
    String prefix;

    GroupNode(String prefix) {
        this.prefix = prefix;
    }

    String getPrefix() {
        return prefix;
    }

    void add(RegexNode node) {
        children.addElement(node);
        cache = null;
    }

    public Quantity getMinCount() {
        Quantity q = null;
        for (int i = 0; i < children.size(); i++) {
            Quantity w = ((RegexNode) children.elementAt(i)).minLength();
            if (q == null || w.atMost(q)) q = w;
        }
        return q == null ? new Quantity(0) : q;
    }

    public Quantity getMaxCount() {
        Quantity q = new Quantity(0);
        for (int i = 0; i < children.size(); i++) {
            Quantity w = ((RegexNode) children.elementAt(i)).maxLength();
            if (w.atLeast(q)) q = w;
        }
        return q;
    }

    /** Tries the alternatives in order, each followed by the rest of the chain. */
    public int matchAt(int pos, MatchInput input) {
        if (children.size() == 0) return matchNext(pos, input);
        if (cache == null) {
            cache = new Vector();
            for (int i = 0; i < children.size(); i++) {
                RegexNode alt = ((RegexNode) children.elementAt(i)).cloneTree(new Hashtable());
                alt.appendNext(next);
                cache.addElement(alt);
            }
        }
        for (int i = 0; i < cache.size(); i++) {
            int end = ((RegexNode) cache.elementAt(i)).matchAt(pos, input);
            if (end >= 0) return end;
        }
        return -1;
    }

    RegexNode cloneWith(Hashtable ht) {
        GroupNode g = new GroupNode(prefix);
        for (int i = 0; i < children.size(); i++) {
            g.add(((RegexNode) children.elementAt(i)).cloneTree(ht));
        }
        return g;
    }
}
