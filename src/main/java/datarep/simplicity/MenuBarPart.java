/*
 * Builds a design-time Swing menu bar whose children are parts owned by the form, plus an optional
 * placeholder panel that adds a new part when clicked. The parts vector lists form part indices in
 * display order, with -1 for the placeholder. rebuildParts turns that vector into child
 * components, and removePart, clickedEmptyPanel and the properties panel edit it and then rebuild
 * or pack. writeTo and readFrom store the list, name, margins and flags in one fixed order.
 * generateCode emits source for the children, then the bar itself, then the add calls.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Insets;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class MenuBarPart extends javax.swing.JMenuBar implements PartContainer {
   /**
    * Stored and restored with the bar; removePart only repacks the window while this is zero or
    * more.
    */
   private int pos;
   public TabPane properties=new TabPane();
   public VisualPanel visual=new SwingVisualPanel(this);
   public MenuBarPropertiesPanel propertyPanel=new MenuBarPropertiesPanel(this);
   public EventListenerPanel events;
   public Form owner;
   /**
    * Shared placeholder entry in parts. Removal and lookup go through Vector equality, so a -1
    * Integer read back from a stream matches it too.
    */
   public static Integer emptyMarker=new Integer(-1);
   /**
    * Form part indices in display order; rebuildParts adds one component per entry, so the order
    * of children equals the order here.
    */
   public Vector parts=new Vector(10, 5);
   
   public MenuBarPart(Form owner, int count) {
      this.owner=owner;
      // Created here rather than at the field because it needs the owner.
      events=new EventListenerPanel(this,owner);
      propertyPanel.nameField.setFieldText(new StringBuffer("menuBar").append(count).toString());
      properties.add("MenuBar",propertyPanel);
      properties.add("Visual",visual);
      properties.add("Listeners",events);
      // A new bar starts with just the placeholder, so it shows one clickable empty panel.
      parts.addElement(emptyMarker);
      rebuildParts();
   }
   public void writeTo(ObjectOutputStream output) throws Exception {
      // Format version; readFrom reads and discards it, then reads the rest in exactly this order.
      output.writeInt(1);
      output.writeInt(pos);
      output.writeObject(parts);
      output.writeBoolean(propertyPanel.showEmptyBox.getState());
      output.writeObject(propertyPanel.nameField.getText());
      output.writeInt(propertyPanel.topMarginField.getInt());
      output.writeInt(propertyPanel.leftMarginField.getInt());
      output.writeInt(propertyPanel.bottomMarginField.getInt());
      output.writeInt(propertyPanel.rightMarginField.getInt());
      output.writeBoolean(propertyPanel.paintBorderBox.getState());
      visual.writeProperties(output);
      events.writeState(output);
   }
   public void readFrom(ObjectInputStream inp) throws Exception {
      inp.readInt();
      pos=inp.readInt();
      parts=(Vector) inp.readObject();
      propertyPanel.showEmptyBox.setState(inp.readBoolean());
      propertyPanel.nameField.setFieldText((String) inp.readObject());
      propertyPanel.topMarginField.setFieldText(String.valueOf(inp.readInt()));
      propertyPanel.leftMarginField.setFieldText(String.valueOf(inp.readInt()));
      propertyPanel.bottomMarginField.setFieldText(String.valueOf(inp.readInt()));
      propertyPanel.rightMarginField.setFieldText(String.valueOf(inp.readInt()));
      propertyPanel.paintBorderBox.setState(inp.readBoolean());
      visual.readProperties(inp);
      events.readState(inp);
      // All four margins at zero are shown as blank fields, so hasValue is false and
      // resetProperties clears the margin instead of setting zero insets.
      if (propertyPanel.topMarginField.getInt()==0 && propertyPanel.leftMarginField.getInt()==0 &&
         propertyPanel.bottomMarginField.getInt()==0 && propertyPanel.rightMarginField.getInt()==0) {
         propertyPanel.topMarginField.setFieldText("");
         propertyPanel.leftMarginField.setFieldText("");
         propertyPanel.bottomMarginField.setFieldText("");
         propertyPanel.rightMarginField.setFieldText("");
      }
      // Rebuilds the position choices as two fixed entries, then one numbered entry per list
      // entry; a list of three gives Right side, Left side, 0, 1, 2.
      propertyPanel.positionList.removeAllItems();
      propertyPanel.positionList.appendItem("Right side");
      propertyPanel.positionList.appendItem("Left side");
      for (int q=0; q<parts.size(); q++)
         propertyPanel.positionList.appendItem(String.valueOf(q));
      propertyPanel.positionList.setEnabled(propertyPanel.showEmptyBox.getState());
   }
   public void resetProperties() {
      // A margin is set when any field has a value; with all four blank the bar goes back to its
      // default margin.
      if (propertyPanel.topMarginField.hasValue() || propertyPanel.bottomMarginField.hasValue() || propertyPanel.leftMarginField.hasValue() ||
         propertyPanel.rightMarginField.hasValue())
         setMargin(new Insets(propertyPanel.topMarginField.getInt(),propertyPanel.leftMarginField.getInt(),
            propertyPanel.bottomMarginField.getInt(),propertyPanel.rightMarginField.getInt()));
      else
         setMargin(null);
      setBorderPainted(propertyPanel.paintBorderBox.getState());
      rebuildParts();
   }
   public void hideEmptyPanels() {
      propertyPanel.showEmptyBox.setState(false);
      propertyPanel.positionList.setEnabled(false);
      // Removes the first placeholder entry, if there is one, so the list may then hold only real
      // parts.
      parts.removeElement(emptyMarker);
      rebuildParts();
   }
   public void removePart(java.awt.Component child) {
      int q;
      // Finds the child's component index; because rebuildParts adds components in list order, the
      // same index names its entry in parts.
      for (q=0; getComponent(q)!=child; q++);
      parts.removeElementAt(q);
      remove(child);
      // Drops the last numbered position so the choice keeps one item per list entry.
      propertyPanel.positionList.removeItemAt(propertyPanel.positionList.getItemCount()-1);
      if (pos>=0) pack();
   }
   /**
    * Tells whether the form part at the given index is one of this bar's entries.
    */
   public boolean isChild(int index) {
      for (int q=0; q<parts.size(); q++)
         if (((Integer)parts.elementAt(q)).intValue()==index) return true;
      return false;
   }
   public void clickedEmptyPanel(datarep.simplicity.EmptyPanel obj) {
      // addSelectedPart yields the new part's form index, or -1 when nothing is added.
      int select=owner.addSelectedPart();
      if (select==-1) return;
      // The local pos hides the field. The new part takes the placeholder's slot and pushes the
      // placeholder right, so [3, -1] becomes [3, 7, -1] for part 7. With Left side chosen the
      // placeholder sits first and the part goes just after it, so [-1, 3] becomes [-1, 7, 3].
      int pos=parts.indexOf(emptyMarker);
      if (propertyPanel.positionList.getSelectedIndex()==1) pos=1;
      parts.insertElementAt(new Integer(select),pos);
      rebuildParts();
      pack();
      // Appends the next number: with the items Right side, Left side, 0 the count is 3, so 1 is
      // added.
      propertyPanel.positionList.appendItem(Integer.toString(propertyPanel.positionList.getItemCount()-2));
   }
   public void rebuildParts() {
      java.awt.Component p;
      // Children are dropped and re-added from the list each time, and each placeholder entry gets
      // a fresh EmptyPanel per rebuild.
      removeAll();
      for (int q=0; q<parts.size(); q++) {
         switch (((Integer)parts.elementAt(q)).intValue()) {
         // A -2 entry ends the rebuild, leaving any later entries without a component.
         case -2: return;
         case -1: p=new datarep.simplicity.EmptyPanel(getName(),this,true);
            break;
         default:
            // Real parts are shared with the form and are given position 1 before being added.
            p=(java.awt.Component)(owner.parts.elementAt(((Integer)parts.elementAt(q)).intValue()));
            ((SimplePart)p).setPos(1);
         }
         add(p);
      }
   }
   public synchronized void setBackground(java.awt.Color c) {
      // SimplePart children reapply their own visual settings instead of taking the bar's colour,
      // while other children, such as the placeholder, take the colour directly. Foreground, font
      // and cursor below follow the same pattern.
      super.setBackground(c);
      java.awt.Component[] children=getComponents();
      for (int q=0; q<children.length; q++)
         if (children[q] instanceof SimplePart)
            ((SimplePart) children[q]).getVisual().applyBackground();
         else children[q].setBackground(c);
   }
   public synchronized void setForeground(java.awt.Color c) {
      super.setForeground(c);
      java.awt.Component[] children=getComponents();
      for (int q=0; q<children.length; q++)
         if (children[q] instanceof SimplePart)
            ((SimplePart) children[q]).getVisual().applyForeground();
         else children[q].setForeground(c);
   }
   public synchronized void setFont(java.awt.Font f) {
      super.setFont(f);
      java.awt.Component[] children=getComponents();
      for (int q=0; q<children.length; q++)
         if (children[q] instanceof SimplePart)
            ((SimplePart) children[q]).getVisual().applyFont();
         else children[q].setFont(f);
   }
   public synchronized void setCursor(java.awt.Cursor cursor) {
      // A null cursor means inherit, so the parent's cursor is used.
      if (cursor==null) cursor=getParent().getCursor();
      super.setCursor(cursor);
      java.awt.Component[] children=getComponents();
      for (int q=0; q<children.length; q++)
         if (children[q] instanceof SimplePart)
            ((SimplePart) children[q]).getVisual().applyCursor();
         else children[q].setCursor(cursor);
   }
   public int getPos() { return pos; }
   public void setPos(int pos) { this.pos=pos; }
   public TabPane getProperties() { return properties; }
   public VisualPanel getVisual() { return visual; }
   public EventListenerPanel getEvents() { return events; }
   /**
    * Invalidates the bar and repacks its window; any exception is ignored, so callers can repack
    * freely.
    */
   public void pack() {
      try {
         invalidate();
         AppUtils.getWindow(this).pack();
      } catch (Exception e) { }
   }
   public String getName() {
      // propertyPanel stays null until the field initializers run, so a call before then fails and
      // falls back to the component's own name.
      try { return propertyPanel.nameField.getText(); } catch (Exception e) { return super.getName(); }
   }
   public void generateCode(JavaSourceWriter writer) {
      SimplePart sp;
      // Children are generated first, so their declarations come before the bar's add calls.
      for (int w=0; w<parts.size(); w++) {
         int p=((Integer)parts.elementAt(w)).intValue();
         if (p < 0) continue;
         sp=(SimplePart)owner.parts.elementAt(p);
         sp.generateCode(writer);
      }
      // With basic imports the bar is an AWT MenuBar and no border or margin lines are emitted.
      // Otherwise it is a JMenuBar, for example JMenuBar menuBar1 = new JMenuBar();.
      if (writer.usesBasicImports)
         writer.addConstructor(new StringBuffer("MenuBar ").append(getName()).append(" = new MenuBar();").toString());
      else {
         writer.addImport("javax.swing.*");
         writer.addImport("javax.swing.event.*");
         writer.addConstructor(new StringBuffer("JMenuBar ").append(getName()).append(" = new JMenuBar();").toString());
         if (!propertyPanel.paintBorderBox.getState()) writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setBorderPainted(false);").toString());
         if (propertyPanel.topMarginField.hasValue() || propertyPanel.bottomMarginField.hasValue() || propertyPanel.leftMarginField.hasValue() ||
            propertyPanel.rightMarginField.hasValue())
            writer.addMethod(new StringBuffer(String.valueOf(getName()))
               .append(".setMargin(new Insets(").append(propertyPanel.topMarginField.getInt())
               .append(",").append(propertyPanel.leftMarginField.getInt())
               .append(",").append(propertyPanel.bottomMarginField.getInt())
               .append(",").append(propertyPanel.rightMarginField.getInt())
               .append("));").toString());
         
      }
      visual.generateCode(writer);
      events.generateCode(writer);
      // Adds each child in list order; negative entries such as the placeholder are skipped.
      for (int q=0; q<parts.size(); q++) {
         int p=((Integer)parts.elementAt(q)).intValue();
         if (p<0) continue;
         SimplePart part=(SimplePart)owner.parts.elementAt(p);
         writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".add(").append(part.getName()).append(");").toString());
         
      }
   }
   /**
    * Reports JMenuBar, the superclass, as the part's class.
    */
   public Class getClazz() { return getClass().getSuperclass(); }
   public Object getPart() { return this; }
}
