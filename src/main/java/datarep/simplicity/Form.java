package datarep.simplicity;

import datarep.AppServices;
import datarep.classact.ActClassLoader;
import datarep.common.TabPane;
import datarep.debug.CommandWindow;
import datarep.intelligence.Binding;
import datarep.intelligence.IcodeInterpreter;
import datarep.intelligence.SourceCompiler;
import datarep.intelligence.SourceReader;
import datarep.intelligence.SymbolTable;
import datarep.intelligence.TypedValue;
import datarep.lawt.ChoiceBox;
import datarep.lawt.EditField;
import datarep.lawt.TooltipFrame;
import datarep.palm.KaSpotlet;
import datarep.palm.PalmEmulator;
import datarep.palm.PalmPart;

import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * The designer window of one form file. It holds the parts by index (index 0 is the root part),
 * the palette, menus, toolbar and part chooser, the property tabs, and the symbol table, compiler
 * and interpreter that run the parts' code. This edition designs Spotlets: the root is a
 * KaSpotlet shown in a Palm emulator.
 */
@SuppressWarnings("serial")
public class Form extends TooltipFrame implements ActionListener, ItemListener, MouseListener
{
    /** the kjava palette labels, in the order of PartFactory's codes 0x55f2 to 0x55fa */
    static final String[] KJAVA_LABELS = { "kjava.Button", "kjava.CheckBox", "kjava.RadioButton",
        "kjava.ScrollTextBox", "kjava.SelectScrollTextBox", "kjava.Slider", "kjava.TextBox",
        "kjava.TextField", "kjava.ValueSelector" };

    public File file;
    public String fileName;

    /** every part ever created, by index; recycled parts have pos -1 */
    public Vector parts = new Vector();
    /** parts indexes of the live parts, in the row order of partList */
    public Vector partIndices = new Vector();

    public MainMenuBar menu;
    public MainToolBar toolbar;
    public ChoiceBox partList;
    public PalettePanel palette;
    public TabPane tabs = new TabPane();
    public ChoiceBox toolChoice = new ChoiceBox();

    public SymbolTable symbols = new SymbolTable();
    public SourceCompiler compiler;
    public IcodeInterpreter interpreter;
    public ClassLoader classLoader;
    /** while above 0, model and event scripts do not run */
    public int lockCount;
    public PalmEmulator emulator;

    public CheckboxGroup[] checkboxGroups = { new CheckboxGroup() };
    public String[] groupNames = { "defaultGroup" };
    public NamedButtonGroup[] buttonGroups = new NamedButtonGroup[0];
    public String[] buttonGroupNames = new String[0];

    SimplePart current;
    CodeViewer codeViewer;
    RecyclePopupListener recyclePopup = new RecyclePopupListener(this);

    public Form()
    {
        super();
        setFont(new Font("Dialog", Font.PLAIN, 12));
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);

        compiler = new SourceCompiler(new SourceReader(" "), symbols);
        interpreter = new IcodeInterpreter(compiler.getCode());
        classLoader = compiler.getClassLoader();

        setMenuBar(menu = new MainMenuBar(this));
        toolbar = new MainToolBar(this);
        partList = toolbar.innerComponent;
        partList.addItemListener(this);
        palette = new PalettePanel(this, AppServices.getSettings().palleteProp);

