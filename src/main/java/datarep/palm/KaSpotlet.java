/*
 * Holds the design-time state of one generated Palm spotlet: its property pages, a live spotlet
 * instance and its radio groups. At runtime, pen, key, paint, beam and dialog callbacks go first
 * to the parts in main.parts that are at position 0, then to the matching event page. writeTo and
 * readFrom save and restore the page contents in one fixed order. generateCode builds the source
 * of a Spotlet subclass from the pages and the parts. resetProperties rebuilds the live spotlet,
 * its radio groups and the symbol bindings that entered code uses.
 */
package datarep.palm;

import datarep.common.TabPane;
import datarep.intelligence.Binding;
import datarep.intelligence.TypedValue;
import datarep.lawt.ContainerPanel;
import datarep.lawt.LineEditor;
import datarep.lawt.PackListener;
import datarep.palm.kjava.KPartFactory;
import datarep.palm.kjava.RadioGroup;
import datarep.palm.kjava.Spotlet;
import datarep.simplicity.CustomCodeEditor;
import datarep.simplicity.EditablePart;
import datarep.simplicity.EmptyPanel;
import datarep.simplicity.EventListenerPanel;
import datarep.simplicity.Form;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.RadioGroupEditor;
import datarep.simplicity.SimplePart;
import datarep.simplicity.VisualPanel;

