/*
 * Builds a settings panel whose controls edit an EditorSettings object in place, beside a "Sample"
 * panel of two PaletteTile previews. The constructor first copies the current settings into the
 * controls and then registers itself as the listener. Text fields feed textValueChanged,
 * checkboxes and the scaling choice feed itemStateChanged, and the slider feeds
 * adjustmentValueChanged; each writes settings and re-lays out the samples. Mouse presses on a
 * tile or on the sample background keep at most one tile in the pressed state.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.CheckboxGroup;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.lawt.HoverHighlighter;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.ScrollBar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 *  Use this class to show the user what the settings of the object pallete
 * will look like.  It is also used to set those settings.
 * <p>
 * See datarep.simplicity.PaletteTile for an individual sample.
 *
 */

public class PaletteCustomizer extends TitledPanel
implements MouseListener, TextListener, ItemListener, AdjustmentListener {
    /**
     * The tile currently shown as pressed; it is not cleared when the press lands off a tile, only
     * un-pressed.
     */
    PaletteTile selectedSample;
    /**
     * Shared with samplePanel, so changing its gaps changes the spacing between sample tiles.
     */
    FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT, 10, 10);
    TitledPanel samplePanel = new TitledPanel("Sample", flowLayout);
    MaskedTextField spacingField;
    MaskedTextField shadowField;
    Checkbox2 flyoutsCheckbox;
    CheckboxGroup displayGroup = new CheckboxGroup();
    /**
     * Array order equals the settings.offset values 0 to 2. The constructor indexes it directly, so
     * offset must stay in that range.
     */
    Checkbox2[] modeCheckboxes = {
        new Checkbox2("Pictures and Text", displayGroup, true),
        new Checkbox2("Pictures only", displayGroup, false),
        new Checkbox2("Text only", displayGroup, false)
    };
    ScrollBar sizeSlider;
    ChoiceBox scalingChoice = new ChoiceBox();
    PaletteTile buttonSample;
    PaletteTile textBoxSample;

    public EditorSettings settings;

    public PaletteCustomizer(EditorSettings aEditorSettings) {
    /* Create a panel displaying settings and a sample flipper. */
        super("Object Pallete Customizer", new AlignedFlowLayout());
        settings = aEditorSettings;
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);

        // The spacing field edits settings.gridSize and the shadow field edits settings.gridStep,
        // both limited to 3 characters.
        spacingField = new MaskedTextField(3, String.valueOf(settings.gridSize), 3);
        flowLayout.setHgap(settings.gridSize);
        flowLayout.setVgap(settings.gridSize);
        shadowField = new MaskedTextField(3, String.valueOf(settings.gridStep), 3);
        flyoutsCheckbox = new Checkbox2("Enable Flyouts", settings.enabled);
        // The slider starts at settings.timeout, with 20 as the visible amount and a range of 0 to
        // 80.
        sizeSlider = new ScrollBar(ScrollBar.HORIZONTAL, settings.timeout, 20, 0, 80);
        // Throws ArrayIndexOutOfBoundsException if settings.offset is outside 0 to 2.
        displayGroup.setSelectedCheckbox(modeCheckboxes[settings.offset]);
        scalingChoice.appendItem("Smooth Scaling");
        scalingChoice.appendItem("Area Averaging");
        scalingChoice.appendItem("Replication");
        scalingChoice.appendItem("Fast Scaling");
        scalingChoice.appendItem("Default Scaling");
        // Registered before select is called below, so the initial selection may trigger
        // itemStateChanged and write settings back.
        scalingChoice.addItemListener(this);
        // Maps the stored Image scaling hint to a list position; it must stay the inverse of the
        // switch in itemStateChanged. For example, Image.SCALE_FAST selects item 3, "Fast
        // Scaling", and an unknown value falls back to item 0.
        switch (settings.snapDistance) {
            case Image.SCALE_DEFAULT:
                scalingChoice.select(4);
                break;
            case Image.SCALE_FAST:
                scalingChoice.select(3);
                break;
            case Image.SCALE_SMOOTH:
                scalingChoice.select(0);
                break;
            case Image.SCALE_REPLICATE:
                scalingChoice.select(2);
                break;
            case Image.SCALE_AREA_AVERAGING:
                scalingChoice.select(1);
                break;
            default:
                scalingChoice.select(0);
        }

    /* Add main controls */
        Container panel1 = new ContainerPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel1.add(new Label2("Spacing"));
        panel1.add(spacingField);
        spacingField.addTextListener(this);
        Container panel2 = new ContainerPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel2.add(new Label2("Shadow"));
        panel2.add(shadowField);
        shadowField.addTextListener(this);

        //add display mode checkboxes
        Container panel6 = new TitledPanel("Show palette as", new StackLayout());
        panel6.add(modeCheckboxes[0]);
        modeCheckboxes[0].addItemListener(this);
        panel6.add(modeCheckboxes[1]);
        modeCheckboxes[1].addItemListener(this);
        panel6.add(modeCheckboxes[2]);
        modeCheckboxes[2].addItemListener(this);
        Container panel4 = new ContainerPanel(new BorderLayout(3, 3));
        panel4.add("North", panel6);
        panel4.add("Center", new Label2("Size"));
        panel4.add("South", sizeSlider);
        sizeSlider.addAdjustmentListener(this);

        //adjust scaling algorithm
        Container panel5 = new ContainerPanel(new StackLayout(0, 0));
        panel5.add(new Label2("Scaling Algorithm"));
        panel5.add(scalingChoice);


        Container panel6a = new ContainerPanel(new StackLayout(0, 3));
        panel6a.add(panel1);
        panel6a.add(panel2);
        panel6a.add(flyoutsCheckbox);
        panel6a.add(panel4);
        panel6a.add(panel5);

    /* Add sample area flippers */
        buttonSample = new PaletteTile(settings, "kjava.Button", 300);
        // Each tile gets this class as mouse listener so mousePressed can mark it pressed.
        samplePanel.add(buttonSample).addMouseListener(this);
        textBoxSample = new PaletteTile(settings, "kjava.TextBox", 303);
        samplePanel.add(textBoxSample).addMouseListener(this);

        add(panel6a);
        add(new FixedSizeComponent(10, 10));
        add(samplePanel);
        // A press on the panel background has samplePanel as source and goes to the branch that
        // un-presses the selected tile.
        samplePanel.addMouseListener(this);
        add(new FixedSizeComponent(20, 20));

        flyoutsCheckbox.addItemListener(this);
    }


    public void textValueChanged(TextEvent e) {
        // Both fields are reread on any edit, whichever one changed.
        settings.gridStep = shadowField.getInt();
        settings.gridSize = spacingField.getInt();
        // Shadow is clamped to at least 2 and spacing to at least 0; typing 1 stores 2, but the
        // field still shows 1.
        if (settings.gridStep < 2) {
            settings.gridStep = 2;
        }
        if (settings.gridSize < 0) {
            settings.gridSize = 0;
        }
        flowLayout.setHgap(settings.gridSize);
        flowLayout.setVgap(settings.gridSize);
        // Invalidating the sample panel and validating this container re-runs the layout so the
        // new gaps take effect.
        samplePanel.invalidate();
        validate();
    }

    public void itemStateChanged(ItemEvent e) {
    /* Get state of all controls except the size slider */
        settings.enabled = flyoutsCheckbox.getState();
        if (settings.enabled) {
            // Hover listeners are added or removed on each event, so repeated events call add or
            // remove again with the same tiles.
            HoverHighlighter.addHoverListener(buttonSample);
            HoverHighlighter.addHoverListener(textBoxSample);
        }else {
            HoverHighlighter.removeHoverListener(buttonSample);
            HoverHighlighter.removeHoverListener(textBoxSample);
        }
        // If no mode checkbox is on, offset keeps its previous value.
        if (modeCheckboxes[0].getState()) {
            settings.offset = 0;
        } else if (modeCheckboxes[1].getState()) {
            settings.offset = 1;
        } else    if (modeCheckboxes[2].getState()) {
            settings.offset = 2;
        }
        // Index 4 and any other unmatched index, including -1 when nothing is selected, become
        // Image.SCALE_DEFAULT.
        switch (scalingChoice.getSelectedIndex()) {
            case 0:
                settings.snapDistance = Image.SCALE_SMOOTH;
                break;
            case 1:
                settings.snapDistance = Image.SCALE_AREA_AVERAGING;
                break;
            case 2:
                settings.snapDistance = Image.SCALE_REPLICATE;
                break;
            case 3:
                settings.snapDistance = Image.SCALE_FAST;
                break;
            default:
                settings.snapDistance = Image.SCALE_DEFAULT;
                break;
        }
        samplePanel.invalidate();
        validate();
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        // The slider value is stored unchanged into settings.timeout, then the samples are laid
        // out again.
        settings.timeout = sizeSlider.getValue();
        samplePanel.invalidate();
        validate();
    }

    public void mouseEntered(MouseEvent e) {
    }
    public void mouseExited(MouseEvent e) {
    }
    public void mouseClicked(MouseEvent e) {
    }
    public void mouseReleased(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        //deselect any previous samples
        if (e.getSource() instanceof PaletteTile) {
            if (selectedSample != null) {
                selectedSample.setPressed(false);
            }
            //select this one
            selectedSample = (PaletteTile) e.getSource();
            selectedSample.setPressed(true);
        }
        else { // clicked anywhere else
            if (selectedSample != null) {
                selectedSample.setPressed(false);
            }
        }

    }

}