        Container north = new Container();
        north.setLayout(new BorderLayout());
        north.add("North", toolbar);
        north.add("Center", palette);
        setLayout(new BorderLayout());
        add("North", north);
        add("Center", tabs);
    }

    /** Bind a part's name to its current value in the symbol table, so scripts see it. */
    void bind(SimplePart part)
    {
        bind(part.getName(), part);
        if (parts.indexOf(part) == 0)
            bind("this", part); // the root is the object of unqualified calls such as paint()
    }

    void bind(String name, SimplePart part)
    {
        Binding b = symbols.getSymbol(name);
        if (b == null)
            b = symbols.addSymbol(name);
        b.setValue(new TypedValue(part.getClazz(), part.getPart()));
    }

    /** Rebuild a part from its properties; a live part's binding then gets the rebuilt object. */
    void resetPart(SimplePart part)
    {
        part.resetProperties();
        if (part.getPos() != -1)
            bind(part);
    }

    /** Register a new or restored part: binding, mouse listener and a row in the part chooser. */
    void register(SimplePart part, int n)
    {
        bind(part);
        if (part instanceof java.awt.Component)
            ((java.awt.Component) part).addMouseListener(this);
        partList.appendItem(part.getName());
        partIndices.addElement(new Integer(n));
    }

    /**
     * Create the part chosen in the palette and return its index in parts, or -1 when nothing
     * is chosen.
     */
    public int addSelectedPart()
    {
        String name = palette.getSelectedName();
        int n = parts.size();
        SimplePart part = null;
        if (name.startsWith("recycled"))
        {
            n = Integer.parseInt(name.substring(8));
            part = (SimplePart) parts.elementAt(n);
            palette.removeSelectedItem();
        }
        else
        {
            for (int i = 0; i < KJAVA_LABELS.length; i++)
                if (KJAVA_LABELS[i].equals(name))
                    part = PartFactory.createPart(0x55f2 + i, this, n);
            if (part == null)
                return -1;
            parts.addElement(part);
        }
        if (part instanceof PalmPart)
            part.setPos(0);
        register(part, n);
        palette.mousePressed(null);
        select(part);
        return n;
    }

    /** Make a part the current one: its row in the chooser and its properties in the tabs. */
    public void select(SimplePart part)
    {
        current = part;
        int row = partIndices.indexOf(new Integer(parts.indexOf(part)));
        if (row >= 0)
            partList.select(row);
        if (row == 0)
            tabs.selectTab(0);
        else if (row > 0)
        {
            if (tabs.getComponentCount() > 1)
                tabs.remove(1);
            tabs.addTab(part.getProperties(), part.getName());
            tabs.selectTab(1);
        }
        validate();
    }

    /**
     * Called on each edit of a part's name field. A name that is no identifier or that another
     * part has already is refused: the field gets the old name back.
     */
    public void nameChanged(EditField field)
    {
        for (int row = 0; row < partIndices.size(); row++)
        {
            SimplePart part = (SimplePart) parts.elementAt(((Integer) partIndices.elementAt(row)).intValue());
            if (!(part instanceof EditablePart && ((EditablePart) part).getNameField() == field)
                && !part.getProperties().isAncestorOf(field))
                continue;
            partList.select(row);
            String old = partList.getSelectedItem();
            String name = part.getName();
            if (name.equals(old))
                return;
            Binding taken = symbols.getSymbol(name);
            if (!isIdentifier(name) || taken != null
                && !(taken.getValue() instanceof TypedValue && ((TypedValue) taken.getValue()).getValue() == part.getPart()))
            {
                Toolkit.getDefaultToolkit().beep();
                field.setText2(old);
                return;
            }
            Binding b = (Binding) symbols.symbolsByName.remove(old);
            if (b != null)
            {
                b.setName(name);
                symbols.symbolsByName.put(name, b);
            }
            partList.replaceItem(name, row);
            tabs.setTabTitle(name, row == 0 ? 0 : 1);
            if (row == 0)
                setTitle(name);
            return;
        }
    }

    /** the Java keywords and literals, each between spaces; none may be a part name */
    private static final String JAVA_RESERVED = " abstract assert boolean break byte case catch char class const"
        + " continue default do double else enum extends final finally float for goto if implements import"
        + " instanceof int interface long native new package private protected public return short static"
        + " strictfp super switch synchronized this throw throws transient try void volatile while true false null ";

    static boolean isIdentifier(String s)
    {
        if (s.length() == 0 || !Character.isJavaIdentifierStart(s.charAt(0)))
            return false;
        for (int i = 1; i < s.length(); i++)
            if (!Character.isJavaIdentifierPart(s.charAt(i)))
                return false;
        return JAVA_RESERVED.indexOf(" " + s + " ") < 0;
    }

    /** Redraw the design: the Spotlet on the emulator screen. */
    public void refresh()
    {
        if (emulator != null && parts.size() > 0)
        {
            ((KaSpotlet) parts.elementAt(0)).paint();
            emulator.repaint();
        }
    }

    /** Put the current part into the recycling bin. The root part stays. */
    public void recycleCurrentPart()
    {
        int i = parts.indexOf(current);
        if (i <= 0)
            return;
        for (int k = 0; k < parts.size(); k++)
        {
            Object o = parts.elementAt(k);
            if (o instanceof PartContainer && o != current && ((PartContainer) o).isChild(i)
                && current instanceof java.awt.Component)
                ((PartContainer) o).removePart((java.awt.Component) current);
        }
        recyclePart(current, i);
    }

    /** Bookkeeping for a part that leaves the design: bin tile, pos -1, no chooser row. */
    public void recyclePart(SimplePart part, int i)
    {
        part.setPos(-1);
        palette.addRecycledPart(part, i);
        int row = partIndices.indexOf(new Integer(i));
        if (row > 0)
        {
            partIndices.removeElementAt(row);
            partList.removeItemAt(row);
        }
        symbols.symbolsByName.remove(part.getName());
        select((SimplePart) parts.elementAt(0));
        refresh();
    }

    /** Empty the recycling bin: each recycled part becomes a NullPart, so indexes stay stable. */
    void emptyRecycleBin()
    {
        String[] names = palette.collectRecycledParts();
        for (int k = 0; k < names.length; k++)
            parts.setElementAt(new NullPart(), Integer.parseInt(names[k].substring(8)));
    }

    /** Show a part's new name in the part chooser. */
    public void updatePart(SimplePart part, int i)
    {
        int row = partIndices.indexOf(new Integer(i));
        if (row >= 0)
            partList.replaceItem(part.getName(), row);
    }

    /** Edit the names of the AWT radio groups. */
    public void editGroups()
    {
        new RadioGroupEditor2(this);
        rebuildGroups();
    }

    /** Edit the names of the Swing button groups. */
    public void showGroupEditor()
    {
        new RadioGroupEditorAlt(this);
        rebuildGroups();
    }

    /** Make one group per group name. */
    void rebuildGroups()
    {
        checkboxGroups = new CheckboxGroup[groupNames.length];
        for (int i = 0; i < groupNames.length; i++)
            checkboxGroups[i] = new CheckboxGroup();
        buttonGroups = new NamedButtonGroup[buttonGroupNames.length];
        for (int i = 0; i < buttonGroupNames.length; i++)
        {
            buttonGroups[i] = new NamedButtonGroup();
            buttonGroups[i].name = buttonGroupNames[i];
        }
    }

    /** Clear the compiled code and the symbol table, then bind the live parts again. */
    public void reset()
    {
        compiler.reset();
        compiler.setClassLoader(classLoader);
        interpreter = new IcodeInterpreter(compiler.getCode());
        for (int row = 0; row < partIndices.size(); row++)
            bind((SimplePart) parts.elementAt(((Integer) partIndices.elementAt(row)).intValue()));
    }

    /** Recompile and rerun the code of every live part. */
    public void initializeParts()
    {
        lockCount++;
        try
        {
            reset();
            for (int row = 0; row < partIndices.size(); row++)
                resetPart((SimplePart) parts.elementAt(((Integer) partIndices.elementAt(row)).intValue()));
        }
        finally
        {
            lockCount--;
        }
        refresh();
    }

    /** Generate the Java source of the form. */
    JavaSourceWriter generateCode()
    {
        SimplePart root = (SimplePart) parts.elementAt(0);
        File dir = file == null ? new File(".") : file.getParentFile();
        JavaSourceWriter w = new JavaSourceWriter(new File(dir, root.getName() + ".java"));
        lockCount++;
        try
        {
            root.generateCode(w);
            // The root parts open the constructor and leave it for the caller to close.
            w.addMethod("}");
        }
        finally
        {
            lockCount--;
        }
        return w;
    }

    /**
     * Save: version, part count, then each part's type code and its own data, then the group
     * names.
     */
    public void writeTo(ObjectOutputStream out) throws Exception
    {
        out.writeInt(1);
        out.writeInt(parts.size());
        for (int i = 0; i < parts.size(); i++)
        {
            out.writeInt(PartFactory.typeCode(parts.elementAt(i)));
            ((SimplePart) parts.elementAt(i)).writeTo(out);
        }
        out.writeObject(groupNames);
        out.writeObject(buttonGroupNames);
    }

    /** Load what writeTo wrote and show the designer. */
    public void readFrom(ObjectInputStream in) throws Exception
    {
        lockCount++;
        StartupFrame status = new StartupFrame();
        status.setStatus("Opening " + fileName);
        try
        {
            in.readInt();
            int count = in.readInt();
            for (int i = 0; i < count; i++)
            {
                status.setDetail("restoring part " + i + " of " + count);
                int code = in.readInt();
                if (i == 0 && code == 0x55f1)
                {
                    emulator = new PalmEmulator((ActClassLoader) classLoader);
                    emulator.createDragDropListener(palette, this);
                    palette.buildKjavaTab();
                }
                SimplePart part = code == 0x138a ? new NullPart() : PartFactory.createPart(code, this, i);
                parts.addElement(part);
                part.readFrom(in);
            }
            groupNames = (String[]) in.readObject();
            buttonGroupNames = (String[]) in.readObject();
            rebuildGroups();
            for (int i = 0; i < parts.size(); i++)
            {
                SimplePart part = (SimplePart) parts.elementAt(i);
                if (part instanceof NullPart)
                    continue;
                if (part.getPos() == -1)
                    palette.addRecycledPart(part, i);
                else
                    register(part, i);
            }
            for (int i = 0; i < parts.size(); i++)
                if (!(parts.elementAt(i) instanceof NullPart))
                    resetPart((SimplePart) parts.elementAt(i));
            SimplePart root = (SimplePart) parts.elementAt(0);
            tabs.addTab(root.getProperties(), root.getName(), 0);
            setTitle(root.getName());
            pack();
            if (emulator != null)
                setLocation(emulator.getX() + emulator.getWidth(), 0);
            palette.showPalette();
            show();
            select(root);
        }
        finally
        {
            status.dispose();
            lockCount--;
        }
        refresh(); // unlocked, so the Paint code draws too
    }

    /** The emulator window and the code viewer close with the designer. */
    public void dispose()
    {
        if (emulator != null)
            emulator.dispose();
        if (codeViewer != null)
            codeViewer.dispose();
        super.dispose();
    }

    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();
        if (src == menu.recyclePartItem || src == toolbar.recycleButton)
            recycleCurrentPart();
        else if (src == menu.emptyRecycleBinItem || src == toolbar.emptyBinButton)
            emptyRecycleBin();
        else if (src == menu.generateCodeItem)
            generateCode().save();
        else if (src == menu.viewCodeItem || src == toolbar.viewCodeButton)
        {
            if (codeViewer == null)
                codeViewer = new CodeViewer(this);
            codeViewer.showCode(((SimplePart) parts.elementAt(0)).getName(), generateCode().toSource());
        }
        else if (src == menu.commandWindowItem)
            new CommandWindow(compiler, compiler.getCode(), interpreter).show();
    }

    public void itemStateChanged(ItemEvent e)
    {
        if (e.getSource() == partList && partList.getSelectedIndex() >= 0)
            select((SimplePart) parts.elementAt(((Integer) partIndices.elementAt(partList.getSelectedIndex())).intValue()));
    }

    /** A click on a part selects it; a right click offers the recycle popup. */
    public void mousePressed(MouseEvent e)
    {
        if (e.getSource() instanceof SimplePart)
            select((SimplePart) e.getSource());
        if (e.isPopupTrigger() || (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0)
            recyclePopup.showPopup(e.getComponent(), e.getX(), e.getY());
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }
}