import java.awt.Component;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class
KaSpotlet extends
ContainerPanel implements
EditablePart
{
	public TabPane properties = new TabPane();
	public SpotletPropertiesDialog panel;

	/** the spotlet class where the code and section headers are */
	public CustomCodeEditor clazz;

	private PenEvents penEventsPage;
	private KeyDownEvents keyDownPage;
	private BeamReceiveEvents beamReceivePage;
	private DialogDismissedEvents dialogDismissedPage;
	private PaintEvents paintPage;
	/**
	 * Each value is appended to the generated class's static fields in generateCode; the keys are
	 * not read here.
	 */
	Hashtable bitmapCode = new Hashtable();

	/** pointer back to main frame */
	public Form main;

	/** pointer to persistent spotlet instance */
	public Spotlet spotlet;


	/**
	 * Parallel arrays: a name and its group share an index. They start with one default group.
	 */
	public String[] radioGroupNames = new String[1];
	public RadioGroup[] radioGroups = new RadioGroup[1];

	/** position value of a part that is in the recycling bin */
	public static final int IN_RECYCLING_BIN = -1;

	//-------------------------------------------------------------------------
	public
	KaSpotlet(Form main, int numContacted)
	{
		this.main = main;

		// Registered with 0 here; resetProperties registers again with 0 or 1 depending on the key
		// option chosen.
		spotlet = KPartFactory.createNewSpotlet(main.classLoader);
		spotlet.register(0); // default options
		spotlet.setKaSpotlet(this);

		radioGroupNames[0] = "defaultRadioGroup";
		radioGroups[0] = KPartFactory.createNewRadioGroup(main.classLoader);

		try
		{
			// A NullPointerException from refresh is printed, and construction goes on.
			main.refresh();
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}

		// setup property panels
		properties.add("Spotlet", panel = new SpotletPropertiesDialog(this));
		properties.add("Class", clazz = new CustomCodeEditor(main));
		properties.add("Pen", penEventsPage = new PenEvents(main));
		properties.add("Key", keyDownPage = new KeyDownEvents(main));
		properties.add("Paint", paintPage = new PaintEvents(main));
		properties.add("Beam", beamReceivePage = new BeamReceiveEvents(main));
		properties.add("Dialog", dialogDismissedPage = new DialogDismissedEvents(main));

		// set name field
		panel.objectNameField.setText(new StringBuffer("spotlet").append(numContacted).toString());

		// initialize new section headers that aren't blank
		((RadioGroupEditor) keyDownPage).texts[0] =
		        "switch ( keyCode ) {\n"+
		        " case 264: // Home button was pressed\n"+
		        "\tSystem.exit(0); // exits program\n"+
		        "\tbreak;\n"+
		        " case Spotlet.MENUICON: // Menu button was pressed\n"+
		        "\tbreak;\n"+
		        " case Spotlet.CALCICON: // Calc button was pressed\n"+
		        "\tbreak;\n"+
		        " case 266: // Find button was pressed\n"+
		        "\tbreak;\n"+
		        " case 272: // ABC button was pressed\n"+
		        "\tbreak;\n"+
		        " case 273: // 123 button was pressed\n"+
		        "\tbreak;\n"+
		        " case Spotlet.PAGEUP: // Page Up was pressed\n"+
		        "\tbreak;\n"+
		        " case Spotlet.PAGEDOWN: // Page Down was pressed\n"+
		        "\tbreak;\n"+
		        " case Spotlet.KEY_HARD1: // Hard button 1 (cal) pressed\n"+
		        "\tbreak;\n"+
		        " case Spotlet.KEY_HARD2: // Hard button 2 (phone) pressed\n"+
		        "\tbreak;\n"+
		        " case Spotlet.KEY_HARD3: // Hard button 3 (to do) pressed\n"+
		        "\tbreak;\n"+
		        " case Spotlet.KEY_HARD4: // Hard button 4 (notepad) pressed\n"+
		        "\tbreak;\n"+
		        " default: // Graffiti(TM) letter entered\n"+
		        "\tbreak;\n"+
		        "}\n";
	}

	//-------------------------------------------------------------------------
	public void
	penDown(int x, int y)
	{
		// Parts are visited from last to first, and only those at position 0. The event page's own
		// handler runs after all of them.
		for (int i = main.parts.size() - 1; i >= 0; i--)
		{
			Object o = main.parts.elementAt(i);

			if (o instanceof PalmPart && ((SimplePart) o).getPos() == 0)
			{
				((PalmPart) o).penDown(x, y);
			}
		}
		penEventsPage.penDown2(x, y);
	}

	//-------------------------------------------------------------------------
	public void
	penUp(int x, int y)
	{
		for (int i = main.parts.size() - 1; i >= 0; i--)
		{
			Object o = main.parts.elementAt(i);

			if (o instanceof PalmPart && ((SimplePart) o).getPos() == 0)
			{
				((PalmPart) o).penUp(x, y);
			}
		}
		penEventsPage.penUp2(x, y);
	}

	//-------------------------------------------------------------------------
	public void
	penMove(int x, int y)
	{
		for (int i = main.parts.size() - 1; i >= 0; i--)
		{
			Object o = main.parts.elementAt(i);

			if (o instanceof PalmPart && ((SimplePart) o).getPos() == 0)
			{
				((PalmPart) o).penMove(x, y);
			}
		}
		penEventsPage.penMove2(x, y);
	}

	//-------------------------------------------------------------------------
	public void
	keyDown(int value)
	{
		for (int i = main.parts.size() - 1; i >= 0; i--)
		{
			Object o = main.parts.elementAt(i);

			if (o instanceof PalmPart && ((SimplePart) o).getPos() == 0)
			{
				((PalmPart) o).keyDown(value);
			}
		}
		keyDownPage.keyDown2(value);
	}

	//-------------------------------------------------------------------------
	public void
	beamReceive(byte[] bytes)
	{
		beamReceivePage.beamReceive2(bytes);
	}

	//-------------------------------------------------------------------------
	public void
	dialogDismissed(String button)
	{
		dialogDismissedPage.dialogDismissed2(button);
	}

	//-------------------------------------------------------------------------
	public void
	paint()
	{
		// Unlike the pen and key handlers, parts paint in list order. The paint page's code runs
		// last, on top of the parts.
		if (panel.clearScreenBox.isChecked())
		{
			KPartFactory.clearGraphicsScreen(main.classLoader);
		}

		Object o;
		for (int i = 0; i < main.parts.size(); i++)
		{
			o = main.parts.elementAt(i);
			if (o instanceof PalmPart && ((SimplePart) o).getPos() == 0)
			{
				((PalmPart) o).paint();
			}
		}
		paintPage.paint2();
	}

	//-------------------------------------------------------------------------
	public void
	writeTo(ObjectOutputStream s) throws Exception
	{
		// Fields are written in this order, and readFrom must read them in the same order.
		s.writeInt(1); // serial version

		s.writeObject(panel.objectNameField.getText());
		s.writeObject(panel.keyOptionsList.getSelectedItem());
		s.writeObject(radioGroupNames);
		s.writeBoolean(panel.clearScreenBox.isChecked());
		clazz.writeCode(s);

		penEventsPage.writeTo(s);
		keyDownPage.writeTo(s);
		beamReceivePage.writeTo(s);
		dialogDismissedPage.writeTo(s);
		paintPage.writeTo(s);
	}

	//-------------------------------------------------------------------------
	public void
	readFrom(ObjectInputStream s) throws Exception
	{
		// The version number is read and discarded.
		s.readInt(); // serial version

		panel.objectNameField.setText((String) s.readObject());
		panel.keyOptionsList.selectItem((String) s.readObject());
		// Only the names are restored. radioGroups keeps its old length until resetRadioGroups
		// rebuilds it from these names.
		radioGroupNames = (String[]) s.readObject();
		panel.clearScreenBox.setChecked(s.readBoolean());
		clazz.readCode(s);

		penEventsPage.readFrom(s);
		keyDownPage.readFrom(s);
		beamReceivePage.readFrom(s);
		dialogDismissedPage.readFrom(s);
		paintPage.readFrom(s);
	}

	//-------------------------------------------------------------------------
	public void
	generateCode(JavaSourceWriter w)
	{
		w.addImport("com.sun.kjava.*");
		w.addImport("java.util.*");
		w.addImport("javax.microedition.io.*");

		w.addDeclaration("public static void main(String args[]) {");
		// The generated main creates the class and registers it with the key option text, e.g.
		// "new spotlet3().register(NO_EVENT_OPTIONS);".
		w.addDeclaration(new StringBuffer("new ").append(getName()).append("()").
		                 append(".register(").append(panel.keyOptionsList.getSelectedItem()).append(");").toString());
		w.addDeclaration("}");

		//save this component for static graphics access
		w.addConstructor("static Graphics g = Graphics.getGraphics();");
		w.setDefinition(new StringBuffer("public class ").append(getName()).
		                append(" extends Spotlet implements DialogOwner").toString());
		// The generated constructor's header goes through addMethod, as does the "paint();" call
		// added later.
		w.addMethod(new StringBuffer("public ").append(getName()).append("() {").toString());

		beamReceivePage.generateCode(w);
		dialogDismissedPage.generateCode(w);

		// Opens the four handler headers, each in its own writer section. Parts and pages then
		// append the handler bodies, and all four are closed together below.
		w.addEventMethod("public void penDown(int x, int y) {");
		w.addAuxMethod("public void penUp(int x, int y) {");
		w.addHelperMethod("public void penMove(int x, int y) {");
		w.addPrivateMethod("public void keyDown(int keyCode) {");
		Object o;
		// Walks from the last part down to index 1, so index 0 is not visited. Every part that is
		// not in the recycling bin adds its declarations and its share of the four handlers.
		for (int i = main.parts.size() - 1; i > 0; i--)
		{
			o = main.parts.elementAt(i);
			if (o instanceof PalmPart)
			{
				if (((SimplePart) o).getPos() != IN_RECYCLING_BIN)
				{
					((SimplePart) o).generateCode(w);
					((PalmPart) o).emitPenDownCode(w);
					((PalmPart) o).emitPenUpCode(w);
					((PalmPart) o).emitPenMoveCode(w);
					((PalmPart) o).emitKeyDownCode(w);
				}
			}
		}
		for (Enumeration e = bitmapCode.elements(); e.hasMoreElements(); )
		{
			w.staticFields.append((String) e.nextElement());
		}

		penEventsPage.emitCode(w, 0);
		penEventsPage.emitCode(w, 1);
		penEventsPage.emitCode(w, 2);
		keyDownPage.generateCode(w);
		w.addEventMethod("}");
		w.addAuxMethod("}");
		w.addHelperMethod("}");
		w.addPrivateMethod("}");

		w.addEventMethod("");
		w.addAuxMethod("");
		w.addHelperMethod("");
		w.addPrivateMethod("");

		w.addMethod("paint();");

		for (int i = 0; i < radioGroups.length; i++)
		{
			// Only groups that hold buttons are declared, sized to their current count.
			if (radioGroups[i].size() > 0)
			{
				w.addConstructor(new StringBuffer("RadioGroup ").append(radioGroupNames[i]).
				                 append(" = new RadioGroup(").append(radioGroups[i].size()).
				                 append(");").toString());
			}
		}

		// The generated removeAllFocus calls loseFocus on every text field not in the bin. The
		// runtime removeAllFocus below checks hasFocus2 first.
		w.addStaticMethod("public void removeAllFocus() {");
		for (Enumeration e = main.parts.elements(); e.hasMoreElements(); )
		{
			o = e.nextElement();

			if (o instanceof TextFieldPart && ((SimplePart) o).getPos() != IN_RECYCLING_BIN)
			{
				w.addStaticMethod(new StringBuffer(String.valueOf(((TextFieldPart) o).getName())).append(".loseFocus();").toString());
			}
		}
		w.addStaticMethod("}");

		w.addStaticMethod("");
		// The generated paint follows runtime paint: it clears the screen if the box is checked,
		// paints each part in list order, then adds the paint page's code.
		w.addStaticMethod("public void paint() {");
		if (panel.clearScreenBox.isChecked())
		{
			w.addStaticMethod("g.clearScreen();");
		}
		for (Enumeration e = main.parts.elements(); e.hasMoreElements(); )
		{
			o = e.nextElement();

			if (o instanceof PalmPart && ((SimplePart) o).getPos() != IN_RECYCLING_BIN)
			{
				w.addStaticMethod(new StringBuffer(String.valueOf(((SimplePart) o).getName())).append(".paint();").toString());
			}
		}
		paintPage.generateCode(w);
		w.addStaticMethod("}");
		w.addStaticMethod("");

		clazz.emitCode(w);
	}

	//-------------------------------------------------------------------------
	public void
	resetProperties()
	{
		// Discards edits on the event pages before a fresh spotlet is created and registered.
		penEventsPage.clearChanges();
		keyDownPage.clearChanges();
		beamReceivePage.clearChanges();
		dialogDismissedPage.clearChanges();
		paintPage.clearChanges();

		//re-register
		spotlet = KPartFactory.createNewSpotlet(main.classLoader);
		spotlet.setKaSpotlet(this);
		// Registers with 0 when "NO_EVENT_OPTIONS" is selected; any other choice registers with 1.
		if (panel.keyOptionsList.getSelectedItem().equals("NO_EVENT_OPTIONS"))
		{
			spotlet.register(0);
		}
		else
		{
			spotlet.register(1);
		}

		// setup resize controller
		if (panel.locationEditor != null)
		{
			// The old controller is detached before a new one is made, so at most one stays
			// attached.
			panel.locationEditor.detach();
			panel.locationEditor = null;
		}
		if (panel.editLocationsBox.isChecked())
		{
			panel.locationEditor = new ResizeController(main.emulator, main);
		}

		clazz.compileAllSections();

		// Radio groups are rebuilt before "g" is bound, and both are bound in main.symbols.
		resetRadioGroups();
		// the generated class's "static Graphics g", which drawing code such as the Code Sourcerer's uses
		Object g = KPartFactory.getGraphics(main.classLoader);
		main.symbols.addSymbol("g").setValue(new TypedValue(g.getClass(), g));
	}

	//-------------------------------------------------------------------------
	public void
	hideEmptyPanels()
	{
		/* not relevant */
	}

	//-------------------------------------------------------------------------
	public void
	generateOnscreen()
	{
		/* not relevant */
	}

	//-------------------------------------------------------------------------
	public void
	removePart(Component c)
	{
		/* used only by containers */
	}

	//-------------------------------------------------------------------------
	public boolean
	isChild(int i)
	{
		// A part with a negative position, such as IN_RECYCLING_BIN, counts as a child.
		if (((SimplePart) main.parts.elementAt(i)).getPos() >= 0)
		{
			return false;
		}
		return true;
	}

	//-------------------------------------------------------------------------
	public void
	clickedEmptyPanel(EmptyPanel who)
	{
		main.select((SimplePart) main.parts.elementAt(0));
		generateOnscreen();
	}

	//-------------------------------------------------------------------------
	public int
	getPos()
	{
		// -2 is negative and differs from IN_RECYCLING_BIN and from 0.
		return -2;
	}

	//-------------------------------------------------------------------------
	public void
	setPos(int i)
	{
		/* not relevant */
	}

	//-------------------------------------------------------------------------
	public String
	getName()
	{
		return panel.objectNameField.getText();
	}

	//-------------------------------------------------------------------------
	public TabPane
	getProperties()
	{
		return properties;
	}

	//-------------------------------------------------------------------------
	public VisualPanel
	getVisual()
	{
		return null;
	}

	//-------------------------------------------------------------------------
	public EventListenerPanel
	getEvents()
	{
		return null;
	}

	//-------------------------------------------------------------------------
	public void
	pack() { }

	//-------------------------------------------------------------------------
	public void
	addAfterPackListener_(PackListener who) { }

	//-------------------------------------------------------------------------
	public void
	removeAfterPackListener_(PackListener who) { }

	//-------------------------------------------------------------------------
	public Class
	getClazz()
	{
		return spotlet.getClass();
	}

	//-------------------------------------------------------------------------
	public Object
	getPart()
	{
		return spotlet;
	}


	//-------------------------------------------------------------------------
	public boolean
	isSwingComponent()
	{
		return false;
	}

	public LineEditor
	getNameField()
	{
		return panel.objectNameField;
	}

	public Form
	getMain()
	{
		return main;
	}

	public void
	removeAllFocus()
	{
		Object o;
		for (int i = 0; i < main.parts.size(); i++)
		{
			o = main.parts.elementAt(i);
			// Only text fields that report focus through hasFocus2 are told to lose it.
			if (o instanceof TextFieldPart && ((TextFieldPart) o).hasFocus2())
			{
				((TextFieldPart) o).loseFocus();
			}
		}
	}

	public void
	resetRadioGroups()
	{
		// Builds one new group per name, so radioGroups matches radioGroupNames in length again.
		// Each group is added to main.symbols under its name.
		radioGroups = new RadioGroup[radioGroupNames.length];
		for (int i = 0; i < radioGroupNames.length; i++)
		{
			radioGroups[i] = KPartFactory.createNewRadioGroup(main.classLoader);
			Binding b = new Binding(radioGroupNames[i]);
			b.setValue(new TypedValue(radioGroups[i].getClass(), radioGroups[i]));
			main.symbols.addSymbol(b);
		}
		// Runs after all groups exist, so every radio button part can refresh against the new
		// groups.
		for (int i = 0; i < main.parts.size(); i++)
		{
			if (main.parts.elementAt(i) instanceof RadioButtonPart)
			{
				((RadioButtonPart) main.parts.elementAt(i)).refreshRadioGroups();
			}
		}
	}

}
