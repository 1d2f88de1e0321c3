/*
 * Opens a window that describes a class loaded by name through the IDE's class loader: its
 * modifiers, superclass chain and directly implemented interfaces, its bean methods and public
 * fields in two sorted lists, and a Run panel when it has a public static void main(String[]). The
 * constructor builds the layout, loads the class, then calls describeClass, checkMainMethod and
 * loadDescriptors in that order; loadDescriptors reads the exclusion choice, which describeClass
 * fills, so that order matters. Picking an entry in either list shows its full signature in
 * nameLabel and clears the other list's selection, and changing the exclusion choice rebuilds both
 * lists. Run splits the argument area into lines and hands them with the class name to
 * MainClassRunner.
 */
package datarep.ide;

import datarep.common.OptionDialog;
import datarep.common.WrapLabel;
import datarep.common.ImagePanel;
import datarep.common.TitledPanel;
import datarep.common.GridCell;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipFrame;
import datarep.lawt.ListBox;
import datarep.lawt.PlainTextArea;
import datarep.lawt.Label2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.TextArea;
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
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.StringTokenizer;

public class ClassViewer
   extends TooltipFrame
   implements ItemListener, ActionListener, WindowListener {
   // sub-controls
   WrapLabel descriptionText =
      new WrapLabel("Here is the first line\nHere is the second");
   ImagePanel beanIcon = new ImagePanel(
      getToolkit().getImage(this.getClass().getResource("Images/javabean.gif")));
   Label2 excludeLabel = new Label2("exclude methods from:", 0);
   ChoiceBox excludeChoice = new ChoiceBox();
   ContainerPanel excludePanel = new ContainerPanel();
   Label2 methodsLabel = new Label2("Methods:", 0);
   Label2 fieldsLabel = new Label2("Fields:", 0);
   ListBox methodList = new ListBox(4, false);
   ListBox fieldList = new ListBox(4, false);
   ContainerPanel listPanel = new ContainerPanel(new GridBagLayout());
   Label2 nameLabel = new Label2("", 0);
   PushButton runButton = new PushButton("  Run  ");
   PlainTextArea argsArea = new PlainTextArea("", 3, 30, TextArea.SCROLLBARS_NONE);
   ContainerPanel runPanel = new ContainerPanel();
   TitledPanel mainPanel =
      new TitledPanel("public static void main(String args[])", new BorderLayout());
   ContainerPanel contentPanel = new ContainerPanel(new GridBagLayout());
   // object data
   Class viewedClass;
   BeanInfo beanInfo;
   MethodDescriptor[] methodDescriptors;
   Field[] fields;
   Method mainMethod;
   /**
    * One loader serves both the viewed class and the stop class chosen for exclusion, so the stop
    * class resolves to the same Class objects that appear in the viewed class's ancestry.
    */
   ClassLoader classLoader = SimplicityIDE.settings.getIDE().createClassLoader();
   // display the viewer
   public static void openViewer(String className) {
      // Any exception is swallowed because a failed load has already shown its own dialog in the
      // constructor. The window listener is attached only here, so a viewer built directly with
      // the constructor does not close from its title bar.
      try {
         ClassViewer view = new ClassViewer(className);
         view.addWindowListener(view);
         view.setVisible(true);
      }
      catch (Exception e) {
         // do nothing
      }
   }

   // constructor
   public ClassViewer(String className) throws ClassNotFoundException {
      super("Class Viewer");
      // setup sub-controls
      setResizable(true);
      setBackground(SystemColor.control);
      setForeground(SystemColor.controlText);
      beanIcon.setBackground(SystemColor.control);
      excludeChoice.addItemListener(this);
      excludePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
      excludePanel.add(beanIcon);
      excludePanel.add(excludeLabel);
      excludePanel.add(excludeChoice);
      methodList.addItemListener(this);
      fieldList.addItemListener(this);
      listPanel.add(
         methodsLabel,
         new GridCell(
            0,
            0,
            1,
            1,
            1,
            0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            0,
            0,
            new Insets(0, 0, 0, 0)));
      listPanel.add(
         fieldsLabel,
         new GridCell(
            1,
            0,
            1,
            1,
            1,
            0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            0,
            0,
            new Insets(0, 0, 0, 0)));
      listPanel.add(
         methodList,
         new GridCell(
            0,
            1,
            1,
            1,
            0,
            1,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            0,
            0,
            new Insets(0, 0, 0, 0)));
      listPanel.add(
         fieldList,
         new GridCell(
            1,
            1,
            1,
            1,
            0,
            0,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            0,
            0,
            new Insets(0, 0, 0, 0)));
      runButton.addActionListener(this);
      runPanel.setLayout(new BorderLayout(5, 5));
      runPanel.add("West", runButton);
      runPanel.add("Center", argsArea);
      mainPanel.add("Center", runPanel);
      // add sub-controls
      contentPanel.add(
         descriptionText,
         new GridCell(
            -1,
            -1,
            0,
            1,
            1,
            0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            0,
            0,
            new Insets(0, 0, 0, 0)));
      contentPanel.add(
         excludePanel,
         new GridCell(
            -1,
            -1,
            0,
            1,
            0,
            0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            0,
            0,
            new Insets(0, 0, 0, 0)));
      contentPanel.add(
         listPanel,
         new GridCell(
            -1,
            -1,
            0,
            1,
            0,
            1,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            0,
            0,
            new Insets(0, 0, 0, 0)));
      contentPanel.add(
         nameLabel,
         new GridCell(
            -1,
            -1,
            0,
            1,
            0,
            0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            0,
            0,
            new Insets(0, 0, 0, 0)));
      contentPanel.add(
         mainPanel,
         new GridCell(
            -1,
            -1,
            0,
            1,
            0,
            0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            0,
            0,
            new Insets(0, 0, 0, 0)));
      add("Center", contentPanel);
      // load the class
      try {
         // On failure the viewer shows a dialog, disposes itself and rethrows, so no caller ever
         // holds a viewer without a loaded class.
         viewedClass = classLoader.loadClass(className);
      }
      catch (Throwable e) {
         new OptionDialog(
            this,
            "Class Viewer",
            "Could not find class "
               + className
               + "\n\n"
               + "Make sure that the class is in the correct directory\n"
               + "and the classpath is set correctly.",
            new String[] { "result", "Ok" });
         dispose();
         throw new ClassNotFoundException("Could not find class " + className);
      }
      // describe the class
      descriptionText.setText(describeClass());
      // should we display the main() method?
      checkMainMethod();
      loadDescriptors();
      // center the window
      pack();
      Dimension screen = getToolkit().getScreenSize();
      // Centers the packed window; for example, a 1024x768 screen and a 400x300 window give a
      // location of (312, 234).
      setLocation((screen.width - getSize().width) / 2, (screen.height - getSize().height) / 2);
      // pop the window up
      show();
      try {
      	// Preselects the first method; the try absorbs the case where the class has no methods
      	// (index 0 is out of range) or loadDescriptors returned early and left methodDescriptors
      	// null.
      	methodList.select(0);
      	nameLabel.setText(methodDescriptors[0].getMethod().toString());
      }
      catch (Exception f) {}
   }

   // actions
   public void actionPerformed(ActionEvent e) {
      // Newlines and carriage returns are delimiters and are not returned, so each non-empty line
      // becomes one argument with its spaces kept and blank lines are dropped; for example "a
      // b\n\nc" gives the two arguments "a b" and "c".
      StringTokenizer t = new StringTokenizer(argsArea.getText(), "\n\r", false);
      int n = t.countTokens();
      String[] args = new String[n];
      for (int i = 0; i < n; i++)
         args[i] = t.nextToken();
      new MainClassRunner(viewedClass.getName(), args);
   }

   public void itemStateChanged(ItemEvent e) {
      if (e.getSource() == excludeChoice)
         loadDescriptors();
      // List indexes line up with methodDescriptors and fields because loadDescriptors fills each
      // list from its array after sorting. An index of -1 when nothing is selected throws before
      // the label changes, and the empty catch leaves the display as it was.
      if (e.getSource() == methodList) {
      	try {
	      	int n = methodList.getSelectedIndex();
      		nameLabel.setText(methodDescriptors[n].getMethod().toString());
      		fieldList.deselect(fieldList.getSelectedIndex());
      	}
      	catch (Exception f) {}
      }
      if (e.getSource() == fieldList)
      	try {
	      	int n = fieldList.getSelectedIndex();
      		nameLabel.setText(fields[n].toString());
      		methodList.deselect(methodList.getSelectedIndex());
      	}
      	catch (Exception f) {}
   }

   // load the MethodDescriptors
   private void loadDescriptors() {
      try {
         // Introspector leaves out methods of the stop class and its ancestors. If loading the
         // selected name or the introspection fails, the full hierarchy is introspected instead;
         // if that also fails, the method returns before the lists are cleared, so they keep their
         // previous contents.
         Class stopClass = classLoader.loadClass(excludeChoice.getSelectedItem());
         beanInfo = Introspector.getBeanInfo(viewedClass, stopClass);
      }
      catch (Throwable e) {
         try {
            beanInfo = Introspector.getBeanInfo(viewedClass);
         }
         catch (Throwable f) {
            new OptionDialog(
               this,
               "Class Viewer",
               "Could not read the methods of class " + viewedClass.getName(),
               new String[] { "result", "Ok" });
            return;
         }
      }
      // load the methods
      Image icon = beanInfo.getIcon(BeanInfo.ICON_COLOR_32x32);
      if (icon == null)
         icon = beanInfo.getIcon(BeanInfo.ICON_COLOR_16x16);
      if (icon == null)
         icon = beanInfo.getIcon(BeanInfo.ICON_MONO_32x32);
      if (icon == null)
         icon = beanInfo.getIcon(BeanInfo.ICON_MONO_16x16);
      if (icon == null)
         icon = getToolkit().getImage(this.getClass().getResource("Images/javabean.gif"));
      beanIcon.setImage3(icon);
      methodList.clear();
      fieldList.clear();
      // The descriptors are sorted in place before the names are copied out, so position i in
      // methodList always refers to methodDescriptors[i].
      methodDescriptors = beanInfo.getMethodDescriptors();
      sortMethods(methodDescriptors);
      String[] methodNames = new String[methodDescriptors.length];
      for (int i = 0; i < methodDescriptors.length; i++)
         methodNames[i] = methodDescriptors[i].getMethod().getName();
      methodList.setItems(methodNames);
      // load the fields
      fields = viewedClass.getFields();
      sortFields(fields);
      String[] fieldNames = new String[fields.length];
      for (int i = 0; i < fields.length; i++)
         fieldNames[i] = fields[i].getName();
      fieldList.setItems(fieldNames);
   }

   // bubble sort the method descriptors
   public static void sortMethods(MethodDescriptor[] methods) {
      //bubble sort
      // largest item is popped to end
      for (int i = 0; i < methods.length; i++) {
         // Each pass walks j downward from the next-to-last slot to i and swaps neighbours whose
         // names are out of order, carrying the smallest remaining name down to slot i. For
         // example, ["c","a","b"] becomes ["a","c","b"] after the first pass and ["a","b","c"]
         // after the second, and the third pass swaps nothing and returns. Only a strictly greater
         // name swaps, so overloads that share a name keep their relative order. An empty array
         // skips the loop, and the order follows String.compareTo, which puts uppercase before
         // lowercase.
         boolean swapped = false;
         for (int j = methods.length - 2; j >= i; j--) {
            if (methods[j].getMethod().getName().compareTo(methods[j + 1].getMethod().getName()) > 0) {
               MethodDescriptor t = methods[j];
               methods[j] = methods[j + 1];
               methods[j + 1] = t;
               swapped = true;
            }
         }
         // if no items swapped, it's already sorted
         if (swapped == false)
            return;
      }
   }

   /**
    * Sorts fields by name in place with the same downward bubble pass and early exit as
    * sortMethods.
    */
   public static void sortFields(Field[] fields) {
      // bubble sort
      // largest item is popped to end
      for (int i = 0; i < fields.length; i++) {
         boolean swapped = false;
         for (int j = fields.length - 2; j >= i; j--) {
            if (fields[j].getName().compareTo(fields[j + 1].getName()) > 0) {
               Field t = fields[j];
               fields[j] = fields[j + 1];
               fields[j + 1] = t;
               swapped = true;
            }
         }
         // if no items swapped, it's already sorted
         if (swapped == false)
            return;
      }
   }

   // describe the class
   private String describeClass() {
      // modifiers
      String s = "";
      // Each modifier bit present adds its keyword. An interface also carries the abstract bit, so
      // it reads as "abstract interface".
      int mod = viewedClass.getModifiers();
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
      if (Modifier.isInterface(mod))
         s += "interface ";
      else
         s += "class ";
      s += viewedClass.getName();
      // walk up the superclasses
      Class superclass = viewedClass;
      // Each ancestor, nearest first and ending at java.lang.Object, is added both to the text and
      // to the exclusion choice. This adds items on every call, so the method must run only once
      // per viewer, or the choice fills with duplicates.
      while ((superclass = superclass.getSuperclass()) != null) {
         s = s + "\nextends " + superclass.getName();
         excludeChoice.appendItem(superclass.getName());
      }
      // "(none)" is appended last, after every ancestor name.
      excludeChoice.appendItem("(none)");
      // interfaces
      Class[] interfaces = viewedClass.getInterfaces();
      // getInterfaces lists only interfaces the class declares directly, not those it inherits
      // through superclasses.
      for (int i = 0; i < interfaces.length; i++)
         s = s + "\nimplements " + interfaces[i].getName();
      return s;
   }

   // look up a "main(String[])" method
   private void checkMainMethod() {
      try {
         // getMethod finds public methods, inherited ones included. A missing method and each
         // failed check both end in the catch, which hides the Run panel.
         mainMethod = viewedClass.getMethod("main", String[].class);
         // main must be void, "static", and "public"
         if (mainMethod.getReturnType() != void.class)
            throw new Exception();
         if (Modifier.isPublic(mainMethod.getModifiers()) == false)
            throw new Exception();
         if (Modifier.isStatic(mainMethod.getModifiers()) == false)
            throw new Exception();
         mainPanel.setVisible(true);
      }
      catch (Exception e) {
         mainPanel.setVisible(false);
      }
   }

   // window events
   public void windowActivated(WindowEvent e) {
   }

   public void windowClosed(WindowEvent e) {
   }

   public void windowClosing(WindowEvent e) {
      // Closing only disposes this viewer and leaves the rest of the IDE open.
      dispose();
   }

   public void windowDeactivated(WindowEvent e) {
   }

   public void windowDeiconified(WindowEvent e) {
   }

   public void windowIconified(WindowEvent e) {
   }

   public void windowOpened(WindowEvent e) {
   }
}
