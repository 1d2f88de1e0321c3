/*
 * A compact row holding a masked text field and a Milliseconds label. getTimeoutText returns the
 * field's raw text without parsing it, and setEnabled enables or disables only the field, leaving
 * the container's own state alone.
 */
package datarep.sourcerer;

import datarep.common.FixedSizeComponent;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.FlowLayout;

public class TimeoutPanel extends Container
{
    public MaskedTextField timeoutField=new MaskedTextField(3,"1000",5);

    public TimeoutPanel()
    {
	setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
	add(timeoutField);
	add(new FixedSizeComponent(5,5));
	add(new Label2("Milliseconds"));
    }

    public String getTimeoutText()
    {
	return timeoutField.getText();
    }

    public void setEnabled(boolean b)
    {
	timeoutField.setEnabled(b);
    }
}
