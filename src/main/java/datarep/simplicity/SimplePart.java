/*
 * Declares what a placeable widget exposes: its position, its name, its property, visual and event
 * panels, its class and live object, code generation into a JavaSourceWriter, property reset, and
 * stream serialization through writeTo and readFrom.
 */
package datarep.simplicity;

import datarep.common.TabPane;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Represents a widget that the user can put onto the canvas.
 */
public interface SimplePart
{
    public int getPos ();

    public void setPos ( int pos );

    public String getName ();

    public TabPane getProperties ();

    public VisualPanel getVisual ();

    public EventListenerPanel getEvents ();

    public void pack ();

    public Class getClazz ();

    public Object getPart ();

    public void generateCode (JavaSourceWriter out);

    public void resetProperties ();

    public void writeTo (ObjectOutputStream out)
        throws Exception;

    public void readFrom (ObjectInputStream in)
        throws Exception;
}
