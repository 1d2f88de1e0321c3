/*
 * Wraps a CharMatcher whose width may vary; matchAt backtracks from wider to narrower spans until
 * the rest of the chain matches.
 */
package datarep.regex;

import java.util.Hashtable;

/**
 * Matches through a CharMatcher, such as \d or [:upper:].
 */
class MatcherNode extends RegexNode {
    CharMatcher matcher;

    MatcherNode(CharMatcher matcher) {
        this.matcher = matcher;
    }

    public Quantity getMinCount() {
        return matcher.getMinWidth();
    }

    public Quantity getMaxCount() {
        return matcher.getMaxWidth();
    }

    /** Tries the widest match first. */
    public int matchAt(int pos, MatchInput input) {
        int min = matcher.getMinWidth().intValue();
        // With widths 2 down to 1, the end pos+2 is tried first, then pos+1.
        for (int w = matcher.getMaxWidth().intValue(); w >= min; w--) {
            if (matcher.matchChar(input.text, pos, pos + w) >= 0) {
                int end = matchNext(pos + w, input);
                // The first non-negative end from matchNext wins.
                if (end >= 0) return end;
            }
        }
        return -1;
    }

    RegexNode cloneWith(Hashtable ht) {
        return new MatcherNode(matcher);
    }
}
