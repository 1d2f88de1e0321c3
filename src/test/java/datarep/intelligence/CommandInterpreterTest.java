/*
 * Drives SourceCompiler and IcodeInterpreter together as an interactive command line. Each
 * statement gets a ';' appended and is compiled by one shared parser whose level-0 symbol table
 * persists across calls. A non-negative compile result is then passed to the interpreter to run.
 * Output is captured by redirecting System.out, and variable values are read back as "name =
 * value" strings from the symbol table.
 */
package datarep.intelligence;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** Runs statements the way debug.CommandWindow does: compile, then evaluate the returned handle. */
public class CommandInterpreterTest
{
  /**
   * One compiler and one interpreter serve every statement in a test, so declarations from earlier
   * run calls stay visible; the interpreter is built over the parser's code.
   */
  SourceCompiler parser = new SourceCompiler(new SourceReader(" "));
  IcodeInterpreter exec = new IcodeInterpreter(parser.getCode());

  /** Runs each command as CommandWindow.run does and returns what the interpreter printed. */
  String run(String... commands)
  {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try {
      for (String cmd : commands) {
        // A negative result means the statement did not compile and nothing is evaluated; any
        // error text is still printed into the captured output.
        int rc = parser.compile(new SourceReader(cmd + ";"));
        if (rc > -1) exec.evaluate(rc);
      }
    } finally {
      // Restored in finally so that a statement that throws cannot leave System.out redirected for
      // later tests.
      System.setOut(old);
    }
    // Carriage returns are stripped so the expected strings hold with Windows line endings.
    return out.toString().replace("\r", "");
  }

  /** The level-0 symbol list the Command window shows. */
  List<String> symbols()
  {
    // Level 0 holds the top-level variables, each entry reading "name = value".
    return Arrays.asList(parser.tables[0].getIdentifiers());
  }

  @Test
  public void statementsRunLikeInTheCommandWindow()
  {
    String out = run("int x = 7", "x = x * 4 - 10 / 3 + 17 % 5", "String s = \"n=\" + x + '!'",
        "int t = 0", "for (int i = 0; i < 5; i++) t = t + i",
        "while (t > 3) { t = t - 3; }", "if (t == 1) System.out.println(\"one\"); else System.out.println(\"other\")",
        "boolean b = x > 20 && !(t != 1)", "System.out.println(s.substring(2).length())");
    // Trace: x = 7*4 - 10/3 + 17%5 = 28 - 3 + 2 = 27. The loop makes t = 0+1+2+3+4 = 10, and the
    // while loop takes it to 7, 4 and then 1, so "one" prints. s is "n=27!", its substring(2) is
    // "27!", and its length 3 prints.
    assertEquals("one\n3\n", out);
    assertTrue(symbols().containsAll(Arrays.asList("x = 27", "s = n=27!", "t = 1", "b = true")));
  }

  @Test
  public void compoundAssignmentsUseTheirOwnOperator()
  {
    run("int x = 7", "x += 5", "int y = x", "y -= 2", "int m = y", "m *= 3", "int d = m", "d /= 4", "int r = d", "r %= 4",
        "int a = 6", "a &= 3", "int o = a", "o |= 8", "int e = o", "e ^= 1", "int l = e", "l <<= 2", "int h = l",
        "h >>= 1", "int u = -16", "u >>>= 28", "String s = \"a\"", "s += 1");
    // Trace: x = 12, y = 10, m = 30, d = 30/4 = 7, r = 7%4 = 3, a = 6&3 = 2, o = 2|8 = 10, e =
    // 10^1 = 11, l = 11<<2 = 44, h = 22. u = -16>>>28 = 15, because the top four bits of -16 are
    // all ones. s = "a" + 1.
    assertTrue(symbols().containsAll(Arrays.asList("x = 12", "y = 10", "m = 30", "d = 7", "r = 3",
        "a = 2", "o = 10", "e = 11", "l = 44", "h = 22", "u = 15", "s = a1")));
  }

  @Test
  public void jdkObjectsArraysAndFields()
  {
    String out = run("StringBuffer sb = new StringBuffer()", "sb.append('c').append(1).append(\"x\")",
        "int[] a = new int[4]", "a[2] = 7", "String[][] g = new String[2][3]", "g[1][2] = \"z\"",
        "java.awt.Point p = new java.awt.Point(3, 4)", "p.x = p.x + a[2]",
        "System.out.println(sb.toString() + a.length + g[1].length + g[1][2] + p.x + Integer.MAX_VALUE)",
        "Object o = null");
    // The printed text is "c1x", then a.length 4, g[1].length 3, "z", p.x = 3 + 7 = 10, and
    // Integer.MAX_VALUE.
    assertEquals("c1x43z102147483647\n", out);
    assertTrue(symbols().contains("o = null"));
  }

  @Test
  public void thousandsOfBlocksCompileWithoutAReset()
  {
    // Each statement opens its own block holding a local declaration; after 2100 of them, a new
    // declaration and print must still work on the same compiler.
    String[] blocks = new String[2100];
    Arrays.fill(blocks, "if (true) { int k = 1; }");
    run(blocks);
    assertEquals("3\n", run("int z = 3", "System.out.println(z)"));
  }

  @Test
  public void errorsAreReportedInTheInterpretersOwnWords()
  {
    run("int x = 1");
    String out = run("x = undefinedName");
    assertTrue(out, out.startsWith("Syntax error on line 1: Could not find class undefinedName\n"));
    // "int = 5" names no variable, so the message is followed by the echoed source line with its
    // appended ';'.
    out = run("int = 5");
    assertTrue(out, out.startsWith("Syntax error on line 1: Invalid identifier name\nint = 5;\n"));
    out = run("x = \"s\".nope()");
    assertTrue(out, out.contains("Cannot find any public methods named nope with these arguments in class java.lang.String\n"
        + "Execution halted due to java.lang.NoSuchMethodException: nope\n"));
    out = run("x = 1 / 0");
    // Runtime failures print without the syntax-error prefix, and the failed assignments leave x
    // at its earlier value 1.
    assertEquals("Execution halted due to java.lang.ArithmeticException: / by zero\n", out);
    assertTrue(symbols().contains("x = 1"));
  }

  @Test(timeout = 10000)
  public void unclosedBlockCommentIsReportedNotHung()
  {
    // The comment runs to the end of input, so compiling must stop there and report the missing
    // ';'; the timeout turns a hang into a test failure.
    String out = run("int c = 1 /* open");
    assertTrue(out, out.startsWith("Syntax error on line 1: Missing ';'"));
  }

  @Test
  public void aDeclarationThatFailedToCompileCanBeTypedAgain()
  {
    // Both declarations fail to compile, yet the names can be declared again without any error
    // being printed, and they take the new values.
    run("int x =", "{ int y =");
    assertEquals("", run("int x = 5", "int y = 6"));
    assertTrue(symbols().containsAll(Arrays.asList("x = 5", "y = 6")));
  }
}
