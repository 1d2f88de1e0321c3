package datarep.javaarea;

/**
 * Splits a line of Java source into tokens, one token at a time.
 *
 */
class Tokenizer
{
    // Character classes: 'e' identifier start, 'f' digit, 'g' operator,
    // 'h' double quote, 'i' single quote, 'j' whitespace, 'k' the 0 character,
    // 'l' anything else, 'm' tab
    static char[] charClasses = new char[65536];


    CharSource input;

    KeywordToken identifierState = new KeywordToken();
    NumberLiteralToken numberState = new NumberLiteralToken();
    StringLiteralToken stringState = new StringLiteralToken();
    CharLiteralToken charState = new CharLiteralToken();
    NumberToken operatorState = new NumberToken();

    static EmptyToken emptyState;
    OperatorToken whitespaceState = new OperatorToken();
    SkippedToken defaultState = new SkippedToken();

    static TabToken tabState;
    static LineCommentToken lineCommentState;
    static BlockCommentStartToken blockCommentStartState;
    static BlockCommentEndToken blockCommentEndState;

    // Initialize Unicode char classes
    static
    {
        // Identifier characters
        char[] classes = charClasses;
        for (char c = 0; c < Character.MAX_VALUE; c++)
        {
            if (Character.isJavaIdentifierStart(c))
            {
                classes[c] = 'e';
            }
            else if (Character.isDigit(c))
            {
                classes[c] = 'f';
            }
            else if (Character.isWhitespace(c))
            {
                classes[c] = 'j';
            }
            else
            {
                classes[c] = 'l';
            }
        }

        // ASCII characters
        classes['-'] = 'g';
        classes['+'] = 'g';
        classes['/'] = 'g';
        classes['*'] = 'g';
        classes['^'] = 'g';
        classes['='] = 'g';
        classes[','] = 'g';
        classes['.'] = 'g';
        classes['>'] = 'g';
        classes['<'] = 'g';

        classes[')'] = 'g';
        classes['('] = 'g';
        classes[']'] = 'g';
        classes['['] = 'g';
        classes['}'] = 'g';
        classes['{'] = 'g';
        classes[';'] = 'g';
        classes['!'] = 'g';
        classes['|'] = 'g';
        classes['&'] = 'g';
        classes['?'] = 'g';
        classes[':'] = 'g';
        classes['%'] = 'g';
        classes['~'] = 'g';

        classes['\u0000'] = 'k';

        classes['\n'] = 'j';
        classes['\r'] = 'j';
        classes[' '] = 'j';
        classes['\t'] = 'm';

        classes['\"'] = 'h';
        classes['\''] = 'i';

        emptyState = new EmptyToken();
        tabState = new TabToken();
        lineCommentState = new LineCommentToken();
        blockCommentStartState = new BlockCommentStartToken();
        blockCommentEndState = new BlockCommentEndToken();
    }


    Tokenizer(CharSource text)
    {
        input = text;
    }


    private final Token scanComment()
    {
        // Check for comment markers, or else skip whitespace
        int startingPosition = input.position;
        char c = input.currentChar();
        if (c == '/')
        {
            char next = input.nextChar();
            if (next == '/')
            {
                input.nextChar();
                return lineCommentState;
            }
            if (next == '*')
            {
                input.nextChar();
                return blockCommentStartState;
            }
            // Not actually a comment--back out what we've done
            input.backChar();
        }
        else if (c != '*')
        {
            // Skip all whitespace
            while (charClasses[c] == 'j')
            {
                c = input.nextChar();
            }
        }
        else
        {
            // Check for an end to a block comment
            if (input.nextChar() == '/')
            {
                input.nextChar();
                return blockCommentEndState;
            }
            input.backChar();
        }

        // Skipped whitespace becomes a token of its own
        if (input.position > startingPosition)
        {
            defaultState.text = new StringBuffer(input.position - startingPosition);
            defaultState.setRange(input.chars, startingPosition, input.position - startingPosition);
            return defaultState;
        }
        else
        {
            return null;
        }
    }


    final Token nextToken()
    {
        Token token;

        token = scanComment();
        if (token != null)
        {
            return token;
        }

        // Figure out what the next token should be and skip to its starting
        // character
        switch (charClasses[input.currentChar()])
        {
            case 'e' :
                token = identifierState;
                break;

            case 'f' :
                token = numberState;
                break;

            case 'g' :
                token = operatorState;
                break;

            case 'h' :
                token = stringState;
                break;

            case 'i' :
                token = charState;
                break;

            case 'm' :
                input.nextChar();
                return tabState;

            case 'k' :
                token = emptyState;
                break;

            default :
                token = whitespaceState;
                break;
        }
        token.scanFrom(input);
        return token;
    }
}
