/*
 * Placeholder part that satisfies SimplePart without any visual form. The name, class, part
 * reference and stream methods return or process real values. The position, panel, code-generation
 * and pack methods print a diagnostic and return -1 or null where a value is needed.
 */
package datarep.simplicity;

import datarep.common.TabPane;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class NullPart implements SimplePart, Serializable {
    //==========================================================================
    // [ SimplePart Implementation ]
    public int getPos() {
        System.out.println("LaNullPart.getPos() : this should not be called!");
        return -1;
    }

    public void writeTo(ObjectOutputStream stream) throws Exception {
        // Writes a single int so that the stream holds a record for this part; readFrom reads
        // exactly that one int to stay in step.
        stream.writeInt(1);
    }

    public void readFrom(ObjectInputStream stream) throws Exception {
        stream.readInt();
    }

    public void resetProperties(){
    }
    
    public void setPos(int pos) {
        System.out.println("LaNullPart.setPos() : this should not be called!");
    }

    public String getName() {
        return "LaNullPart";
    }

    public TabPane getProperties() {
        System.out.println("LaNullPart.getProperties() : this should not be called!");
        return null;
    }

    public VisualPanel getVisual() {
        System.out.println("LaNullPart.getVisual() : this should not be called!");
        return null;
    }

    public EventListenerPanel getEvents() {
        System.out.println("LaNullPart.getEvents() : this should not be called!");
        return null;
    }
    
    public void generateCode(JavaSourceWriter out) {
        System.out.println("LaNullPart.generateCode() : this should not be called!");
    }

    public void pack() {
        System.out.println("LaNullPart.pack() : this should not be called!");
    }
    
    public Class getClazz() {
        // Returns the runtime class itself, whereas SeparatorPanel reports its superclass.
        return getClass();
    }
    
    public Object getPart() {
        return (Object)this;
    }
}
