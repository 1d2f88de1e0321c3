/*
 * Lightweight AWT container that uses FlowLayout unless a layout is given and sets the default
 * cursor on itself.
 */
package datarep.lawt;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.LayoutManager;

public class ContainerPanel
    extends Container
{
    public ContainerPanel()
    {
        this(new FlowLayout());
    }

    public ContainerPanel(LayoutManager layout)
    {
        setLayout(layout);
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
