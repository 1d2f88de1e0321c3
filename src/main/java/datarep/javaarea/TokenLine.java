/*
 * Holds one line's text and, after tokenize, two parallel lists: the token texts and the color
 * each is drawn in, plus a count of opening minus closing tokens. Tokenizing reads the line
 * through one Tokenizer and one CharSource shared by all lines, so it is locked on the class.
 * Edits mark the line untokenized and return a new TokenLine on the same buffer.
 */
package datarep.javaarea;

import java.util.Vector;

/**
 * A single line of Java source code that is broken into tokens, each paired
 * with the color it is drawn in.
 *
 */
class TokenLine
{
    public StringBuffer text;

    public int nestingDepth;

    /**
     * Every edit resets this to -1 and clears tokenized; tokenize sets tokenized back to true.
     */
    public int tokenStart = -1;
    public boolean tokenized = false;

    /**
     * Index i in tokenTexts and index i in tokenStyles describe the same token, and both lists are
     * cleared and refilled together.
     */
    public Vector tokenTexts = new Vector(20, 10);
    public Vector tokenStyles = new Vector(20, 10);

    public StyleSettings settings;

    /**
     * These are static, so every TokenLine shares one lexer state, and calls must not overlap.
     */
    private static CharSource lexerInput = new CharSource("");
    private static Tokenizer lexer = new Tokenizer(lexerInput);
    private static Token token = new Token();


    public TokenLine()
    {
        text = new StringBuffer();
    }


    public TokenLine(String text)
    {
        this.text = new StringBuffer(text);
    }


    public TokenLine(StringBuffer text)
    {
        this.text = text;
    }


    public void applySettings(StyleSettings properties)
    {
        settings = properties;
        tokenize();
    }


    /**
     * Has the same effect as applySettings: it stores the settings and tokenizes again at once.
     */
    public void updateSettings(StyleSettings properties)
    {
        settings = properties;
        tokenize();
    }


    /**
     * Split the line into tokens and pick a color for each of them.
     */
    public synchronized void tokenize()
    {
        synchronized (TokenLine.class)
        {
        if (settings == null)
        {
            settings = new StyleSettings();
        }
        lexerInput.setText(text.toString());

        // Style tokens in the line
        tokenStyles.removeAllElements();
        tokenTexts.removeAllElements();
        nestingDepth = 0;
        // The shared token still holds the end type from the previous call, and resetting it keeps
        // the loop from stopping before it reads any token.
        token.type = '\u00c9';
        // Read tokens until the token type '\u00cf' comes back
        for (; token.type != '\u00cf'; )
        {
            token = lexer.nextToken();
            switch (token.type)
            {
                case 'm' :
                    tokenStyles.addElement(settings.disabledColor);
                    tokenTexts.addElement(token.text);
                    break;

                case 'n' :
                    tokenStyles.addElement(settings.disabledColor);
                    tokenTexts.addElement(token.text);
                    break;

                // nestingDepth goes up for each 'o' token and down for each 'p' token, so two 'o'
                // tokens and one 'p' token leave 1; it can go below zero.
                case 'o' :
                    tokenStyles.addElement(settings.disabledColor);
                    tokenTexts.addElement(token.text);
                    nestingDepth++;
                    break;

                case 'p' :
                    tokenStyles.addElement(settings.disabledColor);
                    tokenTexts.addElement(token.text);
                    nestingDepth--;
                    break;

                case '\u00ca' :
                    tokenStyles.addElement(settings.textColor);
                    tokenTexts.addElement(token.text);
                    break;

                case '\u00cb' :
                    tokenStyles.addElement(settings.selectionColor);
                    tokenTexts.addElement(token.text);
                    break;

                case '\u00cc' :
                    tokenStyles.addElement(settings.linkColor);
                    tokenTexts.addElement(token.text);
                    break;

                case '\u00cd' :
                    tokenStyles.addElement(settings.highlightColor);
                    tokenTexts.addElement(token.text);
                    break;

                // The end marker is not stored, so both lists hold only the tokens read before it.
                case '\u00cf' :
                    break;

                case '\u00d0' :
                    tokenStyles.addElement(settings.disabledColor);
                    tokenTexts.addElement(token.text);
                    break;

                case '\u00d1' :
                    tokenStyles.addElement(settings.warningColor);
                    tokenTexts.addElement(token.text);
                    break;

                case '\u00d3' :
                    tokenStyles.addElement(settings.borderColor);
                    tokenTexts.addElement(token.text);
                    break;

                // Every type without its own case is drawn in errorColor.
                default :
                    tokenStyles.addElement(settings.errorColor);
                    tokenTexts.addElement(token.text);
                    break;
            }
        }

        tokenized = true;
        }
    }


    public void removeLeadingTab()
    {
        if (text.length() >= 1 && text.charAt(0) == '\t')
        {
            // Swaps in a copy without the tab, so other TokenLines that share the old buffer no
            // longer see this line's edits.
            text = new StringBuffer(text.toString().substring(1));
            tokenized = false;
            tokenStart = -1;
        }
    }


    public boolean hasLeadingTab()
    {
        if (text.length() >= 1 && text.charAt(0) == '\t')
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    public TokenLine append(String text2)
    {
        tokenized = false;
        tokenStart = -1;
        // StringBuffer.append returns the same buffer, so the returned line shares its text with
        // this one; the new line starts untokenized and has no settings.
        return new TokenLine(text.append(text2));
    }


    public char charAt(int column)
    {
        // Throws StringIndexOutOfBoundsException for a column outside 0 to length - 1.
        return text.charAt(column);
    }


    public TokenLine insertString(int position, String s)
    {
        tokenized = false;
        tokenStart = -1;
        // Shares the buffer just as append does; a position beyond the length throws
        // StringIndexOutOfBoundsException.
        return new TokenLine(text.insert(position, s));
    }


    public TokenLine insertChar(int position, char c)
    {
        tokenized = false;
        tokenStart = -1;
        return new TokenLine(text.insert(position, c));
    }


    public int length()
    {
        return text.length();
    }


    public String toString()
    {
        return text.toString();
    }
}
