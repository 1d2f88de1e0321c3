/*
 * Horizontal tool strip that lays out four image buttons and a choice box, left-aligned, with
 * fixed-size spacers between them. Each button image is loaded as a class resource from the
 * Buttons folder beside this class. All four buttons send their action events to the single
 * listener given to the constructor, which must therefore be an ActionListener.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.PaddedPanel;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ImageButton;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.EventListener;

@SuppressWarnings("serial")
public class MainToolBar extends Container {
    /**
     * The buttons are transient, so Java serialization of the bar skips them while the choice box
     * and its panel are written.
     */
    public transient ImageButton saveButton;
    public PaddedPanel innerPanel=new PaddedPanel();
    public ChoiceBox innerComponent=new ChoiceBox();
    public transient ImageButton recycleButton;
    public transient ImageButton emptyBinButton; 
    public transient ImageButton viewCodeButton;
    EventListener listener;
    
    public MainToolBar(EventListener listener) {
        super();
        // Horizontal and vertical gaps are zero, so the spacer widths alone set the distances
        // between items.
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.listener=listener;
        removeAll();
        String p="Buttons/";
        saveButton=new ImageButton(getToolkit().getImage(this.getClass().getResource(new StringBuffer(p).append("SAVE.GIF").toString())),"Save");
        recycleButton=new ImageButton(getToolkit().getImage(this.getClass().getResource(new StringBuffer(p).append("RECYCLE.GIF").toString())),"Recycle Current Part");
        emptyBinButton=new ImageButton(getToolkit().getImage(this.getClass().getResource(new StringBuffer(p).append("ERECYCLE.GIF").toString())),"Empty Recycling Bin");
        viewCodeButton=new ImageButton(getToolkit().getImage(this.getClass().getResource(new StringBuffer(p).append("VIEWCODE.GIF").toString())),"View Code");
        innerPanel.add(innerComponent);
        // Left-to-right order is 5px, save, 5px, choice panel, 8px, recycle, empty bin, 5px, view
        // code.
        add(new FixedSizeComponent(5));
        add(saveButton);
        add(new FixedSizeComponent(5));
        add(innerPanel);
        add(new FixedSizeComponent(8));
        add(recycleButton);
        add(emptyBinButton);
        add(new FixedSizeComponent(5));
        add(viewCodeButton);
        saveButton.addActionListener((ActionListener)listener);
        recycleButton.addActionListener((ActionListener)listener);
        emptyBinButton.addActionListener((ActionListener)listener);
        viewCodeButton.addActionListener((ActionListener)listener);
    }
}
