/*
 * Reads a numeric literal into text and a boxed value: an optional 0x prefix, then digits, then
 * for decimal literals an optional fraction and exponent, then an optional d, f or l suffix that
 * fixes the type. Any text that fails to parse sets the type to -208 instead.
 */
package datarep.intelligence;

import java.io.Serializable;

/** NumberToken
 **/

class NumberToken extends Token implements Serializable {

    NumberToken() {
        type = -203;
    }

    boolean isDecimalDigit(char c) { 
        if (c >= '0' && c <= '9') {
            return true;
        }
        return false;
    }
    
    boolean isHexDigit(char c) {
        if (c >= '0' && c <= '9') {
            return true;
        }
        if (c >= 'a' && c <= 'f') {
            return true;
        }
        if (c >= 'A' && c <= 'F') {
            return true;
        }
        return false;
    }

    void read(SourceReader s) {

        boolean hasPeriod = false;
        boolean isHex = false;
        char c;

        text = "";
        // Only a leading 0 can open a hex prefix. The 0 stays in text either way, so a plain
        // decimal such as 05 is read on from the next digit.
        if (s.current() == '0') {
            text += '0';
            c = s.nextChar();
            if (c == 'x' || c == 'X') {   // HEX       
                isHex = true;     
                text += 'x';
                c = s.nextChar();
            }
        }
        
        if (isHex) {
            while (isHexDigit(s.current())) {
                text += s.current();
                s.nextChar();
            }
        }
        else {
            while (isDecimalDigit(s.current())) {
                text += s.current();
                s.nextChar();
            }
        }

        // Hex literals take no fraction or exponent, so a '.' after them is left for the lexer.
        if (!isHex) {
            if (s.current() == '.') {   // '.'
                text += '.';
                s.nextChar();
                hasPeriod = true;
                while (Lexer.charClass[s.current()] == 'f') {
                    text += s.current();
                    s.nextChar();
                }
            }
            if (s.current() == 'e' || s.current() == 'E') {  // scientific notation?
                // Both E and e are stored as 'e', which Double still parses.
                text += 'e';
                s.nextChar();
                if (s.current() == '-') {   // Exponent is negative
                    text += '-';
                    s.nextChar();
                }
                else if (s.current() == '+') {   // Exponent is explicitly positive
                    text += '+';
                    s.nextChar();
                }
                // An exponent forces a double even without a period, e.g. 1e3 gives Double 1000.0.
                hasPeriod = true;  // must be floating point double
                while (Lexer.charClass[s.current()] == 'f') {
                    text += s.current();
                    s.nextChar();
                }
            }
        }

        switch (s.current()) {
            case 'd':
            case 'D': {
                try {
                    value = new Double(text);
                }
                catch (NumberFormatException f) {
                    type = -208;   // typeMismatchToken
                }
                text += s.current();
                s.nextChar();
                break;
            }
            case 'f':
            case 'F': {
                try {
                    value = new Float(text);
                }
                catch (NumberFormatException f) {
                    type = -208;
                }
                text += s.current();
                s.nextChar();
                break;
            }
            case 'l':
            case 'L': {
                try {
                    // Long.decode is needed for hex because the String constructor rejects the 0x
                    // prefix.
                    value = isHex ? Long.decode(text) : new Long(text);
                }
                catch (NumberFormatException f) {
                    type = -208;
                }
                text += s.current();
                s.nextChar();
                break;
            }
            // Without a suffix, a period or exponent gives a Double, and anything else gives the
            // smallest integer type that fits.
            default: if (hasPeriod) {  // No type specifier found, but floating point
                try {
                    value = new Double(text);
                }
                catch (NumberFormatException f) {
                    type = -208;
                }
            }
            else {  // integer
                try {
                    // decode treats a leading 0 as octal, so 010 becomes Byte 8. 200 overflows
                    // Byte (max 127) and becomes Short 200, and a value beyond int range sets
                    // -208.
                    value = Byte.decode(text);
                }
                catch (NumberFormatException f8) {
                    try {
                        value = Short.decode(text);
                    }
                    catch (NumberFormatException fs) {
                        try {
                            value = Integer.decode(text);
                        }
                        catch (NumberFormatException fi) {
                            type = -208;
                        }
                    }
                }
            }
        }

        // hasPeriod is also set by an exponent, so 1e3 prints this warning too.
        if (hasPeriod) {
            System.out.println("Warning: Floating point operations are not supported in the KVM.");
        }

    }

}
