/*
 * Checks PerlRegex matching through its search, getStart and getEnd results. It covers escapes and
 * classes, alternation, greedy and reluctant repeats, search offsets and malformed patterns. Each
 * case is written as the expected "start,end" pair, with end exclusive: abc in xxabcx gives 2,5.
 */
package datarep.regex;

import static org.junit.Assert.*;

import org.junit.Test;

public class PerlRegexTest
{
  /** The first match at from or later, as "start,end", or "-1,-1". */
  static String find(String pattern, String text, int from)
  {
    // A new PerlRegex per call, so no state from an earlier search carries over.
    PerlRegex regex = new PerlRegex(pattern);
    regex.search(text, from);
    return regex.getStart() + "," + regex.getEnd();
  }

  static String find(String pattern, String text)
  {
    return find(pattern, text, 0);
  }

  @Test
  public void literalsClassesAndEscapes()
  {
    assertEquals("2,5", find("abc", "xxabcx"));
    assertEquals("3,7", find("a\\.b\\+", "axba.b+"));
    assertEquals("4,7", find("\\d+", "ab: 123 4"));
    assertEquals("0,3", find("\\D+", "ab:12"));
    assertEquals("2,6", find("\\w+", "  a_1b!"));
    assertEquals("1,3", find("\\W+", "a !b"));
    assertEquals("3,6", find("\\s+", "abc \t\nd"));
    assertEquals("3,4", find("\\S", "   x"));
    assertEquals("1,4", find("[a-c]+", "xabcd"));
    assertEquals("0,2", find("[^a-c]+", "xyabc"));
    assertEquals("1,5", find("[\\d_-]+", "x1_-2"));
    assertEquals("2,4", find("[[:upper:]]+", "abCDe"));
    // The dot does not match the newline at 1, so the first match is xzy at 3.
    assertEquals("3,6", find("x.y", "x\nyxzy"));
  }

  @Test
  public void alternationAndGroups()
  {
    assertEquals("2,5", find("dog|cat", "a cat dog"));
    assertEquals("1,2", find("x|y|z", "ayz"));
    // The first alternative a fails at c, so the engine must back up and try ab to match all three
    // characters.
    assertEquals("0,3", find("(a|ab)c", "abc"));
    assertEquals("1,6", find("(?:ab|cd)+x", "xabcdx"));
    assertEquals("0,4", find("a(b|c(d|e))*f", "acef"));
  }

  @Test
  public void greedyAndReluctantRepeats()
  {
    assertEquals("0,3", find("a{2,3}", "aaaa"));
    assertEquals("0,2", find("a{2,3}?", "aaaa"));
    assertEquals("-1,-1", find("a{3}", "aab"));
    assertEquals("0,6", find("<.+>", "<a><b>"));
    assertEquals("0,3", find("<.+?>", "<a><b>"));
    // Variable-width bodies give back iterations and choices to the rest of the pattern.
    assertEquals("0,5", find("(ab|a)*ab", "aabab"));
    // The reluctant star takes only the first a, and ab then completes the match at 3.
    assertEquals("0,3", find("(ab|a)*?ab", "aabab"));
    // The empty alternative inside + must not repeat forever; the match still takes both a's and
    // the b.
    assertEquals("0,3", find("(a|)+b", "aab"));
    // A zero count matches nothing, leaving the bare b at 1.
    assertEquals("1,2", find("a{0}b", "xb"));
  }

  @Test
  public void searchStartsAtFromAndReportsNoMatch()
  {
    assertEquals("3,6", find("abc", "abcabc", 1));
    assertEquals("-1,-1", find("abc", "abcab", 1));
    // A start equal to the text length is allowed and gives the empty match at the end.
    assertEquals("3,3", find("x*", "abc", 3));
  }

  @Test
  public void syntaxErrorsNeverMatch()
  {
    // Unbalanced groups, dangling quantifiers, a reversed count or range, a trailing backslash and
    // the (?= form all count as errors. The constructor must not throw, and even a text holding
    // the patterns' literal characters gives no match.
    String[] bad = { "a(b", "a)b", "[ab", "*a", "a**", "a{3,2}", "a\\", "(?=a)", "[z-a]" };
    for (int i = 0; i < bad.length; i++)
      assertEquals(bad[i], "-1,-1", find(bad[i], "a(b)*a{3,2}[z-a]"));
  }
}
