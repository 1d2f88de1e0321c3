/*
 * Runs one background thread that, once a field is set as target, flips a shared visibility flag
 * every 400 ms and repaints that field; with no target it sleeps until setTarget interrupts it.
 */
package datarep.lawt;

/**
 * A caret blinker.
 */
class CaretBlinker implements Runnable
{
  private static CaretBlinker INSTANCE = new CaretBlinker();
  Thread thread;
  EditField target;
  boolean visible = false;

  private CaretBlinker()
  {
    thread = new Thread(this,"LAWT Caret Thread");
    thread.start();
  }

  public static void setTarget(EditField tf)
  {
    INSTANCE.target = tf;
    INSTANCE.thread.interrupt();
  }
  public static boolean isVisible()
  {
    return INSTANCE.visible;
  }

  public void run()
  {
    while (true)
    {
      try
      {
        // Sleeps indefinitely, so only an interrupt from setTarget starts blinking again.
        Thread.sleep(Long.MAX_VALUE);
      }
      catch (InterruptedException ex) {}

      while (true)
      {
        try
        {
          Thread.sleep(400);
        }
        catch (Exception ex) {}

        EditField t = target;
        if (t == null)	/* no target; so go to waiting state */
          break;

        visible = !visible;
        t.repaint();
      }
    }
  }
}
