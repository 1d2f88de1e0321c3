/*
 * Builds the object palette: tabbed FlowPanels filled with PaletteTile buttons, plus a read-only
 * status line and a Detach button that moves the tabs into a separate dialog. This panel listens
 * for presses on every tile and on the tab panels. It keeps one pressed tile in selectedItem and
 * its label in selectedName, and reports each change to ItemListeners as a SELECTED or DESELECTED
 * ItemEvent. Closing the dialog moves the tabs back under this panel and repacks the owner frame.
 * Recycled and bean tiles are added or rebuilt at run time, and collectRecycledParts,
 * removeSelectedItem and loadBeans also clear the selection.
 */
package datarep.simplicity;

import datarep.AppServices;
import datarep.common.TabPane;
import datarep.common.TitledPanel;
import datarep.lawt.ContainerPanel;
import datarep.lawt.LineEditor;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;
import datarep.lawt.TooltipFrame;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

/**
 * Acts as its own ItemSelectable: both getSelectedObjects and the fired item events carry
 * selectedName, which reads "none" while nothing is selected.
 */
public class PalettePanel extends ContainerPanel
implements MouseListener, WindowListener, ActionListener, ItemSelectable
{
    /**
     * The single tab set is moved between this panel (North) and paletteWindow (Center), since an
     * AWT component has only one parent at a time.
     */
    TabPane tabs = new TabPane();
    /**
     * Made read-only in the constructor; only setStatus changes its text.
     */
    LineEditor statusLabel = new LineEditor();
    PushButton detachButton = new PushButton("Detach");

    /**
     * Created in the constructor with this panel as its window listener, so closing it runs
     * windowClosing; its title mirrors the status text.
     */
    TooltipDialog paletteWindow;

    /**
     * selectedName is "none" whenever selectedItem is null; mousePressed, collectRecycledParts,
     * removeSelectedItem and loadBeans all update the two together.
     */
    String selectedName = "none";
    PaletteTile selectedItem;

    /**
     * Putting the child in the BorderLayout centre makes the tile panel fill the titled frame.
     */
    private TitledPanel createTitledPanel(String title, Component child) {
        TitledPanel ret = new TitledPanel(title, new BorderLayout());
        ret.add("Center", child);
        return ret;
    }


    /**
     * Source of gridSize, used as the gap between tiles, and passed to every PaletteTile.
     */
    EditorSettings settings;
    TooltipFrame owner;
    /**
     * The FlowPanel field initializers below run before this body, so addPartButtons finds the
     * panels ready. The tabs are not added to this panel here; they first appear when
     * actionPerformed puts them into paletteWindow.
     */
    public PalettePanel (TooltipFrame owner, EditorSettings settings) {
        this.owner = owner;
        this.settings = settings;

        setVisible(false);

        addPartButtons();

        tabs.add("Layouts", createTitledPanel("Layout Managers",     layoutsPanel));
        tabs.add("Basic",   createTitledPanel("Basic Parts (AWT)",   basicPanel));
        tabs.add("Extended",createTitledPanel("Extended Parts",      extendedPanel));
        tabs.add("Swing 1", createTitledPanel("Swing Parts 1",       swingPanel1));
        tabs.add("Swing 2", createTitledPanel("Swing Parts 2",       swingPanel2));
        tabs.add("Menus",   createTitledPanel("Menu Parts",          menuPanel));
        tabs.add("Beans",   createTitledPanel("JavaBeans",           beanPanel));
        tabs.add("Recycled",createTitledPanel("Recycled Parts",      recycledPanel));

        statusLabel.setEditable(false);

        setLayout(new BorderLayout());
        add("Center", statusLabel);
        add("East", detachButton);
        // A press on the bare panel reaches mousePressed with a source that is not a tile, which
        // clears the selection.
        addMouseListener(this);
        detachButton.addActionListener(this);

        paletteWindow = new TooltipDialog(owner, "", false);
        paletteWindow.setResizable(true);
        paletteWindow.setTitle("Object Palette");
        paletteWindow.setLayout(new BorderLayout());
        paletteWindow.setBackground(SystemColor.control);
        paletteWindow.setForeground(SystemColor.controlText);
        // Without this listener, closing the dialog would not re-dock the tabs.
        paletteWindow.addWindowListener(this);

        // Runs last, after addPartButtons has given beanPanel its gap and listener; it also resets
        // the selection.
        loadBeans();
    }

    /**
     * Instance initializers run ahead of the constructor body even though they appear after it in
     * the source.
     */
    FlowPanel layoutsPanel = new FlowPanel();
    FlowPanel basicPanel = new FlowPanel();
    FlowPanel extendedPanel = new FlowPanel();
    FlowPanel swingPanel1 = new FlowPanel();
    FlowPanel swingPanel2 = new FlowPanel();
    FlowPanel menuPanel = new FlowPanel();
    FlowPanel recycledPanel = new FlowPanel();
    FlowPanel beanPanel = new FlowPanel();
    FlowPanel sparePanelA = new FlowPanel();
    FlowPanel sparePanelB = new FlowPanel();
    FlowPanel sparePanelC = new FlowPanel();
    FlowPanel sparePanelD = new FlowPanel();
    FlowPanel kjavaPanel = new FlowPanel();
    FlowPanel kjavaRecycledPanel = new FlowPanel();

    /** Change the palette to show kjava objects instead. */
    public void buildKjavaTab () {
        // Drops every standard tab. Afterwards only Kjava and Recycled remain, and Recycled still
        // shows the shared recycledPanel.
        tabs.removeAll();
        tabs.add("Kjava", createTitledPanel("com.sun.kjava", kjavaPanel));
        tabs.add("Recycled", createTitledPanel("Recycled Parts", recycledPanel));

        // The panel listener handles presses on empty space. Each tile below gets its own listener
        // because a press on a tile is delivered to the tile.
        kjavaPanel.addMouseListener(this);
        kjavaPanel.setGap(settings.gridSize);
        kjavaRecycledPanel.addMouseListener(this);
        kjavaRecycledPanel.setGap(settings.gridSize);

        kjavaRecycledPanel.add(new PaletteTile(settings,"ping.PButton", 400)).addMouseListener(this);

        kjavaPanel.add(new PaletteTile(settings,"kjava.Button", 300)).addMouseListener(this);
        kjavaPanel.add(new PaletteTile(settings,"kjava.CheckBox", 301)).addMouseListener(this);
        kjavaPanel.add(new PaletteTile(settings,"kjava.RadioButton", 302)).addMouseListener(this);
        kjavaPanel.add(new PaletteTile(settings,"kjava.TextBox", 303)).addMouseListener(this);
        kjavaPanel.add(new PaletteTile(settings,"kjava.ScrollTextBox", 304)).addMouseListener(this);
        kjavaPanel.add(new PaletteTile(settings,"kjava.SelectScrollTextBox", 305)).addMouseListener(this);
        kjavaPanel.add(new PaletteTile(settings,"kjava.TextField", 306)).addMouseListener(this);
        kjavaPanel.add(new PaletteTile(settings,"kjava.Slider", 307)).addMouseListener(this);
        kjavaPanel.add(new PaletteTile(settings,"kjava.ValueSelector", 308)).addMouseListener(this);
    }

    /** Pop up the palette. */
    public void showPalette() {
        // Reuses the Detach path; actionPerformed never reads its event, so null is acceptable.
        actionPerformed(null);
    }

    /** Change the status line. */
    public void setStatus (String text) {
        // Mirrors the text into the dialog title when the dialog exists, then into the docked
        // status line.
        if (paletteWindow != null) {
            paletteWindow.setTitle(text);
        }
        statusLabel.setText(text);
    }

    /** Position the palette window */
    public void positionWindow() {
        // A saved rectangle in the application settings wins and sets both position and size;
        // validate lays the tabs out again for that size.
        if (AppServices.getSettings().paletteRec != null) {
            paletteWindow.setBounds(AppServices.getSettings().paletteRec);
            paletteWindow.validate();
            return;
        }

        // Fallback keeps the packed size and places the dialog just below the owner. For example,
        // an owner at (100,50) with height 400 puts the dialog at (100,450).
        paletteWindow.setLocation(owner.getLocation().x, owner.getLocation().y + owner.getSize().height);
    }

    /** Handle the pressing of the Detach button. */
    public void actionPerformed (ActionEvent e) {
        // Hide first so that owner.pack shrinks the frame without the palette. Adding tabs to the
        // dialog removes them from this panel. Packing the dialog before positionWindow lets saved
        // bounds override the packed size.
        setVisible(false);
        paletteWindow.add("Center", tabs);
        owner.pack();
        paletteWindow.pack();
        positionWindow();
        paletteWindow.show();
    }

    public void windowActivated (WindowEvent e) {
    }

    public void windowClosed (WindowEvent e) {
    }

    public void windowClosing (WindowEvent e) {
        // Reverses actionPerformed: the dialog is only hidden, not disposed, so Detach can show it
        // again. The tabs return to North, above the status line and Detach button, and owner.pack
        // grows the frame to fit them.
        paletteWindow.setVisible(false);
        add("North", tabs);
        setVisible(true);
        owner.pack();
    }

    public void windowDeactivated (WindowEvent e) {
    }

    public void windowDeiconified (WindowEvent e) {
    }

    public void windowIconified (WindowEvent e) {
    }

    public void windowOpened (WindowEvent e) {
    }

    /**
     * Gaps and panel listeners are set before any tile is added. Tiles appear in add order,
     * because FlowPanel lays out children in component order.
     */
    private void addPartButtons ()
    {
        layoutsPanel.setGap(settings.gridSize);
        basicPanel.setGap(settings.gridSize);
        extendedPanel.setGap(settings.gridSize);
        swingPanel1.setGap(settings.gridSize);
        swingPanel2.setGap(settings.gridSize);
        recycledPanel.setGap(settings.gridSize);
        menuPanel.setGap(settings.gridSize);
        beanPanel.setGap(settings.gridSize);

        layoutsPanel.addMouseListener(this);
        basicPanel.addMouseListener(this);
        extendedPanel.addMouseListener(this);
        swingPanel1.addMouseListener(this);
        swingPanel2.addMouseListener(this);
        menuPanel.addMouseListener(this);
        recycledPanel.addMouseListener(this);
        beanPanel.addMouseListener(this);

        layoutsPanel.add(new PaletteTile(settings,"Border", 1)).addMouseListener(this);
        layoutsPanel.add(new PaletteTile(settings,"Flow", 2)).addMouseListener(this);
        layoutsPanel.add(new PaletteTile(settings,"Grid", 3)).addMouseListener(this);
        layoutsPanel.add(new PaletteTile(settings,"GridBag", 4)).addMouseListener(this);
        layoutsPanel.add(new PaletteTile(settings,"Card", 5)).addMouseListener(this);
        layoutsPanel.add(new PaletteTile(settings,"Tabbed", 6)).addMouseListener(this);
        layoutsPanel.add(new PaletteTile(settings,"Left", 7)).addMouseListener(this);
        layoutsPanel.add(new PaletteTile(settings,"Bottom", 8)).addMouseListener(this);
        layoutsPanel.add(new PaletteTile(settings,"Scroll", 9)).addMouseListener(this);
        layoutsPanel.add(new PaletteTile(settings,"Absolute", 61)).addMouseListener(this);

        basicPanel.add(new PaletteTile(settings,"Label", 10)).addMouseListener(this);
        basicPanel.add(new PaletteTile(settings,"Checkbox", 11)).addMouseListener(this);
        basicPanel.add(new PaletteTile(settings,"Radio", 12)).addMouseListener(this);
        basicPanel.add(new PaletteTile(settings,"Button", 13)).addMouseListener(this);
        basicPanel.add(new PaletteTile(settings,"TextField", 14)).addMouseListener(this);
        basicPanel.add(new PaletteTile(settings,"Choice", 15)).addMouseListener(this);
        basicPanel.add(new PaletteTile(settings,"Listbox", 16)).addMouseListener(this);
        basicPanel.add(new PaletteTile(settings,"TextArea", 17)).addMouseListener(this);
        basicPanel.add(new PaletteTile(settings,"Scrollbar", 18)).addMouseListener(this);

        extendedPanel.add(new PaletteTile(settings,"Spacer", 19)).addMouseListener(this);
        extendedPanel.add(new PaletteTile(settings,"Sizer", 20)).addMouseListener(this);
        extendedPanel.add(new PaletteTile(settings,"Validated", 21)).addMouseListener(this);
        extendedPanel.add(new PaletteTile(settings,"WrapLabel", 22)).addMouseListener(this);
        extendedPanel.add(new PaletteTile(settings,"ImageButton", 23)).addMouseListener(this);
        extendedPanel.add(new PaletteTile(settings,"ImageCanvas", 24)).addMouseListener(this);
        extendedPanel.add(new PaletteTile(settings,"GroupBox", 25)).addMouseListener(this);
        extendedPanel.add(new PaletteTile(settings,"ProgressBar", 26)).addMouseListener(this);
        extendedPanel.add(new PaletteTile(settings,"Flyer", 27)).addMouseListener(this);
        extendedPanel.add(new PaletteTile(settings,"Animator", 28)).addMouseListener(this);

        swingPanel1.add(new PaletteTile(settings,"JButton", 31)).addMouseListener(this);
        swingPanel1.add(new PaletteTile(settings,"JToggleButton", 32)).addMouseListener(this);
        swingPanel1.add(new PaletteTile(settings,"JCheckBox", 33)).addMouseListener(this);
        swingPanel1.add(new PaletteTile(settings,"JRadioButton", 34)).addMouseListener(this);
        swingPanel1.add(new PaletteTile(settings,"JLabel", 35)).addMouseListener(this);
        swingPanel1.add(new PaletteTile(settings,"JComboBox", 36)).addMouseListener(this);
        swingPanel1.add(new PaletteTile(settings,"JList", 37)).addMouseListener(this);
        swingPanel1.add(new PaletteTile(settings,"JSlider", 38)).addMouseListener(this);
        swingPanel1.add(new PaletteTile(settings,"JScrollBar", 39)).addMouseListener(this);
        swingPanel1.add(new PaletteTile(settings,"JProgressBar", 40)).addMouseListener(this);

        swingPanel2.add(new PaletteTile(settings,"JTextField", 41)).addMouseListener(this);
        // The display order follows these add calls, not the numeric argument, so 44 is shown
        // before 42.
        swingPanel2.add(new PaletteTile(settings,"JTextArea", 44)).addMouseListener(this);
        swingPanel2.add(new PaletteTile(settings,"JPasswordField", 42)).addMouseListener(this);
        swingPanel2.add(new PaletteTile(settings,"JEditorPane", 45)).addMouseListener(this);
        swingPanel2.add(new PaletteTile(settings,"JScrollPane", 43)).addMouseListener(this);
        swingPanel2.add(new PaletteTile(settings,"JTextPane", 46)).addMouseListener(this);
        swingPanel2.add(new PaletteTile(settings,"JSplitPane", 47)).addMouseListener(this);
        swingPanel2.add(new PaletteTile(settings,"JTabbedPane", 48)).addMouseListener(this);
        swingPanel2.add(new PaletteTile(settings,"JToolBar", 49)).addMouseListener(this);
        swingPanel2.add(new PaletteTile(settings,"JTree", 50)).addMouseListener(this);
        swingPanel2.add(new PaletteTile(settings,"JTable", 51)).addMouseListener(this);

        menuPanel.add(new PaletteTile(settings,"MenuBar", 71)).addMouseListener(this);
        menuPanel.add(new PaletteTile(settings,"Menu", 72)).addMouseListener(this);
        menuPanel.add(new PaletteTile(settings,"MenuItem", 73)).addMouseListener(this);
        menuPanel.add(new PaletteTile(settings,"CheckBoxMenuItem", 74)).addMouseListener(this);
        menuPanel.add(new PaletteTile(settings,"RadioButtonMenuItem", 75)).addMouseListener(this);
        menuPanel.add(new PaletteTile(settings,"Separator", 76)).addMouseListener(this);
    }

    /** Return the label for the object last selected from the palette */
    public String getSelectedName() {
        // Returns "none" when no tile is selected.
        return selectedName;
    }

    /** Return the palette tile last selected */
    public PaletteTile getSelectedItem () {
        return selectedItem;
    }

    /** Pulls the recycled parts from the palette */
    public String[] collectRecycledParts () {
        // Unpress before dropping the reference so that no tile stays drawn as pressed.
        if (selectedItem != null) {
            selectedItem.setPressed(false);
        }

        // FlowPanel's constructor adds its scroll bar first and doLayout keeps it at index 0, so
        // the loop starts at 1. Every other child is cast to PaletteTile. For example, a scroll
        // bar plus three tiles gives four components and three names, such as "recycled3".
        Component parts[] = recycledPanel.getComponents();
        String names[] = new String [parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            names[i-1] = ((PaletteTile) parts[i]).getLabel();
        }
        setStatus("Object Pallete");
        // The labels were copied out above, so the tiles can now be discarded; the selection is
        // reset to match.
        recycledPanel.removeAll();
        recycledPanel.validate();
        recycledPanel.repaint();
        selectedItem = null;
        selectedName = "none";

        return names;
    }

    /**
     * Add a new recycled part to the palette.
     */
    public void addRecycledPart (SimplePart part, int counter) {
        // The label is built from the caller's counter: counter 3 gives "recycled3". That label is
        // what collectRecycledParts later returns.
        PaletteTile ret = new PaletteTile(settings,part);
        recycledPanel.add(ret).addMouseListener(this);
        ret.setLabel("recycled" + counter);
        ret.setScaled(true);

        // A NullPointerException from validate is swallowed, so the tile stays added even if
        // layout fails.
        try {
            recycledPanel.validate();
        } catch (NullPointerException e) {
            // Ignore it.
        }
    }

    /** Remove the selected part/item from the palette */
    public void removeSelectedItem() {
        setStatus("Object Pallete");
        // Acts on the recycled tab only. Container.remove leaves a component that is not a child
        // of recycledPanel in place.
        recycledPanel.remove(selectedItem);
        recycledPanel.validate();
        recycledPanel.repaint();
        selectedItem = null;
        selectedName = "none";
    }

    /** Rebuild the bean tiles from the open files. */
    public void loadBeans () {
        // Each element is cast to String and used as a class name. The shared class loader is
        // handed to each tile.
        Vector beans = AppServices.getOpenFiles();
        ClassLoader loader = AppServices.getClassLoader();

        // The old selection is cleared first, because removeAll below discards every bean tile,
        // including a selected one.
        if (selectedItem != null) {
            selectedItem.setPressed(false);
        }
        selectedItem = null;
        selectedName = "none";

        beanPanel.removeAll();
        for (int i = 0; i < beans.size(); i++) {
            String classname = (String) beans.elementAt(i);
            PaletteTile ret = new PaletteTile(settings,classname,101,loader);
            beanPanel.add(ret).addMouseListener(this);
            // The label prefixes the class name; for example, class Foo gives "beanFoo".
            ret.setLabel("bean" + classname);
            ret.setScaled(true);
        }
        beanPanel.validate();
        beanPanel.repaint();
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * A press on a tile selects it. Any other source, or a null event, clears the selection. Both
     * branches fire an item event.
     */
    public void mousePressed(MouseEvent e) {
        if (e != null && e.getSource() instanceof PaletteTile) {
            if (selectedItem != null) {
                selectedItem.setPressed(false);
            }
            selectedItem = (PaletteTile) e.getSource();
            selectedItem.setPressed(true);
            // Unpress the previous tile before pressing the new one, so at most one tile looks
            // pressed.
            selectedItem.requestFocus();
            selectedName = selectedItem.getLabel();
            setStatus("Object Palette -- " + selectedItem.getCaption() + " is selected");
            // The event id is 0 and the item is the tile label, so listeners receive the same
            // string that getSelectedName returns.
            fireItemStateChanged(new ItemEvent(this,0,(Object) selectedName,ItemEvent.SELECTED));
        }
        else {
            if (selectedItem != null) {
                // DESELECTED is fired even if nothing was selected, with "none" as the item.
                selectedItem.setPressed(false);
            }
            selectedItem = null;
            selectedName = "none";
            setStatus("Object Palette");
            fireItemStateChanged(new ItemEvent(this,0,(Object) selectedName,ItemEvent.DESELECTED));
        }
    }

    public void mouseReleased(MouseEvent e) {
    }

    // ItemListener listens to the selections of new parts.
    transient ItemListener itemListener;

    /**
     * AWTEventMulticaster chains listeners into one; add and remove are synchronized so that
     * concurrent updates cannot lose a listener.
     */
    public synchronized void addItemListener(ItemListener l) {
            itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l) {
            itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    protected void fireItemStateChanged(ItemEvent e) {
        // Null means no listener is registered. Otherwise the whole chain runs on the thread that
        // delivered the mouse event.
        if (itemListener != null) {
            itemListener.itemStateChanged(e);
        }
    }

    public Object[] getSelectedObjects () {
        // The array always has exactly one element, holding "none" when no tile is selected.
        Object ret[] = new Object [1];
        ret[0] = selectedName;
        return ret;
    }
}
