/*
 * Checks the editor's Tokenizer on single lines. The checks cover each token's type code and text,
 * well-formed and malformed number and char literals, and the block-comment nesting depth a
 * TokenLine reports after tokenizing.
 */
package datarep.javaarea;

import static org.junit.Assert.*;

import org.junit.Test;

public class TokenizerTest
{
  /**
   * These are the type codes compared against Token.type; other codes appear inline in the
   * expected strings.
   */
  static final char KEYWORD = '\u00d2', NAME = '\u00ca', NUMBER = '\u00cb', STRING = '\u00cc',
    CHAR = '\u00cd', ERROR = '\u00d1', END = '\u00cf';

  /** "type:text" of each token but blanks, as the editor's tokenizer reads them */
  static String tokens(String line)
  {
    Tokenizer lexer = new Tokenizer(new CharSource(line));
    StringBuilder b = new StringBuilder();
    // Reads tokens until END and joins the type and text of each kept token as "type:text".
    for (Token t = lexer.nextToken(); t.type != END; t = lexer.nextToken())
      if (t.type != '\u00d0')
        b.append(t.type).append(':').append(t.text).append(' ');
    return b.toString().trim();
  }

  @Test
  public void javaLineSplitsIntoTokenKinds()
  {
    assertEquals(KEYWORD + ":int " + NAME + ":x \u00d3:= " + NUMBER + ":0x1F \u00d3:; n:// " + NAME + ":note",
      tokens("int x = 0x1F; // note"));
    assertEquals(STRING + ":\"a\\\"b\" \u00d3:+ " + CHAR + ":'\\n'", tokens("\"a\\\"b\" + '\\n'"));
  }

  @Test
  public void numberLiteralsWellFormedAndMalformed()
  {
    // Each well-formed literal must come out as one NUMBER token whose text is the whole input.
    for (String ok : new String[] { "12", "0", "07L", "1.5e-3f", "2.", "1_000", "0XffL", "3d" })
      assertEquals(ok, NUMBER + ":" + ok, tokens(ok));
    // Each malformed literal is one ERROR token spanning all its text; for example, "08" has a
    // digit beyond octal and "0x" has no hex digits.
    for (String bad : new String[] { "08", "0x", "1e", "1e+", "12abc", "1_", "0x1L2" })
      assertEquals(bad, ERROR + ":" + bad, tokens(bad));
    // each literal is its own token, with its own text
    assertEquals(NUMBER + ":1 \u00d3:+ " + NUMBER + ":2.5", tokens("1+2.5"));
  }

  @Test
  public void malformedCharLiteral()
  {
    assertEquals(CHAR + ":'a'", tokens("'a'"));
    // 'ab' holds two characters and '\q' is an unknown escape, so both start an ERROR token.
    assertTrue(tokens("'ab'").startsWith(ERROR + ":'a"));
    assertTrue(tokens("'\\q'").startsWith(ERROR + ":'\\q"));
  }

  @Test
  public void blockCommentNestingCarriesAcrossLines()
  {
    String[] lines = { "/* start", "int x;", "end */ int y;", "a /* b */ c" };
    // Each line is tokenized alone, starting from depth zero. A line that opens a comment ends at
    // 1, and one that closes a comment it never opened ends at -1. A line with no comment, or with
    // a comment opened and closed on the same line, ends at 0.
    int[] depth = { 1, 0, -1, 0 };
    for (int i = 0; i < lines.length; i++)
    {
      TokenLine line = new TokenLine(lines[i]);
      line.tokenize();
      assertEquals(lines[i], depth[i], line.nestingDepth);
    }
  }
}
