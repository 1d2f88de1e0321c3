/*
 * Provides a labelled path entry: a label stacked over a row holding a text field and a Browse
 * button. Pressing the button opens DirectoryChooser seeded with the current text. Unless that
 * returns null, the chosen path is written into the field and a TEXT_VALUE_CHANGED event goes to
 * this component's own listeners. Text listeners are registered both here and on the inner field,
 * so they hear typed edits as well as browse results.
 */
package datarep.ide;

import datarep.common.AppUtils;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.PushButton;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class PathField extends Container implements ActionListener
{
    String label;
    LineEditor pathField = new LineEditor(40);
    PushButton browseButton = new PushButton("Browse...");

    public PathField(String label)
    {
        super();
        setLayout(new StackLayout(0, 0));

        this.label = label;
        add(new Label2(label));

        Container browseRow = new ContainerPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        browseRow.add(pathField);
        browseRow.add(new FixedSizeComponent(10, 10));
        browseRow.add(browseButton);
        browseButton.addActionListener(this);

        add(browseRow);
    }

    public void setPath(String path)
    {
        pathField.setText(path);
    }

    public String getPath()
    {
        return pathField.getText();
    }

    public void actionPerformed(ActionEvent e)
    {
        String path = DirectoryChooser.showDialog(
            AppUtils.getFrame(this), label, pathField.getText());
        if (path != null)
        {
            pathField.setText(path);
            fireTextEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
        }
    }

    public synchronized void addTextListener(TextListener l)
    {
        // Adding the listener in both places means a typed edit reaches it from the inner field,
        // with that field as source, while a browse result reaches it from this component.
        textListener = AWTEventMulticaster.add(textListener, l);
        pathField.addTextListener(l);
    }

    protected void processEvent(AWTEvent e)
    {
        if (e instanceof TextEvent)
        {
            fireTextEvent((TextEvent)e);
            return;
        }
        super.processEvent(e);
    }

    protected void fireTextEvent(TextEvent e)
    {
        // Events with any other id are dropped.
        if ((textListener != null) && (e.getID() == TextEvent.TEXT_VALUE_CHANGED))
            textListener.textValueChanged(e);
    }

    protected transient TextListener textListener;
}
