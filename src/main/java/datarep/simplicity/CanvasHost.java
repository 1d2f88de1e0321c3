/*
 * A Swing component that stands in for a custom-painted component under design, joining the
 * property editors, the custom-code editor and an interactive drawing tool. Edits reach the peer's
 * paint slot or the custom-code sections by selecting a slot, changing its text and then calling
 * focusLost. The main form's tool choice picks the active DrawTool, whose preview paint draws over
 * the peer's own rendering. writeTo and readFrom keep the design in one fixed field order, and
 * generateCode emits a class header and constructor before each panel adds its own output.
 */
package datarep.simplicity;

import datarep.common.TabPane;
import datarep.intelligence.Binding;
import datarep.intelligence.TypedValue;
import datarep.lawt.LineEditor;
import datarep.lawt.PackListener;
import datarep.simplicity.canvas.ColorChooserTool;
import datarep.simplicity.canvas.ColorTool;
import datarep.simplicity.canvas.DrawTool;
import datarep.simplicity.canvas.FillArcTool;
import datarep.simplicity.canvas.FillRectTool;
import datarep.simplicity.canvas.FillRoundRectTool;
import datarep.simplicity.canvas.FontTool;
import datarep.simplicity.canvas.ImageTool;
import datarep.simplicity.canvas.LineTool;
import datarep.simplicity.canvas.OvalTool;
import datarep.simplicity.canvas.OvalTool2;
import datarep.simplicity.canvas.ArcTool;
import datarep.simplicity.canvas.RectTool;
import datarep.simplicity.canvas.RectTool2;
import datarep.simplicity.canvas.RoundRectTool;
import datarep.simplicity.canvas.TextTool;
import datarep.simplicity.canvas.TranslateTool;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;

