/*
 * Singly linked token chain: clone() builds a new chain by calling copyNode() on each node, which
 * by default wraps the node in a ChainLink, and toString() joins every node's describe() text in
 * next order.
 */
package datarep.regex;

import java.util.Hashtable;

public abstract class TokenChain {

    /** The shared regex object */
    static PerlRegex sharedState = null;

    /** A shared registry table */
    static Hashtable registry = new Hashtable();

    /** The next token in the chain */
    protected TokenChain next;

    /** The name shown by describe() */
    String nodeName;

    /**
     * The default name is the fully qualified name of the runtime class.
     */
    public TokenChain() {
        nodeName = this.getClass().getName();
    }

    public Object copyNode() {
        return new ChainLink(this);
    }

    public final Object clone() {
        TokenChain first = (TokenChain)copyNode();
        TokenChain head = first;
        TokenChain node = this;

        // Advances the source and the copy in step, appending a copy of each following node.
        while (node.next != null) {
            head.next = (TokenChain)(node.next.copyNode());
            head.nodeName = node.nodeName;
            head = head.next;
            node = node.next;
        }
        return first;
    }

    public String describe() {
        return (new StringBuffer("${")).append(nodeName).append("}").toString();
    }

    public final String toString() {
        StringBuffer str = new StringBuffer();
        str.append(describe());
        TokenChain node = next;
        while (node != null) {
            str.append(node.describe());
            node = node.next;
        }
        return str.toString();
    }
}
