/*
 * Builds the first page of a set-a-property wizard. It introspects a bean and lists one checkbox
 * for each writable property that is not excluded, plus shortcut boxes for common AWT and Swing
 * properties. The constructor fills properties and propertyBoxes in parallel, so index i of each
 * refers to the same property. applyTo and nextPage both walk that pair to find the selected box:
 * applyTo writes the setter name into the StatementBuilder, and nextPage picks the follow-up page
 * from the property's type. Class objects used for comparisons are cached in static fields on
 * first use through classForName.
 */
package datarep.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;

import java.awt.Component;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.JComponent;

/**
 * Checklist of settable properties in a Bean.
 * This is step 1 of the "Set a Property" wizard sequence. Each
 * check box offers a choice of settable property for this component.
 */
public class BeanPropertyPanel2 extends WizardPage {

  /**
   * Parallel to properties. An entry stays null for a read-only or excluded property, so lookups
   * only match when the selected box is non-null.
   */
  Checkbox2[] propertyBoxes;
  Checkbox2 commonBox = new Checkbox2("Common properties...", group, false);
  Checkbox2 swingBox = new Checkbox2("Common Swing properties...", group, false);
  BeanInfo beanInfo;
  PropertyDescriptor properties[];
  /**
   * Setter names hidden from the list. Only the keys matter; every value is the same placeholder.
   * This is the exclusion set for AWT components and plain objects.
   */
  static Hashtable preferredMethods; // should be a set
  static Hashtable swingExclusions; // should be a set

  static {
    preferredMethods = new Hashtable(12, 1.0f);
    Integer dummy = new Integer(0);
    preferredMethods.put("setBackground", dummy);
    preferredMethods.put("setBounds", dummy);
    preferredMethods.put("setCursor", dummy);
    preferredMethods.put("setEnabled", dummy);
    preferredMethods.put("setFont", dummy);
    preferredMethods.put("setForeground", dummy);
    preferredMethods.put("setLocale", dummy);
    preferredMethods.put("setLocation", dummy);
    preferredMethods.put("setName", dummy);
    preferredMethods.put("setSize", dummy);
    preferredMethods.put("setVisible", dummy);

    // Holds every name in preferredMethods plus further Swing setters, and is used when the bean
    // is a JComponent.
    swingExclusions = new Hashtable(26, 1.0f);
    swingExclusions.put("setBackground", dummy);
    swingExclusions.put("setBounds", dummy);
    swingExclusions.put("setCursor", dummy);
    swingExclusions.put("setEnabled", dummy);
    swingExclusions.put("setFont", dummy);
    swingExclusions.put("setForeground", dummy);
    swingExclusions.put("setLocale", dummy);
    swingExclusions.put("setLocation", dummy);
    swingExclusions.put("setName", dummy);
    swingExclusions.put("setSize", dummy);
    swingExclusions.put("setVisible", dummy);
    swingExclusions.put("setAlignmentX", dummy);
    swingExclusions.put("setAlignmentY", dummy);
    swingExclusions.put("setAutoscrolls", dummy);
    swingExclusions.put("setBorder", dummy);
    swingExclusions.put("setDebugGraphicsOptions", dummy);
    swingExclusions.put("setDoubleBuffered", dummy);
    swingExclusions.put("setMaximumSize", dummy);
    swingExclusions.put("setMinimumSize", dummy);
    swingExclusions.put("setNextFocusableComponent", dummy);
    swingExclusions.put("setOpaque", dummy);
    swingExclusions.put("setPreferredSize", dummy);
    swingExclusions.put("setRequestFocusEnabled", dummy);
    swingExclusions.put("setToolTipText", dummy);
    swingExclusions.put("setUI", dummy);
  }

