package datarep.regex;

import java.util.Vector;

/**
 * A Perl 5 style regular expression: literals and escapes, ".", sets "[...]" with ranges and
 * [:name:] classes, \d \w \s and their negations, groups "(...)" and "(?:...)", alternation, and
 * greedy or reluctant "*", "+", "?", "{n}", "{n,}" and "{n,m}". A pattern with a syntax error
 * never matches.
 */
public class PerlRegex {
    // Names of the [:name:] classes, in the order of matcher's kinds.
    private static final String[] CLASS_NAMES = {
        "digit", "word", "space", "alpha", "upper", "lower", "punct"
    };

    private RegexNode head;
    private int start = -1, end = -1;

    // The pattern and the parse position, while parsing.
    private String pattern;
    private int pos;

    public PerlRegex(String pattern) {
        this.pattern = pattern;
        try {
            Vector alts = parseAlternatives();
            if (pos < pattern.length()) RegexErrors.fail("Unmatched ) in regex");
            RegexNode node = (alts.size() > 1) ? group(alts, "(?:") : (RegexNode) alts.elementAt(0);
            head = RegexRewriter.simplify(node == null ? new GroupNode("") : node, false, false);
        } catch (RegexSyntaxException e) {
            head = new NeverMatchNode();
        }
    }

    /**
     * Looks for the first match that starts at from or later. getStart and getEnd give its
     * bounds, or -1 if there is none.
     */
    public boolean search(String text, int from) {
        MatchInput input = new MatchInput(text);
        try {
            for (int s = from; s <= text.length(); s++) {
                int e = head.matchAt(s, input);
                if (e >= 0) {
                    start = s;
                    end = e;
                    return true;
                }
            }
        } catch (StackOverflowError e) {
            // A repeat of a variable-width body nests one call per iteration; too many count as
            // no match.
        }
        start = end = -1;
        return false;
    }

    public int getStart() {
        return start;
    }

    /** The offset just past the match. */
    public int getEnd() {
        return end;
    }

    /**
     * Makes a group of the alternatives. An alternative of several nodes, or of none, becomes a
     * group with the prefix "" around its chain.
     */
    private static GroupNode group(Vector alts, String prefix) {
        GroupNode g = new GroupNode(prefix);
        for (int i = 0; i < alts.size(); i++) {
            RegexNode alt = (RegexNode) alts.elementAt(i);
            if (alt == null || alt.next != null) {
                GroupNode seq = new GroupNode("");
                if (alt != null) seq.add(alt);
                alt = seq;
            }
            g.add(alt);
        }
        return g;
    }

    /** Parses alternatives up to a ")" or the end; an empty one is null. */
    private Vector parseAlternatives() throws RegexSyntaxException {
        Vector alts = new Vector();
        alts.addElement(parseSequence());
        while (pos < pattern.length() && pattern.charAt(pos) == '|') {
            pos++;
            alts.addElement(parseSequence());
        }
        return alts;
    }

    /** Parses quantified atoms up to "|", ")" or the end, and chains them. */
    private RegexNode parseSequence() throws RegexSyntaxException {
        Vector atoms = new Vector();
        while (pos < pattern.length() && pattern.charAt(pos) != '|' && pattern.charAt(pos) != ')') {
            if (quantifier()) RegexErrors.fail("Quantifier follows nothing in regex");
            RegexNode atom = parseAtom();
            if (quantifier()) {
                Quantity[] q = parseQuantifier();
                boolean reluctant = pos < pattern.length() && pattern.charAt(pos) == '?';
                if (reluctant) pos++;
                if (quantifier()) RegexErrors.fail("Nested quantifiers in regex");
                atom = new CountedRepeatNode(q[0], q[1], reluctant, atom);
            }
            atoms.addElement(atom);
        }
        // Runs of plain characters become one LiteralNode.
        RegexNode first = null, last = null;
        for (int i = 0; i < atoms.size(); i++) {
            RegexNode n = (RegexNode) atoms.elementAt(i);
            if (n instanceof CharNode && i + 1 < atoms.size() && atoms.elementAt(i + 1) instanceof CharNode) {
                StringBuffer sb = new StringBuffer();
                for (; i < atoms.size() && atoms.elementAt(i) instanceof CharNode; i++) {
                    sb.append(((CharNode) atoms.elementAt(i)).value);
                }
                i--;
                n = new LiteralNode(sb.toString());
            }
            if (first == null) first = n; else last.next = n;
            last = n;
        }
        return first;
    }

    private RegexNode parseAtom() throws RegexSyntaxException {
        char c = pattern.charAt(pos++);
        switch (c) {
            case '(':
                String prefix = "(";
                if (pattern.startsWith("?:", pos)) {
                    prefix = "(?:";
                    pos += 2;
                } else if (pattern.startsWith("?", pos)) {
                    RegexErrors.fail("Sequence (?... not recognized in regex");
                }
                Vector alts = parseAlternatives();
                if (pos >= pattern.length()) RegexErrors.fail("Unmatched ( in regex");
                pos++;
                return group(alts, prefix);
            case '[':
                return parseClass();
            case '.':
                return new AnyCharNode();
            case '\\':
                Object e = parseEscape(false);
                return (e instanceof CharMatcher)
                        ? (RegexNode) new MatcherNode((CharMatcher) e)
                        : new CharNode(((Character) e).charValue());
            case '^':
            case '$':
                RegexErrors.fail("Anchor " + c + " is not supported in regex");
            default:
                return new CharNode(c);
        }
    }

