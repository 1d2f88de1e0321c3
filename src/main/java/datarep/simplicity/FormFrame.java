/*
 * Hosts an editable top-level window for a form editor. It keeps two slots, a content part and a
 * menu bar part, as indexes into main.parts, lays them out on the live frame, saves and restores
 * its settings, and emits Java source for the window. writeTo and readFrom must list fields in the
 * same order, since readFrom uses the leading format number to skip fields that older streams
 * lack. resetProperties pushes the settings panel values onto the frame and then calls
 * layoutParts, which ends in pack and so notifies every registered after-pack listener.
 * generateCode picks one of three class shapes from the settings checkboxes and then appends the
 * shared parts.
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

public class FormFrame extends JFrame implements EditablePart {

    public TabPane properties;
    public VisualPanel visual;
    public PropertyEventListener settings;
    public MethodEditor icon;
    public EventListenerPanel events;
    public LineEditor statusBar;

    /**
     * Owner of the parts vector: contentIndex and menuIndex are positions in main.parts, with -1
     * meaning an empty placeholder slot and -2 meaning the slot is left out.
     */
    public Form main;
    /**
     * Saved and restored with the frame and exposed through getPos and setPos; nothing else here
     * reads it.
     */
    private int pos;
    private int contentIndex;
    public int menuIndex;
    /**
     * PackListeners called in order of addition after every pack, including the one at the end of
     * each layoutParts.
     */
    private Vector afterPackListeners = new Vector();

    public void writeTo(ObjectOutputStream out) throws Exception {
        // The format number written is always 3; a new field must be appended here and read in
        // readFrom only under a higher number, or older streams would be misread.
        out.writeInt(3);
        out.writeInt(pos);
        out.writeInt(contentIndex);
        out.writeObject(settings.nameField.getText());
        out.writeObject(settings.titleField.getText());
        settings.menuBarField.writeTo(out);
        out.writeBoolean(settings.resizableField.isChecked());
        out.writeBoolean(settings.viewerVisibleField.isChecked());
        out.writeBoolean(settings.appletField.isChecked());
        out.writeBoolean(settings.panelField.isChecked());
        out.writeBoolean(settings.closeEnabledField.isChecked());
        out.writeInt(settings.closeChoice.getSelectedIndex());
        out.writeBoolean(settings.indexField.isChecked());
        out.writeInt(menuIndex);
        visual.writeProperties(out);
        events.writeState(out);
        icon.writeSettings(out);
    }

    public void readFrom(ObjectInputStream in) throws Exception {
        // Format 1 holds only an icon file name; 2 adds the close checkbox and close choice; 3
        // adds the index checkbox and menuIndex. For formats 1 and 2, menuIndex and the skipped
        // fields keep whatever values they had before the read.
        int num = in.readInt();
        pos = in.readInt();
        contentIndex = in.readInt();
        settings.nameField.setText((String)in.readObject());
        settings.titleField.setText((String)in.readObject());
        // version 1 files stored only the icon file name
        if (num == 1) {
            settings.menuBarField.filterDescription = "Image Files";
            settings.menuBarField.fileName = (String)in.readObject();
            // A stored "(none)" is rewritten to "none" before refresh loads the image from the
            // Images directory under the application directory.
            if (settings.menuBarField.fileName.equals("(none)")) {
                settings.menuBarField.fileName = "none";
            }
            settings.menuBarField.directory = AppServices.getDirectory()+File.separator+"Images";
            settings.menuBarField.refresh();
        }
        else {
            settings.menuBarField.readFrom(in);
        }
        settings.resizableField.setChecked(in.readBoolean());
        settings.viewerVisibleField.setChecked(in.readBoolean());
        settings.appletField.setChecked(in.readBoolean());
        settings.panelField.setChecked(in.readBoolean());
        if (num > 1) {
            settings.closeEnabledField.setChecked(in.readBoolean());
            settings.closeChoice.select(in.readInt());
        }
        if (num > 2) {
            settings.indexField.setChecked(in.readBoolean());
            menuIndex = in.readInt();
        }
        // The visual, event and icon sections come last in every format, in the same order writeTo
        // puts them.
        visual.readProperties(in);
        events.readState(in);
        icon.readSettings(in);
    }

    public void resetProperties() {
        // Settings are applied before layoutParts so that pack measures the frame with its final
        // title, icon and resizability; the status bar then follows the applet checkbox.
        setTitle(settings.titleField.getDisplayText());
        setResizable(settings.resizableField.isChecked());
        updateIcon();
        settings.updateCloseOperation();
        layoutParts();
        statusBar.setVisible(settings.appletField.isChecked());
        icon.compileAll();
    }

    public void hideEmptyPanels() {}

    // slot index -1 shows an empty placeholder, -2 leaves the slot out
    public void layoutParts() {
        // Clearing first lets this run repeatedly without stacking children; the status bar is
        // re-added on each call.
        getContentPane().removeAll();
        Component c;
        switch(contentIndex) {
            case -1:
                c = new EmptyPanel(this);
                break;
            // With -2 the content pane stays empty and the method returns here, leaving the menu
            // bar as it was and skipping pack.
            case -2: return;
            default:
                // setPos(0) marks the part as sitting in the content slot; the menu part gets 1.
                c = (Component)main.parts.elementAt(contentIndex);
                ((SimplePart)c).setPos(0);
        }
        getContentPane().add("Center", c);
        getContentPane().add("South", statusBar);
        switch(menuIndex) {
            case -1:
                // With the index checkbox on, the empty menu slot is shown as a placeholder inside
                // a JMenuBar; index 1 tells clickedEmptyPanel that a click there fills the menu
                // slot.
                if (settings.indexField.isChecked()) {
                    EmptyPanel  mp = new EmptyPanel("You can only put a MenuBar here",this,true);
                    mp.setIndex(1);
                    mp.wide = true;
                    JMenuBar menubar = new JMenuBar();
                    menubar.add(mp);
                    setJMenuBar(menubar);
                }
                else setJMenuBar(null);
                break;
            case -2:
                setJMenuBar(null);
                break;
            default:
                // If the part at menuIndex is not a JMenuBar, the frame's current menu bar is left
                // in place.
                if (main.parts.elementAt(menuIndex) instanceof JMenuBar) {
                    Component m = (Component)main.parts.elementAt(menuIndex);
                    ((SimplePart)m).setPos(1);
                    setJMenuBar((JMenuBar)m);
                }
        }
        pack();
    }

    public void removePart(Component c) {
        // Any component that is not the current menu bar is taken to be the content part; its slot
        // becomes an empty placeholder (-1).
        if (c == getJMenuBar()) menuIndex = -1;
        else contentIndex = -1;
        layoutParts();
    }

    public boolean isChild(int part) {
        if ((contentIndex == part) || (menuIndex == part)) return true;
        else return false;
    }

    public void clickedEmptyPanel(EmptyPanel ep) {
        // The menu slot (index 1) accepts a part only when the palette selection is named
        // "MenuBar"; otherwise it beeps and nothing changes.
        if ((ep.getIndex() == 1) && !(main.palette.getSelectedName().equals("MenuBar"))) {
            getToolkit().beep();
            return;
        }
        // addSelectedPart yields the new part's position in main.parts, or -1 when nothing was
        // added, in which case both slots stay as they were.
        int n = main.addSelectedPart();
        if (n == -1) return;
        if (ep.getIndex() == 0) contentIndex = n;
        else menuIndex = n;
        layoutParts();
    }

    public synchronized void setBackground(Color c) {
        // SimplePart children reapply their own stored visual setting rather than taking the
        // frame's colour; other children, such as the status bar or a placeholder, take c
        // directly.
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
        // A null cursor is replaced by the default one, so children always receive a real Cursor.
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
            // Any exception while building the image leaves the current icon in place.
            if (settings.menuBarField.hasImage()) setIconImage(settings.menuBarField.getProcessedImage());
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

    public VisualPanel getVisual() {return visual;}

    public EventListenerPanel getEvents() {return events;}

    public void generateCode(JavaSourceWriter source) {
        // The first checked box among viewer, applet and panel chooses the class shape; with none
        // checked, no class definition or constructor is emitted and only the shared tail below
        // runs. The close checkbox picks the Swing or AWT base class.
        if (settings.viewerVisibleField.isChecked()) {
            source.setDefinition("public class "+getName()+" extends "+(settings.closeEnabledField.isChecked() ? "JFrame" : "Frame"));
            source.addDeclaration("public static void main(String args[]) {");
            // For a form named Demo, main builds a Demo in a local named _Demo__, packs it and
            // shows it.
            source.addDeclaration(getName()+" _"+getName()+"__ = new "+getName()+"();");
            source.addDeclaration("_"+getName()+"__.pack();");
            source.addDeclaration("_"+getName()+"__.show();");
            source.addDeclaration("}");
            source.addMethod("public "+getName()+"() {");
            source.addMethod("super(\""+JavaSourceWriter.escapeLiteral(settings.titleField.getDisplayText())+"\");");
            if (settings.menuBarField.hasImage()) source.addMethod("this.setIconImage("+settings.menuBarField.getImageCode()+");");
            source.addMethod("this.setResizable("+settings.resizableField.isChecked()+");");
            if (settings.closeEnabledField.isChecked()) {
                // The close constant comes from the selected item: an item such as "Do nothing"
                // becomes "Do_nothing", then "DO_NOTHING", then
                // WindowConstants.DO_NOTHING_ON_CLOSE.
                source.addMethod("this.setDefaultCloseOperation(WindowConstants."+settings.closeChoice.getSelectedItem().replace(' ','_').toUpperCase()+"_ON_CLOSE);");
            }
        }
        else if (settings.appletField.isChecked()) {
            // The applet shape gets init but no main method.
            source.isApplet = true;
            source.addImport("java.applet.*");
            source.setDefinition("public class "+getName()+" extends "+(settings.closeEnabledField.isChecked() ? "JApplet" : "Applet"));
            source.addMethod("public void init() {");
            if (!isSwingComponent()) source.addMethod("this.setLayout(new BorderLayout());");
            if (settings.closeEnabledField.isChecked()) {
                source.addMethod("getRootPane().putClientProperty(\"defeatSystemEventQueueCheck\", Boolean.TRUE);");
            }
        }
        else if (settings.panelField.isChecked()) {
            source.isApplet = true;
            source.addImport("java.applet.*");
            source.setDefinition("public class "+getName()+" extends "+(settings.closeEnabledField.isChecked() ? "JApplet" : "Applet"));
            // main is opened here among the declarations and closed near the end of this method,
            // after the shared parts have added their own declarations.
            source.addDeclaration("public static void main(String args[]) {");
            source.addDeclaration((settings.closeEnabledField.isChecked() ? "JFrame" : "Frame")+" _frame_ = new "+(settings.closeEnabledField.isChecked() ? "JFrame" : "Frame")+"(\""+JavaSourceWriter.escapeLiteral(settings.titleField.getDisplayText())+"\");");
            source.addDeclaration(getName()+" _"+getName()+"__ = new "+getName()+"();");
            source.addDeclaration("_frame_.setResizable("+settings.resizableField.isChecked()+");");
            if (settings.menuBarField.hasImage()) {
                source.addDeclaration("_frame_.setIconImage("+settings.menuBarField.getImageCode()+");");
            }
            if (settings.closeEnabledField.isChecked()) {
                source.addDeclaration("_frame_.setDefaultCloseOperation(WindowConstants."+settings.closeChoice.getSelectedItem().replace(' ','_').toUpperCase()+"_ON_CLOSE);");
            }
            // A Swing frame takes the applet through getContentPane; an AWT frame takes it
            // directly.
            source.addDeclaration("_frame_"+(settings.closeEnabledField.isChecked() ? ".getContentPane()" : "")+".add(\"Center\",_"+getName()+"__);");
            source.addMethod("public void init() {");
            if (!isSwingComponent()) source.addMethod("this.setLayout(new BorderLayout());");
            if (settings.closeEnabledField.isChecked()) {
                source.addMethod("getRootPane().putClientProperty(\"defeatSystemEventQueueCheck\", Boolean.TRUE);");
            }
        }
        visual.generateCode(source);
        events.generateCode(source);
        // The content part writes its own code first, so its variable exists before the add call
        // that references it.
        if (contentIndex >= 0) {
            SimplePart c = (SimplePart)main.parts.elementAt(contentIndex);
            c.generateCode(source);
            source.addMethod((settings.closeEnabledField.isChecked() ? "getContentPane().add" : "add")+
                             "(\"Center\","+c.getName()+");");
        }
        if (menuIndex >= 0) {
            // usesBasicImports is true only while the menu part writes its code, so a non-Swing
            // form gets AWT menu code; it is reset to false afterwards.
            source.usesBasicImports = !isSwingComponent();
            SimplePart c = (SimplePart)main.parts.elementAt(menuIndex);
            c.generateCode(source);
            // For example, AWT with the applet box emits no setter; AWT with the panel box sets
            // the menu on _frame_ through the instance's field; every other case calls setMenuBar
            // or setJMenuBar in the current method.
            if (!source.usesBasicImports || !settings.appletField.isChecked()) {
                if (source.usesBasicImports && settings.panelField.isChecked()) {
                    source.addDeclaration("_frame_.setMenuBar(_"+getName()+"__."+c.getName()+");");
                }
                else {
                    source.addMethod((source.usesBasicImports ? "setMenuBar" : "setJMenuBar")+
                                     "("+c.getName()+");");
                }
            }
            source.usesBasicImports = false;
        }
        if (source.usesGetFrame) source.addDeclaration("_frame_.addWindowListener(_"+getName()+"__);");
        // The panel shape finishes main by calling init, pack, show and start, then closes the
        // brace opened above.
        if (settings.panelField.isChecked()) {
            source.addDeclaration("_"+getName()+"__.init();");
            source.addDeclaration("_frame_.pack();");
            source.addDeclaration("_frame_.show();");
            source.addDeclaration("_"+getName()+"__.start();");
            source.addDeclaration("}");
        }
        icon.generateCode(source);
    }

    public boolean isSwingComponent() {
        // Swing output, and which menu setter is used, follow the close checkbox alone.
        return settings.closeEnabledField.isChecked();
    }

    public LineEditor getNameField() {
        return settings.nameField;
    }

    public Class getClazz() {
        return getClass();
    }

    public Object getPart() {
        return this;
    }

    public Form getMain() {
        return main;
    }

    public void pack() {
        // Listeners run after super.pack, so they see the frame's packed size.
        super.pack();
        for (int i=0; i<afterPackListeners.size(); i++) {
            ((PackListener)afterPackListeners.elementAt(i)).windowPacked(this);
        }
    }

    public void addAfterPackListener_(PackListener pl) {
        afterPackListeners.addElement(pl);
    }

    public boolean isActive() {
        // Reports itself active whether or not the window has focus.
        return true;
    }

}
