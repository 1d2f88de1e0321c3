/*
 * Models a JSplitPane placed on a form being designed, where each of its two sides holds a part
 * from form.parts, an empty placeholder panel, or nothing. The children array maps side 0 and side
 * 1 to a part index: -1 marks an empty side, -2 a side that is left untouched. placePart turns
 * each entry into the pane's left/top or right/bottom component. The editable settings live in the
 * layout panel's fields. resetProperties and that panel's listeners push them onto the live pane,
 * writeTo and readFrom store them in one fixed order, and generateCode turns them into Swing
 * source lines after the children's own code.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;
import datarep.lawt.PackListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Window;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JSplitPane;

public class SplitPaneComponent 
    extends JSplitPane
    implements PartContainer, PackListener
{

    /**
     * Property sheet whose three tabs, Layout, Visual and Listeners, are added in the constructor.
     */
    public TabPane properties   = new TabPane();
    public VisualPanel visual   = new SwingVisualPanel(this);
    public SplitPaneLayoutPanel layout 
        = new SplitPaneLayoutPanel(this);
    /**
     * Built in the constructor rather than here because it needs the form argument.
     */
    public EventListenerPanel events;
    public Form form;

    /**
     * This pane's own slot in whatever container holds it; removePart packs the window only when
     * this value is 0 or more.
     */
    private int pos;
    /**
     * Part index per side: entry 0 is the top or left side and entry 1 the bottom or right side.
     * Both start at -1, so a new pane shows two empty sides.
     */
    private int[] children      = { -1, -1 };

    private final String[]
        topBottomNames  = { "Top"  , "Bottom" },
        leftRightNames  = { "Left" , "Right" };

    public SplitPaneComponent(Form form, int num)
    {
        // Vertical split matches orientation choice index 0, the layout panel's first item.
        super(VERTICAL_SPLIT);
        this.form = form;
        events  = new EventListenerPanel(this, form);

        // The default name is the type name plus the number, e.g. num 3 gives "jSplitPane3".
        layout.nameField.setText(new StringBuffer("jSplitPane")
                                 .append(num).toString());

        properties.add("Layout", layout);
        properties.add("Visual", visual);
        properties.add("Listeners", events);

        ((EditablePart)form.parts.elementAt(0))
            .addAfterPackListener_ (this);
        // Once registered for pack callbacks with the first element of form.parts, the pane fills
        // both sides; showEmptyCheck starts checked, so each -1 side becomes an EmptyPanel.
        relayout();
    }

    public void writeTo(ObjectOutputStream out) throws Exception
    {
        // readFrom reads this version number and discards it; the values after it must stay in
        // exactly this order for readFrom to match.
        out.writeInt(1); // version
        out.writeInt(pos);
        out.writeObject(children);
        out.writeObject(layout.nameField.getText());
        out.writeInt(layout.orientationChoice.getSelectedIndex());
        out.writeBoolean(layout.showEmptyCheck.getState());
        out.writeBoolean(layout.continuousCheck.getState());
        out.writeBoolean(layout.oneTouchCheck.getState());
        out.writeObject(layout.dividerLocationField.getText());
        out.writeObject(layout.dividerSizeField.getText());
        visual.writeProperties(out);
        events.writeState(out);
    }

    public void readFrom(ObjectInputStream in) throws Exception
    {    
        in.readInt(); // version
        pos = in.readInt();
        children = (int[])in.readObject();
        layout.nameField.setText((String)in.readObject());
        layout.orientationChoice.select(in.readInt());
        layout.showEmptyCheck.setState(in.readBoolean());
        layout.continuousCheck.setState(in.readBoolean());
        layout.oneTouchCheck.setState(in.readBoolean());
        layout.dividerLocationField.setText((String)in.readObject());
        layout.dividerSizeField.setText((String)in.readObject());
        visual.readProperties(in);
        events.readState(in);
    }

    public void resetProperties()
    {
        // Index 0 is Vertical and 1 is Horizontal, the order the layout panel adds them; any other
        // index keeps the current orientation.
        switch(layout.orientationChoice.getSelectedIndex())
        {
        case 0: setOrientation(VERTICAL_SPLIT); break;
        case 1: setOrientation(HORIZONTAL_SPLIT); break;
        }
        // Re-places both sides so a changed showEmptyCheck takes effect: with it cleared, empty
        // sides become null instead of an EmptyPanel.
        relayout();
        setContinuousLayout(layout.continuousCheck.getState());
        setOneTouchExpandable(layout.oneTouchCheck.getState());
        // An empty field falls back to an 8 pixel divider.
        setDividerSize(layout.dividerSizeField.hasValue() ?
                       layout.dividerSizeField.getInt() : 8);
        // The field holds a percentage, so 40 becomes 0.4. JSplitPane rejects proportions below 0
        // or above 1 with IllegalArgumentException, and the catch then leaves the divider where it
        // was.
        try
        {
            setDividerLocation(layout.dividerLocationField.getInt() / 
                                       100.0);
        }
        catch(IllegalArgumentException e) {}
    }

    /**
     * JSplitPane converts a proportional location using the pane's current size, so the location
     * is applied again once packing has given the window its real dimensions.
     */
    public void windowPacked(Window window)
    {
        try
        {
            setDividerLocation(layout.dividerLocationField.getInt() /
                                        100.0);
        }
        catch(IllegalArgumentException e) {}
    }

    /**
     * Clearing the checkbox before resetProperties makes relayout put null on each side that holds
     * no part.
     */
    public void hideEmptyPanels()
    {
        layout.showEmptyCheck.setState(false);
        resetProperties();
    }

    public void relayout()
    {
        // Both sides are placed again from children; then every component and the pane are
        // invalidated so the parent's validate recomputes the layout.
        for(int i = 0; i < 2; i++)
            placePart(i);
        for(int i = 0; i < getComponentCount(); i++)
            getComponent(i).invalidate();
        invalidate();
        try
        {
            // getParent returns null before the pane is added to a container, and the resulting
            // exception is swallowed.
            getParent().validate();
        }
        catch(Exception e) {}
    }

    public void removePart(Component part)
    {
        // The part's own pos tells which side it sits on; this local shadows the field, hence
        // this.pos below.
        int pos = ((SimplePart)part).getPos();
        remove(part);
        // Marking the side -1 makes placePart show an EmptyPanel or nothing there, depending on
        // showEmptyCheck.
        children[pos] = -1;
        placePart(pos);
        if(this.pos >= 0) pack();
    }

    public boolean isChild(int id)
    {
        for(int j = 0; j < children.length; j++)
            if(children[j] == id) return true;
        return false;
    }

    public void clickedEmptyPanel(EmptyPanel empty)
    {
        // addSelectedPart returns -1 when no part was added, and the empty side then stays as it
        // is.
        int id = form.addSelectedPart();
        if(id == -1) return;
        // The empty panel's index is the side it stands in, 0 or 1, as placePart gave it.
        int index = empty.getIndex();
        remove(empty);
        children[index] = id;
        placePart(index);
        pack();

    }

    /**
     * Side 0 is Top or Left and side 1 is Bottom or Right, depending on whether orientation index
     * 0 (Vertical) is selected.
     */
    private String getSideName(int num)
    {
        if(layout.orientationChoice.getSelectedIndex() == 0)
            return topBottomNames[num];
        else return leftRightNames[num];
    }

    private void placePart(int num)
    {
        Component component;
        // -2 returns without touching the side. -1 gives an EmptyPanel labelled with the side
        // name, or null when empty panels are hidden. Any other value is an index into form.parts,
        // and that part is told its side.
        switch(children[num])
        {
        case -2: return;
        case -1:
            if(!layout.showEmptyCheck.getState()) component = null;
            else component = new EmptyPanel(getSideName(num), num, this);
            break;
        default:
            component = (Component)form.parts.elementAt(children[num]);
            ((SimplePart)component).setPos(num);
            break;
        }

        switch(num)
        {
        // In a vertical split JSplitPane's left component is the top one and its right component
        // the bottom one, so these two calls serve both orientations.
        case 0: setLeftComponent(component); break;
        case 1: setRightComponent(component); break;
        }

    }
    /**
     * Children that are parts re-apply their own visual settings; other children, such as empty
     * panels, take the pane's value. The three setters below follow the same pattern.
     */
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

    /**
     * Any exception from finding or packing the enclosing window is ignored.
     */
    public void pack()
    {
        try
        {
            invalidate();
            AppUtils.getWindow(this).pack();
        }
        catch(Exception e) {}
    }

    /**
     * Children are generated first so that their variables are declared before the component
     * setter calls at the end refer to them.
     */
    public void generateCode(JavaSourceWriter out)
    {
        out.addImport("javax.swing.*");
        out.addImport("javax.swing.event.*");
        for(int i = 0; i < 2; i++)
        {
            if(children[i] >= 0)
                ((SimplePart)form.parts.elementAt(children[i]))
                    .generateCode(out);
        }
        // The orientation item is uppercased into the constant name, e.g. Horizontal gives
        // "JSplitPane jSplitPane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);".
        out.addConstructor(new StringBuffer("JSplitPane ")
                           .append(getName())
                           .append(" = new JSplitPane(JSplitPane.")
                           .append(layout.orientationChoice
                                    .getSelectedItem().toUpperCase())
                           .append("_SPLIT);").toString());

        visual.generateCode(out);
        events.generateCode(out);

        // Each of these two flags produces a call only when its box is checked.
        if(layout.continuousCheck.getState())
            out.addMethod(new StringBuffer(String.valueOf(getName()))
                          .append(".setContinuousLayout(true);")
                          .toString());
        if(layout.oneTouchCheck.getState())
            out.addMethod(new StringBuffer(String.valueOf(getName()))
                          .append(".setOneTouchExpandable(true);")
                          .toString());

        // A percentage of 25 becomes 0.25. It is written only when the field is non-empty and the
        // value lies within 0.0..1.0, giving e.g. "jSplitPane1.setDividerLocation(0.25);".
        double location 
            = layout.dividerLocationField.getInt() / 100.0;

        if(!layout.dividerLocationField.getText().equals("")
           &&
           location >= 0.0 && location <= 1.0)
        {
            out.addMethod(new StringBuffer(String.valueOf(getName()))
                          .append(".setDividerLocation(")
                          .append(location)
                          .append(");").toString());
        }
        if(!layout.dividerSizeField.getText().equals(""))
        {
            out.addMethod(new StringBuffer(String.valueOf(getName()))
                          .append(".setDividerSize(")
                          .append(layout.dividerSizeField.getInt())
                          .append(");").toString());
        }

        // The side name picks the setter, e.g. side 0 in a vertical split gives
        // "jSplitPane1.setTopComponent(button1);". Empty and skipped sides produce nothing.
        for(int i = 0; i < 2; i++)
        {
            if(children[i] >= 0)
            {
                SimplePart part = (SimplePart)form.parts
                    .elementAt(children[i]);
                String side = getSideName(i);
                out.addMethod(new StringBuffer(String.valueOf(getName()))
                              .append(".set")
                              .append(side)
                              .append("Component(")
                              .append(part.getName())
                              .append(");")
                              .toString());
            }
        }
    }

    /**
     * For an instance of this class the superclass is JSplitPane, the type the generated code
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
