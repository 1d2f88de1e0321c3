/*
 * Stacks editable form parts vertically in a StackLayout, ordered by the slots vector of Integer
 * part numbers. In that vector -1 is the clickable EmptyPanel placeholder, -2 a slot with no part,
 * and other values index the form's parts vector. LeftSideProperties changes the layout or the
 * slots, and rebuild() then removes every component and re-adds one per slot. writeTo saves format
 * version 2, which adds the fill-width flag, and readFrom still accepts version 1 streams. The
 * live layout is updated only when resetProperties copies the restored fields into it, and
 * generateCode writes each child's code first, then a LeftSideLayout-based panel and its add
 * calls.
 */
package datarep.simplicity;

import datarep.common.StackLayout;
import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Component;
import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JPanel;

// ===============================================
/** 
 * A panel with StackLayout
 */
public class LeftSidePanel extends JPanel implements PartContainer
// ===============================================
{ private int                      pos;
  /**
   * Holds the three tabs added in the constructor: layout settings, visual settings and listeners.
   */
  public TabPane		properties  = new TabPane();
  public VisualPanel	visual	    = new VisualPanel(this);
  /**
   * Built in field initialization with this panel as owner, before parent is assigned.
   */
  public LeftSideProperties	layoutProps = new LeftSideProperties(this);
  public Form                   parent;
  public EventListenerPanel     events; 
  /**
   * Slot i becomes component i, so removePart uses a component's index as its slot index; capacity
   * starts at 10 and grows by 5.
   */
  public Vector                 slots = new Vector(10, 5);
  /**
   * Per-instance -1 placeholder; indexOf and removeElement compare with equals, so deserialized -1
   * values still match it.
   */
  public Integer                emptyMarker = new Integer(-1); 

  /**
   * Cached by getClazz after the first lookup and shared by all instances.
   */
  static Class	      	        swingPanelClass;
  static Class	      	        awtPanelClass;


  // ---------------------------------
  public LeftSidePanel(Form d, int seqno)
  /* Constructor */
  // ---------------------------------
  { parent = d;
    // Needs the form, so it is created here rather than as a field initializer.
    events = new EventListenerPanel(this, d);
    // Default name, e.g. seqno 2 gives "leftSide2"; generateCode uses it as the variable name.
    layoutProps.objectName.setText("leftSide"+seqno);
    properties.add("Layout", layoutProps);
    properties.add("Visual", visual);
    properties.add("Listeners", events);
    this.setLayout(new StackLayout(0, 5));
    // Starts with one placeholder, matching the single "0" item in emptyPosition.
    slots.addElement(emptyMarker);
    rebuild();
  }
  

  // ---------------------------------------------------------
  public void writeTo(ObjectOutputStream out) throws Exception
  // ---------------------------------------------------------
  { out.writeInt(2);
    // Format version 2; readFrom reads the fill flag only when the version is above 1.
    out.writeInt(pos);
    // The fields must stay in the same order as readFrom reads them.
    out.writeObject(slots);
    out.writeObject(layoutProps.objectName.getText());
    out.writeBoolean(layoutProps.showEmptyCheckbox.getState());
    out.writeInt(layoutProps.verticalGap.getInt());
    out.writeInt(layoutProps.alignmentChoice.getSelectedIndex());
    // The field that version 2 adds, written after the alignment index.
    out.writeBoolean(layoutProps.fillWidthCheckbox.getState());
    visual.writeProperties(out);
    events.writeState(out);
  }
  

  // --------------------------------------------------------
  public void readFrom(ObjectInputStream in) throws Exception
  // --------------------------------------------------------
  { int version = in.readInt();
    // slots is replaced wholesale; components are not rebuilt here.
    pos = in.readInt();
    slots = (Vector) in.readObject();
    layoutProps.objectName.setText((String) in.readObject());
    layoutProps.showEmptyCheckbox.setState(in.readBoolean());
    layoutProps.verticalGap.setText(String.valueOf(in.readInt()));
    layoutProps.alignmentChoice.select(in.readInt());
    // A version 1 stream has no fill flag, so the checkbox keeps its current state, false on a
    // fresh panel.
    if (version>1)
    { layoutProps.fillWidthCheckbox.setState(in.readBoolean());
    }
    visual.readProperties(in);
    events.readState(in);
    // Rebuilt as "Bottom", "Top", then one number per slot, so choice index i+2 stands for slot i.
    layoutProps.emptyPosition.removeAllItems(); // adjust emptyPosition choice
    layoutProps.emptyPosition.appendItem("Bottom");
    layoutProps.emptyPosition.appendItem("Top");
    for (int i=0; i<slots.size(); i++)
    { layoutProps.emptyPosition.appendItem(String.valueOf(i));
    }
    layoutProps.emptyPosition.setEnabled(layoutProps.showEmptyCheckbox.getState());
  }


  // ------------------------------------
  public void resetProperties()
  /* Reset all properties to their new value */
  // ------------------------------------
  { ((StackLayout) this.getLayout()).setGap(layoutProps.verticalGap.getInt());
    ((StackLayout) this.getLayout()).setFill(layoutProps.fillWidthCheckbox.getState());
    // The choice order is Top, Bottom, Center, mapped to StackLayout alignment 0, 2 and 1; other
    // indices keep the current alignment.
    switch (layoutProps.alignmentChoice.getSelectedIndex())
    { case 0: ((StackLayout) this.getLayout()).setAlignment(0);
              break;
      case 1: ((StackLayout) this.getLayout()).setAlignment(2);
              break;
      case 2: ((StackLayout) this.getLayout()).setAlignment(1);
              break;
    }
    // Re-adds all components from slots so the display matches them.
    rebuild();
  }


  // ------------------------------------------
  public void hideEmptyPanels()
  /* set all empty panels not visible */
  // ------------------------------------------
  { layoutProps.showEmptyCheckbox.setState(false);
    // The position choice is disabled along with hiding; removeElement drops only the first -1 in
    // slots.
    layoutProps.emptyPosition.setEnabled(false);
    slots.removeElement(emptyMarker);
    rebuild();
  }


  // ---------------------------------------
  public void rebuild()
  /* remake display from slots */
  // ---------------------------------------
  { removeAll();
    // placePart(i) inserts at index i, so the components follow slot order.
    for (int i=0; i<slots.size(); i++)
    { placePart(i);
    }
  }

 
  // --------------------------------------------------------
  public void removePart(Component c)
  /* Remove a component from this panel */
  // --------------------------------------------------------
  { int partnr=0;
    // Searches a snapshot array; if c is not a child, the loop runs past the end and throws
    // ArrayIndexOutOfBoundsException.
    Component[] cs = getComponents();
    while (cs[partnr]!=c) partnr++;
    slots.removeElementAt(partnr);
    remove(c);
    // Removes the last numeric item so one number per slot remains.
    layoutProps.emptyPosition.removeItemAt(layoutProps.emptyPosition.getItemCount()-1);
    // Repacks only while pos is non-negative.
    if (pos>=0) pack();
  }


  // --------------------------------------------------
  public boolean isChild(int partNr)
  /* Check whether part with seqno partnr is child */
  // --------------------------------------------------
  { for (int i=0; i<slots.size(); i++)
    { if (((Integer) slots.elementAt(i)).intValue()==partNr) return true;
    }
    // Matches by value, so -1 or -2 also count when present.
    return false;
  }


  // ----------------------------------------------------
  public void clickedEmptyPanel(EmptyPanel c)
  /* An empty panel is clicked: add the part */
  // ----------------------------------------------------
  { int seqno = parent.addSelectedPart();
    if (seqno==-1) return; // no part selected
    // The local pos hides the field; the new part goes in front of the marker, e.g. [4,-1] becomes
    // [4,7,-1] for part 7.
    int pos = slots.indexOf(emptyMarker); // insert at the empty panel's place
    // With "Top" chosen the marker is slot 0, so the part goes right below it: [-1,4] becomes
    // [-1,7,4].
    if (layoutProps.emptyPosition.getSelectedIndex()==1) pos=1;
    slots.insertElementAt(new Integer(seqno), pos); 
    // Only the new component is inserted; the ones after it shift down and stay aligned with
    // slots.
    placePart(pos);
    pack();
    // itemCount-2 counts the numeric items, so after "0" and "1" the next item is "2".
    layoutProps.emptyPosition.appendItem(
      Integer.toString(layoutProps.emptyPosition.getItemCount()-2));
  }

  
  // ---------------------------------------
  private void placePart(int partNr)
  /* Place a part in the display */
  // ---------------------------------------
  { Component c;
    // -2 adds nothing, -1 adds a new EmptyPanel, and other values fetch a part from the form's
    // parts vector.
    switch (((Integer) slots.elementAt(partNr)).intValue())
    { case -2: return; // no part for this slot
      case -1: c = new EmptyPanel(getName(), this);
               break;
      default: c = (Component) parent.parts.elementAt(((Integer) slots.elementAt(partNr)).intValue());
               ((SimplePart) c).setPos(partNr);
               break;
    }
    // Inserting at the slot index keeps component order and slot order equal.
    add(c,partNr);
  }
  
  
  // ------------------------------------------------
  public synchronized void setBackground(java.awt.Color c)
  /* Change the background color of this part */
  // ------------------------------------------------
  { super.setBackground(c);
    // SimplePart children reapply their own background from their VisualPanel; other children take
    // c.
    Component[] cmpt = getComponents();
    for (int i=0; i<cmpt.length; i++)
    { if ((cmpt[i]) instanceof SimplePart)
      { ((SimplePart) cmpt[i]).getVisual().applyBackground();
      }
      else cmpt[i].setBackground(c);
    }
  }


  // ------------------------------------------------
  public synchronized void setForeground(java.awt.Color c)
  /* Change the foreground color of this part */
  // ------------------------------------------------
  { super.setForeground(c);
    // Same split for the foreground.
    Component[] cmpt = getComponents();
    for (int i=0; i<cmpt.length; i++)
    { if ((cmpt[i]) instanceof SimplePart)
      { ((SimplePart) cmpt[i]).getVisual().applyForeground();
      }
      else cmpt[i].setForeground(c);
    }
  }

  
  // --------------------------------------------
  public synchronized void setFont(java.awt.Font f)
  /* Change font of this part */
  // --------------------------------------------
  { super.setFont(f);
    // Same split for fonts.
    Component[] cmpt = getComponents();
    for (int i=0; i<cmpt.length; i++)
    { if ((cmpt[i]) instanceof SimplePart)
      { ((SimplePart) cmpt[i]).getVisual().applyFont();
      }
      else cmpt[i].setFont(f);
    }
  }


  // -------------------------------------------
  public synchronized void setCursor(Cursor cur)
  /* Change cursor on this part */
  // -------------------------------------------
  { if (cur==null) cur = getParent().getCursor();
    // A null argument was replaced with the parent container's cursor first.
    super.setCursor(cur);
    Component[] cmpt = getComponents();
    for (int i=0; i<cmpt.length; i++)
    { if ((cmpt[i]) instanceof SimplePart)
      { ((SimplePart) cmpt[i]).getVisual().applyCursor();
      }
      else cmpt[i].setCursor(cur);
    }
  }


  /* public straightforward property handling */

  // ---------------------
  public int getPos()
  /* The position of this panel in its container */
  // ---------------------
  { return pos;
  }


  // ------------------------
  public void setPos(int x)
  /* Set the position of this panel in its container */
  // ------------------------
  { pos = x;
  }


  // -----------------------------
  public String getName()
  /* Return the name of this part */
  // -----------------------------
  { return layoutProps.objectName.getText();
  }


  // ----------------------------------
  public TabPane getProperties()
  /* properties of this part */
  // ----------------------------------
  { return properties;
  }


  // ------------------------------
  public VisualPanel getVisual()
  /* visual items of this part */
  // ------------------------------
  { return visual;
  }


  // -----------------------------------
  public EventListenerPanel getEvents()
  /* event handlers of this part */
  // -----------------------------------
  { return events;
  }
  
  
  // ------------------------
  public void pack()
  // ------------------------
  { try
    { invalidate();
      // Resizes the enclosing window; any exception, such as having no window, is ignored.
      AppUtils.getWindow(this).pack();
    }
    catch (Exception e) { } // if not in window
  }
  

  // -------------------------------------
  public void generateCode(JavaSourceWriter out)
  /* Generate the source code for this panel and its parts */
  // -------------------------------------
  { out.addImport("datarep.common.*");
    // Adds a wildcard import of datarep.common to the generated source before any part code is
    // written.
    for (int i=0; i<slots.size(); i++)
    { int partnr = ((Integer) slots.elementAt(i)).intValue();
      if (partnr>=0)
      { ((SimplePart) parent.parts.elementAt(partnr)).generateCode(out);
      }
    }
    // The window must be an EditablePart; isSwingComponent picks JPanel or AWT Panel.
    boolean swing = ((EditablePart) AppUtils.getWindow(this)).isSwingComponent();
    // Example: AWT, name "leftSide2", "Top", gap 5 and fill on give "Panel leftSide2 = new
    // Panel(new LeftSideLayout(LeftSideLayout.TOP,5,true));".
    out.setDefinition("" + (swing?"JPanel ":"Panel ") + getName() +
                       " = new " + (swing?"JPanel":"Panel") + "(new LeftSideLayout(LeftSideLayout." +
                       layoutProps.alignmentChoice.getSelectedItem().toUpperCase() + "," + 
                       layoutProps.verticalGap.getInt() + "," +
                       layoutProps.fillWidthCheckbox.getState() + "));");
    visual.generateCode(out);
    events.generateCode(out);
    // One add call per real part, in slot order.
    for (int i=0; i<slots.size(); i++) // add the slot-parts to my panel
    { int partnr = ((Integer) slots.elementAt(i)).intValue();
      if (partnr>=0)
      { SimplePart d = (SimplePart) parent.parts.elementAt(partnr);
        out.addDeclaration(getName()+".add(" + d.getName() + ");");
      }
    }
  }
  
  
  // ----------------------
  public Class getClazz()
  /* The Class of this object */
  // ----------------------
  { EditablePart o = (EditablePart) AppUtils.getWindow(this);
    // No window means JPanel; each branch caches its Class in a static field.
    if (o == null)
    { if (swingPanelClass!=null) return swingPanelClass;
      swingPanelClass = classForName("javax.swing.JPanel");
      return swingPanelClass;
    }
    else if (o.isSwingComponent()) 
    { if (swingPanelClass!=null) return swingPanelClass;
      swingPanelClass = classForName("javax.swing.JPanel");
      return swingPanelClass;
    }
    else
    { if (awtPanelClass!=null) return awtPanelClass;
      awtPanelClass = classForName("java.awt.Panel");
      return awtPanelClass;
    }
  }
  

  // ------------------------
  public Object getPart()
  // ------------------------
  { return this;
  }

  
  // -----------------------------------------------
  static Class classForName(String name)
  /* find a Class by its full Class name */
  // -----------------------------------------------
  { try { return Class.forName(name); }
    catch (ClassNotFoundException e)
    { throw new NoClassDefFoundError(e.getMessage());
    }
  }


} // end class LeftSidePanel

// End File
