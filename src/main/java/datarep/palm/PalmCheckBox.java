/*
 * A design-time part wrapping a Palm CheckBox, created through KPartFactory with the form's class
 * loader, plus a tabbed properties view holding a CheckBoxPropertiesEditor and a PenDownHandler.
 * The editor's name, text and state choice are the saved state: writeTo and readFrom stream them
 * in a fixed order, resetProperties rebuilds a new CheckBox from them, and generateCode emits a
 * constructor and a setState call. Presses inside the box go first to the box itself and then to
 * the handler, both live and in emitted code.
 */
package datarep.palm;

import datarep.common.TabPane;
import datarep.palm.kjava.CheckBox;
import datarep.palm.kjava.KPartFactory;
import datarep.simplicity.Form;
import datarep.simplicity.EventListenerPanel;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.SimplePart;
import datarep.simplicity.VisualPanel;

import java.awt.Rectangle;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PalmCheckBox extends PalmPart implements SimplePart {

	//Components
	private PenDownHandler penDownHandler;
	public TabPane properties = new TabPane();
	public CheckBoxPropertiesEditor propertiesEditor;
	public Form form;	
		
	//State
	int pos = -2;
	/**
	 * Replaced whenever resetProperties runs, so other code should reach it through getPart rather
	 * than hold on to it.
	 */
	CheckBox checkBox;
	int locX, locY;

	
	public PalmCheckBox(Form form, int count) {
		this.form = form;
		checkBox = KPartFactory.createNewCheckBox(form.classLoader);
		properties.add("CheckBox", propertiesEditor = new CheckBoxPropertiesEditor(this));
		properties.add("penDown", penDownHandler = new PenDownHandler(form));
			
		//Set default values
		String name = "checkBox"+count;
		// For example, count 2 gives "checkBox2" for the box text, the name field and the text
		// field.
		checkBox.setText(name);
		propertiesEditor.nameField.setText(name);
		propertiesEditor.textField.setText(name);
	}
	
	public void penDown(int x, int y) {
 		// The check box handles the press before the pen-down handler runs, and emitPenDownCode
 		// emits the same order so generated code behaves alike.
 		if (checkBox.pressed(x,y)) {
			//Let the CheckBox handle the pen down
			checkBox.handlePenDown(x,y);
			//Call penDown method
			penDownHandler.firePenDown(x,y);
		}
	}

	public void paint() {
		/* Repaint the object */
		checkBox.paint();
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
		s.writeInt(pos);
		s.writeObject(propertiesEditor.nameField.getText());
		s.writeObject(propertiesEditor.textField.getText()); 
		// The state is saved as the choice index (0 unselected, 1 selected) and restored with
		// select.
		s.writeInt( propertiesEditor.stateChoice.getSelectedIndex() );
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
		propertiesEditor.stateChoice.select(s.readInt());
		// Arguments are read left to right, so x comes before y, as writeTo wrote them.
		setLocation(s.readInt(), s.readInt());
		penDownHandler.readFrom(s);
	}

	/**
	 * Builds a new CheckBox at the stored location with the editor's text and state, after first
	 * clearing the handler's pending changes.
	 */
	public void resetProperties() {
		penDownHandler.clearChanges();
		checkBox = KPartFactory.createNewCheckBox(form.classLoader);
		checkBox._Datarep_setLocation(locX, locY);
		checkBox.setText(propertiesEditor.textField.getText());
		checkBox.setState(propertiesEditor.stateChoice.getSelectedIndex() == 1);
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
		Rectangle bounds = getBounds();
		
		// Unlike Button, the CheckBox constructor takes x and y before the escaped label text.
		source.addConstructor("CheckBox " + getName() +
							  " = new CheckBox( " + bounds.x + "," + bounds.y +
							  ",\"" + JavaSourceWriter.escapeLiteral(propertiesEditor.textField.getText()) + "\" );");

		//Set initial state
		source.addMethod( getName() + ".setState(" + 
						  (propertiesEditor.stateChoice.getSelectedIndex() == 1) +
						  ");");
	}

	public void emitPenDownCode(JavaSourceWriter source) {
		source.addEventMethod("if (" + propertiesEditor.nameField.getText() + ".pressed(x,y)) {");

		//Let the CheckBox handle the pen down
		source.addEventMethod(propertiesEditor.nameField.getText() + ".handlePenDown(x,y);");		
		penDownHandler.generateCode(source);
		source.addEventMethod("}");
	}

	public Class getClazz() {
		return checkBox.getClass();
	}

	public Object getPart() {
		return checkBox;
	}
	
	public Rectangle getBounds() {
		return checkBox._Datarep_getBounds();
	}
	
	public void setLocation(int x, int y) {
		// Stored so resetProperties can place the replacement check box at the same spot.
		locX = x;
		locY = y;
		checkBox._Datarep_setLocation(x, y);
	}
}
