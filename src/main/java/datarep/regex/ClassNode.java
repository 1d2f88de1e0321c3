package datarep.regex;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A set of characters, "[...]": ranges and matchers such as \d, maybe negated. It is always one
 * character wide.
 */
class ClassNode extends RegexNode {
    // Pairs of first and last characters of the ranges.
    StringBuffer ranges = new StringBuffer();
    // CharMatchers for \d, \w, [:alpha:] and the like.
    Vector matchers = new Vector();
    boolean negated;

    void addRange(char first, char last) {
        ranges.append(first).append(last);
    }

    boolean contains(char c) {
        for (int i = 0; i < ranges.length(); i += 2) {
            if (c >= ranges.charAt(i) && c <= ranges.charAt(i + 1)) return true;
        }
        String s = String.valueOf(c);
        for (int i = 0; i < matchers.size(); i++) {
            if (((CharMatcher) matchers.elementAt(i)).matchChar(s, 0, 1) >= 0) return true;
        }
        return false;
    }

    public int matchAt(int pos, MatchInput input) {
        return (pos < input.text.length() && contains(input.text.charAt(pos)) != negated)
                ? matchNext(pos + 1, input) : -1;
    }

    RegexNode cloneWith(Hashtable ht) {
        ClassNode cn = new ClassNode();
        cn.ranges.append(ranges.toString());
        cn.matchers = matchers;
        cn.negated = negated;
        return cn;
    }
}
