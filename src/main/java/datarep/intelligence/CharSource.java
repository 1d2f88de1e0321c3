/*
 * Holds input text as a char array with a single read position. current and peek return the
 * character at or after that position, or 0 once past the end, which the lexer classes as end of
 * input.
 */
package datarep.intelligence;

import java.io.Serializable;

/**
 * Character source with linear position tracking.
 * No error reporting, etc... offset only!
 */

class CharSource implements Serializable {

    protected char[] source;
    protected int length;
    protected int position;

    CharSource(String initstring) {
        source = (initstring).toCharArray();
        length = source.length;
        reset();
    }

    void reset() { position = 0; }

    final char current() {
        if (position < length) {
            return source[position];
        }
        return 0;
    }

    final char peek() {
        if (position + 1 < length) {
            return source[position + 1];
        }
        return 0;
    }

    void log(String message) {
        System.out.println(message);
    }

}
