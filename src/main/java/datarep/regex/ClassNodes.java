package datarep.regex;

/**
 * Turns sets into faster nodes.
 */
class ClassNodes {
    /**
     * Returns a FastCharNode for a set of one character, else the set itself.
     */
    static RegexNode convert(ClassNode cn, boolean neverMatchDigits) {
        String r = cn.ranges.toString();
        if (!cn.negated && cn.matchers.size() == 0 && r.length() == 2 && r.charAt(0) == r.charAt(1)) {
            return new FastCharNode(r.charAt(0));
        }
        return cn;
    }
}
