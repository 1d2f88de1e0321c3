/*
 * Adds line and column tracking to CharSource, reads whole lines for // comments, and prints
 * syntax errors that show the offending line with a caret under the current column.
 */
package datarep.intelligence;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Character source with line tracking
 **/

public class SourceReader extends CharSource implements Serializable {

    int line = 1;
    int column = 0;

    public SourceReader(String text) {
        super(text);
    }

    /**
     * Moves forward first, then returns the new current character, or 0 past the end. Landing on
     * '\n' or '\r' counts a new line.
     */
    final char nextChar() {
        column++;
        position++;
        if (position >= source.length) {
            return 0;
        }
        if (source[position] == '\n' || source[position] == '\r') {
            line++;
            column = 0;
        }
        return source[position];
    }

    /**
     * Only position and column step back; line is left as it was.
     */
    void backUp() {
        position--;
        column--;
    }

    void reset() {
        position = 0;
        line = 1;
        column = 0;
    }

    /**
     * Returns the text from the current position up to, but not including, the next '\n' and moves
     * past it. With no '\n' left, the rest of the input is returned.
     */
    String readLine() {
        int i = 0;
        String s = "";
        try {
            while (source[position + i] != '\n') {
                i++;
            }
        }
        catch (IndexOutOfBoundsException e) {
            // i already stops just after the last character...
        }
        try {
            s = new String(source,position,i);
        }
        catch (StringIndexOutOfBoundsException e) {
            log("StringIndexOutOfBoundsException from getline()");
            return "";
        }
        line++;
        column = 0;
        position += i + 1; // + 1 to skip past the '\n' character
        
        return s;
    }

    String getCurrentLine() {
        int l = line - 1;

        String[] lines = new String(source).split("[\n\r]", -1);
        int length = lines.length;

        try {
            // If the current character is itself a newline, nextChar has already counted it, so
            // the previous line is shown.
            if (source[position] == '\n' || source[position] == '\r') {
                l--;
            }
        }
        catch (Exception e) {};

        if (length - 1 < l) {
            l = length - 1;
        }

        return lines[Math.max(l, 0)];
    }

    void syntaxError(String message) {
        int lineNumber = line;
        try {
            if (source[position] == '\n' || source[position] == '\r') {
                lineNumber--;
            }
        }
        catch (Exception e) {};

        log("Syntax error on line " + lineNumber + ": " + message);
        log(getCurrentLine());
        String s = "";
        for (int i = 0; i < column; i++) {
            s += " ";
        }
        log(s + "^");
    }


}
