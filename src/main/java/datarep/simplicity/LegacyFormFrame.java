/*
 * Hosts an editable top-level window that always generates a frame class, JFrame or Frame
 * depending on visibleCheck. It has no status bar and no applet or panel modes. Like the other
 * frame it keeps content and menu slots as indexes into main.parts, lays them out and packs, and
 * saves and restores settings through a stream led by a format number. getClazz reports JFrame or
 * Frame for the chosen kind, loading each class once into a static field shared by all instances.
 */
package datarep.simplicity;

import datarep.AppServices;
import datarep.common.TabPane;
import datarep.lawt.LineEditor;
import datarep.lawt.PackListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

public class LegacyFormFrame extends JFrame implements EditablePart {

    public TabPane properties;
    public VisualPanel visual;
    public MainFramePanel settings;
    public CustomCodeEditor icon;
    public EventListenerPanel events;

    public Form main;
    private int pos;
    /**
     * Position of the content part in main.parts; -1 shows an empty placeholder and -2 leaves the
     * content pane empty.
     */
    public int contentIndex;
    public int menuIndex;
    private Vector afterPackListeners = new Vector();

    public void writeTo(ObjectOutputStream out) throws Exception {
        // Always format 3; readFrom must list the same fields in this order.
        out.writeInt(3);
        out.writeInt(pos);
        out.writeInt(contentIndex);
        out.writeObject(settings.nameField.getText());
        out.writeObject(settings.titleField.getText());
        settings.packCheck.writeTo(out);
        out.writeBoolean(settings.resizableCheck.isChecked());
        out.writeBoolean(settings.visibleCheck.isChecked());
        out.writeInt(settings.closeChoice.getSelectedIndex());
        out.writeBoolean(settings.closeOptionCheck.isChecked());
        out.writeInt(menuIndex);
        visual.writeProperties(out);
        events.writeState(out);
        icon.writeCode(out);
    }

    public void readFrom(ObjectInputStream in) throws Exception {
        // Format 1 holds only an icon file name; 2 adds visibleCheck and closeChoice; 3 adds
        // closeOptionCheck and menuIndex. Fields missing from older formats keep their previous
        // values.
        int num = in.readInt();
        pos = in.readInt();
        contentIndex = in.readInt();
        settings.nameField.setText((String)in.readObject());
        settings.titleField.setText((String)in.readObject());
        // version 1 files stored only the icon file name
        if (num == 1) {
            settings.packCheck.filterDescription = "Image Files";
            // The file name is stored as read and no refresh follows here; the image is loaded
            // later through updateIcon or hasImage.
            settings.packCheck.fileName = (String)in.readObject();
            settings.packCheck.directory = AppServices.getDirectory()+File.separator+"Images";
        }
        else {
            settings.packCheck.readFrom(in);
        }
        settings.resizableCheck.setChecked(in.readBoolean());
        if (num > 1) {
            settings.visibleCheck.setChecked(in.readBoolean());
            settings.closeChoice.select(in.readInt());
        }
        if (num > 2) {
            settings.closeOptionCheck.setChecked(in.readBoolean());
            menuIndex = in.readInt();
        }
        visual.readProperties(in);
        events.readState(in);
        icon.readCode(in);
    }

    public void resetProperties() {
        setTitle(settings.titleField.getDisplayText());
        setResizable(settings.resizableCheck.isChecked());
        updateIcon();
        settings.updateCloseOperation();
        layoutParts();
        // Runs after layoutParts, so compilation happens once the frame is packed with its new
        // settings.
        icon.compileAllSections();
    }

    public void hideEmptyPanels() {}

    // slot index -1 shows an empty placeholder, -2 leaves the slot out
    public void layoutParts() {
        getContentPane().removeAll();
        switch(contentIndex) {
            // Unlike the other frame, -2 here still goes on to the menu slot and to pack.
            case -2: break;
            case -1:
                EmptyPanel ep = new EmptyPanel(0, this);
                getContentPane().add("Center",ep);
                break;
            default:
                Component c = (Component)main.parts.elementAt(contentIndex);
                ((SimplePart)c).setPos(0);
                getContentPane().add("Center",c);
        }
        switch(menuIndex) {
            case -2: setJMenuBar(null); break;
            case -1:
                // closeOptionCheck decides whether an empty menu slot shows a placeholder that
                // accepts only a MenuBar.
                if (settings.closeOptionCheck.isChecked()) {
                    EmptyPanel  mp = new EmptyPanel("You can only put a MenuBar here",this,true);
                    mp.setIndex(1);
                    mp.wide = true;
                    JMenuBar menubar = new JMenuBar();
                    menubar.add(mp);
                    setJMenuBar(menubar);
                }
                else setJMenuBar(null);
                break;
            default:
                Component m = (Component)main.parts.elementAt(menuIndex);
                ((SimplePart)m).setPos(1);
                // setPos(1) marks the part as being in the menu slot.
                setJMenuBar((JMenuBar)m);
        }
        pack();
    }

    public void removePart(Component c) {
        if (c == getJMenuBar()) menuIndex = -1;
        else contentIndex = -1;
        layoutParts();
    }

    public boolean isChild(int part) {
        if ((contentIndex == part) || (menuIndex == part)) return true;
        else return false;
    }

    public void clickedEmptyPanel(EmptyPanel ep) {
        if ((ep.getIndex() == 1) && !(main.palette.getSelectedName().equals("MenuBar"))) {
            getToolkit().beep();
            return;
        }
        int n = main.addSelectedPart();
        if (n == -1) return;
        if (ep.getIndex() == 0) contentIndex = n;
        else menuIndex = n;
        layoutParts();
    }

