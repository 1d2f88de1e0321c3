/*
 * Hosts editable form parts side by side in a left-aligned FlowLayout, ordered by the slots vector
 * of Integer part numbers. In that vector -1 stands for a clickable EmptyPanel placeholder, -2 for
 * a slot with no part, and any other value indexes the form's parts vector. Edits made in the
 * FlowLayoutProperties tab change the layout or the slots, and rebuild() then removes every
 * component and re-adds one per slot in order. writeTo and readFrom stream the same fields in the
 * same order, and readFrom leaves the live layout alone until resetProperties copies the restored
 * values into it. generateCode emits each child's code before this panel's own definition and its
 * add calls.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JPanel;

// ===============================================
/** 
 * A panel with flowlayout containing other panels or components
 */
public class FlowLayoutPanel extends JPanel implements PartContainer
// ===============================================
{
  /**
   * Ordered Integer slot values that drive rebuild; the vector starts with room for 10 and grows
   * by 5. Slot i becomes component i, so removePart uses a component's index as its slot index.
   */
  public Vector				     slots = new Vector(10, 5);
  public EventListenerPanel  events;
  /**
   * Filled lazily by getClazz and shared by every instance, so each Class is looked up once and
   * then reused.
   */
  static Class	      	swingPanelClass;
  static Class	      	awtPanelClass;
  /**
   * Position of this panel in its container, set by setPos and saved by writeTo; removePart
   * repacks the window only when it is 0 or more.
   */
  private int                      pos;
  
  
  public TabPane		properties  = new TabPane();
  public VisualPanel	visual	    = new VisualPanel(this);
  /**
   * Built during field initialization with a reference to this panel; its controls hold the name,
   * gaps, alignment and empty-panel settings that the methods here read back.
   */
  public FlowLayoutProperties	layoutProps = new FlowLayoutProperties(this);
  public Form                   parent;

  /**
   * Shared -1 placeholder. Vector's indexOf and removeElement compare with equals, so deserialized
   * Integer(-1) values in slots still match it.
   */
  public static Integer	emptyMarker = new Integer(-1); // marker to show emptyPanel in slots
  

  // ---------------------------------------
  public FlowLayoutPanel(Form d, int seqno)
  /** 
   * Constructor
   */
  // ---------------------------------------
  { parent = d;
    // Created here rather than as a field initializer because it needs the form passed in.
    events = new EventListenerPanel(this, d);
    // Default object name, e.g. seqno 3 gives "flow3"; getName returns this text and generateCode
    // uses it as the variable name.
    layoutProps.objectName.setText("flow"+seqno);
    properties.add("Layout", layoutProps);
    properties.add("Visual", visual);
    properties.add("Listeners", events);
    // Left alignment with gaps of 5 matches the defaults of alignmentChoice (index 0, "Left") and
    // of both gap fields ("5").
    this.setLayout(new FlowLayout(FlowLayout.LEFT, 5,5)); 
    // One placeholder slot, matching the single "0" item that FlowLayoutProperties puts in
    // emptyPosition.
    slots.addElement(emptyMarker); // add empty panel initially
    rebuild();
  }
  

  // --------------------------------------------------
  public void writeTo(ObjectOutputStream out) throws Exception                 
  // --------------------------------------------------
  { out.writeInt(1);
    out.writeInt(pos);
    // The whole Vector of Integers goes through Java serialization, so part numbers are stored,
    // not the parts themselves.
    out.writeObject(slots);
    out.writeObject(layoutProps.objectName.getText());
    out.writeBoolean(layoutProps.showEmptyCheckbox.getState());
    out.writeInt(layoutProps.horizontalGap.getInt());
    out.writeInt(layoutProps.verticalGap.getInt());
    // Alignment is stored as the choice index 0 to 2, not as a FlowLayout constant.
    out.writeInt(layoutProps.alignmentChoice.getSelectedIndex());
    visual.writeProperties(out);
    events.writeState(out);
  }
  

  // -------------------------------------------------
  public void readFrom(ObjectInputStream in) throws Exception                  
  // -------------------------------------------------
  { in.readInt(); // version
    pos = in.readInt();
    // Replaces the vector wholesale; no components are rebuilt here.
    slots = (Vector) in.readObject();
    layoutProps.objectName.setText((String) in.readObject());
    layoutProps.showEmptyCheckbox.setState(in.readBoolean());
    // Gaps come back as ints and are written into the text fields as strings, e.g. 10 becomes
    // "10".
    layoutProps.horizontalGap.setText(String.valueOf(in.readInt()));
    layoutProps.verticalGap.setText(String.valueOf(in.readInt()));
    layoutProps.alignmentChoice.select(in.readInt());
    visual.readProperties(in);
    events.readState(in);
    // The list is rebuilt as "Right side", "Left side", then one number per slot; three slots give
    // "0", "1", "2", so choice index i+2 again stands for slot i.
    layoutProps.emptyPosition.removeAllItems(); // adjust emptyPosition choice
    layoutProps.emptyPosition.appendItem("Right side");
    layoutProps.emptyPosition.appendItem("Left side");
    for (int i=0; i<slots.size(); i++)
      { layoutProps.emptyPosition.appendItem(String.valueOf(i));
      }
    // The position can be edited only while the empty panel is shown.
    layoutProps.emptyPosition.setEnabled(layoutProps.showEmptyCheckbox.getState());
  }


  // ------------------------------
  public void resetProperties()
  // ------------------------------
  { ((FlowLayout) this.getLayout()).setHgap(layoutProps.horizontalGap.getInt());
    ((FlowLayout) this.getLayout()).setVgap(layoutProps.verticalGap.getInt());
    // Indices 0, 1, 2 follow the item order Left, Right, Center set in FlowLayoutProperties; any
    // other index keeps the current alignment.
    switch (layoutProps.alignmentChoice.getSelectedIndex())
    { case 0: ((FlowLayout) this.getLayout()).setAlignment(FlowLayout.LEFT);
              break;
      case 1: ((FlowLayout) this.getLayout()).setAlignment(FlowLayout.RIGHT);
              break;
      case 2: ((FlowLayout) this.getLayout()).setAlignment(FlowLayout.CENTER);
              break;
    }
    // Re-adds all components so the panel matches slots, e.g. after readFrom replaced them.
    rebuild();
  }


  // ---------------------------------
  public void hideEmptyPanels()
  // ---------------------------------
  { layoutProps.showEmptyCheckbox.setState(false);
    // The position choice is switched off together with the checkbox; removeElement then drops
    // only the first -1 found in slots.
    layoutProps.emptyPosition.setEnabled(false);
    slots.removeElement(emptyMarker);
    rebuild();
  }


  // --------------------------
  public void rebuild()
  /** remove all parts and rebuild them in slots order */
  // --------------------------
  { removeAll();
    // placePart(i) inserts at index i, so after the loop component order follows slot order.
    for (int i=0; i<slots.size(); i++)
    { placePart(i);
    }
  }

 
  // --------------------------------------------
  public void removePart(Component c)
  /** remove a part from this layout */
  // --------------------------------------------
  { int i=0;
    while (getComponent(i)!=c) i++;
    // The component index doubles as the slot index; if c is not a child, getComponent throws once
    // i passes the last component.
    slots.removeElementAt(i);
    remove(c);
    // Drops the last numeric item so one number per slot remains, e.g. "0", "1", "2" shrink to
    // "0", "1".
    layoutProps.emptyPosition.removeItemAt(layoutProps.emptyPosition.getItemCount()-1);
    // The window is repacked only when pos is non-negative.
    if (pos>=0) pack();
  }

  
  // -------------------------------------------
  public boolean isChild(int partNr)
  // -------------------------------------------
  { for (int i=0; i<slots.size(); i++)
    { if (((Integer) slots.elementAt(i)).intValue()==partNr) return true;
    }
    // Matches by value, so -1 or -2 also report true when such a marker is in slots.
    return false;
  }


  // -------------------------------------------
  public void clickedEmptyPanel(EmptyPanel c)
  /** insert a new part on clicking an EmptyPanel */
  // -------------------------------------------
  { int seqno = parent.addSelectedPart();
    if (seqno==-1) return; // no part selected
    // This local pos hides the field. The part goes in front of the marker and pushes it right:
    // slots [4,-1] become [4,7,-1] when part 7 is added.
    int pos = slots.indexOf(emptyMarker); // insert at the empty panel's place
    // With "Left side" chosen (index 1) the marker sits at slot 0, so the new part goes just after
    // it: [-1,4] becomes [-1,7,4].
    if (layoutProps.emptyPosition.getSelectedIndex()==1) pos=1;
    slots.insertElementAt(new Integer(seqno), pos); 
    // Only the new component is inserted; later components shift right and stay in step with slots
    // without a full rebuild.
    placePart(pos);
    pack();
    // itemCount-2 is the number of numeric items, so with "Right side", "Left side", "0", "1" the
    // new item is "2".
    layoutProps.emptyPosition.appendItem(
      Integer.toString(layoutProps.emptyPosition.getItemCount()-2));
  }

  
  // ---------------------------------------
  private void placePart(int pos)
  // ---------------------------------------
  { Component c;
    // -2 adds nothing, -1 adds a fresh EmptyPanel, and other values are looked up in the form's
    // parts vector.
    switch (((Integer) slots.elementAt(pos)).intValue())
    { case -2: return; // no part for this slot
      // A new EmptyPanel is made on every placement and given this panel's name and this panel.
      case -1: c = new EmptyPanel(getName(), this);
               break;
      // The entry must be both a Component and a SimplePart, or the casts throw
      // ClassCastException.
      default: c = (Component) parent.parts.elementAt(((Integer) slots.elementAt(pos)).intValue());
               ((SimplePart) c).setPos(1);
               break;
    }
    // Inserting at pos keeps each component's index equal to its slot index.
    add(c, pos);
  }
  
  
  // ---------------------
  public synchronized void setBackground(java.awt.Color c)
  // ---------------------
  { super.setBackground(c);
    // SimplePart children reapply their own background from their VisualPanel; other children,
    // such as EmptyPanel instances, take c directly.
    Component[] cmpt = getComponents();
    for (int i=0; i<cmpt.length; i++)
    { if ((cmpt[i]) instanceof SimplePart)
      { ((SimplePart) cmpt[i]).getVisual().applyBackground();
      }
      else cmpt[i].setBackground(c);
    }
  }


  // -------------------------
  public synchronized void setForeground(java.awt.Color c)
  /** Change the foreground color of this part */
  // -------------------------
  { super.setForeground(c);
    // Same split as setBackground: parts keep their own foreground settings and other children
    // take c.
    Component[] cmpt = getComponents();
    for (int i=0; i<cmpt.length; i++)
    { if ((cmpt[i]) instanceof SimplePart)
      { ((SimplePart) cmpt[i]).getVisual().applyForeground();
      }
      else cmpt[i].setForeground(c);
    }

  }

  
  // -----------------------
  public synchronized void setFont(java.awt.Font f)
  /** Change font of this part */
  // -----------------------
  { super.setFont(f);
    // Same split for fonts: parts reapply their own font and other children take f.
    Component[] cmpt = getComponents();
    for (int i=0; i<cmpt.length; i++)
    { if ((cmpt[i]) instanceof SimplePart)
      { ((SimplePart) cmpt[i]).getVisual().applyFont();
      }
      else cmpt[i].setFont(f);
    }
  }


  // ----------------------------
  public synchronized void setCursor(Cursor cur)
  // ----------------------------
  { if (cur==null) cur = getParent().getCursor();
    // A null cursor was replaced above with the parent container's cursor, so the children below
    // get a concrete cursor.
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
  // ---------------------
  { return pos;
  }


  // ------------------------
  public void setPos(int newPos)
  // ------------------------
  { pos = newPos;
  }


  // -----------------------------
  public String getName()
  /** get the name of this part */
  // -----------------------------
  { return layoutProps.objectName.getText();
  }


  // ----------------------------------
  public TabPane getProperties()
  /** properties of this part (a TabPane) */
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
      // Resizes the enclosing window to the new preferred sizes; exceptions are swallowed, so
      // outside a window nothing happens.
      AppUtils.getWindow(this).pack();
      validate();
    }
    catch (Exception e) { }  // if not in window
  }
  

  // -------------------------------------
  public void generateCode(JavaSourceWriter out)
  /* Generate the source code for this panel and its parts */
  // -------------------------------------
  { for (int i=0; i<slots.size(); i++)
    { int partnr = ((Integer) slots.elementAt(i)).intValue();
      // Placeholders (-1, -2) produce no code; only real parts do, and their code comes before
      // this panel's definition.
      if (partnr>=0)
      { ((SimplePart) parent.parts.elementAt(partnr)).generateCode(out);
      }
    }
    // The window must be an EditablePart; its isSwingComponent answer picks JPanel or AWT Panel
    // for the generated code.
    boolean swing = ((EditablePart) AppUtils.getWindow(this)).isSwingComponent();
    // Example: Swing, name "flow3", alignment "Center", gaps 5 and 10 give "JPanel flow3 = new
    // JPanel(new FlowLayout(FlowLayout.CENTER,5,10));". The uppercased item text must match a
    // FlowLayout constant name.
    out.setDefinition("" + (swing?"JPanel ":"Panel ") + getName() +
                       " = new " + (swing?"JPanel":"Panel") + "(new FlowLayout(FlowLayout." +
                       layoutProps.alignmentChoice.getSelectedItem().toUpperCase() + "," + 
                       layoutProps.horizontalGap.getInt() + "," +
                       layoutProps.verticalGap.getInt() + "));");
    visual.generateCode(out);
    events.generateCode(out);
    // One add call per real part, in slot order, using this panel's name and the part's name.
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
    // Without a window the Swing class is assumed; each branch caches its Class in a static field
    // after the first lookup.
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
  

  // ---------------------------------------
  public Object getPart()
  /** The containing part itself */
  // ---------------------------------------
  { return this;
  }

  
  // -----------------------------------------------
  static Class classForName(String name)
  /** find a Class by its full Class name */
  // -----------------------------------------------
  { try { return Class.forName(name); }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }


} // end class FlowLayoutPanel

// End File
