/*
 * Turns a syntax error message into a thrown RegexSyntaxException.
 */
package datarep.regex;

/**
 * Reports pattern errors.
 */
class RegexErrors {
    static void fail(String message) throws RegexSyntaxException {
        throw new RegexSyntaxException(message);
    }
}
