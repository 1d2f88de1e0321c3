/*
 * Property sheet for a FrameAnimatorPanel, laid out in three columns: the name, frame rate and
 * start/stop buttons; a frame chooser with the ordered frame list; and the up/down/remove buttons.
 * The panel listens to its own controls, so each edit goes straight to the animator passed to the
 * constructor. After a frame-list edit (add, remove or move), the animator runs resetProperties
 * and pack, so it rebuilds itself from the current list order; start and stop skip that step.
 * Selecting a list entry tells the animator which frame to show.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.ide.ImageFileList;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.ListBox;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PushButton;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class FrameAnimatorProperties extends TitledPanel implements TextListener, ItemListener, ActionListener {
    public MaskedTextField  objectName = new MaskedTextField(18, "", 25);
    /**
     * Starts as "10"; each later text change is parsed with getFloat and passed to setFrameRate.
     */
    public MaskedTextField  framesPerSecond = new MaskedTextField(7, "10", 8);
    public ImageFileList	frameChoice = new ImageFileList();
    public ListBox			frameList = new ListBox(5, false);
    public PushButton		addButton = new PushButton("Add");
    public PushButton		removeButton = new PushButton("Remove");
    public PushButton		upButton = new PushButton("Up");
    public PushButton		downButton = new PushButton("Down");
    public PushButton		startButton = new PushButton("Start");
    public PushButton		stopButton = new PushButton("Stop");
    /**
     * The animator that every callback writes to; it is set once in the constructor and never
     * replaced.
     */
    private FrameAnimatorPanel frameAnimator;

    public FrameAnimatorProperties(FrameAnimatorPanel anim) {
        super("FrameAnimator Properties");
        setLayout(new AlignedFlowLayout(0, 15));
        frameAnimator = anim;

        ContainerPanel buttonPanel = new ContainerPanel(new GridLayout(1, 2, 5, 5));
        buttonPanel.add(startButton);
        buttonPanel.add(stopButton);

        Container objectSettings = new ContainerPanel(new StackLayout());
        objectSettings.add(new Label2("Object name"));
        objectSettings.add(objectName);
        objectSettings.add(new FixedSizeComponent(5, 5));
        objectSettings.add(new Label2("Frames per second"));
        objectSettings.add(framesPerSecond);
        objectSettings.add(new FixedSizeComponent(5, 5));
        objectSettings.add(buttonPanel);

        Container frameSettings = new ContainerPanel(new StackLayout());
        frameSettings.add(new Label2("Choose a frame"));
        frameSettings.add(frameChoice);
        frameSettings.add(new FixedSizeComponent(5, 5));
        frameSettings.add(addButton);
        frameSettings.add(new FixedSizeComponent(5, 5));
        frameSettings.add(frameList);

        Container frameButtonsPanel = new ContainerPanel(new GridLayout(3, 1, 5, 5));
        frameButtonsPanel.add(upButton);
        frameButtonsPanel.add(downButton);
        frameButtonsPanel.add(removeButton);

        add(objectSettings);
        add(frameSettings);
        add(frameButtonsPanel);

        // Only objectName and framesPerSecond feed textValueChanged; all buttons go to
        // actionPerformed and list selection goes to itemStateChanged.
        objectName.addTextListener((TextListener)this);
        framesPerSecond.addTextListener((TextListener)this);
        startButton.addActionListener(this);
        stopButton.addActionListener(this);
        frameList.addItemListener(this);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        upButton.addActionListener(this);
        downButton.addActionListener(this);
    }

    /**
     * Dispatches on the event source: a name change goes to frameAnimator.design.nameChanged, and
     * a rate change is read as a float and applied with setFrameRate.
     */
    public void textValueChanged(TextEvent e) {
        if (e.getSource() == frameList) {
            frameAnimator.resetProperties();
            frameAnimator.pack();
        } else if (e.getSource() == objectName)	{
            frameAnimator.design.nameChanged(objectName);
        } else if (e.getSource() == framesPerSecond) {
            frameAnimator.setFrameRate(framesPerSecond.getFloat());
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == startButton) {
            frameAnimator.start();
            // Start and stop return here, so the resetProperties and pack at the end run only
            // after add, remove or a move.
            return;
        } else if (e.getSource() == stopButton) {
            frameAnimator.stop();
            return;
        } else if (e.getSource() == downButton) {
            int index = frameList.getSelectedIndex();
            // Moving down needs a selection that is not the last row: with 3 items and index 2, 2
            // >= 3 - 1 so nothing moves; with index 1 the item is removed and reinserted at 2.
            if (index < 0 || index >= frameList.getItemCount() - 1) return;
            String tmp = frameList.getItem(index);
            frameList.removeItem(index);
            frameList.addItemAt(tmp, index + 1);
            // Reselecting the moved item lets repeated clicks keep moving the same frame.
            frameList.select(index + 1);
        } else if (e.getSource() == upButton) {
            int index = frameList.getSelectedIndex();
            // Index 0 is already at the top and a negative index means nothing is selected, so
            // both return without touching the list.
            if (index < 1) return;
            String tmp = frameList.getItem(index);
            frameList.removeItem(index);
            frameList.addItemAt(tmp, index - 1);
            frameList.select(index - 1);
        } else if (e.getSource() == addButton) {
            // Appends the chooser's current name at the end; nothing stops the same name being
            // added more than once.
            frameList.addItem(frameChoice.getSelectedName());
        } else if (e.getSource() == removeButton) {
            int index = frameList.getSelectedIndex();
            if (index < 0) return;
            frameList.removeItem(index);
        }
        // Every list change reaches here, so the animator re-reads its properties and its window
        // is repacked to fit.
        frameAnimator.resetProperties();
        frameAnimator.pack();
    }

    public void itemStateChanged(ItemEvent e) {
        // Passes the selected position straight through, so the frame index follows the list order
        // after up/down moves.
        frameAnimator.setCurrentFrame(frameList.getSelectedIndex());
    }
}
