package datarep.regex;

/**
 * The input of one match attempt.
 */
class MatchInput {
    String text;

    MatchInput(String text) {
        this.text = text;
    }
}
