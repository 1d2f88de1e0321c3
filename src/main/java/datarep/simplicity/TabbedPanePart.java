/*
 * Models a JTabbedPane part whose cards each show a part from form.parts or an empty placeholder.
 * childIds holds one Integer per card: -1 for empty, -2 for a skipped card, otherwise an index
 * into form.parts. It is kept in step with the card titles in layout.cardNames, and rebuildTabs
 * discards all tabs and re-adds one per entry from those two vectors. Edits arrive through the
 * properties panel and clickedEmptyPanel. writeTo and readFrom store the state in a fixed order,
 * and generateCode emits the pane plus one add call per filled card.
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

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabbedPanePart 
    extends JTabbedPane
    implements PartContainer, ChangeListener
{

    public TabPane properties       = new TabPane();
    public VisualPanel visual       = new SwingVisualPanel(this);
    public TabbedPanePropertiesPanel layout 
        = new TabbedPanePropertiesPanel(this);
    public EventListenerPanel events;
    
    public Form form;

    /**
     * One shared Integer marks every empty card in childIds.
     */
    public Integer emptyId          = new Integer(-1);
    private int pos;
    /**
     * Grows with the cards; index i here and in layout.cardNames describes the same tab.
     */
    public Vector childIds = new Vector(10, 5);

    public TabbedPanePart(Form form, int num)
    {
        this.form = form;
        events  = new EventListenerPanel(this, form);
        layout.nameField.setText(new StringBuffer("jTabbedPane")
                                 .append(num).toString());

        properties.add("Layout", layout);
        properties.add("Visual", visual);
        properties.add("Listeners", events);
        // Listening to itself lets every tab switch revalidate the pane.
        addChangeListener(this);
        // A new pane starts with one empty card.
        addCard();
    }

    public void writeTo(ObjectOutputStream out) throws Exception
    {
        // The version number comes first, then the values in the exact order readFrom expects.
        out.writeInt(1); // version
        out.writeInt(pos);
        out.writeObject(childIds);
        out.writeObject(layout.nameField.getText());
        // The list items are written as the array that readFrom casts to String[], followed by the
        // cardNames vector.
        out.writeObject(layout.cardNamesList.getItems());
        out.writeObject(layout.cardNames);
        out.writeInt(layout.placementChoice.getSelectedIndex());
        visual.writeProperties(out);
        events.writeState(out);
    }

    public void readFrom(ObjectInputStream in) throws Exception
    {    
        in.readInt(); // version
        pos = in.readInt();
        childIds = (Vector)in.readObject();
        layout.nameField.setText((String)in.readObject());
        // The list is refilled only after all values are read, and the name field shows the first
        // card's title when there is one.
        String[] cardNames = (String[])in.readObject();
        layout.cardNames = (Vector)in.readObject();
        layout.placementChoice.select(in.readInt());
        visual.readProperties(in);
        events.readState(in);
        layout.cardNamesList.clear();
        for(int i = 0; i < cardNames.length; i++) 
            layout.cardNamesList.appendItem(cardNames[i]);

        if(cardNames.length > 0)
            layout.cardNameField.setText(cardNames[0]);
    }

    public void resetProperties()
    {
        // The index order Top, Bottom, Left, Right follows the placement choice's items.
        switch(layout.placementChoice.getSelectedIndex())
        {
        case 0: setTabPlacement(JTabbedPane.TOP); break;
        case 1: setTabPlacement(JTabbedPane.BOTTOM); break;
        case 2: setTabPlacement(JTabbedPane.LEFT); break;
        case 3: setTabPlacement(JTabbedPane.RIGHT); break;
        }
        rebuildTabs();
    }

    public void hideEmptyPanels() {}

    /**
     * Revalidates after each selection change so the newly shown card is laid out.
     */
    public void stateChanged(ChangeEvent e)
    {
        validate();
    }

    public void setSelectedIndex(int index)
    {
        super.setSelectedIndex(index);
        validate();
    }

    /**
     * selectedCard is set to the current size before appending, so with two cards the new one gets
     * index 2 in childIds, cardNames and the list alike.
     */
    public void addCard()
    {
        String name = "New Card";
        layout.selectedCard = childIds.size();
        layout.cardNameField.setText(name);
        childIds.addElement(emptyId);
        layout.cardNames.addElement(name);
        layout.cardNamesList.appendItem(name);
        rebuildTabs();
        setSelectedIndex(layout.selectedCard);
    }

    public void rebuildTabs()
    {
        // All tabs are dropped and recreated, because titles and order can change anywhere in the
        // vectors.
        removeAll();
        for(int i = 0; i < childIds.size(); i++)
            addTabAt(i);
        validate();
    }

    public void removePart(Component part)
    {
        // The part's tab index is also its index in childIds; -1 means the part is not here, and
        // then only a message is printed.
        int id = indexOfComponent(part);
        if(id < 0)
        {
            System.out.println("LaJTabbedPane.removePart(): id < 0");
            return;
        }
        // selectedCard goes to -1 before the name field is cleared, so the text listener ignores
        // that change instead of renaming a card.
        layout.selectedCard = -1;
        layout.cardNameField.setText("");
        // The slot becomes emptyId in place, so the card and its title remain and only its content
        // turns into an empty panel.
        childIds.removeElementAt(id);
        childIds.insertElementAt(emptyId, id);
        rebuildTabs();
        validate();
    }

    public boolean isChild(int id)
    {
        for(int j = 0; j < childIds.size(); j++)
            if(((Integer)childIds.elementAt(j)).intValue() == id) return true;
        return false;
    }

    /**
     * addSelectedPart returns -1 when nothing was added; otherwise the new part's index replaces
     * the empty entry and its tab is selected.
     */
    public void clickedEmptyPanel(EmptyPanel empty)
    {
        int id = form.addSelectedPart();
        if(id == -1) return;
        int index = empty.getIndex();
        childIds.removeElementAt(index);
        childIds.insertElementAt(new Integer(id), index);
        rebuildTabs();
        setSelectedIndex(index);
        pack();

    }

    private void addTabAt(int index)
    {
        Component component;
        // -2 adds no tab; -1 adds an EmptyPanel titled with the card name; any other value fetches
        // the part and tells it its card index.
        switch(((Integer)childIds.elementAt(index)).intValue())
        {
        case -2: return;
        case -1:
            component = new EmptyPanel((String)layout.cardNames.elementAt(index), 
                                       index, this);
            break;
        default:
            component = 
                (Component)form.parts.elementAt
                ( ((Integer)childIds.elementAt(index)).intValue() );
            ((SimplePart)component).setPos(index);
            break;
        }

        // JTabbedPane treats a String constraint as the tab title and inserts the tab at the given
        // index.
        add(component, (String)layout.cardNames.elementAt(index), index);
    }

    public synchronized void setBackground(Color color)
    {
        super.setBackground(color);
        Component[] components = getComponents();
        for(int i = 0; i < components.length; i++)
            if(components[i] instanceof SimplePart)
                ((SimplePart)components[i]).getVisual().applyBackground();
            else components[i].setBackground(color);
    }

    public synchronized void setForeground(Color color)
    {
        super.setForeground(color);
        Component[] components = getComponents();
        for(int i = 0; i < components.length; i++)
            if(components[i] instanceof SimplePart)
                ((SimplePart)components[i]).getVisual().applyForeground();
            else components[i].setForeground(color);
    }

    public synchronized void setFont(Font font)
    {
        super.setFont(font);
        Component[] components = getComponents();
        for(int i = 0; i < components.length; i++)
            if(components[i] instanceof SimplePart)
                ((SimplePart)components[i]).getVisual().applyFont();
            else components[i].setFont(font);
    }

    public synchronized void setCursor(Cursor cursor)
    {
        // A null cursor means inherit, so the parent's cursor is used and passed on to the
        // non-part children.
        if(cursor == null) cursor = getParent().getCursor();
        super.setCursor(cursor);
        Component[] components = getComponents();
        for(int i = 0; i < components.length; i++)
            if(components[i] instanceof SimplePart)
                ((SimplePart)components[i]).getVisual().applyCursor();
            else components[i].setCursor(cursor);
    }

    public int getPos()
    {
        return pos;
    }

    public void setPos(int pos)
    {
        this.pos = pos;
    }

    public String getName()
    {
        return layout.nameField.getText();
    }

    public TabPane getProperties()
    {
        return properties;
    }

    public VisualPanel getVisual()
    {
        return visual;
    }

    public EventListenerPanel getEvents()
    {
        return events;
    }

    public void pack()
    {
        try
        {
            invalidate();
            AppUtils.getWindow(this).pack();
        }
        catch(Exception e) {}
    }

    public void generateCode(JavaSourceWriter out)
    {
        out.addImport("javax.swing.*");
        out.addImport("javax.swing.event.*");
        // Child code comes first so that the children's variables exist before the add calls below
        // refer to them.
        for(int i = 0; i < childIds.size(); i++)
        {
            int id = ((Integer)childIds.elementAt(i)).intValue();
            if(id >= 0)
                ((SimplePart)form.parts.elementAt(id))
                    .generateCode(out);
        }
        out.addConstructor(new StringBuffer("JTabbedPane ")
                           .append(getName())
                           .append(" = new JTabbedPane();")
                           .toString());

        // Index 0, Top, is JTabbedPane's default and emits nothing; e.g. Left gives
        // "jTabbedPane1.setTabPlacement(JTabbedPane.LEFT);".
        if(layout.placementChoice.getSelectedIndex() > 0)
            out.addMethod(new StringBuffer(String.valueOf(getName()))
                           .append(".setTabPlacement(JTabbedPane.")
                           .append(layout.placementChoice.getSelectedItem( )
                                        .toUpperCase())
                          .append(");").toString());

        visual.generateCode(out);
        events.generateCode(out);

        // Only filled cards are added. The title goes through escapeLiteral before it is quoted,
        // e.g. jTabbedPane1.add(button1,"Main");.
        for(int i = 0; i < childIds.size(); i++)
        {
            int id = ((Integer)childIds.elementAt(i)).intValue();
            if(id >= 0)
            {
                SimplePart part = (SimplePart)form.parts.elementAt(id);
                out.addMethod(new StringBuffer(String.valueOf(getName()))
                              .append(".add(")
                              .append(part.getName())
                              .append(",\"")
                              .append(JavaSourceWriter.escapeLiteral(((String)layout.cardNames.elementAt(i))))
                              .append("\"")
                              .append(");").toString());
            }
        }
    }

    /**
     * For an instance of this class the superclass is JTabbedPane, the type the generated code
     * uses.
     */
    public Class getClazz()
    {
        return getClass().getSuperclass();
    }

    public Object getPart()
    {
        return this;
    }

}
