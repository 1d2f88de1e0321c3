/*
 * Drives caret blinking from a single low-priority thread that starts when the class loads.
 * setCaret stores the editor and interrupts the thread out of its indefinite sleep. The thread
 * then calls drawCaret every 400 ms until setCaret(null) clears the field, and then sleeps again.
 */
package datarep.javaarea;

class CaretBlinker
    implements Runnable
{
    private static CaretBlinker instance = new CaretBlinker();
    Thread thread = new Thread( this, "JavaArea Caret Thread" );
    JavaEditor caret;

    private
    CaretBlinker()
    {
        thread.setPriority( Thread.MIN_PRIORITY );
        thread.start();
    }

    public static void
    setCaret( JavaEditor ja )
    {
        instance.caret = ja;
        instance.thread.interrupt();
    }

    public void
    run()
    {
        for( ; ; ) {
            // sleep until a caret is set and the thread is interrupted
            try {
                Thread.sleep( Long.MAX_VALUE );
            } catch( InterruptedException ex ) {}

            for( ; ; ) {
                try { Thread.sleep( 400 ); } catch( Exception ex ) {}
                JavaEditor c = caret;
                if( c == null )
                    break;
                c.drawCaret();
            }
        }
    }
}
