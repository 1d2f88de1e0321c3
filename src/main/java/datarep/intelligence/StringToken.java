/*
 * Reads a quoted string literal. text keeps the raw escapes wrapped in quotes, while value holds a
 * TypedValue with the unescaped String. unescape is public and static and can be called on its
 * own.
 */
package datarep.intelligence;

import java.io.Serializable;

/**
 * String literal token
 */

class StringToken extends Token implements Serializable {

    StringToken() {
        type = -204;
    }

    void read(SourceReader s)
    {
        // Starting as -208 means only input that does not begin with '"' keeps the mismatch type.
        // Every other path ends at -204, an unterminated string included.
        type = -208;  // Type mismatch token
        text = "";

        char c = s.current();
        if (c != '"')
        {
            s.syntaxError("invalid character: "
                    + c);
            return;
        }

        StringBuffer buffer = new StringBuffer();

        char startchar = c;            
        c = s.nextChar();

        while (true)
        {
            if (c == '\\')
            {
                // The escaped character is copied along with its backslash, so an escaped quote
                // does not end the loop, and unescape resolves the pair later.
                buffer.append("\\").append(s.nextChar());
            }
            else if (c == '\n' || c == '\r' || c == 0)
            {
                s.syntaxError("string not terminated at end of line");
                break;
            }
            else if (c == startchar)
            {
                break;
            }
            else 
            {
                buffer.append(c);
            }

            c = s.nextChar();
        }
        
        // Steps past the closing quote, or past whatever character stopped the loop, so the reader
        // rests on the next character.
        c = s.nextChar();

        text = buffer.toString();
        value = new TypedValue(text.getClass(), unescape(text));
        text = startchar + text + startchar;
        type = -204;
    }

    public static String unescape(String s)
    {
        int j = 0; String s2 = "";
        
        int k;
        while (j < s.length())
        {            
            // Copies the text between escapes unchanged and rebuilds each escape. j marks the
            // first character not yet copied, and whatever follows the last escape is appended at
            // the end.
            k = s.indexOf('\\', j);
            if (k < 0) break;
            s2 += s.substring(j, k);
            
            switch (s.charAt(k+1))
            {
                case '\\':
                    s2 += "\\";
                    j = k + 2;
                    break;
                    
                case '\"':
                    s2 += "\"";
                    j = k + 2;
                    break;
                    
                case '\'':
                    s2 += "'";
                    j = k + 2;
                    break;
                    
                case 'b':
                    s2 += "\b";
                    j = k + 2;
                    break;
               
                case 'n':
                    s2 += "\n";
                    j = k + 2;
                    break;
                    
                case 't':
                    s2 += "\t";
                    j = k + 2;
                    break;
                    
                case 'r':
                    s2 += "\r";
                    j = k + 2;
                    break;
                    
                case 'f':
                    s2 += "\f";
                    j = k + 2;
                    break;
                
                case 'u':
                    // Exactly four hex digits follow backslash-u, e.g. backslash-u0041 gives 'A'.
                    s2 += (char)(Integer.decode("0x" + s.substring(k+2, k+6)).intValue());
                    j = k + 6;
                    break;
                
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    // Up to three octal digits are taken, e.g. backslash 101 becomes 0101 in
                    // octal, which is 65, 'A'. A lone 8 or 9 matches none and is kept as itself.
                    int e = k + 1;
                    while (e < s.length() && e < k + 4 && s.charAt(e) >= '0' && s.charAt(e) <= '7') e++;
                    if (e == k + 1)
                    {
                        s2 += s.charAt(k+1);
                        j = k + 2;
                        break;
                    }
                    s2 += (char)(Integer.decode(
                    "0" + s.substring(k+1, e)).intValue());
                    j = e;
                    break;
                    
                default:
                    s2 += s.charAt(k+1);
                    j = k + 2;
            }
        }
        
        return s2 + s.substring(j);
    }

}
