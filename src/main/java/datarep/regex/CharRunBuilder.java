package datarep.regex;

import java.util.Vector;

/**
 * Collects a run of single-character alternatives of a group and turns them into one set.
 */
class CharRunBuilder {
    PerlRegex context;
    Vector chars = new Vector();
    Vector nodes = new Vector();

    void add(CharNode node, boolean neverMatchDigits, boolean neverMatchSpace) {
        chars.addElement(Character.valueOf(node.value));
        nodes.addElement(node);
    }

    /** Returns a set of the collected characters. */
    RegexNode build(boolean neverMatchDigits, boolean neverMatchSpace) {
        ClassNode cn = new ClassNode();
        for (int i = 0; i < chars.size(); i++) {
            char c = ((Character) chars.elementAt(i)).charValue();
            cn.addRange(c, c);
        }
        return cn;
    }
}
