package datarep.regex;

/**
 * A test of the characters at one position, held by a MatcherNode.
 */
abstract class CharMatcher {
    /**
     * Returns nextPos if the text from strPos to nextPos matches, else -1.
     */
    public int matchChar(String str, int strPos, int nextPos) {
        return -1;
    }

    public abstract Quantity getMinWidth();

    public abstract Quantity getMaxWidth();
}
