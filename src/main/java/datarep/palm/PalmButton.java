/*
 * A design-time part wrapping a Palm Button, created through KPartFactory with the form's class
 * loader, plus a tabbed properties view holding a ButtonPropertiesEditor and a PenDownHandler. The
 * editor fields hold the saved state: writeTo and readFrom stream them in a fixed order,
 * resetProperties rebuilds a fresh Button from them, and generateCode turns them into source.
 * penDown forwards presses inside the button to the handler, and emitPenDownCode wraps the
 * handler's code in the same pressed test.
 */
package datarep.palm;

import datarep.common.TabPane;
import datarep.palm.kjava.Button;
import datarep.palm.kjava.KPartFactory;
import datarep.simplicity.Form;
import datarep.simplicity.EventListenerPanel;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.SimplePart;
import datarep.simplicity.VisualPanel;

import java.awt.Rectangle;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PalmButton extends PalmPart implements SimplePart {

	//Components
	private PenDownHandler penDownHandler;
	public TabPane properties = new TabPane();
	public ButtonPropertiesEditor propertiesEditor;
	public Form form;	
	
	//State
	int pos = -2;
	Button button;
	/**
	 * Kept apart from the button so resetProperties can place a newly created button at the same
	 * spot.
	 */
	int locX, locY;

	
	public PalmButton(Form form, int count) {
		this.form = form;
		button = KPartFactory.createNewButton(form.classLoader);
		// form must already be set, because the editor's constructor reads owner.form.
		properties.add("Button", propertiesEditor = new ButtonPropertiesEditor(this));
		properties.add("penDown", penDownHandler = new PenDownHandler(form));
			
		//Set default values
		String name = "button"+count;
		button.setText(name);
		propertiesEditor.nameField.setText(name);
		propertiesEditor.textField.setText(name);
	}
	
	public void penDown(int x, int y) {
 		if (button.pressed(x,y)) {
			//Call penDown method
			penDownHandler.firePenDown(x,y);
		}
	}

	public void paint() {
		/* Repaint the object */
		button.paint();
	}

	/************************************************
	 * Properties Editor Support methods 
	 ************************************************/

	/* Write out the values in the properties fields,
	 * which are needed to reconstruct this part.
	 */
	public void writeTo(ObjectOutputStream s) throws Exception {

		//Write properties
		s.writeInt(1); //version
		// The order is version, pos, name, text, enabled, image mode, text mode, chooser settings,
		// x, y and handler, and readFrom must follow it exactly.
		s.writeInt(pos);
		s.writeObject(propertiesEditor.nameField.getText());
		s.writeObject(propertiesEditor.textField.getText());
		s.writeBoolean(propertiesEditor.enabledField.getState());
		s.writeBoolean(propertiesEditor.imageField.getState());
		s.writeBoolean(propertiesEditor.buttonTextField.getState());
		propertiesEditor.bitmapChooser.writeSettings(s);
		s.writeInt(locX);
		s.writeInt(locY);		
		penDownHandler.writeTo(s);
	}

	/* You must read out what you wrote */
	public void readFrom(ObjectInputStream s) throws Exception {		
		s.readInt(); //version
		pos = s.readInt();
		propertiesEditor.nameField.setText((String)s.readObject());
		propertiesEditor.textField.setText((String)s.readObject());
		propertiesEditor.enabledField.setState(s.readBoolean());
		// These restore the editor fields, and resetProperties reapplies them to a new Button.
		propertiesEditor.imageField.setState(s.readBoolean());
		propertiesEditor.buttonTextField.setState(s.readBoolean());
		propertiesEditor.bitmapChooser.readSettings(s);
		// Java evaluates arguments left to right, so x is read before y, matching writeTo.
		setLocation(s.readInt(), s.readInt());
		penDownHandler.readFrom(s);
	}

	/**
	 * Builds a new button instead of editing the old one, then copies location, content mode and
	 * enabled state from the editor, after first clearing the handler's pending changes.
	 */
	public void resetProperties() {
		penDownHandler.clearChanges();
		button = KPartFactory.createNewButton(form.classLoader);
		button._Datarep_setLocation(locX, locY);
		if (propertiesEditor.buttonTextField.getState()) {		
			button.setText(propertiesEditor.textField.getText());
			propertiesEditor.bitmapChooser.setEnabled(false);
			propertiesEditor.textField.setEnabled(true);
		}
		else { 
			// readBitmap may give null when the chooser holds "none".
			button._Datarep_setBitmap(propertiesEditor.bitmapChooser.readBitmap());
			propertiesEditor.textField.setEnabled(false);
			propertiesEditor.bitmapChooser.setEnabled(true);			
		}
		button.setEnabled(propertiesEditor.enabledField.getState());
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public String getName() {
		return propertiesEditor.nameField.getText();
	}

	public TabPane getProperties() {
		return properties;
	}

	public VisualPanel getVisual() {
		return null;
	}

	public EventListenerPanel getEvents() {
		return null;
	}

	public void pack() {
	}

	/************************************************************************ 
	 * Code generation support 
	 ************************************************************************/

	public void generateCode(JavaSourceWriter source) {
		// Generated coordinates come from the button's current bounds, not from locX and locY.
		Rectangle bounds = getBounds();
		if (propertiesEditor.buttonTextField.getState()) {
			// escapeLiteral prepares the text to sit inside the quoted literal.
			String text = JavaSourceWriter.escapeLiteral(propertiesEditor.textField.getText());
			source.addConstructor("Button " + getName() +
			 					  " = new Button(\"" + text + "\"," +
			 					  bounds.x + "," + bounds.y + ");");
		}
		else {
			// The bitmap name comes from getName, so "ok.bitmap" becomes "ok_bitmap". Buttons that share
			// a bitmap share one map entry, and the later put replaces the earlier one.
			BitmapChooser bc = propertiesEditor.bitmapChooser;
			String bitmapName = bc.getName();
			source.addConstructor("Button " + getName() +
								  " = new Button(" + bitmapName + 
			 					  "," + bounds.x + "," + bounds.y + ");");
			//Register the bitmap code with the main Spotlet, keyed by bitmap name
			((KaSpotlet)form.parts.elementAt(0)).bitmapCode.put(bitmapName, bc.generateBitmapCode());
		}
			
		//Enable/Disable
		source.addMethod(getName()+".setEnabled(" + propertiesEditor.enabledField.getState() + ");");
	}

	public void emitPenDownCode(JavaSourceWriter source) {
		// The condition uses the name field text as the variable name, the same name generateCode
		// declares.
		source.addEventMethod("if (" + propertiesEditor.nameField.getText() + ".pressed(x,y)) {");
		penDownHandler.generateCode(source);
		source.addEventMethod("}");
	}

	public Class getClazz() {
		return button.getClass();
	}

	public Object getPart() {
		return button;
	}
	
	public Rectangle getBounds() {
		return button._Datarep_getBounds();
	}
	
	public void setLocation(int x, int y) {
		// Remembered so resetProperties can restore the spot after replacing the button.
		locX = x;
		locY = y;
		button._Datarep_setLocation(x, y);
	}
}
