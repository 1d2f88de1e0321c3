/*
 * Designer-side tabbed container in which each card holds one form part or a placeholder, and
 * which writes Java source that rebuilds it. slots holds one Integer per card (an index into the
 * form's parts, -1 for an EmptyPanel, -2 for no component). It stays index-aligned with the
 * properties panel's cardNames vector, which gives each tab its label. refresh rebuilds all tabs
 * from these two vectors. The properties panel, notifyItemListeners, removePart and
 * clickedEmptyPanel edit the vectors and then call refresh. writeTo and readFrom keep a fixed
 * field order.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class TabbedCardPanel extends TabPane implements PartContainer {
    public TabPane properties = new TabPane();
    public VisualPanel visual = new VisualPanel(this);
    public TabbedCardPropertiesPanel layout = new TabbedCardPropertiesPanel(this);
    public EventListenerPanel events;
    public Form owner;
    /**
     * Per-instance marker for an empty card; removePart and clickedEmptyPanel swap it with part
     * indices.
     */
    public Integer blankSlot = new Integer(-1);
    //size of layout is determined by number of cards
    public Vector slots = new Vector(10,5);
    /**
     * Slot position given through setPos; saved and restored with the state.
     */
    private int pos;
    
    /**
     * super(5,5) sets insets that match the gap fields' initial "5". Field initializers, including
     * layout, have already run, so notifyItemListeners can add a first blank card named New Card.
     * The name is "tabbedCardStack" followed by the counter, for example tabbedCardStack2.
     */
    public TabbedCardPanel(Form owner, int counter) {
        super(5,5);
        this.owner = owner;
        events = new EventListenerPanel(this,owner);
        layout.nameField.setText(new StringBuffer("tabbedCardStack")
                      .append(counter).toString());
        properties.add("Layout",layout);
        properties.add("Visual",visual);
        properties.add("Listeners",events);
        notifyItemListeners();
    }
    
    public void writeTo(ObjectOutputStream out) throws Exception {
        // Version 1 format; this order is exactly the order readFrom reads.
        out.writeInt(1); //version
        out.writeInt(pos);
        //keep track of what fills each slot here. The actual panels are stored
        //on the owner's parts vector. A value < 0 indicates a blank EmptyPanel
        out.writeObject(slots);
        //save container layout properties
        out.writeObject(layout.nameField.getText());
        out.writeInt(layout.horizontalGap.getInt());
        out.writeInt(layout.verticalGap.getInt());
        // Written as the list's item array; readFrom casts it back to String[] and refills the
        // list from it.
        out.writeObject(layout.cardList.getItems());
        out.writeObject(layout.cardNames);
        //save the container visual state
        visual.writeProperties(out);
        //save the container events state
        events.writeState(out);
    }
    
    public void readFrom(ObjectInputStream in) throws Exception {
        in.readInt(); //version
        pos = in.readInt();
        //keep track of what fills each slot here. The actual panels are stored
        //on the owner's parts vector. A value < 0 indicates a blank EmptyPanel
        slots = (Vector)in.readObject();
        //get container layout properties
        layout.nameField.setText((String)in.readObject());
        layout.horizontalGap.setText(String.valueOf(in.readInt()));
        layout.verticalGap.setText(String.valueOf(in.readInt()));
        String[] names = (String[])in.readObject();
        layout.cardNames = (Vector)in.readObject();
        //load the container visual state
        visual.readProperties(in);
        //load the container events state
        events.readState(in);
        //set up the list and selected name fields
        layout.cardList.clear();
        for (int i = 0; i < names.length; i++) {
            layout.cardList.appendItem(names[i]);
        }
        if (names.length > 0)
            layout.cardNameField.setText(names[0]);
    }
    
    /**
     * Applies the gap fields as tab insets, then rebuilds the tabs.
     */
    public void resetProperties() {
        setHorizontalInset(layout.horizontalGap.getInt());
        setVerticalInset(layout.verticalGap.getInt());
        refresh();
    }
    
    /**
     * Blank cards are tabs in their own right, so nothing is hidden here.
     */
    public void hideEmptyPanels() {}
    
    /**
     * Appends a blank card named New Card and makes it the edited card. selectedIndex is set to
     * the old size, which is the new card's index: with 2 cards, the new one is index 2. The tab
     * is then selected by name.
     */
    public void notifyItemListeners() {
        String newName = "New Card";
        layout.selectedIndex = slots.size();
        layout.cardNameField.setText(newName);
        slots.addElement(blankSlot);
        layout.cardNames.addElement(newName);
        layout.cardList.appendItem(newName);
        refresh();
        selectTab(newName);
    }
    
    /**
     * Every tab is discarded and re-added in slot order, so tab positions follow slots and
     * cardNames.
     */
    public void refresh() {
        removeAll();
        for (int i = 0; i < slots.size(); i++) addCell(i);
        validate();
    }

    /**
     * Clears the properties panel's selection and finds the part by its position among the
     * children. It then replaces that slot with blankSlot; the card and its name stay and now show
     * a placeholder.
     */
    public void removePart(Component part) {
        layout.selectedIndex = -1;
        layout.cardNameField.setText("");
        int i = 0;
        Component[] c = getComponents();
        while (c[i] != part) i++;
        slots.removeElementAt(i);
        slots.insertElementAt(blankSlot,i);
        refresh();
        validate();
    }
    
    public boolean isChild(int partId) {
        for (int i = 0; i < slots.size(); i++)
            if (((Integer)slots.elementAt(i)).intValue() == partId)
                return true;
        return false;
    }
    
    /**
     * The placeholder's index picks the card. After the rebuild, the card is reselected by its
     * name and the window is repacked.
     */
    public void clickedEmptyPanel(EmptyPanel emptyPanel) {
        int pos = owner.addSelectedPart();
        if (pos == -1) return;
        int i = emptyPanel.getIndex();
        slots.removeElementAt(i);
        slots.insertElementAt(new Integer(pos),i);
        refresh();
        selectTab((String)layout.cardNames.elementAt(i));
        pack();
    }
    
    /**
     * -2 adds no tab. -1 adds an EmptyPanel labelled with the card's name. Any other value fetches
     * the part and tells it its slot position. The tab label always comes from cardNames at the
     * same index.
     */
    private void addCell(int i) {
        Component slot = null;
        switch (((Integer)slots.elementAt(i)).intValue()) {
            case -2: return;
            case -1:
                slot = new EmptyPanel(
                             (String)layout.cardNames.elementAt(i),
                             i,
                             this);
                break;
            default:
                slot = (Component)
                        owner.parts.elementAt(
                            ((Integer)slots.elementAt(i)).intValue());
                ((SimplePart)slot).setPos(i);
        }
        addTab(slot,(String)layout.cardNames.elementAt(i));
    }
    
    /**
     * SimplePart children re-apply their own visual setting; other children take the given colour.
     * The foreground, font and cursor setters below work the same way.
     */
    public synchronized void setBackground(Color c) {
        super.setBackground(c);
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof SimplePart)
                ((SimplePart)children[i]).getVisual().applyBackground();
            else
                children[i].setBackground(c);
        }
    }
    
    public synchronized void setForeground(Color c) {
        super.setForeground(c);
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof SimplePart)
                ((SimplePart)children[i]).getVisual().applyForeground();
            else
                children[i].setForeground(c);
        }
    }
    
    public synchronized void setFont(Font f) {
        super.setFont(f);
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof SimplePart)
                ((SimplePart)children[i]).getVisual().applyFont();
            else
                children[i].setFont(f);
        }
    }
    
    public synchronized void setCursor(Cursor c) {
        // A null cursor falls back to the parent's cursor.
        if (c == null)
            c = getParent().getCursor();
        super.setCursor(c);
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof SimplePart)
                ((SimplePart)children[i]).getVisual().applyCursor();
            else
                children[i].setCursor(c);
        }
    }
    
    public int getPos() {
        return pos;
    }
    
    public void setPos(int pos) {
        this.pos = pos;
    }
    
    public String getName() {
        return layout.nameField.getText();
    }
    
    public TabPane getProperties() {
        return properties;
    }
    
    public VisualPanel getVisual() {
        return visual;
    }
    
    public EventListenerPanel getEvents() {
        return events;
    }
    
    public Class getClazz() {
        // Reports the superclass instead of this class; for a direct instance, that is TabPane.
        return getClass().getSuperclass(); //hack
    }
    
    public Object getPart() {
        return this;
    }
    
    /**
     * invalidate runs first; any exception from finding or packing the enclosing window is
     * swallowed.
     */
    public void pack() {
        //the layout may have changed, so we need to repack our container window
        try {
            invalidate();
            AppUtils.getWindow(this).pack();
        } catch (Exception e) {}
    }
    
    /**
     * Contained parts emit their code first. For name tabbedCardStack1 with gaps 5 and 5, the
     * declaration is TabbedCardPanel tabbedCardStack1 = new TabbedCardPanel(5,5); each filled card
     * then adds a tabbedCardStack1.add(part,"name") statement, with the card name passed through
     * escapeLiteral. Empty cards emit nothing, so the generated panel holds only the filled cards.
     */
    public void generateCode(JavaSourceWriter out) {
        out.addImport("datarep.common.*");
        for (int i = 0; i < slots.size(); i++) {
            int slot = ((Integer)slots.elementAt(i)).intValue();
            if (slot >= 0)  //ignore slots holding EmptyPanels
                ((SimplePart)owner.parts.elementAt(slot)).generateCode(out);
        }
        //declare the container
        out.addConstructor(new StringBuffer("TabbedCardPanel ")
                               .append(getName())
                               .append(" = new TabbedCardPanel(")
                               .append(layout.horizontalGap.getInt() )
                               .append(",")
                               .append(layout.verticalGap.getInt() )
                               .append(");")
                               .toString());
        //now the visual properties
        visual.generateCode(out);
        //now the event listeners
        events.generateCode(out);
        //now the contained components
        for (int i = 0; i < slots.size(); i++) {
            int slot = ((Integer)slots.elementAt(i)).intValue();
            if (slot >= 0) { //ignore slots holding EmptyPanels
                SimplePart part = (SimplePart)owner.parts.elementAt(slot);
                out.addMethod(new StringBuffer(getName())
                                  .append(".add(")
                                  .append(part.getName())
                                  .append(",\"")
                                  .append(JavaSourceWriter.escapeLiteral((String)layout.cardNames
                                                             .elementAt(i)))
                                  .append("\"")
                                  .append(");")
                                  .toString());
            }
        }
    }
}
