package datarep.regex;

/**
 * Thrown when a pattern is not a valid regular expression.
 */
public class RegexSyntaxException extends Exception {
    public RegexSyntaxException(String message) {
        super(message);
    }
}
