/*
 * AWT event holding the text of one breakpoint report, posted under event id 2000.
 */
package datarep.debug;

import java.awt.AWTEvent;

public class BreakpointEvent extends AWTEvent {
  protected String breakpointText;

  public 
  BreakpointEvent(Object source, String breakpointText) {
    super(source, 2000);
    this.breakpointText = breakpointText;
  }
}
