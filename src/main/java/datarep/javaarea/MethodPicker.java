/*
 * Modal-style AWT dialog that lists a class's bean methods and public fields and builds a call or
 * field-access snippet for the chosen one. chooseMember constructs it, places it above the given
 * point, shows it and returns result, which only the OK button fills from the code editor. The
 * constructor fills the superclass choice through describeClass before loadBeanInfo reads it, so
 * introspection can stop at a chosen ancestor. Selecting a list row writes a signature and a
 * prefixed snippet and deselects the other list.
 */
package datarep.javaarea;

import datarep.common.ImagePanel;
import datarep.common.GridCell;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.WrapLabel;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.ListBox;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * Dialog that lets the user pick a method or field of a class.
 */
public class MethodPicker extends TooltipDialog
        implements ItemListener, ActionListener, WindowListener {

    WrapLabel description;
    ImagePanel icon;
    Label2 excludeLabel;
    ChoiceBox classNameField;

    Label2 methodsLabel;
    Label2 fieldsLabel;
    ListBox methodList;
    ListBox fieldList;
    Label2 signatureLabel;

    PushButton okButton;
    PushButton cancelButton;

    Label2 classLabel;

    LineEditor codeArea;

    TitledPanel codePanel;
    ContainerPanel gridPanel;
    Class beanClass;
    BeanInfo beanInfo;
    /**
     * Kept sorted by name so that row i of methodList is descriptor i.
     */
    MethodDescriptor[] methodDescriptors;
    /**
     * Public fields sorted by name, aligned row for row with fieldList.
     */
    Field[] fields;
    /**
     * Either empty or ".", set at the end of the constructor and put before every generated
     * snippet.
     */
    String packagePrefix;
    String result;
    /**
     * Cached on first use by the placeholder builder in itemStateChanged, then reused for later
     * selections.
     */
    static Class stringClass, colorClass, cursorClass,
    fontClass, dimensionClass, insetsClass,
    rectangleClass, pointClass, imageClass, fileClass;
    /**
     * Returns the accepted snippet or an empty string; result is read right after show returns, so
     * it carries the OK text only if show blocks until the dialog is disposed.
     */
    public static String chooseMember (Frame frame, Class beanClass,
    String className, int x, int y) {
        MethodPicker layoutEditor =
                new MethodPicker(frame, beanClass, className);
        Dimension d = layoutEditor.getSize();
        Dimension screenSize = layoutEditor.getToolkit().getScreenSize();
        // Places the dialog's bottom edge at y, so it opens above the point: with y 300 and height
        // 400 it becomes -100 and clamps to 0.
        y -= d.height;
        if (y < 0)
            y = 0;
        // Shifts left only when the right edge would pass the screen width; x is not clamped at
        // the left.
        if (x + d.width > screenSize.width)
            x = screenSize.width - d.width;
        layoutEditor.setLocation(x, y);
        layoutEditor.show();
        return layoutEditor.result;
    }

    private MethodPicker (Frame owner, Class beanClass, String className) {
        super (owner, "Sourcerer's Apprentice: Select a method or field",
                true);
        description = new WrapLabel("Here is the first line\nHere is the second");
        icon = new ImagePanel
                (getToolkit().getImage(getClass().getResource
                        ("Images/javabean.gif")));
        excludeLabel = new Label2("exclude methods from:",
        0);
        classNameField = new ChoiceBox();
        methodsLabel = new Label2("Methods:", 0);
        fieldsLabel = new Label2("Fields:", 0);
        methodList = new ListBox (8, false);
        fieldList = new ListBox (8, false);
        signatureLabel = new Label2 ("", 0);

        okButton = new PushButton("Ok");
        cancelButton = new PushButton("Cancel");

        codeArea = new LineEditor (60);

        codePanel = new TitledPanel ("Code", new BorderLayout());
        gridPanel = new ContainerPanel (new GridBagLayout());
        packagePrefix = "";
        result = "";
        setLayout(new BorderLayout());

        setResizable(true);
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);
        icon.setBackground(SystemColor.control);

        Container topPanel = new ContainerPanel (new StackLayout (0, 0));
        Container classPanel = new ContainerPanel (new FlowLayout (FlowLayout.LEFT, 0, 0));
        classPanel.add(icon);
        classPanel.add(excludeLabel);
        classPanel.add(classNameField);

        topPanel.add(description);
        topPanel.add(classPanel);

        Container middlePanel = new ContainerPanel (new GridBagLayout());
        // Column widths grow through the labels' x weights; row 1 takes all extra height through
        // the method list's y weight, and both lists fill their cells.
        middlePanel.add(methodsLabel,
                new GridCell (0, 0, 1, 1, 1.0, 0.0, // Grid x, y, width, height, x stretch, y stretch
                GridBagConstraints.WEST, // Anchor
                GridBagConstraints.NONE, // fill
                0, 0, // padx, pady
                new Insets(0, 0, 0, 0)) // insets
        );
        middlePanel.add(fieldsLabel,
                new GridCell (1, 0, 1, 1, 1.0, 0.0, // Grid x, y, width, height, x stretch, y stretch
                GridBagConstraints.WEST, // Anchor
                GridBagConstraints.NONE, // fill
                0, 0, // padx, pady
                new Insets(0, 0, 0, 0)) // insets
        );
        middlePanel.add(methodList,
                new GridCell (0, 1, 1, 1, 0.0, 1.0, // Grid x, y, width, height, x stretch, y stretch
                GridBagConstraints.WEST, // Anchor
                GridBagConstraints.BOTH, // fill
                0, 0, // padx, pady
                new Insets(0, 0, 0, 0)) // insets
        );
        middlePanel.add(fieldList,
                new GridCell (1, 1, 1, 1, 0.0, 0.0, // Grid x, y, width, height, x stretch, y stretch
                GridBagConstraints.WEST, // Anchor
                GridBagConstraints.BOTH, // fill
                0, 0, // padx, pady
                new Insets(0, 0, 0, 0)) // insets
        );

        Container buttonPanel = new ContainerPanel (new FlowLayout (FlowLayout.CENTER, 10, 5));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        Container bottomPanel = new ContainerPanel (new BorderLayout (0, 0));

        bottomPanel.add ("North", signatureLabel);
        bottomPanel.add ("West", classLabel = new Label2(className, 1));
        bottomPanel.add ("Center", codeArea);
        bottomPanel.add ("South", buttonPanel);

        Container controlPanel = new ContainerPanel (new BorderLayout (0, 0));
        controlPanel.add ("North", topPanel);
        controlPanel.add ("Center", middlePanel);
        controlPanel.add ("South", bottomPanel);

        this.add("Center", controlPanel);
        classNameField.addItemListener(this);
        methodList.addItemListener(this);
        fieldList.addItemListener(this);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        this.addWindowListener(this);

        // beanClass must be set before describeClass and loadBeanInfo, which both read it, and
        // describeClass must run first because it fills the exclude choice that loadBeanInfo
        // reads.
        this.beanClass = beanClass;
        description.setText(describeClass());
        loadBeanInfo();
        // pack sizes the dialog to its contents, which chooseMember then reads for placement.
        this.pack();

        // A name that does not end in a dot makes every snippet start with one, e.g. .setLabel("")
        // to follow that name; a name ending in a dot already supplies it.
        if (! className.endsWith("."))
            packagePrefix = ".";
    }

    /**
     * OK copies the editor text into result and Cancel leaves it empty; both close the dialog.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            result = codeArea.getText();
        }
        dispose();
    }

    public void windowActivated (WindowEvent e) {}
    public void windowClosed (WindowEvent e) {}
    public void windowClosing (WindowEvent e) { dispose(); }
    public void windowDeactivated (WindowEvent e) {}
    public void windowDeiconified (WindowEvent e) {}
    public void windowIconified (WindowEvent e) {}
    public void windowOpened (WindowEvent e) {}

    /**
     * A new exclude class rebuilds both lists; a method or field selection rewrites the signature
     * line and the editor text.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == classNameField)
            loadBeanInfo();
        if (e.getSource() == methodList) {
            try {
                // Row i maps to methodDescriptors[i]; any exception here is swallowed, skipping
                // the rest of the update.
                int i = methodList.getSelectedIndex();
                signatureLabel.setText3(methodDescriptors[i].getMethod().toString());
                // Try to instantiate some placeholders for the arguments.
                StringBuffer buff = new StringBuffer();
                Class[] params = methodDescriptors[i].getMethod().getParameterTypes();
                // One literal per parameter, joined by commas: for (int, String, java.awt.Color)
                // the loop appends 0, then ,"", then ,Color.red, giving 0,"",Color.red.
                for (int j = 0; j < params.length; j++) {
                    if (j > 0)
                        buff.append(",");
                    // Primitives get zero-like literals written as valid source: long gets the l
                    // suffix, float the f suffix, char 'a' and boolean true.
                    if (params[j].isPrimitive()) {
                        if (params[j] == int.class)
                            buff.append("0");
                        else if (params[j] == boolean.class)
                            buff.append("true");
                        else if (params[j] == long.class)
                            buff.append("0l");
                        else if (params[j] == double.class)
                            buff.append("0.0");
                        else if (params[j] == char.class)
                            buff.append("'a'");
                        else if (params[j] == float.class)
                            buff.append("0.0f");
                        else if (params[j] == short.class)
                            buff.append("0");
                        else if (params[j] == byte.class)
                            buff.append("0");
                    }
                    else if (params[j] == (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))))
                        buff.append("\"\"");
                    else if (params[j] == (colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color"))))
                        buff.append("Color.red");
                    else if (params[j] == (cursorClass != null ? cursorClass : (cursorClass = classForName("java.awt.Cursor"))))
                        buff.append("new Cursor(Cursor.DEFAULT_CURSOR)");
                    else if (params[j] == (fontClass != null ? fontClass : (fontClass = classForName("java.awt.Font"))))
                        buff.append("new Font(\"Dialog\",Font.PLAIN,12)");
                    else if (params[j] == (dimensionClass != null ? dimensionClass : (dimensionClass = classForName("java.awt.Dimension"))))
                        buff.append("new Dimension(0,0)");
                    else if (params[j] == (insetsClass != null ? insetsClass : (insetsClass = classForName("java.awt.Insets"))))
                        buff.append("new Insets(0,0,0,0)");
                    else if (params[j] == (rectangleClass != null ? rectangleClass : (rectangleClass = classForName("java.awt.Rectangle"))))
                        buff.append("new Rectangle(0,0,0,0)");
                    else if (params[j] == (dimensionClass != null ? dimensionClass : (dimensionClass = classForName("java.awt.Dimension"))))
                        buff.append("new Dimension(0,0)");
                    else if (params[j] == (pointClass != null ? pointClass : (pointClass = classForName("java.awt.Point"))))
                        buff.append("new Point(0,0)");
                    else if (params[j] == (imageClass != null ? imageClass : (imageClass = classForName("java.awt.Image"))))
                        buff.append("getToolkit().getImage(\"\")");
                    else if (params[j] == (fileClass != null ? fileClass : (fileClass = classForName("java.io.File"))))
                        buff.append("new File(\"\")");
                    else
                        try {
                            // Other classes get new Name() when a public no-argument constructor
                            // exists; getConstructor throws otherwise, and the catch writes (Name)
                            // instead.
                            if (params[j].getConstructor() != null)
                                buff.append("new "+params[j].getName()+"()");
                        } catch (Exception ignore) {
                            // For an interface such as java.lang.Runnable, which has no
                            // constructors, the text becomes (java.lang.Runnable).
                            buff.append("("+params[j].getName()+")");
                        }
                }
                // The snippet is the prefix, method name and argument list, e.g. .setLabel("") for
                // setLabel(String) with a dot prefix.
                codeArea.setText(packagePrefix +
                        methodDescriptors[i].getMethod().getName() +
                        "("+buff+")");
                // Clears the field list selection so only one list shows a choice, matching what
                // the editor holds.
                fieldList.deselect(fieldList.getSelectedIndex());
            } catch (Exception ignore) {
            }
        }
        if (e.getSource() == fieldList) {
            try {
                // Field rows map to the sorted fields array by index; the snippet is prefix plus
                // field name only.
                int i = fieldList.getSelectedIndex();
                signatureLabel.setText3(fields[i].toString());
                codeArea.setText(packagePrefix +
                        fields[i].getName());
                methodList.deselect (methodList.getSelectedIndex());
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Rebuilds beanInfo, the icon and both lists for beanClass; it runs once from the constructor
     * and again whenever the exclude choice changes.
     */
    private void loadBeanInfo() {
        // Use the traditional class loader.
        try {
            // Introspection stops at the chosen ancestor; "(none)" names no loadable class and a
            // bootstrap class has a null loader, so both fall to the full lookup below.
            Class excludeClass = beanClass.getClassLoader().loadClass(classNameField.getSelectedItem());
            beanInfo = Introspector.getBeanInfo(beanClass, excludeClass);
        }
        catch (Exception e) {
            try {
                beanInfo = Introspector.getBeanInfo(beanClass);
            }
            catch (Exception excp) {
            }
        }

        Image img;
        // Takes the first icon the bean offers in the order color 32, color 16, mono 32, mono 16,
        // else the bundled javabean image.
        img = beanInfo.getIcon(beanInfo.ICON_COLOR_32x32);
        if (img == null) {
            img = beanInfo.getIcon(beanInfo.ICON_COLOR_16x16);
        }
        if (img == null) {
            img = beanInfo.getIcon(beanInfo.ICON_MONO_32x32);
        }
        if (img == null) {
            img = beanInfo.getIcon(beanInfo.ICON_MONO_16x16);
        }
        if (img == null) {
            img = getToolkit().getImage(getClass().getResource("Images/javabean.gif"));
        }
        icon.setImage3(img);

        methodList.clear();
        fieldList.clear();

        methodDescriptors = beanInfo.getMethodDescriptors();
        // For classes under com.sun.kjava, methods named with the _Datarep prefix are dropped, and
        // the survivors are copied into a right-sized array.
        if (beanClass.getName().startsWith("com.sun.kjava")) {
            Vector v = new Vector(methodDescriptors.length);
            for (int i = 0; i < methodDescriptors.length; i++) {
                if (! methodDescriptors[i].getMethod().getName().startsWith("_Datarep"))
                    v.addElement(methodDescriptors[i]);
            }
            methodDescriptors = new MethodDescriptor[v.size()];
            v.copyInto(methodDescriptors);
        }
        sortMethods(methodDescriptors);
        String[] names = new String[methodDescriptors.length];
        for (int i = 0; i < methodDescriptors.length; i++) {
            names[i] = methodDescriptors[i].getMethod().getName();
        }
        methodList.setItems(names);

        // getFields returns public fields including inherited ones, so the exclude choice does not
        // narrow this list.
        fields = beanClass.getFields();
        sortFields(fields);
        names = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            names[i] = fields[i].getName();
        }
        fieldList.setItems(names);

    }

    /**
     * In-place bubble sort by case-sensitive method name; a pass with no swap stops early. Example
     * [b, c, a]: pass 0 swaps at j 1 to get [b, a, c], then at j 0 to get [a, b, c]; pass 1 swaps
     * nothing and ends.
     */
    public static void sortMethods(MethodDescriptor[] descriptors) {
        for (int i = 0; i < descriptors.length; i++) {
            boolean swap = false;
            for (int j = descriptors.length - 2; j >= i; j--) {
                if (descriptors[j].getMethod().getName().compareTo(descriptors[j + 1].getMethod().getName()) > 0) {
                    MethodDescriptor temp = descriptors[j];
                    descriptors[j] = descriptors[j + 1];
                    descriptors[j + 1] = temp;
                    swap = true;
                }
            }
            if (swap == false)
                break;
        }
    }

    /**
     * Same early-exit bubble sort as sortMethods, keyed on field name.
     */
    public static void sortFields(Field[] fieldArray) {
        for (int i = 0; i < fieldArray.length; i++) {
            boolean swap = false;
            for (int j = fieldArray.length - 2; j >= i; j--) {
                if (fieldArray[j].getName().compareTo(fieldArray[j + 1].getName()) > 0) {
                    Field temp = fieldArray[j];
                    fieldArray[j] = fieldArray[j + 1];
                    fieldArray[j + 1] = temp;
                    swap = true;
                }
            }
            if (swap == false)
                break;
        }
    }

    /**
     * Builds the header text: modifiers, class or interface, the name, an extends line per
     * superclass up to Object, then implements lines. It also appends each superclass name,
     * nearest first, then "(none)" to the exclude choice.
     */
    private String describeClass() {
        String s = "";
        int mod = beanClass.getModifiers();
        if (Modifier.isPrivate(mod))
            s += "private ";
        if (Modifier.isProtected(mod))
            s += "protected ";
        if (Modifier.isPublic(mod))
            s += "public ";
        if (Modifier.isAbstract(mod))
            s += "abstract ";
        if (Modifier.isFinal(mod))
            s += "final ";
        if (Modifier.isNative(mod))
            s += "native ";
        if (Modifier.isStatic(mod))
            s += "static ";
        if (Modifier.isSynchronized(mod))
            s += "synchronized ";
        if (Modifier.isTransient(mod))
            s += "transient ";
        if (Modifier.isVolatile(mod))
            s += "volatile ";
        // An interface's modifiers also carry abstract, so its header reads e.g. "public abstract
        // interface".
        if (Modifier.isInterface(mod))
            s += "interface ";
        else
            s += "class ";
        s += beanClass.getName();
        Class c = beanClass;
        // getSuperclass returns null past Object and for an interface, so an interface's choice
        // holds only "(none)".
        while ((c = c.getSuperclass()) != null) {
            s += "\nextends " + c.getName();
            classNameField.appendItem(c.getName());
        }
        classNameField.appendItem("(none)");
        // getInterfaces lists only interfaces declared directly on beanClass; names under
        // datarep.palm.kjava. are left out of the text.
        Class[] impl = beanClass.getInterfaces();
        for (int i = 0; i < impl.length; i++) {
            String inter = impl[i].getName();
            if (! inter.startsWith("datarep.palm.kjava."))
                s += "\nimplements " + inter;
        }
        return s;
    }
    /**
     * Wraps ClassNotFoundException in an unchecked error so the type tests in itemStateChanged
     * need no checked-exception handling.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
}
