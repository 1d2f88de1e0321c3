/*
 * ScrollPane subclass whose constructors pass straight through, optionally with a scrollbar
 * display policy.
 */
package datarep.lawt;

import java.awt.ScrollPane;

public class ScrollArea
    extends ScrollPane
{
    public ScrollArea()
    {
        super();
    }

    public ScrollArea(int scrollBarDisplayPolicy)
    {
        super(scrollBarDisplayPolicy);
    }
}
