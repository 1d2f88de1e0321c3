/*
 * Drives EventResponder.execute directly with a blank Form as its manager and sees the handler run
 * through a system property it sets. The first run compiles the code and stores a non-negative
 * index, and later runs reuse that index. A nonzero lockCount skips the handler, and the blank
 * second handler stays uncompiled.
 */
package datarep.responders;

import datarep.TestServices;
import static org.junit.Assert.*;

import datarep.simplicity.Form;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.io.File;
import org.junit.Test;

/** A listener's handler code runs in the designer's interpreter with evt bound. Needs a display. */
public class EventResponderTest
{
  static ActionEvent click(String command)
  {
    return new ActionEvent(new Button(), ActionEvent.ACTION_PERFORMED, command);
  }

  @Test
  public void handlerIsCompiledOnceAndRunsOnEachEvent()
  {
    TestServices.install(new File("target"));
    Form form = new Form();
    EventResponder responder = new EventResponder();
    // argNames[0] holds the handler source, and -1 in argIndexes marks it as not yet compiled.
    responder.argNames = new String[] { "System.setProperty(\"responderTest\", evt.getActionCommand());", " " };
    responder.argIndexes = new int[] { -1, -1 };
    responder.manager = form;

    responder.execute(click("one"), 0);
    assertEquals("one", System.getProperty("responderTest"));
    int compiled = responder.argIndexes[0];
    assertTrue(compiled >= 0);
    responder.execute(click("two"), 0);
    assertEquals("two", System.getProperty("responderTest"));
    assertEquals(compiled, responder.argIndexes[0]);

    form.lockCount = 1;
    responder.execute(click("three"), 0);
    assertEquals("two", System.getProperty("responderTest"));
    form.lockCount = 0;
    responder.execute(click("four"), 1);
    assertEquals(-1, responder.argIndexes[1]);
    form.dispose();
  }
}