    public synchronized void setBackground(Color c) {
        super.setBackground(c);
        getContentPane().setBackground(c);
        Component[] comps = getContentPane().getComponents();
        for (int i=0; i<comps.length; i++) {
            if (comps[i] instanceof SimplePart) {
                ((SimplePart)comps[i]).getVisual().applyBackground();
            }
            else comps[i].setBackground(c);
        }
    }

    public synchronized void setForeground(Color c) {
        super.setForeground(c);
        getContentPane().setForeground(c);
        Component[] comps = getContentPane().getComponents();
        for (int i=0; i<comps.length; i++) {
            if (comps[i] instanceof SimplePart) {
                ((SimplePart)comps[i]).getVisual().applyForeground();
            }
            else comps[i].setForeground(c);
        }
    }

    public synchronized void setFont(Font f) {
        super.setFont(f);
        getContentPane().setFont(f);
        Component[] comps = getContentPane().getComponents();
        for (int i=0; i<comps.length; i++) {
            if (comps[i] instanceof SimplePart) {
                ((SimplePart)comps[i]).getVisual().applyFont();
            }
            else comps[i].setFont(f);
        }
    }

    public synchronized void setCursor(Cursor c) {
        if (c == null) c = new Cursor(Cursor.DEFAULT_CURSOR);
        super.setCursor(c);
        getContentPane().setCursor(c);
        Component[] comps = getContentPane().getComponents();
        for (int i=0; i<comps.length; i++) {
            if (comps[i] instanceof SimplePart) {
                ((SimplePart)comps[i]).getVisual().applyCursor();
            }
            else comps[i].setCursor(c);
        }
    }

    public void updateIcon() {
        try {
            // Any exception while building the image leaves the current icon unchanged.
            if (settings.packCheck.hasImage()) setIconImage(settings.packCheck.getProcessedImage());
            else setIconImage(null);
        }
        catch (Exception ex) {
            return;
        }
    }

    public int getPos() {return pos;}

    public void setPos(int p) {pos = p;}

    public String getName() {return settings.nameField.getText();}

    public TabPane getProperties() {return properties;}

    public EventListenerPanel getEvents() {return events;}

    public VisualPanel getVisual() {return visual;}

    public void generateCode(JavaSourceWriter source) {
        // visibleCheck alone picks the base class and, below, whether a close operation and Swing
        // container calls are emitted.
        source.setDefinition("public class "+getName()+" extends "+(settings.visibleCheck.isChecked() ? "JFrame" : "Frame"));
        source.addMethod("public "+getName()+"() {");
        source.addMethod("super(\""+JavaSourceWriter.escapeLiteral(settings.titleField.getDisplayText())+"\");");
        if (settings.packCheck.hasImage()) source.addMethod("this.setIconImage("+settings.packCheck.getImageCode()+");");
        source.addMethod("this.setResizable("+settings.resizableCheck.isChecked()+");");
        if (settings.visibleCheck.isChecked()) {
            // The selected close item is upper-cased with spaces turned into underscores, so an
            // item such as "Hide" becomes HIDE_ON_CLOSE.
            source.addMethod("this.setDefaultCloseOperation(WindowConstants."+settings.closeChoice.getSelectedItem().replace(' ','_').toUpperCase()+
                    "_ON_CLOSE);");
        }
        visual.generateCode(source);
        events.generateCode(source);
        if (contentIndex >= 0) {
            SimplePart c = (SimplePart)main.parts.elementAt(contentIndex);
            c.generateCode(source);
            source.addMethod((isSwingComponent() ? "getContentPane().add" : "add")+
                             "(\"Center\","+c.getName()+");");
        }
        if (menuIndex >= 0) {
            // Only while the menu part writes its code does usesBasicImports report AWT output; it
            // is cleared again right after.
            source.usesBasicImports = !isSwingComponent();
            SimplePart c = (SimplePart)main.parts.elementAt(menuIndex);
            c.generateCode(source);
            source.addMethod((source.usesBasicImports ? "setMenuBar" : "setJMenuBar")+
                             "("+c.getName()+");");
            source.usesBasicImports = false;
        }
        // Custom code goes in before the final pack call, so the generated constructor packs after
        // everything else has been set up.
        icon.emitCode(source);
        source.addMethod("pack();");
    }

    public boolean isSwingComponent() {
        return settings.visibleCheck.isChecked();
    }

    public LineEditor getNameField() {
        return settings.nameField;
    }

    public Class getClazz() {
        // Each class is looked up at most once; later calls return the cached static field.
        if (settings.visibleCheck.isChecked()) {
            if (swingFrameClass != null) return swingFrameClass;
            else return swingFrameClass = class$("javax.swing.JFrame");
        }
        else {
            if (awtFrameClass != null) return awtFrameClass;
            else return awtFrameClass = class$("java.awt.Frame");
        }
    }

    public Object getPart() {
        return this;
    }

    public Form getMain() {
        return main;
    }

    public void pack() {
        super.pack();
        for (int i=0; i<afterPackListeners.size(); i++) {
            ((PackListener)afterPackListeners.elementAt(i)).windowPacked(this);
        }
    }

    public void addAfterPackListener_(PackListener pl) {
        afterPackListeners.addElement(pl);
    }

    /**
     * Shared by every instance and filled on first use by getClazz.
     */
    static Class swingFrameClass;
    static Class awtFrameClass;

    /**************** Class Literal Support ****************/
    static Class class$(String className) {
        // A failed lookup is rethrown as NoClassDefFoundError with the same message.
        try { return Class.forName(className); }
        catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); }
    }

}
