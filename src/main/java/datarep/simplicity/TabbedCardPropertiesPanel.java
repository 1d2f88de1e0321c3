/*
 * Property editor for a TabbedCardPanel: the object name, the two tab gaps, and the card list with
 * controls to add, rename, move and recycle cards. It listens to its own fields, list and buttons
 * and writes directly into the owning panel's slots vector and its own cardNames vector. It moves
 * entries in both together so that names stay aligned with slot contents, and then asks the panel
 * to rebuild its tabs. selectedIndex names the card being edited (-1 for none). The updating flag
 * silences list selection events while the list is changed from code.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.lawt.ContainerPanel;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.ListBox;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PushButton;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

class TabbedCardPropertiesPanel extends TitledPanel implements
                  ItemListener,
                  TextListener,
                  ActionListener {
    
    private TabbedCardPanel owner;
    public MaskedTextField nameField = new MaskedTextField(18,"",25);
    public Label2 objectNameField = new Label2("Object name");
    TitledPanel gapsPanel = new TitledPanel("Gaps");
    public MaskedTextField
                   horizontalGap = new MaskedTextField(3,"5"),
                   verticalGap = new MaskedTextField(3,"5");
    public Label2
                   horizontalLabel = new Label2("Horizontal"),
                   verticalLabel = new Label2("Vertical");
    public ListBox cardList = new ListBox(5,false);
    public PushButton addButton = new PushButton("Add a new Card");
    //a LineEditor allows us to listen for changes
    public LineEditor cardNameField = new LineEditor("",18);
    public PushButton
                   upButton = new PushButton("Up"),
                   downButton = new PushButton("Down"),
                   recycleButton = new PushButton("Recycle");
    /**
     * Tab labels, one for each entry in owner.slots at the same index.
     */
    public Vector cardNames = new Vector(10, 5); 
    /**
     * -1 means no card is being edited; renaming, moving and recycling then do nothing.
     */
    public int selectedIndex = -1;
    /**
     * Set while the list is edited from code, so itemStateChanged ignores the events this causes.
     */
    boolean updating = false;

    /**
     * After building the nested layout, registers this object on every field, the list and every
     * button, so all edits arrive through the three handler methods below.
     */
    public TabbedCardPropertiesPanel(TabbedCardPanel owner) {
        super("Tabbed Card Layout Properties");
        this.owner = owner;
        //arrange the panels
        gapsPanel.setLayout(new GridLayout(2,2));
        gapsPanel.add(horizontalLabel);
        gapsPanel.add(horizontalGap);
        gapsPanel.add(verticalLabel);
        gapsPanel.add(verticalGap);
        Container namePanel = new ContainerPanel(new StackLayout());
        namePanel.add(objectNameField);
        namePanel.add(nameField);
        namePanel.add(new FixedSizeComponent(5,5));
        namePanel.add(gapsPanel);
        Container buttonPanel = new ContainerPanel(new GridLayout(3,1,0,5));
        buttonPanel.add(upButton);
        buttonPanel.add(downButton);
        buttonPanel.add(recycleButton);
        Container listPanel = new ContainerPanel(new StackLayout());
        listPanel.add(new Label2("Card names"));
        listPanel.add(cardList);
        Container listRow = new ContainerPanel(new AlignedFlowLayout());
        listRow.add(listPanel);
        listRow.add(new FixedSizeComponent(5,5));
        listRow.add(buttonPanel);
        Container cardPanel = new ContainerPanel(new StackLayout());
        cardPanel.add(new Label2("Current Card"));
        cardPanel.add(cardNameField);
        cardPanel.add(listRow);
        cardPanel.add(new FixedSizeComponent(5,5));
        cardPanel.add(addButton);
        setLayout(new AlignedFlowLayout());
        add(namePanel);
        add(new FixedSizeComponent(15,15));
        add(cardPanel);
        
        //listen for text changes
        nameField.addTextListener(this);
        horizontalGap.addTextListener(this);
        verticalGap.addTextListener(this);
        cardNameField.addTextListener(this);
        //listen for command changes
        cardList.addItemListener(this);
        addButton.addActionListener(this);
        upButton.addActionListener(this);
        downButton.addActionListener(this);
        recycleButton.addActionListener(this);
    }

     public void textValueChanged(TextEvent evt) {
        if(evt.getSource()==nameField) {
            // The form is told of the new name and is given the field itself.
            owner.owner.nameChanged(nameField);
        } else if(evt.getSource() == horizontalGap) {
            // Gap edits take effect at once, and the window is repacked for the new insets.
            owner.setHorizontalInset(horizontalGap.getInt());
            owner.pack();
        } else if(evt.getSource() == verticalGap) {
            owner.setVerticalInset(verticalGap.getInt());
            owner.pack();
        } else if(evt.getSource() == cardNameField) {
            // A rename replaces the name at selectedIndex in cardNames and in the list; updating
            // blocks the selection event that the list change echoes back.
            if (selectedIndex < 0) return;
            cardNames.removeElementAt(selectedIndex);
            cardNames.insertElementAt(cardNameField.getText(),selectedIndex);
            updating = true;
            cardList.replaceItem(cardNameField.getText(),selectedIndex);
            cardList.select(selectedIndex);
            updating = false;
            // refresh rebuilds the tabs with the new label; the tab is then found again by its
            // index.
            owner.refresh();
            owner.selectTab(selectedIndex);
        }
     }

    /**
     * Each branch edits cardNames, the list and owner.slots together, and then the shared tail
     * rebuilds the tabs and reselects the edited card.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == addButton) {
            owner.notifyItemListeners();
        } else if (evt.getSource() == upButton) {
            // Up needs a card at index 1 or higher. The name, list item and slot all move one
            // place, so selectedIndex 2 moves to 1 and stays selected.
            if (selectedIndex < 1) return;
            updating = true;
            String name = (String)cardNames.elementAt(selectedIndex);
            cardNames.removeElementAt(selectedIndex);
            cardNames.insertElementAt(name,selectedIndex - 1);
            cardList.removeItem(selectedIndex);
            cardList.insertItem(name,selectedIndex - 1);
            Object slot = owner.slots.elementAt(selectedIndex);
            owner.slots.removeElementAt(selectedIndex);
            owner.slots.insertElementAt(slot,selectedIndex - 1);
            selectedIndex--;
            cardList.select(selectedIndex);
            updating = false;
        } else if (evt.getSource() == downButton) {
            // Down is allowed only up to the second-to-last card: with 4 cards, indices 0 to 2.
            if (selectedIndex < 0 || selectedIndex > cardNames.size() - 2) return;
            updating = true;
            String name = (String)cardNames.elementAt(selectedIndex);
            cardNames.removeElementAt(selectedIndex);
            cardNames.insertElementAt(name,selectedIndex + 1);
            cardList.removeItem(selectedIndex);
            cardList.insertItem(name,selectedIndex + 1);
            Object slot = owner.slots.elementAt(selectedIndex);
            owner.slots.removeElementAt(selectedIndex);
            owner.slots.insertElementAt(slot,selectedIndex + 1);
            selectedIndex++;
            cardList.select(selectedIndex);
            updating = false;
        } else if (evt.getSource() == recycleButton) {
            if (selectedIndex < 0) return;
            // A filled card hands its part to the form's recycle handling. removePart turns the
            // card blank, clears the selection and refreshes, and the part's position becomes -1.
            // The early return skips the refresh below.
            int slot = ((Integer)owner.slots.elementAt(selectedIndex)).intValue();
            if (slot >= 0) {  //lose the slot, track the part
                SimplePart part = (SimplePart)owner.owner.parts.elementAt(slot);
                owner.owner.recyclePart(part,slot);
                owner.removePart((Component)part);
                part.setPos(-1);
                return;
            } else {   //no part to track, so just remove the tab
                // A blank card is removed outright, and the selection moves to the first card.
                owner.slots.removeElementAt(selectedIndex);
                cardNames.removeElementAt(selectedIndex);
                cardList.removeItem(selectedIndex);
                selectedIndex = 0;
                cardList.select(selectedIndex);
            }
        }
        // Rebuild, then reselect the edited card and show its name.
        owner.refresh();
        try { //we may have deleted all tabs!!!
            String name = (String)cardNames.elementAt(selectedIndex);
            owner.selectTab(selectedIndex);
            cardNameField.setText(name);
        } catch (Exception e) { //make sure we keep one panel there
                                //otherwise, downstream things like pack() will
                                //break too!!!!!
            selectedIndex = -1;
            cardNameField.setText("");
            // Reached when cardNames has no entry at selectedIndex. The black placeholder tab is
            // not in slots, so the next refresh drops it.
            Component c = new Canvas();
            c.setBackground(Color.black);
            owner.addTab(c,"None");
            owner.selectTab("None");
        }
        owner.validate();
    }
    
    /**
     * Ignores events while updating, when nothing is selected, or for the card already being
     * edited. Otherwise that card becomes the edited one, its name fills the field, and its tab is
     * shown.
     */
    public void itemStateChanged(ItemEvent evt) {
        int card = cardList.getSelectedIndex();
        if (updating || card < 0 || selectedIndex == card) return;
        selectedIndex = card;
        String name = (String)cardNames.elementAt(selectedIndex);
        cardNameField.setText(name);
        owner.requestFocus();
        owner.selectTab(selectedIndex);
    }
}
