package datarep.regex;

import java.util.Hashtable;

/**
 * A node of a compiled pattern. The nodes of a sequence are chained through next. matchAt
 * matches this node and then the rest of the chain, and returns the end of the whole match or
 * -1; where the chain ends (next is null) the match ends.
 */
abstract class RegexNode {
    /** The rest of the sequence, or null. */
    RegexNode next;

    /** The regex this node belongs to. */
    PerlRegex context;

    public abstract int matchAt(int pos, MatchInput input);

    /** Returns a copy of this node alone; cloneTree links the copies. */
    abstract RegexNode cloneWith(Hashtable ht);

    /** Returns a copy of this node and of the rest of its chain. */
    RegexNode cloneTree(Hashtable ht) {
        RegexNode head = null, tail = null;
        for (RegexNode n = this; n != null; n = n.next) {
            RegexNode copy = n.cloneWith(ht);
            if (head == null) head = copy; else tail.next = copy;
            tail = copy;
        }
        return head;
    }

    void setNext(RegexNode node) {
        next = node;
    }

    /** Links node onto the end of this chain. */
    void appendNext(RegexNode node) {
        RegexNode n = this;
        while (n.next != null) n = n.next;
        n.next = node;
    }

    /** The least width of this node alone; one character unless a node says otherwise. */
    public Quantity getMinCount() {
        return new Quantity(1);
    }

    /** The greatest width of this node alone. */
    public Quantity getMaxCount() {
        return new Quantity(1);
    }

    /** The least width of this node and the rest of its chain. */
    Quantity minLength() {
        Quantity q = new Quantity(0);
        for (RegexNode n = this; n != null; n = n.next) q = q.plus(n.getMinCount());
        return q;
    }

    /** The greatest width of this node and the rest of its chain. */
    Quantity maxLength() {
        Quantity q = new Quantity(0);
        for (RegexNode n = this; n != null; n = n.next) q = q.plus(n.getMaxCount());
        return q;
    }

    /** Matches the rest of the chain at pos; the end of the chain matches there. */
    int matchNext(int pos, MatchInput input) {
        return next == null ? pos : next.matchAt(pos, input);
    }

    String nextToString() {
        return next == null ? "" : next.toString();
    }
}
