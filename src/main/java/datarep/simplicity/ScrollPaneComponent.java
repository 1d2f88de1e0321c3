/*
 * Makes a JScrollPane that sits on a form being designed and holds other form parts in seven
 * slots: four corners, the viewport, the row header and the column header. childIndexes maps each
 * slot to an index into owner.parts. A value of -1 marks an empty slot, which may get a clickable
 * EmptyPanel, and -2 marks a slot that installPanel leaves alone. rebuildPanels clears and
 * reinstalls every slot from that array, so any change to childIndexes must be followed by
 * clearing and installing the affected slot. generateCode emits the children first, then the
 * scroll pane, then the calls that attach each child.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Window;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
** A JScrollPane form component, which holds other SimplePart
** components in its viewport, headers and corners
*/

public class ScrollPaneComponent extends JScrollPane implements PartContainer
{
public TabPane sections=new TabPane();
public VisualPanel visual=new SwingVisualPanel(this);
public ScrollPaneProperties layoutProperties=new ScrollPaneProperties(this);
public EventListenerPanel eventHandlers;
public Form owner;

private int position;
/**
 * Slot order is 0 to 3 for the corners, 4 for the viewport, 5 for the row header and 6 for the
 * column header; values are indexes into owner.parts, -1 for empty and -2 for skipped.
 */
private int[] childIndexes={-1,-1,-1,-1,-1,-1,-1};
/**
 * Placeholder labels shown on EmptyPanels, indexed by slot.
 */
private final String[] displayNames={"Corner","Corner","Corner","Corner",
  "Viewport","Row Header","Column Header"};
/**
 * Entries 0 to 3 are the corner keys passed to getCorner and setCorner and written into generated
 * code.
 */
private final String[] constantNames={"LOWER_LEFT_CORNER",
  "LOWER_RIGHT_CORNER","UPPER_LEFT_CORNER","UPPER_RIGHT_CORNER",
  "View","Row","Column"};

public ScrollPaneComponent (Form powner, int count)
  {
  super();
  owner=powner;
  eventHandlers=new EventListenerPanel(this,owner);

  String s="jScrollPane"+count;
  layoutProperties.nameField.setText2(s);

  sections.add("Layout",layoutProperties);
  sections.add("Visual",visual);
  sections.add("Listeners",eventHandlers);
  // With the defaults (empty panels shown, advanced panels hidden) this installs a placeholder
  // only in the viewport slot.
  rebuildPanels();
  }

public void writeTo (ObjectOutputStream out) throws Exception
  {
  out.writeInt(1);

  out.writeInt(position);
  // The whole slot array is serialized; readFrom replaces the field with the deserialized array.
  out.writeObject(childIndexes);
  out.writeObject(layoutProperties.nameField.getText2());
  out.writeBoolean(layoutProperties.showEmptyPanels.getState());
  out.writeBoolean(layoutProperties.showAdvancedPanels.getState());
  out.writeInt(layoutProperties.horizontalPolicyChoice.getSelectedIndex());
  out.writeInt(layoutProperties.verticalPolicyChoice.getSelectedIndex());

  visual.writeProperties(out);
  eventHandlers.writeState(out);
  }

public void readFrom (ObjectInputStream in) throws Exception
  {
  in.readInt();

  position=in.readInt();
  // The slots are not reinstalled here; resetProperties calls rebuildPanels afterwards.
  childIndexes=(int[])in.readObject();
  layoutProperties.nameField.setText2((String)in.readObject());
  layoutProperties.showEmptyPanels.setState(in.readBoolean());
  layoutProperties.showAdvancedPanels.setState(in.readBoolean());
  layoutProperties.horizontalPolicyChoice.select(in.readInt());
  layoutProperties.verticalPolicyChoice.select(in.readInt());

  visual.readProperties(in);
  eventHandlers.readState(in);
  }

/**
 * Maps policy indexes 0, 1 and 2 to AS_NEEDED, NEVER and ALWAYS, matching the item order in
 * ScrollPaneProperties, then rebuilds all slots from the loaded childIndexes.
 */
public void resetProperties()
  {
  switch (layoutProperties.horizontalPolicyChoice.getSelectedIndex())
    {
    case 0:
      setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      break;
    case 1:
      setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      break;
    case 2:
      setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
      break;
    }

  switch (layoutProperties.verticalPolicyChoice.getSelectedIndex())
    {
    case 0:
      setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      break;
    case 1:
      setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      break;
    case 2:
      setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      break;
    }

  rebuildPanels();
  }

/**
 * Turns off both placeholder options so that the rebuild leaves only real child parts installed.
 */
public void hideEmptyPanels ()
  {
  layoutProperties.showEmptyPanels.setState(false);
  layoutProperties.showAdvancedPanels.setState(false);
  rebuildPanels();
  }

private void clearPanel (int i)
  {
  Component c;

  switch (i)
    {
    case 0:  case 1:  case 2:  case 3:
      // The old corner is fetched before unsetting it, since getCorner no longer returns it
      // afterwards; exceptions from setCorner are ignored.
      c=getCorner(constantNames[i]);
      try
        {
        setCorner(constantNames[i],null);
        }
      catch (Exception ex) {}

      if (c!=null) remove(c);
      break;
    case 4:
      // Setting a null view empties the viewport or header for slots 4 to 6.
      setViewportView(null);
      break;
    case 5:
      setRowHeaderView(null);
      break;
    case 6:
      setColumnHeaderView(null);
      break;
    }
  }

public void rebuildPanels ()
  {
  // All seven slots are cleared before any is installed, so no later clear can detach a part that
  // an earlier install has just placed.
  for (int i=0; i<7; i++) clearPanel(i);
  for (int i=0; i<7; i++) installPanel(i);
  }

public void removePart (Component c)
  {
  // The child's own position tells which slot it occupies; that slot is emptied and reinstalled,
  // which shows a placeholder if the options allow.
  int a=((SimplePart)c).getPos();
  childIndexes[a]=-1;
  clearPanel(a);
  installPanel(a);
  // The window is repacked only while this scroll pane's own position is non-negative.
  if (position>=0) pack();
  }

public boolean isChild (int pos)
  {
  // pos is an index into owner.parts, not a slot number.
  for (int i=0; i<childIndexes.length; i++)
    if (childIndexes[i]==pos) return true;

  return false;
  }  

public void clickedEmptyPanel (EmptyPanel p)
  {
  // The form adds its currently selected part and returns its index in parts, or -1 when nothing
  // was added, in which case the click does nothing.
  int a=owner.addSelectedPart();

  if (a==-1) return;

  // For example, clicking the Row Header placeholder (slot 5) when the form returns 3 sets
  // childIndexes[5] to 3 and installs part 3 as the row header.
  int b=p.getIndex();
  clearPanel(b);
  childIndexes[b]=a;
  installPanel(b);
  pack();
  }

private void installPanel (int i)
  {
  Component c;

  // -2 leaves the slot untouched; -1 installs a placeholder only when empty panels are shown, and
  // for slots other than the viewport only when advanced panels are shown as well.
  switch (childIndexes[i])
    {
    case -2:
      return;  //Ignore
    case -1:
      if (!layoutProperties.showEmptyPanels.getState()) return;
      if (i!=4 && !layoutProperties.showAdvancedPanels.getState()) return;

      c=new EmptyPanel(displayNames[i],i,this);
      break;
    default:
      c=(Component)owner.parts.elementAt(childIndexes[i]);
      ((SimplePart)c).setPos(i);
      break;
    }

  switch (i)
    {
    case 0:  case 1:  case 2:  case 3:
      try
        {
        setCorner(constantNames[i],c);
        }
      catch (Exception ex) {}
      break;
    case 4:
      setViewportView(c);
      break;
    case 5:
      setRowHeaderView(c);
      break;
    case 6:
      setColumnHeaderView(c);
      break;
    }
  }

/**
 * Direct children that are form parts reapply their own visual settings instead of taking this
 * color; every other child gets the color directly.
 */
public synchronized void setBackground (Color c)
  {
  super.setBackground(c);
  Component cl[]=getComponents();

  for (int i=0; i<cl.length; i++)
    if (cl[i] instanceof SimplePart)
      ((SimplePart)cl[i]).getVisual().applyBackground();
    else cl[i].setBackground(c);
  }

public synchronized void setForeground (Color c)
  {
  super.setForeground(c);
  Component cl[]=getComponents();

  for (int i=0; i<cl.length; i++)
    if (cl[i] instanceof SimplePart)
      ((SimplePart)cl[i]).getVisual().applyForeground();
    else cl[i].setForeground(c);
  }

public synchronized void setFont (Font f)
  {
  super.setFont(f);
  Component cl[]=getComponents();

  for (int i=0; i<cl.length; i++)
    if (cl[i] instanceof SimplePart)
      ((SimplePart)cl[i]).getVisual().applyFont();
    else cl[i].setFont(f);
  }

public synchronized void setCursor (Cursor cursor)
  {
  // A null cursor means use the parent's cursor, which is then pushed down to the children like
  // the other visual properties.
  if (cursor==null) cursor=getParent().getCursor();

  super.setCursor(cursor);
  Component cl[]=getComponents();

  for (int i=0; i<cl.length; i++)
    if (cl[i] instanceof SimplePart)
      ((SimplePart)cl[i]).getVisual().applyCursor();
    else cl[i].setCursor(cursor);
  }



/* Accessor Methods */
public int getPos ()
  {
  return position;
  }

public void setPos (int p)
  {
  position=p;
  }

public String getName ()
  {
  return layoutProperties.nameField.getText2();
  }

public TabPane getProperties ()
  {
  return sections;
  }

public VisualPanel getVisual ()
  {
  return visual;
  }

public EventListenerPanel getEvents ()
  {
  return eventHandlers;
  }


/* General Methods */
public void pack ()
  {
  try
    {
    invalidate();

    Window w=AppUtils.getWindow(this);
    w.pack();
    }
  catch (Exception ex) {}
  }

/* Code Generation */
public void generateCode (JavaSourceWriter sw)
  {
  sw.addImport("javax.swing.*");
  sw.addImport("javax.swing.event.*");

  SimplePart sp;
  // Children are generated first so that their variables exist before the scroll pane statements
  // refer to them.
  for (int i=0; i<7; i++)
    if (childIndexes[i]>=0)
      ((SimplePart)owner.parts.elementAt(childIndexes[i])).generateCode(sw);

  // Policy names come from the item text: "As needed" becomes "As_needed", then AS_NEEDED, giving
  // JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED; vertical comes before horizontal, matching the
  // JScrollPane(int,int) constructor.
  sw.addConstructor("JScrollPane "+getName()+
    " = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_"+
    layoutProperties.verticalPolicyChoice.getSelectedItem().replace(' ','_').toUpperCase()+
    ",JScrollPane.HORIZONTAL_SCROLLBAR_"+
    layoutProperties.horizontalPolicyChoice.getSelectedItem().replace(' ','_').toUpperCase()+
    ");");

  visual.generateCode(sw);
  eventHandlers.generateCode(sw);

  // After the scroll pane exists, each filled slot gets one attach call naming the child's
  // variable.
  for (int i=0; i<7; i++)
    if (childIndexes[i]>=0)
      {
      sp=(SimplePart)owner.parts.elementAt(childIndexes[i]);
      switch (i)
        {
        case 0:  case 1:  case 2:  case 3:
          // The corner key is written as a string literal, for example
          // setCorner("LOWER_LEFT_CORNER",child).
          sw.addMethod(getName()+".setCorner(\""+constantNames[i]+"\","+sp.getName()+");");
          break;
        case 4:
          sw.addMethod(getName()+".setViewportView("+sp.getName()+");");
          break;
        case 5:
          sw.addMethod(getName()+".setRowHeaderView("+sp.getName()+");");
          break;
        case 6:
          sw.addMethod(getName()+".setColumnHeaderView("+sp.getName()+");");
          break;
        }
      }
  }

/* Miscellaneous */
public Class getClazz ()
  {
  // Returns JScrollPane, the Swing class this part stands for.
  return getClass().getSuperclass();
  }

public Object getPart ()
  {
  return this;
  }
}
