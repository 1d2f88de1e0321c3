/*
 * Static tests that mostly follow Unicode categories; only isSpace is limited to a fixed ASCII
 * set.
 */
package datarep.regex;

/**
 * Character tests for the matchers of \d, \w, \s and the POSIX classes.
 */
class CharClasses {
    /**
     * Character.isDigit accepts Unicode digits from other scripts too, not only 0 to 9.
     */
    static boolean isDigit(char c) {
        return Character.isDigit(c);
    }

    static boolean isLetter(char c) {
        return Character.isLetter(c);
    }

    /** Perl's \s: space, tab, newline, carriage return and form feed. */
    static boolean isSpace(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f';
    }

    static boolean isUpperCase(char c) {
        return Character.isUpperCase(c);
    }

    static boolean isLowerCase(char c) {
        return Character.isLowerCase(c);
    }

    /**
     * Counts symbols as punctuation as well: "+" is a math symbol, "$" a currency symbol and "^" a
     * modifier symbol, so all three are true here.
     */
    static boolean isPunctuation(char c) {
        switch (Character.getType(c)) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
            case Character.MATH_SYMBOL:
            case Character.CURRENCY_SYMBOL:
            case Character.MODIFIER_SYMBOL:
                return true;
            default:
                return false;
        }
    }
}
