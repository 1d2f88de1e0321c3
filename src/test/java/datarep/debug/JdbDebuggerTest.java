/*
 * Starts this JDK's jdb on Target through JdbDebugger and walks one session in order: break in
 * main, step, read locals, the stack, threads and an object dump, set and clear breakpoints, then
 * let the program end. The second test checks the debugger window's class filter.
 */
package datarep.debug;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/** Runs this JDK's jdb on Target. */
public class JdbDebuggerTest
{
  /**
   * The test finds lines as offsets from main's first stop, so each statement must stay on its own
   * line. first+1 is the total declaration, first+2 the for line, and first+3 the loop body.
   */
  public static class Target
  {
    int count = 3;

    public static void main(String[] args)
    {
      Target t = new Target();
      int total = 0;
      for (int i = 0; i < t.count; i++)
        total += i;
      System.out.println(total);
    }
  }

  static final String CLS = Target.class.getName();

  /** the line of the current location once it is in Target.main and not at line 'not' */
  static int waitForLine(JdbDebugger jdb, int not) throws InterruptedException
  {
    // Polls up to 100 times at 200 ms, about 20 seconds, before failing.
    for (int tries = 0; tries < 100; tries++)
    {
      String where = jdb.currentLocation();
      // a frame line, "Target.main (JdbDebuggerTest.java:18)"; an event line reads "Target.main(), line=18"
      if (where.indexOf(CLS + ".main (") >= 0)
      {
        // Takes the digits between the last colon and the last parenthesis; for "Target.main
        // (JdbDebuggerTest.java:18)" that is 18.
        int line = Integer.parseInt(where.substring(where.lastIndexOf(':') + 1, where.lastIndexOf(')')));
        // A poll that still sees the old line waits, so the caller never mistakes the location
        // before a step for the one after it.
        if (line != not)
          return line;
      }
      Thread.sleep(200);
    }
    throw new AssertionError("not stopped in " + CLS);
  }

  static boolean has(String[] lines, String part)
  {
    for (String s : lines)
      if (s.indexOf(part) >= 0)
        return true;
    return false;
  }

  @Test(timeout = 120000)
  public void breakpointsStepsLocalsThreadsAndDump() throws Exception
  {
    JdbDebugger jdb = new JdbDebugger();
    jdb.channel.timeout = 30000;
    try
    {
      jdb.setBreakInMethod(CLS, "main");
      jdb.runMain(CLS, "");
      // Passing -1 accepts the first stop in main, whatever line it is on.
      int first = waitForLine(jdb, -1);
      assertTrue(Arrays.toString(jdb.listBreakpoints()), has(jdb.listBreakpoints(), " " + CLS + ".main"));

      jdb.stepOver();
      assertEquals(first + 1, waitForLine(jdb, first));
      jdb.stepOver();
      assertEquals(first + 2, waitForLine(jdb, first + 1));
      // At first+2, t and total have both been assigned, so both show up among the locals.
      String[] locals = jdb.listLocals();
      assertTrue(Arrays.toString(locals), has(locals, "t = instance of"));
      assertTrue(has(locals, "total = 0"));
      assertEquals("count: 3", jdb.dumpObject("t")[1].trim());
      assertEquals(1, jdb.currentFrame());
      assertTrue(jdb.stackTrace()[0].indexOf(CLS + ".main") >= 0);

      String[] threads = jdb.listThreads();
      int index = jdb.currentThreadIndex();
      assertTrue(Arrays.toString(threads), threads[index].indexOf(" main ") > 0);
      assertEquals("main", jdb.currentThreadName());
      jdb.selectThread(index);

      // The breakpoint goes on the loop body, so the first stop there has i = 0.
      int loop = first + 3;
      jdb.setBreakpoint(CLS, loop);
      jdb.continueExecution();
      assertEquals(loop, waitForLine(jdb, first + 2));
      assertTrue(has(jdb.listLocals(), "i = 0"));
      assertTrue(has(jdb.listBreakpoints(), " " + CLS + ":" + loop));
      jdb.clearBreakpoint(CLS, loop);
      jdb.clearBreakInMethod(CLS + ".main");
      // Clearing both the line breakpoint and the method break must leave no breakpoint naming
      // Target.
      assertFalse(has(jdb.listBreakpoints(), CLS));

      jdb.continueExecution();
      // With no breakpoints left, the program runs to its end; waitFor gives it up to 30 seconds.
      assertTrue("program ends", jdb.process.waitFor(30, TimeUnit.SECONDS));
    }
    finally
    {
      // The debugger is told to exit only if it is still running, for example after a failed
      // assertion.
      if (jdb.process.isAlive())
        jdb.exitDebugger();
    }
  }

  /** Needs a display (Xvfb): the window's class tree leaves out the names its filter accepts. */
  @Test(timeout = 120000)
  public void classTreeShowsTheUsersClassesAndLeavesOutArraysAndTheIdesOwn()
  {
    DebuggerWindow w = new DebuggerWindow("Demo");
    try
    {
      // accepts returns true for the names to leave out of the tree, so the user's classes must
      // give false and arrays and the IDE's own classes true.
      assertFalse(w.accepts("Demo"));
      assertFalse(w.accepts("demo.Hello"));
      assertFalse(w.accepts("datarep.common.AppUtils"));
      assertTrue(w.accepts("int[]"));
      assertTrue(w.accepts("datarep.debug.CommandWindow"));
    }
    finally
    {
      w.close();
    }
  }
}
