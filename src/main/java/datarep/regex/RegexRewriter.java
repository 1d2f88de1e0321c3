package datarep.regex;

import java.util.Vector;

// -----------------------------------------------------------------------
// Rewrites a parse tree to speed up matching.
//
public class RegexRewriter {
    /**
     * Returns the head of the rewritten chain, which may be a different object from node, so
     * callers must keep the return value. Both flags are passed unchanged to every recursive call
     * and converter.
     */
    static RegexNode simplify(RegexNode node,
                                  boolean neverMatchDigits,
                                  boolean neverMatchSpace) {
        // An empty chain comes back as null. This also ends the recursion along next.
        if ( null==node ) return node;
        
        // first, simplify the subtrees
        if ( node instanceof ClassNode ) {
            // The replacement takes over next and context, so the rest of the chain and its
            // context survive the swap.
            RegexNode converted = ClassNodes.convert(
                                                                ( ClassNode )node, neverMatchDigits );
            converted.next = node.next;
            converted.context = node.context;
            node = converted;
        }
        else
            if ( node instanceof CharNode
                 &&
                 false==neverMatchDigits
                 &&
                 false==neverMatchSpace
                 ) {
                // The fast form is used only when neither flag is set. Otherwise the CharNode
                // stays as it is.
                RegexNode fast = new FastCharNode( ( ( CharNode )node ).value );
                fast.next = node.next;
                fast.context = node.context;
                node = fast;
            }
        else
            if ( (node instanceof GroupNode)
                 &&
                 ((GroupNode)node).getPrefix().equals("(?:")
                 &&
                 (((GroupNode)node).children.size()==1)
                 ) {
                // A "(?:" group with one child is dissolved. The child is detached and simplified
                // alone, and the group's own tail is then appended once after it.
                GroupNode group = ( GroupNode )node;
                RegexNode child = ( RegexNode )group.children.elementAt( 0 );
                child.setNext( null );
                node = simplify( child, neverMatchDigits, neverMatchSpace );
                node.appendNext( group.next );
            }
        else {
            if ( node instanceof GroupNode ) {
                GroupNode re = ( GroupNode )node;
                // The cache is dropped because the children list is rebuilt below.
                re.cache = null;
                
                // Find runs of single length expressions, and pass them
                // on to CharRunBuilder, which tries to convert them to set nodes.
                Vector x = re.children;
                re.children = new Vector();
                CharRunBuilder cs = new CharRunBuilder();
                cs.context = re.context;
                for ( int i=0; i<x.size(); i++ ) {
                    RegexNode n = ( RegexNode )x.elementAt( i );
                    
                    // A CharNode joins the run if a run is already open or the next child is also
                    // a CharNode. A lone CharNode takes the else branch and is simplified by
                    // itself. Example: children a, b, X, c send a and b to the builder, X flushes
                    // them, and c stays alone.
                    if ( n instanceof CharNode
                         &&
                         (
                               cs.chars.size() >= 1
                               ||
                               (
                                i+1 < x.size()
                                && x.elementAt(i+1) instanceof CharNode
                                )
                               )
                         ) {
                        cs.add( ( CharNode )n, neverMatchDigits, neverMatchSpace );
                    }
                    else {
                        // The open run is emitted before n so child order is kept. A fresh builder
                        // starts only after a run was built.
                        if ( cs.nodes.size() > 0 ) {
                            RegexNode run = cs.build( neverMatchDigits, neverMatchSpace );
                            if ( run != null ) {
                                re.add( run );
                                cs = new CharRunBuilder();
                                cs.context = re.context;
                            }
                        }
                        re.add( simplify( n, neverMatchDigits, neverMatchSpace ) );
                    }
                }
                // Flush a run that reaches the end of the children.
                if ( cs.nodes.size() > 0 ) {
                    RegexNode n = cs.build( neverMatchDigits, neverMatchSpace );
                    if ( null != n ) re.add( n );
                }
                
                // replace a non-capturing group with a single child by that child
                if ( re.children.size()==1 && re.getPrefix().equals("(?:") ) {
                    node = ( RegexNode )re.children.elementAt( 0 );
                    node.setNext( null );
                    node = simplify(node,neverMatchDigits,neverMatchSpace);
                    node.appendNext( re.next );
                }
            }
            else
                if ( node instanceof BoundedRepeatNode ) {
                    ( ( RepeatNode )node ).body =
                            simplify( ( ( RepeatNode )node ).body, neverMatchDigits, neverMatchSpace );
                }
                else if ( node instanceof CountedRepeatNode && isSimpleTree(((RepeatNode)node).body) )
                {
                    // A counted repeat over a fixed-width body becomes a BoundedRepeatNode. It
                    // keeps the reluctance, context and tail of the original.
                    BoundedRepeatNode brn = null;
                    try {
                        brn = new BoundedRepeatNode(((CountedRepeatNode)node).minCount,
                                ((CountedRepeatNode)node).maxCount,
                                simplify(((RepeatNode)node).body,neverMatchDigits,neverMatchSpace));
                    } catch (RegexSyntaxException e) { }
                    brn.context = node.context;
                    brn.reluctant = ((CountedRepeatNode)node).reluctant;
                    brn.next = node.next;
                    node = brn;
                }
        }
        
        // and follow the rest of the tree
        if ( null != node.next )
            node.next =
                    simplify( node.next, neverMatchDigits, neverMatchSpace );
        return node;
    }
    
    //
    // <codetitle>
    //     isSimpleTree ==> Returns true if and only if every node in the
    //                      chain is a simple node, a single character
    //                      matcher, or a fixed-width non-capturing group
    //                      made only of such nodes.
    // </codetitle>
    //
    static final boolean isSimpleTree(RegexNode node) {
        // A null chain counts as simple.
        while(node != null) {
            // && binds tighter than ||, so only a MatcherNode needs a UnitWidthNode matcher. The
            // other four types pass on their type alone.
            if ((   (node instanceof ClassNode)
                    || (node instanceof LiteralNode)
                    || (node instanceof CharNode)
                    || (node instanceof AnyCharNode)
                    || (node instanceof MatcherNode)
                    && (((MatcherNode)node).matcher
                    instanceof UnitWidthNode)))
            {
                // Fall through to continue looping, not necessary but
                // added for purposes of readability and maintainability
            }
            else if (node instanceof GroupNode) {
                GroupNode re = (GroupNode)node;
                if (!re.getPrefix().equals("(?:")) {
                    // Not a plain group, fail.
                    return false;
                }
                // Fixed width means the minimum reaches the maximum. For example, "(?:ab)" has
                // both equal to 2.
                if (! re.minLength().atLeast(re.maxLength())) {
                    // A group without a fixed width fails.
                    return false;
                }
                for (int i = 0; i < re.children.size(); ++i) {
                    if (!isSimpleTree((RegexNode)(re.children.elementAt(i)))) {
                        // A group with a child that is not a simple tree fails.
                        return false;
                    }
                }
                // Fall through to continue loop
            }
            else {
                // This node is not a simple node, so the tree is not simple.
                return false;
            }
            
            // Loop by looking at the next node of this tree.
            node = node.next;
        }
        // No nodes jumped out and caused an early fail.
        return true;
    }
}
