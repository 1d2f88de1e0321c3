/*
 * Edits a split pane part's settings: its name, orientation, divider location as a percentage,
 * divider size, and three checkboxes. The fields are public because SplitPaneComponent reads and
 * writes them when saving, loading, resetting and generating code. Meanwhile this panel's text and
 * item listeners push each change onto the live pane as soon as it happens.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.AlignedFlowLayout;
import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JSplitPane;

class SplitPaneLayoutPanel
    extends TitledPanel
    implements TextListener, ItemListener
{
    /**
     * The owning pane; every listener callback writes into it.
     */
    private SplitPaneComponent splitPane;

    public MaskedTextField
        nameField   = new MaskedTextField(18, "", 25);
    public ChoiceBox orientationChoice
        = new ChoiceBox();
    /**
     * Empty panels start shown; the other two options start off.
     */
    public Checkbox2 
        showEmptyCheck = new Checkbox2("Show empty panels", true),
        continuousCheck = new Checkbox2("Repaint while dragging", false),
        oneTouchCheck = new Checkbox2("One touch expandable", false);
    public MaskedTextField dividerLocationField = new MaskedTextField
        (3, "", 5);
    public MaskedTextField dividerSizeField     = new MaskedTextField
        (3, "", 5);

    public SplitPaneLayoutPanel(SplitPaneComponent splitPane)
    {
        super("JSplitPane Layout Properties");
        this.splitPane = splitPane;

        // The item order fixes the indexes used everywhere: 0 is Vertical, 1 is Horizontal.
        orientationChoice.appendItem("Vertical");
        orientationChoice.appendItem("Horizontal");

        Container layoutParams  = new ContainerPanel(new StackLayout());
        layoutParams.add(new Label2("Object Name"));
        layoutParams.add(nameField);
        layoutParams.add(new FixedSizeComponent(5, 5));
        layoutParams.add(new Label2("Orientation"));
        layoutParams.add(orientationChoice);
        layoutParams.add(new FixedSizeComponent(5, 5));
        layoutParams.add(new Label2("Divider location as percent (1 -> 100)"));
        layoutParams.add(dividerLocationField);
        layoutParams.add(new FixedSizeComponent(5, 5));
        layoutParams.add(new Label2("Divider size"));
        layoutParams.add(dividerSizeField);

        Container emptyPanelParams
            = new TitledPanel("Empty panels");
        emptyPanelParams.setLayout(new StackLayout());
        emptyPanelParams.add(showEmptyCheck);

        Container otherParams   = new ContainerPanel(new StackLayout());
        otherParams.add(continuousCheck);
        otherParams.add(oneTouchCheck);
        otherParams.add(emptyPanelParams);

        setLayout(new AlignedFlowLayout(0, 15));
        add(layoutParams);
        add(otherParams);

        // All seven controls report back to this panel, which tells them apart by event source.
        nameField.addTextListener(this);
        dividerLocationField.addTextListener(this);
        dividerSizeField.addTextListener(this);
        showEmptyCheck.addItemListener(this);
        continuousCheck.addItemListener(this);
        oneTouchCheck.addItemListener(this);
        orientationChoice.addItemListener(this);
    }

    public void textValueChanged(TextEvent event)
    {
        // The form is told of each name edit and is passed the field itself.
        if(event.getSource() == nameField)
            splitPane.form.nameChanged(nameField);
        if(event.getSource() == dividerSizeField)
        {
            // An empty field resets the divider to 8 pixels, the same fallback resetProperties
            // uses.
            splitPane.setDividerSize(dividerSizeField.hasValue() ?
                                     dividerSizeField.getInt() : 8);
        }
        if(event.getSource() == dividerLocationField)
        {
            try
            {
                // The percentage is divided by 100, e.g. 75 gives 0.75. Values outside 0..100 make
                // JSplitPane throw, and then only a message is printed.
                splitPane.setDividerLocation(
                    dividerLocationField.getInt() / 100.0);
            }
            catch(IllegalArgumentException e)
            {
                System.out.println
                    ("The divider location must be specified as a");
                System.out.println
                    ("percentage. (from 0 to 100)");
            }
        }
    }

    public void itemStateChanged(ItemEvent event)
    {
        if(event.getSource() == continuousCheck)
            splitPane.setContinuousLayout(continuousCheck.getState());
        if(event.getSource() == oneTouchCheck)
            splitPane.setOneTouchExpandable(oneTouchCheck.getState());
        if(event.getSource() == showEmptyCheck
           ||
           event.getSource() == orientationChoice)
        {
            // Both the orientation choice and the empty-panel checkbox lead here, and either one
            // re-applies the orientation from the choice index.
            switch(orientationChoice.getSelectedIndex())
            {
            case 0: splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT); 
                break;
            case 1: splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
                break;
            }
        }
    }

}