    /** Parses a set after its "[". */
    private RegexNode parseClass() throws RegexSyntaxException {
        ClassNode cn = new ClassNode();
        if (pattern.startsWith("^", pos)) {
            cn.negated = true;
            pos++;
        }
        int first = pos;
        while (true) {
            if (pos >= pattern.length()) RegexErrors.fail("Unmatched [ in regex");
            char c = pattern.charAt(pos++);
            if (c == ']' && pos > first + 1) return cn;
            int close = pattern.indexOf(":]", pos);
            if (c == '[' && pattern.startsWith(":", pos) && close > pos) {
                String name = pattern.substring(pos + 1, close);
                boolean not = name.startsWith("^");
                int kind = java.util.Arrays.asList(CLASS_NAMES).indexOf(not ? name.substring(1) : name);
                if (kind < 0) RegexErrors.fail("POSIX class [:" + name + ":] unknown in regex");
                cn.matchers.addElement(matcher(kind, not));
                pos = close + 2;
                continue;
            }
            Object lo = (c == '\\') ? parseEscape(true) : Character.valueOf(c);
            if (lo instanceof CharMatcher) {
                cn.matchers.addElement(lo);
                continue;
            }
            Object hi = lo;
            if (pos + 1 < pattern.length() && pattern.charAt(pos) == '-' && pattern.charAt(pos + 1) != ']') {
                c = pattern.charAt(pos + 1);
                pos += 2;
                hi = (c == '\\') ? parseEscape(true) : Character.valueOf(c);
                if (hi instanceof CharMatcher || ((Character) hi).charValue() < ((Character) lo).charValue()) {
                    RegexErrors.fail("Invalid [] range in regex");
                }
            }
            cn.addRange(((Character) lo).charValue(), ((Character) hi).charValue());
        }
    }

    /**
     * Parses an escape after its backslash: a CharMatcher for \d \w \s and their negations,
     * else the Character it stands for.
     */
    private Object parseEscape(boolean inClass) throws RegexSyntaxException {
        if (pos >= pattern.length()) RegexErrors.fail("Trailing \\ in regex");
        char c = pattern.charAt(pos++);
        int kind = "dws".indexOf(Character.toLowerCase(c));
        if (kind >= 0) return matcher(kind, Character.isUpperCase(c));
        int control = "ntrf".indexOf(c);
        if (control >= 0) return Character.valueOf("\n\t\r\f".charAt(control));
        if (c == 'b' && inClass) return Character.valueOf('\b');
        if (Character.isLetterOrDigit(c)) RegexErrors.fail("Escape \\" + c + " is not supported in regex");
        return Character.valueOf(c);
    }

    /** The matcher of a kind in CLASS_NAMES, or of its negation. */
    private static CharMatcher matcher(int kind, boolean not) {
        switch (kind) {
            case 0: return not ? (CharMatcher) new NotCharMatcherA() : new CharMatcherA();
            case 1: return not ? (CharMatcher) new NonWordCharMatcher() : new WordCharMatcher();
            case 2: return not ? (CharMatcher) new NotCharMatcherC() : new CharMatcherC();
            case 3: return not ? (CharMatcher) new NotCharMatcherB() : new CharMatcherB();
            case 4: return not ? (CharMatcher) new NotCharMatcherD() : new CharMatcherD();
            case 5: return not ? (CharMatcher) new NotCharMatcherE() : new CharMatcherE();
            default: return not ? (CharMatcher) new NotCharMatcherF() : new CharMatcherF();
        }
    }

    /** True if a quantifier starts at pos: "*", "+", "?", or "{" with a count and a "}". */
    private boolean quantifier() {
        if (pos >= pattern.length()) return false;
        char c = pattern.charAt(pos);
        if (c == '*' || c == '+' || c == '?') return true;
        int i = pos + 1;
        while (i < pattern.length() && isDigit(pattern.charAt(i))) i++;
        if (c != '{' || i == pos + 1) return false;
        if (i < pattern.length() && pattern.charAt(i) == ',') {
            i++;
            while (i < pattern.length() && isDigit(pattern.charAt(i))) i++;
        }
        return i < pattern.length() && pattern.charAt(i) == '}';
    }

    /** Parses the quantifier at pos into its least and greatest count. */
    private Quantity[] parseQuantifier() throws RegexSyntaxException {
        char c = pattern.charAt(pos++);
        if (c == '*') return new Quantity[] {new Quantity(0), Quantity.infinite()};
        if (c == '+') return new Quantity[] {new Quantity(1), Quantity.infinite()};
        if (c == '?') return new Quantity[] {new Quantity(0), new Quantity(1)};
        Quantity min = new Quantity(number());
        Quantity max = min;
        if (pattern.charAt(pos) == ',') {
            pos++;
            max = (pattern.charAt(pos) == '}') ? Quantity.infinite() : new Quantity(number());
        }
        pos++;
        if (!min.atMost(max)) RegexErrors.fail("Can't do {n,m} with n > m in regex");
        return new Quantity[] {min, max};
    }

    private int number() throws RegexSyntaxException {
        int n = 0;
        while (isDigit(pattern.charAt(pos))) {
            n = n * 10 + pattern.charAt(pos++) - '0';
            if (n > 32766) RegexErrors.fail("Quantifier in {,} bigger than 32766 in regex");
        }
        return n;
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
