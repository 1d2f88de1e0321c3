package datarep.simplicity;

import datarep.common.TabPane;
import datarep.lawt.LineEditor;
import datarep.lawt.PackListener;

import java.awt.Component;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Editable part that stands for a plain, non-visual class in the designer. */
public class ObjectPart implements EditablePart {
	/** Properties on the title tab. */
	public TabPane properties;
	/** Top section of the title tab: class name. */
	public IdentifierPanel settings;
	/** Custom event handling code. */
	public CustomCodeEditor serializer;
	/** Toplevel form outside of anything picked in the design. */
	public Form main;

	/** Serializes this tool's state to the provided 
	 * output stream. Part of project save.
	 * @param out The stream that receives the data. */
	public void writeTo(ObjectOutputStream out) throws Exception {
		// Format version 1; readFrom skips it, since only this layout exists.
		out.writeInt(1);
		out.writeObject(settings.textField.getValue());
		serializer.writeCode(out);
	}
	
	/** Deserializes this tool's state from the provided 
	 * input stream. Part of project load.
	 * @param in The stream containing previously serialized data. */
	public void readFrom(ObjectInputStream in) throws Exception {
		// The version is read only to keep the stream aligned with writeTo.
		in.readInt();
		settings.textField.setValue((String)in.readObject());
		serializer.readCode(in);
	}
	
	public void hideEmptyPanels() {
		/* nothing to hide in an object */
	}
	
	public void resetProperties() {
		serializer.compileAllSections();
	}
	
	public int getPos() {
		// A plain object has no place in a parent, so the position is always 0 and setPos ignores
		// its argument.
		return 0;
	}
	public void setPos(int newPos) {}
	
	public String getName() {
		return settings.textField.getValue();
	}
	
	public TabPane getProperties() {
		return properties;
	}

	/**
	 * Callers must expect null from getVisual and getEvents for this part.
	 */
	public VisualPanel getVisual() {
		return null; // not even related to visual
	}
	
	public EventListenerPanel getEvents() {
		return null; // not even related to events
	}
	
	public void generateCode(JavaSourceWriter file) {
		// The constructor is opened here; its body comes from the custom code.
		file.setDefinition("public class "+getName()+" extends Object");
		file.addMethod("public "+getName()+"() {");
		serializer.emitCode(file);
	}
	
	public boolean isSwingComponent() {
		return false;
	}
	
	public LineEditor getNameField() {
		return settings.textField;
	}
	
	public Class getClazz() {
		// For an ObjectPart instance this is Object, matching the generated superclass.
		return getClass().getSuperclass();
	}
	
	public Object getPart() {
		return this;
	}
	
	public Form getMain() {
		return main;
	}
	
	public boolean isChild(int index) {
		return false;
	}
	
	/** Notification that a subcomponent is about to become gone */
	public void removePart(Component part) {}
	
	/**
	 * No slots, children or window, so these notifications do nothing.
	 */
	public void clickedEmptyPanel(EmptyPanel which) {}
	
	public void pack() {}
	
	public void addAfterPackListener_(PackListener p) {}
}
