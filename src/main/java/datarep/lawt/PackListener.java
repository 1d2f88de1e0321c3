package datarep.lawt;

import java.awt.Window;

/**
 * Listens for window pack events.
 */
public interface PackListener
{
  /**
   * Called by TooltipWindow.pack() after it has finished resizing the window.
   */
  public void windowPacked(Window window);
}
