/*
 * Edits a tabbed pane part: its name, its tab placement, and its list of cards with their titles,
 * order and removal. Three sequences run in parallel, and every edit updates each of them:
 * cardNames, the cardNamesList shown to the user, and the pane's childIds. selectedCard holds the
 * card being edited, or -1 for none. The updating flag is raised around programmatic list changes
 * so that itemStateChanged does not treat them as user selections.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.AlignedFlowLayout;
import datarep.lawt.PushButton;
import datarep.lawt.LineEditor;
import datarep.lawt.ListBox;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;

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

import javax.swing.JTabbedPane;

class TabbedPanePropertiesPanel
    extends TitledPanel
    implements ItemListener, TextListener, ActionListener
{
    private TabbedPanePart tabbedPane;

    public MaskedTextField nameField    = new MaskedTextField
        (18, "", 25);
    /**
     * Holds one row per card, in the same order as cardNames.
     */
    public ListBox cardNamesList        = new ListBox(5, false);
    public PushButton addButton         = new PushButton("Add a new Card"),
        upButton                        = new PushButton("Up"),
        downButton                      = new PushButton("Down"),
        recycleButton                   = new PushButton("Recycle");
    public LineEditor cardNameField     = new LineEditor("", 18);
    public Vector cardNames             = new Vector(10, 5);
    public ChoiceBox placementChoice    = new ChoiceBox();
    /**
     * While this is -1, name edits and the Up, Down and Recycle buttons do nothing.
     */
    public int selectedCard             = -1;

    /**
     * True only while this panel itself is editing or selecting list rows.
     */
    boolean updating    = false;

    public TabbedPanePropertiesPanel(TabbedPanePart tabbedPane)
    {
        super("JTabbedPane Properties");
        this.tabbedPane   = tabbedPane;
        // This item order must match the index switches in TabbedPanePart and itemStateChanged.
        placementChoice.appendItem("Top" );
        placementChoice.appendItem("Bottom" );
        placementChoice.appendItem("Left" );
        placementChoice.appendItem("Right" );
        Container objectName    = new ContainerPanel(new StackLayout());
        objectName.add(new Label2("Object name"));
        objectName.add(nameField);
        objectName.add(new FixedSizeComponent(5, 5));
        objectName.add(new Label2("Tab Placement"));
        objectName.add(placementChoice);

        Container cardButtons   = new ContainerPanel(new GridLayout(3, 1, 0, 5));
        cardButtons.add(upButton);
        cardButtons.add(downButton);
        cardButtons.add(recycleButton);

        Container buttonLabel   = new ContainerPanel(new StackLayout());
        buttonLabel.add(new Label2("Card names"));
        buttonLabel.add(cardNamesList);

        Container names         
            = new ContainerPanel(new AlignedFlowLayout());
        names.add(buttonLabel);
        names.add(new FixedSizeComponent(5, 5));
        names.add(cardButtons);
        
        Container lower = new ContainerPanel(new StackLayout());
        lower.add(new Label2("Current Card"));
        lower.add(cardNameField);
        lower.add(names);
        lower.add(new FixedSizeComponent(5, 5));
        lower.add(addButton);

        setLayout(new AlignedFlowLayout());
        add(objectName);
        add(new FixedSizeComponent(15, 15));
        add(lower);
        nameField.addTextListener((TextListener)this);
        
        cardNameField.addTextListener((TextListener)this);
        cardNamesList.addItemListener(this);

        addButton.addActionListener(this);
        upButton.addActionListener(this);
        downButton.addActionListener(this);
        recycleButton.addActionListener(this);
        placementChoice.addItemListener(this);
    }

    public void textValueChanged(TextEvent event)
    {
        if(event.getSource() == nameField)
            tabbedPane.form.nameChanged(nameField);
        // Renaming replaces the title at selectedCard in both cardNames and the list, then
        // rebuilds the tabs so the new title shows.
        if(event.getSource() == cardNameField)
        {
            if(selectedCard < 0) return;
            cardNames.removeElementAt(selectedCard);
            cardNames.insertElementAt(cardNameField.getText(), selectedCard);
            // updating keeps the list's selection event from resetting selectedCard and the name
            // field.
            updating = true;
            cardNamesList.replaceItem(cardNameField.getText(), selectedCard);
            cardNamesList.select(selectedCard);
            updating = false;
            tabbedPane.rebuildTabs();
            tabbedPane.setSelectedIndex(selectedCard);
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        // addCard sets selectedCard to the new card's index itself.
        if(e.getSource() == addButton) tabbedPane.addCard();
        else if(e.getSource() == upButton)
        {
            // Card 0 cannot move up. With selectedCard 2, for example, the name, the list row and
            // the child id all move to index 1, and selectedCard follows them.
            if(selectedCard < 1) return;
            updating = true;

            String name = (String)cardNames.elementAt(selectedCard);
            cardNames.removeElementAt(selectedCard);
            cardNames.insertElementAt(name, selectedCard - 1);
            cardNamesList.removeItem(selectedCard);
            cardNamesList.insertItem(name, selectedCard - 1);

            Object id = tabbedPane.childIds.elementAt(selectedCard);
            tabbedPane.childIds.removeElementAt(selectedCard);
            tabbedPane.childIds.insertElementAt(id, selectedCard - 1);

            selectedCard--;

            cardNamesList.select(selectedCard);
            updating = false;
        }
        else if(e.getSource() == downButton)
        {
            // The last card, index size - 1, cannot move down; with three cards, selectedCard 2
            // returns here.
            if(selectedCard < 0 || selectedCard > cardNames.size() - 2) 
                return;
            updating = true;
            String name = (String)cardNames.elementAt(selectedCard);
            cardNames.removeElementAt(selectedCard);
            cardNames.insertElementAt(name, selectedCard + 1);
            cardNamesList.removeItem(selectedCard);
            cardNamesList.insertItem(name, selectedCard + 1);
            Object id = tabbedPane.childIds.elementAt(selectedCard);
            tabbedPane.childIds.removeElementAt(selectedCard);
            tabbedPane.childIds.insertElementAt(id, selectedCard + 1);
            selectedCard++;
            cardNamesList.select(selectedCard);
            updating = false;
        }
        else if(e.getSource() == recycleButton)
        {
            if(selectedCard < 0) return;
            int id = ((Integer)tabbedPane.childIds.elementAt(selectedCard))
                .intValue();
            // A filled card passes its part to form.recyclePart. removePart then empties the slot
            // and rebuilds the tabs, so the shared rebuild below is skipped.
            if(id >= 0)
            {
                SimplePart part = (SimplePart)tabbedPane.form.parts.elementAt(id);
                tabbedPane.form.recyclePart(part, id);
                tabbedPane.removePart((Component)part);
                part.setPos(-1);
                return;
            }
            else
            {
                // An empty card is deleted from all three sequences, and the selection falls back
                // to the first card.
                tabbedPane.childIds.removeElementAt(selectedCard);
                cardNames.removeElementAt(selectedCard);
                cardNamesList.removeItem(selectedCard);
                selectedCard = 0;
                cardNamesList.select(selectedCard);
            }
        }
        // After an add, a move or a deletion, the tabs are rebuilt from the vectors and the
        // selected card is shown again.
        tabbedPane.rebuildTabs();
        try
        {
            // elementAt throws when selectedCard has no card, e.g. 0 after the last card was
            // removed, and control then passes to the catch.
            String name = (String)cardNames.elementAt(selectedCard);
            tabbedPane.setSelectedIndex(selectedCard);
            cardNameField.setText(name);
        }
        catch(Exception excep)
        {
            // no card left to select: show a placeholder tab
            selectedCard = -1;
            cardNameField.setText("");
            Component comp = new Canvas();
            comp.setBackground(Color.black);
            tabbedPane.add(comp, "None");
            tabbedPane.setSelectedIndex(0);
        }
        tabbedPane.validate();
    } 

    public void itemStateChanged(ItemEvent event)
    {
        if(event.getSource() == placementChoice)
        {
            switch(placementChoice.getSelectedIndex())
            {
            case 0: tabbedPane.setTabPlacement(JTabbedPane.TOP); break;
            case 1: tabbedPane.setTabPlacement(JTabbedPane.BOTTOM); break;
            case 2: tabbedPane.setTabPlacement(JTabbedPane.LEFT); break;
            case 3: tabbedPane.setTabPlacement(JTabbedPane.RIGHT); break;
            }
        }

        if(event.getSource() == cardNamesList)
        {
            int index = cardNamesList.getSelectedIndex();
            // Ignores events raised while updating, events with no selected row, and reselection
            // of the current card.
            if(updating || index < 0 || selectedCard == index) return;
            selectedCard = index;
            // A selection loads the card's title into the name field and shows its tab.
            cardNameField.setText((String)cardNames.elementAt(selectedCard));
            tabbedPane.setSelectedIndex(selectedCard);
        }

        tabbedPane.validate();
    }

}
