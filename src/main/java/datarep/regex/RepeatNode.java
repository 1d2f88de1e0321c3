package datarep.regex;

/**
 * Base of the nodes that repeat a body.
 */
abstract class RepeatNode extends RegexNode {
    /** The repeated chain, cut off from the rest of the tree. */
    RegexNode body;
}
