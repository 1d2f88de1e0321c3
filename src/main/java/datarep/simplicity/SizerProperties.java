/*
 * Property tab for a Sizer that writes each edit straight into it: the object name goes to the
 * form's nameChanged, width and height set or clear the preferred size, and the four inset fields
 * set the insets. After a size or inset edit the sizer repacks its window, but a name edit returns
 * before that. Sizer reads these same fields in resetProperties, writeTo and generateCode, so they
 * hold the sizer's stored state.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.ContainerPanel;
import datarep.lawt.EditField;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.MaskedTextField;

import java.awt.Canvas;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class SizerProperties extends TitledPanel implements TextListener {
    private Sizer sizer;
    public MaskedTextField objectName = new MaskedTextField(18, "", 25);
    /**
     * Width and height start empty, which means no preferred size until both are filled in.
     */
    public MaskedTextField width = new MaskedTextField(3, "", 8);
    public MaskedTextField height = new MaskedTextField(3, "", 8);
    /**
     * Insets start at "0", so a new sizer has zero insets on every side.
     */
    public MaskedTextField insetTop = new MaskedTextField(3, "0", 3);
    public MaskedTextField insetLeft = new MaskedTextField(3, "0", 3);
    public MaskedTextField insetBottom= new MaskedTextField(3, "0", 3);
    public MaskedTextField insetRight = new MaskedTextField(3, "0", 3);

    public SizerProperties(Sizer sizer) {
        super("Sizer Properties");
        this.sizer = sizer;
        setLayout(new AlignedFlowLayout());
        Container preferredSize = new TitledPanel("Size", new GridLayout(2, 2, 3, 3));
        preferredSize.add(new Label2("width"));
        preferredSize.add(width);
        preferredSize.add(new Label2("height"));
        preferredSize.add(height);
        Container insetsPanel = new TitledPanel("Insets", new GridLayout(3, 3, 3, 3));
        // The 3x3 grid fills row by row, so the blank canvases and the order of adds put top
        // above, left and right beside, and bottom below the centre box.
        insetsPanel.add(new Canvas());
        insetsPanel.add(insetTop);
        insetsPanel.add(new Canvas());
        insetsPanel.add(insetLeft);
        // The centre cell is a read-only editor that stands for the sizer between its insets.
        EditField border = new LineEditor(5);
        border.setEditable(false);
        insetsPanel.add(border);
        insetsPanel.add(insetRight);
        insetsPanel.add(new Canvas());
        insetsPanel.add(insetBottom);
        insetsPanel.add(new Canvas());
        Container objectNamePanel = new ContainerPanel(new StackLayout());
        objectNamePanel.add(new Label2("Object name"));
        objectNamePanel.add(objectName);
        objectNamePanel.add(new FixedSizeComponent(5, 5));
        objectNamePanel.add(preferredSize);
        add(objectNamePanel);
        add(new FixedSizeComponent(15, 15));
        add(insetsPanel);
        objectName.addTextListener(this);
        width.addTextListener(this);
        height.addTextListener(this);
        insetTop.addTextListener(this);
        insetLeft.addTextListener(this);
        insetBottom.addTextListener(this);
        insetRight.addTextListener(this);
    }

    public void textValueChanged(TextEvent e) {
        if (e.getSource() == objectName) {
            // Name edits go to the form and return early, so they do not repack.
            sizer.parent.nameChanged(objectName);
            return;
        } else if (e.getSource() == width || e.getSource() == height) {
            // Both fields must be filled: width 100 with height blank clears the preferred size,
            // while 100 and 50 set it to 100 by 50.
            if (width.getText().equals("") || height.getText().equals(""))
                sizer.setPreferredSize3(null);
            else
                sizer.setPreferredSize2(width.getInt(), height.getInt());
        } else if (e.getSource() == insetTop || e.getSource() == insetLeft || e.getSource() == insetBottom || e.getSource() == insetRight) {
            // All four insets are re-read and applied together, whichever field changed.
            sizer.setInsets2(insetTop.getInt(), insetLeft.getInt(), insetBottom.getInt(), insetRight.getInt());
        }
        sizer.pack();
    }
}