public class
CanvasHost extends JComponent implements EditablePart, ItemListener {

    public TabPane properties;
    public VisualPanel visual;
    public RenderOptionsPanel model;
    public DrawingElement peer;
    public CustomCodeEditor container;
    public EventListenerPanel events;
    public Form main;
    public JDialog dialog;
    public DrawTool currentTool;

    /**
     * Follows the select, edit, focusLost order used by every edit method here; the cast means
     * peer must be a RadioGroupEditor at runtime, or a ClassCastException is thrown.
     */
    public void applyName(String name) {
        properties.selectTab(peer);
        peer.selectOption(0);
        ((RadioGroupEditor)peer).editor.setText(name);
        peer.focusLost(null);
    }

    /**
     * Replaces all text of custom-code section 0, while appendDeclaration adds to that same
     * section.
     */
    public void applyText(String text) {
        container.selectSection(0);
        container.codeArea.setText(text);
        container.focusLost(null);
    }
    /** Inserts a line of paint code at the caret of the peer's paint slot. */
    public void insertCode(String code) {
        peer.selectOption(0);
        peer.editor.insertText(code);
        peer.focusLost(null);
    }

    /** Appends a line of paint code to the peer's paint slot. */
    public void appendCode(String code) {
        peer.selectOption(0);
        peer.editor.appendText(code);
        peer.focusLost(null);
    }

    /** Appends a line to the declaration section of the custom code. */
    public void appendDeclaration(String code) {
        container.selectSection(0);
        container.codeArea.appendText(code);
        container.focusLost(null);
    }

    /**
     * Binds the image in the main form's symbol table under the first free name of the form
     * image<n> and returns that name.
     */
    public String addImage(Image image ) {
        int i = 0;
        Object o = null;
        String s;

        // Counts up from 0 until a name is unbound; with image0 and image1 taken, the loop stops
        // at i = 2 and the name is image2.
        while (main.symbols.getSymbol(s = new StringBuffer("image").append(i).toString()) != null) {
            ++i;
        }

        Binding b = new Binding(s);

        // The binding's type is the image's runtime class, not the Image type.
        b.setValue(new TypedValue(image.getClass(), image));
        main.symbols.addSymbol(b);
        return s;
    }

    /**
     * Runs whenever the tool choice changes; the old tool is finished before it is replaced so it
     * can complete its pending work.
     */
    public void itemStateChanged(ItemEvent e) {
        if (currentTool != null) {
            currentTool.finish();
        }
        String s = main.toolChoice.getSelectedItem();
        if (s == null || s.equals("none")) {
            currentTool = null;
        } else if (s.equals("Oval")) {
            // Plain "Oval" maps to OvalTool2 and "Filled Oval" to OvalTool; likewise "Set
            // clipping" uses RectTool2.
            currentTool = new OvalTool2(this);
        } else if (s.equals("Filled Oval")) {
            currentTool = new OvalTool(this);
        } else if (s.equals("Arc")) {
            currentTool = new ArcTool(this);
        } else if (s.equals("Filled Arc")) {
            currentTool = new FillArcTool(this);
        } else if (s.equals("Rectangle")) {
            currentTool = new RectTool(this);
        } else if (s.equals("Filled Rectangle")) {
            currentTool = new FillRectTool(this);
        } else if (s.equals("Line")) {
            currentTool = new LineTool(this);
        } else if (s.equals("Rounded Rectangle")) {
            currentTool = new RoundRectTool(this);
        } else if (s.equals("Filled Rounded Rectangle")) {
            currentTool = new FillRoundRectTool(this);
        } else if (s.equals("Text")) {
            currentTool = new TextTool(this);
        } else if (s.equals("Set clipping")) {
            currentTool = new RectTool2(this);
        } else if (s.equals("Translate")) {
            currentTool = new TranslateTool(this);
        } else if (s.equals("Image")) {
            currentTool = new ImageTool(this);
        } else if (s.equals("Choose Font")) {
            currentTool = new FontTool(this);
        } else if (s.equals("Choose a color")) {
            currentTool = new ColorChooserTool(this);
        } else if (s.equals("Black")) {
            // Each color label passes a lower-camel name to ColorTool, for example "Dark Gray"
            // becomes "darkGray".
            currentTool = new ColorTool(this, "black");
        } else if (s.equals("Blue")) {
            currentTool = new ColorTool(this, "blue");
        } else if (s.equals("Cyan")) {
            currentTool = new ColorTool(this, "cyan");
        } else if (s.equals("Dark Gray")) {
            currentTool = new ColorTool(this, "darkGray");
        } else if (s.equals("Gray")) {
            currentTool = new ColorTool(this, "gray");
        } else if (s.equals("Green")) {
            currentTool = new ColorTool(this, "green");
        } else if (s.equals("Light Gray")) {
            currentTool = new ColorTool(this, "lightGray");
        } else if (s.equals("Magenta")) {
            currentTool = new ColorTool(this, "magenta");
        } else if (s.equals("Orange")) {
            currentTool = new ColorTool(this, "orange");
        } else if (s.equals("Pink")) {
            currentTool = new ColorTool(this, "pink");
        } else if (s.equals("Red")) {
            currentTool = new ColorTool(this, "red");
        } else if (s.equals("White")) {
            currentTool = new ColorTool(this, "white");
        } else if (s.equals("Yellow")) {
            currentTool = new ColorTool(this, "yellow");
        }

    }

    public void paint(Graphics g) {
        // The peer paints first so the active tool's preview lands on top of it.
        peer.render(g);
        if (currentTool != null) {
            currentTool.drawPreview(g);
        }
    }

    public Dimension getPreferredSize() {
        return peer.computePreferredSize();
    }
    /**
     * Stream layout: a version int of 1, the name, eight checkbox states, then the visual, event,
     * code and peer blocks; readFrom must read the same items in the same order, so any new field
     * has to be added at the same position in both.
     */
    public void writeTo(ObjectOutputStream os) throws Exception {
        os.writeInt(1);
               os.writeObject(model.nameField.getText());
        os.writeBoolean(model.checkOne.getState());
        os.writeBoolean(model.checkTwo.getState());
        os.writeBoolean(model.checkThree.getState());
        os.writeBoolean(model.checkFour.getState());
        os.writeBoolean(model.doubleBufferCheck.getState());
        os.writeBoolean(model.debugCheckOne.getState());
        os.writeBoolean(model.debugCheckTwo.getState());
        os.writeBoolean(model.debugCheckThree.getState());
        visual.writeProperties(os);
        events.writeState(os);
        container.writeCode(os);
        peer.writeTo(os);
    }

    public void readFrom(ObjectInputStream is) throws Exception {
        // The version int is consumed only to keep the stream aligned; its value is not checked.
        is.readInt();
        model.nameField.setText((String)is.readObject());
        model.checkOne.setState(is.readBoolean());
        model.checkTwo.setState(is.readBoolean());
        model.checkThree.setState(is.readBoolean());
        model.checkFour.setState(is.readBoolean());
        model.doubleBufferCheck.setState(is.readBoolean());
        model.debugCheckOne.setState(is.readBoolean());
        model.debugCheckTwo.setState(is.readBoolean());
        model.debugCheckThree.setState(is.readBoolean());
        visual.readProperties(is);
        events.readState(is);
        container.readCode(is);
        peer.readFrom(is);
    }

    /**
     * Recompiles all custom-code sections and then repacks the dialog so its size follows any
     * change.
     */
    public void resetProperties() {
        refresh();
        container.compileAllSections();
        pack();
    }

    public void hideEmptyPanels() {
    }

    public boolean isChild(int slot) {
        return false;
    }

    public void pack() {
        dialog.pack();
    }

    private Vector afterPackListeners = new Vector();

    public void addAfterPackListener_(PackListener l) {
        afterPackListeners.addElement(l);
    }

    public void clickedEmptyPanel(EmptyPanel panel) {
    }




    public void removePart(Component part) {
    }


    public void refresh() {
    }

    public int getPos() {
        return -2;
    }

    public void setPos(int pos) {
    }

    public java.lang.String getName() {
        return model.nameField.getText();
    }

    public TabPane getProperties() {
        return properties;
    }


    /**
     * peer.prepare() runs before the events panel is handed out.
     */
    public EventListenerPanel getEvents() {
        peer.prepare();
        return events;
    }

    public VisualPanel getVisual() {
        return visual;
    }

    public void generateCode(JavaSourceWriter writer) {
        // For a name of MyCanvas with checkFour set, the definition is "public class MyCanvas
        // extends java.awt.Canvas".
        writer.setDefinition(new StringBuffer("public class ").append(getName()).append(" extends ").append(getClazz().getName()).toString());
        // Swing imports depend only on checkThree, independent of which base class getClazz picks.
        if (isSwingComponent()) {
            writer.addImport("javax.swing.*");
            writer.addImport("javax.swing.event.*");
        }
        // The constructor opening and super() call are added before the visual, custom-code, peer
        // and event panels contribute, in that order.
        writer.addMethod(new StringBuffer("public ").append(getName()).append("() {").toString());
        writer.addMethod("super();");

        visual.generateCode(writer);
        container.emitCode(writer);

        peer.generateCode(writer);

        events.generateCode(writer);
    }

    public boolean isSwingComponent() {
        return model.checkThree.getState();
    }

    public LineEditor getNameField() {
        return model.nameField;
    }

    /**
     * Lazily filled caches for getClazz, shared by all instances.
     */
    static Class canvasClass;
    static Class componentClass;
    static Class containerClass;
    static Class jComponentClass;

    /**
     * Checks the boxes in a fixed priority: checkFour wins over checkOne, which wins over
     * checkTwo; with none set the base is JComponent.
     */
    public Class getClazz() {
        if (model.checkFour.getState()) {
            return canvasClass != null ? canvasClass :
                (canvasClass = classForName("java.awt.Canvas"));
        } else if (model.checkOne.getState()) {
            return componentClass != null ? componentClass :
                (componentClass = classForName("java.awt.Component"));
        } else if (model.checkTwo.getState()) {
            return containerClass != null ? containerClass :
                (containerClass = classForName("java.awt.Container"));
        } else {
            return jComponentClass != null ? jComponentClass :
                (jComponentClass = classForName("javax.swing.JComponent"));
        }
    }

    public Object getPart() {
        return this;
    }

    public Form getMain() {
        return main;
    }

    /**
     * Turns the checked ClassNotFoundException into an error so getClazz needs no throws clause or
     * try block.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
