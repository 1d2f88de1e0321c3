/*
 * Designer part that wraps a Swing JSeparator. It keeps a position, a name and an orientation, and
 * exposes three property tabs: Separator, Visual and Listeners. It saves and restores its state on
 * object streams and writes Java source that rebuilds the separator. Orientation is held in the
 * properties panel's choice box, where index 0 means horizontal and 1 vertical; resetProperties
 * and that panel's item listener both apply it to the component. writeTo and readFrom must keep
 * the same field order, because the stream carries no field names.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class SeparatorPanel extends JSeparator implements SimplePart {
    //==========================================================================
    // [ FIELD ]
    private int pos;
    
    //----------------------------------------
    public TabPane properties = new TabPane();
    /**
     * Field initialisers run before the constructor body, so the visual and properties panels
     * exist before events, which needs the form and is therefore built in the constructor.
     */
    public VisualPanel visual = new SwingVisualPanel(this);
    public SeparatorPropertiesDialog propertiesPanel = new SeparatorPropertiesDialog(this);
    public EventListenerPanel events;
    
    public Form form;
    
    //==========================================================================
    // [ CONSTRUCTOR ]
    public SeparatorPanel(Form designer, int index){
        super();
        
        // form designer
        form = designer;
        
        // panels
        events = new EventListenerPanel(this, form);
        
        // object name
        String objName=new StringBuffer("separator").append(index).toString();
        // The default name is separator plus the index; for example, index 2 gives separator2.
        propertiesPanel.nameField.setValue(objName);
        
        // register panels
        properties.add("Separator", propertiesPanel);
        properties.add("Visual", visual);
        properties.add("Listeners", events);
    }

    //==========================================================================
    // [ SimplePart Implementation ]
    public void writeTo(ObjectOutputStream stream) throws Exception {
        // A leading int 1 comes first; then pos, name, orientation index, visual properties and
        // listener state follow in that order.
        stream.writeInt(1);
        stream.writeInt(pos);
        stream.writeObject(propertiesPanel.nameField.getValue());
        stream.writeInt(propertiesPanel.orientationChoice.getSelectedIndex());
        visual.writeProperties(stream);
        events.writeState(stream);
    }

    public void readFrom(ObjectInputStream stream) throws Exception {
        // Skips the leading int without checking its value.
        stream.readInt();
        pos=stream.readInt();
        propertiesPanel.nameField.setValue((String)stream.readObject());
        propertiesPanel.orientationChoice.select(stream.readInt());
        visual.readProperties(stream);
        events.readState(stream);
    }

    public void resetProperties() {
        // Choice index 0 maps to HORIZONTAL, and any other index maps to VERTICAL.
        int orientation = (propertiesPanel.
        								orientationChoice.
        								getSelectedIndex() == 0) ? 
        								SwingConstants.HORIZONTAL : 
        								SwingConstants.VERTICAL;
        setOrientation(orientation);
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getName() {
        return propertiesPanel.nameField.getValue();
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

    public void pack() {
        try	{
        		invalidate();
            // Invalidating first lets the enclosing window's pack recompute sizes, for example
            // after an orientation change; any failure, such as having no enclosing window, is
            // ignored.
            AppUtils.getWindow(this).pack();
        }	catch (Exception e) {}
    }

	/**
   * A null cursor falls back to the parent's cursor.
   */    
	public synchronized void setCursor(Cursor cursor) {
  	if (cursor == null)
    	cursor = getParent().getCursor();
    super.setCursor(cursor);
	}
  
    public void generateCode(JavaSourceWriter out) {
        // When the writer uses basic imports, the separator writes no code at all.
        if (out.usesBasicImports) return;

				// import
        out.addImport("javax.swing.*");
        out.addImport("javax.swing.event.*");
        
        // settings
        out.addConstructor(new StringBuffer("JSeparator ").
                              append(getName()).append(" = new JSeparator();").
                              toString());

				// Only a vertical choice adds a setOrientation call, since a new JSeparator is
				// horizontal; for example, the name separator2 gives
				// separator2.setOrientation(JSeparator.VERTICAL);
				if (propertiesPanel.orientationChoice.getSelectedIndex()==1) {
            out.addMethod(new StringBuffer().append(getName()).
                append(".setOrientation(JSeparator.VERTICAL);").toString());
        }
        
        // visual
        visual.generateCode(out);
        
        // generate event listeners code
        events.generateCode(out);
    }

    public Class getClazz() {
        // Reports JSeparator, the superclass, rather than this designer class.
        return getClass().getSuperclass();
    }

    public Object getPart() {
        return (Object)this;
    }
}