  /**
   * Constructor.
   *
   * @param form       Reference to the Form that hosts this wizard.
   * @param bean       Reference to the object whose settable
   *                   properties are listed.
   */
  public BeanPropertyPanel2(Form form, Object bean) {
    super(form);
    // Default exclusions; only a JComponent bean switches to the larger Swing set.
    Hashtable exclusions = preferredMethods;
    try {
      if (bean instanceof JComponent) {
        if (componentClass == null) {
          componentClass = classForName("javax.swing.JComponent");
        }
        // getBeanInfo with a stop class leaves out properties declared in that class and its
        // ancestors, so only properties added below JComponent appear.
        beanInfo = Introspector.getBeanInfo(bean.getClass(), componentClass);
        exclusions = swingExclusions;
      } else if (bean instanceof Component) {
        if (awtComponentClass == null) {
          awtComponentClass = classForName("java.awt.Component");
        }
        beanInfo = Introspector.getBeanInfo(bean.getClass(), awtComponentClass);
      } else {
        if (objectClass == null) {
          objectClass = classForName("java.lang.Object");
        }
        beanInfo = Introspector.getBeanInfo(bean.getClass(), objectClass);
      }
    } catch (IntrospectionException ex) {
      // On failure only the exception's class name is printed, and beanInfo keeps its previous
      // value.
      System.out.println(ex.getClass().getName());
    }
    properties = beanInfo.getPropertyDescriptors();

    propertyBoxes = new Checkbox2[properties.length];
    addSingle(new Label2("Choose a property to set"));
    addSpacer();
    for (int i = 0; i < properties.length; i++) {
      // A read-only property has no write method and gets no checkbox.
      Method setter = properties[i].getWriteMethod();
      if (setter != null) {
        String setterName = setter.getName();
        if (! exclusions.containsKey(setterName)) {
          // The label drops the three-letter "set" prefix, so setText becomes "Text".
          propertyBoxes[i] = new Checkbox2(setter.getName().substring(3), group, false);
          addSingle(propertyBoxes[i]);
        }
      }
    }
    addSpacer();
    // A JComponent is also a Component, so it gets both shortcut boxes.
    if (bean instanceof Component) {
      addWide(commonBox);
    }
    if (bean instanceof JComponent) {
      addWide(swingBox);
    }
  }

  /**
   * Builds a source-style name for a type. Example: int[][] has the name "[[I"; the loop unwraps
   * it to int, lastIndexOf('[') is 1 so dimensions is 2, and the result is "int[][]".
   */
  private String typeName(Class arg) {
    if (arg.isArray()) {
      Class inner = arg;
      while (inner.isArray()) {
        inner = inner.getComponentType();
      }
      String answer = inner.getName();
      int dimensions = arg.getName().lastIndexOf('[') + 1;
      for (int i=0; i< dimensions; i++) {
        answer = new StringBuffer(answer).append("[]").toString();
      }
      return answer;
    } else {
      return arg.getName();
    }
  }

  public void applyTo(StatementBuilder builder) {
    // The shortcut boxes leave the builder untouched, because their follow-up pages fill in the
    // method.
    if (commonBox.getState()) {
      return;
    }
    if (swingBox.getState()) {
      return;
    }
    Checkbox2 selectedBox = group.getSelectedCheckbox();
    for (int i = 0; i < properties.length; i++) {
      if (selectedBox != null && selectedBox == propertyBoxes[i]) {
        Method setter = properties[i].getWriteMethod();
        builder.methodName = setter.getName();
        return;
      }
    }
  }

  public boolean isComplete() {
    // Always false, so the wizard must continue to the page chosen by nextPage.
    return false;
  }

  public WizardPage nextPage() {
    if (commonBox.getState()) {
      return new ComponentPropertiesPanel(database);
    }
    if (swingBox.getState()) {
      return new SwingPropertiesPanel(database);
    }
    Checkbox2 selectedBox = group.getSelectedCheckbox();
    for (int i = 0; i < properties.length; i++) {
      if (selectedBox != null && selectedBox == propertyBoxes[i]) {
        Class type = properties[i].getPropertyType();
        // Each ternary loads and caches its Class on first use, then compares by identity.
        if (type == (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))) {
          return new ComponentValueStep(super.database);
        } else if (type == (imageClass != null ? imageClass : (imageClass = classForName("java.awt.Image")))) {
          return new IconStep(super.database);
        } else if (type == (iconClass != null ? iconClass : (iconClass = classForName("javax.swing.Icon")))) {
          return new ImageStep(super.database);
        } else {
          // Any other type gets a free-text prompt that names it, e.g. "Enter an expression of
          // type int[]".
          return new PromptTextStep(super.database, new StringBuffer("Enter an expression of type ").append(typeName(type)).toString());
        }
      }
    }
    // Reached when no listed property box is selected.
    return new NullPage(database);
  }

  static Class componentClass;
  static Class awtComponentClass;
  static Class objectClass;
  static Class stringClass;
  static Class imageClass;
  static Class iconClass;

  /**
   * Turns the checked ClassNotFoundException into an unchecked error, so the lazy initialisers can
   * be used inside expressions.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
