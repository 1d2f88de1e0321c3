package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;
import datarep.intelligence.TypedValue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ScrollPanePanel extends Panel implements PartContainer {
  public TabPane properties = new TabPane();
  public VisualPanel visual = new VisualPanel(this);
  public ScrollPaneLayoutPanel layout = new ScrollPaneLayoutPanel(this);
  public EventListenerPanel events;
  public Form host;
  private int pos;
  /**
   * -1 shows an EmptyPanel, -2 adds nothing, and any other value is an index into host.parts;
   * isChild compares against it.
   */
  private int childIndex = -1;
  public ScrollPane scrollPane;

  /**
   * Shared, lazily filled cache for getClazz.
   */
  static Class scrollPaneClass;

  /**
   * The null layout leaves placement to doLayout. The policy must be selected before rebuildParts,
   * which creates the ScrollPane from the selected policy index.
   */
  public ScrollPanePanel(Form host, int num) {
    super();
    setLayout(null);
    this.host = host;
    events = new EventListenerPanel(this, host);
    layout.nameField.setText2(new StringBuffer("scrollPane").append(num).toString());
    layout.policyChoice.selectItem("always");
    properties.add("ScrollPane", layout);
    properties.add("Visual", visual);
    properties.add("Listeners", events);
    rebuildParts();
  }

  /**
   * Writes version 1; readFrom expects the fields in exactly this order.
   */
  public void writeTo(ObjectOutputStream os) throws Exception {
    os.writeInt(1);
    os.writeInt(pos);
    os.writeInt(childIndex);
    os.writeObject(layout.nameField.getText2());
    os.writeInt(layout.widthField.getInt());
    os.writeInt(layout.heightField.getInt());
    os.writeInt(layout.policyChoice.getSelectedIndex());
    visual.writeProperties(os);
    events.writeState(os);
  }

  /**
   * Restores values only; the pane built by the constructor keeps its old policy and child until
   * resetProperties calls replaceScrollPane.
   */
  public void readFrom(ObjectInputStream is) throws Exception{
    is.readInt(); // format version
    pos = is.readInt();
    childIndex = is.readInt();
    layout.nameField.setText2((String)is.readObject());
    layout.widthField.setText2(String.valueOf(is.readInt()));
    layout.heightField.setText2(String.valueOf(is.readInt()));
    layout.policyChoice.select(is.readInt());
    visual.readProperties(is);
    events.readState(is);
  }

  /**
   * Policy index 0, 1, 2 maps to always, as needed and never, the same mapping rebuildParts uses.
   */
  public void resetProperties() {
    switch(layout.policyChoice.getSelectedIndex()) {
      case 0:
        replaceScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
        break;
      case 1:
        replaceScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
        break;
      case 2:
        replaceScrollPane(ScrollPane.SCROLLBARS_NEVER);
        break;
    }
  }

  public void hideEmptyPanels() {
  }

  /**
   * Each call builds a fresh ScrollPane, registers the host as its mouse listener, sizes it from
   * the width and height fields, then adds the child or the placeholder.
   */
  public void rebuildParts() {
    removeAll();
    switch(layout.policyChoice.getSelectedIndex()) {
      case 0:
        scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
        break;
      case 1:
        scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
        break;
      case 2:
        scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_NEVER);
        break;
    }
    add(scrollPane);
    scrollPane.setSize(layout.widthField.getInt(), layout.heightField.getInt());
    scrollPane.addMouseListener(host);
    addChildComponent();
  }

  /**
   * Clearing childIndex makes the rebuild show the EmptyPanel again; since the rebuild produces a
   * new pane, the event panel is pointed at it.
   */
  public void removePart(Component part) {
    scrollPane.remove(part);
    childIndex = -1;
    rebuildParts();
    events.changeComponent(this);
    // A recycled pane (pos -1) has no symbol to re-point.
    if(pos >= 0) {
      ((TypedValue)host.symbols.getSymbol(getName()).getValue()).setValue(scrollPane);
      pack();
    }
  }

  /**
   * True only when w equals childIndex, so asking for -1 reports whether the pane is empty.
   */
  public boolean isChild(int w) {
    if(childIndex != w) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Called when an empty panel is clicked; puts the part currently
   * selected in the designer, if any, into the scroll pane.
   */
  public void clickedEmptyPanel(EmptyPanel emptyPanel) {
    // A result of -1 means nothing was added and the pane is left unchanged.
    int ret = host.addSelectedPart();
    if(ret == -1) {
      return;
    }
    // Replaces any previous child, rebuilds the pane around the new one and re-points the event
    // panel and the host symbol at the new ScrollPane.
    childIndex = ret;
    rebuildParts();
    events.changeComponent(this);
    ((TypedValue)host.symbols.getSymbol(getName()).getValue()).setValue(scrollPane);
    pack();
  }

  /**
   * The only child always gets position 0.
   */
  private void addChildComponent() {
    Component part;
    switch(childIndex) {
      case -2:
        return;
      case -1: // no child yet
        part = new EmptyPanel(this);
        break;
      default:
        part = (Component)host.parts.elementAt(childIndex);
        ((SimplePart)part).setPos(0);
        break;
    }
    scrollPane.add(part);
  }

  /**
   * These overrides attach listeners to the current inner pane, not to this panel; a pane built
   * later by rebuildParts or replaceScrollPane starts with only the host mouse listener.
   */
  public synchronized void addComponentListener(ComponentListener l) {
    scrollPane.addComponentListener(l);
  }

  public synchronized void addFocusListener(FocusListener l) {
    scrollPane.addFocusListener(l);
  }

  public synchronized void addKeyListener(KeyListener l) {
    scrollPane.addKeyListener(l);
  }

  public synchronized void addMouseListener(MouseListener l) {
    scrollPane.addMouseListener(l);
  }

  public synchronized void addMouseMotionListener(MouseMotionListener l) {
    scrollPane.addMouseMotionListener(l);
  }

  public synchronized void addContainerListener(ContainerListener l) {
    scrollPane.addContainerListener(l);
  }

  public synchronized void removeComponentListener(ComponentListener l) {
    scrollPane.removeComponentListener(l);
  }

  public synchronized void removeFocusListener(FocusListener l) {
    scrollPane.removeFocusListener(l);
  }

  public synchronized void removeKeyListener(KeyListener l) {
    scrollPane.removeKeyListener(l);
  }

  public synchronized void removeMouseListener(MouseListener l) {
    scrollPane.removeMouseListener(l);
  }

  public synchronized void removeMouseMotionListener(MouseMotionListener l) {
    scrollPane.removeMouseMotionListener(l);
  }

  public synchronized void removeContainerListener(ContainerListener l) {
    scrollPane.removeContainerListener(l);
  }

  /**
   * Sets the colour on this panel, the inner pane and its children; SimpleParts reapply their own
   * visual settings instead, and the other setters below work the same way.
   */
  public synchronized void setBackground(Color c) {
    super.setBackground(c);
    scrollPane.setBackground(c);
    Component[] comp = scrollPane.getComponents();
    for(int i = 0; i < comp.length; i++) {
      if(comp[i] instanceof SimplePart) {
        ((SimplePart)comp[i]).getVisual().applyBackground();
      } else {
        comp[i].setBackground(c);
      }
    }
  }

  public synchronized void setForeground(Color c) {
    super.setForeground(c);
    scrollPane.setForeground(c);
    Component[] comp = scrollPane.getComponents();
    for(int i = 0; i < comp.length; i++) {
      if(comp[i] instanceof SimplePart) {
        ((SimplePart)comp[i]).getVisual().applyForeground();
      } else {
        comp[i].setForeground(c);
      }
    }
  }

  public synchronized void setFont(Font f) {
    super.setFont(f);
    scrollPane.setFont(f);
    Component[] comp = scrollPane.getComponents();
    for(int i = 0; i < comp.length; i++) {
      if(comp[i] instanceof SimplePart) {
        ((SimplePart)comp[i]).getVisual().applyFont();
      } else {
        comp[i].setFont(f);
      }
    }
  }

  /**
   * A null cursor is replaced by the parent's cursor before it is passed on.
   */
  public synchronized void setCursor(Cursor c) {
    if(c == null) c = getParent().getCursor();
    super.setCursor(c);
    scrollPane.setCursor(c);
    Component[] comp = scrollPane.getComponents();
    for(int i = 0; i < comp.length; i++) {
      if(comp[i] instanceof SimplePart) {
        ((SimplePart)comp[i]).getVisual().applyCursor();
      } else {
        comp[i].setCursor(c);
      }
    }
  }

  /**
   * Enabled state and visibility reach the child directly, with no SimplePart special case.
   */
  public void setEnabled(boolean b) {
    super.setEnabled(b);
    scrollPane.setEnabled(b);
    Component[] comp = scrollPane.getComponents();
    for(int i = 0; i < comp.length; i++) {
      comp[i].setEnabled(b);
    }
  }

  public void setVisible(boolean b) {
    super.setVisible(b);
    scrollPane.setVisible(b);
    Component[] comp = scrollPane.getComponents();
    for(int i = 0; i < comp.length; i++) {
      comp[i].setVisible(b);
    }
  }

  /**
   * Only the inner pane is resized; this panel reports the pane's preferred, minimum and maximum
   * sizes as its own.
   */
  public void setSize(Dimension d) {
    scrollPane.setSize(d);
  }

  /**
   * Moves the host mouse listener from the old pane to the new one and empties the old pane. The
   * new pane must be stored in scrollPane before addChildComponent, which adds to that field.
   * Afterwards the event panel and the host symbol are pointed at the new pane.
   */
  public void replaceScrollPane(int policy) {
    ScrollPane oldScrollPane = scrollPane;
    ScrollPane newScrollPane = new ScrollPane(policy);
    oldScrollPane.removeMouseListener(host);
    newScrollPane.addMouseListener(host);
    oldScrollPane.removeAll();
    removeAll();
    add(newScrollPane);
    scrollPane = newScrollPane;
    addChildComponent();
    scrollPane.setSize(layout.widthField.getInt(), layout.heightField.getInt());
    events.changeComponent(this);
    ((TypedValue)host.symbols.getSymbol(getName()).getValue()).setValue(scrollPane);
  }

  /**
   * Stretches the inner pane over this panel's whole area.
   */
  public void doLayout() {
    scrollPane.setBounds(0, 0, getSize().width, getSize().height);
  }

  public Dimension getPreferredSize() {
    return scrollPane.getPreferredSize();
  }

  public Dimension getMinimumSize() {
    return scrollPane.getMinimumSize();
  }

  public Dimension getMaximumSize() {
    return scrollPane.getMaximumSize();
  }

  public int getPos() {
    return pos;
  }

  public void setPos(int pos) {
    this.pos = pos;
  }

  public String getName() {
    return layout.nameField.getText2();
  }

  public TabPane getProperties() {
    return properties;
  }

  public VisualPanel getVisual() {
    return visual;
  }

  public EventListenerPanel getEvents() {
    return events;
  }

  /**
   * Invalidates this panel and repacks its window; any exception from finding or packing the
   * window is ignored.
   */
  public void pack() {
    try {
      invalidate();
      AppUtils.getWindow(this).pack();
    } catch(Exception e) {
    }
  }

  /**
   * The child writes its own code first. The policy constant is chosen by item text, so text
   * matching none of the three yields new ScrollPane(). Example: ScrollPane scrollPane1 = new
   * ScrollPane(ScrollPane.SCROLLBARS_ALWAYS); followed by setSize, the visual and listener code,
   * and the add call for the child.
   */
  public void generateCode(JavaSourceWriter writer) {
    if(childIndex >= 0) {
      ((SimplePart)host.parts.elementAt(childIndex)).generateCode(writer);
    }
    String horizontal;
    horizontal = "";
    if(layout.policyChoice.getSelectedItem().equals("always")) {
      horizontal = horizontal + "ScrollPane.SCROLLBARS_ALWAYS";
    } else if(layout.policyChoice.getSelectedItem().equals("as needed")) {
      horizontal = horizontal + "ScrollPane.SCROLLBARS_AS_NEEDED";
    } else if(layout.policyChoice.getSelectedItem().equals("never")) {
      horizontal = horizontal + "ScrollPane.SCROLLBARS_NEVER";
    }

    writer.addConstructor(new StringBuffer("ScrollPane ")
                          .append(getName())
                          .append(" = new ScrollPane(")
                          .append(horizontal)
                          .append(");")
                          .toString());
    writer.addMethod(new StringBuffer(getName())
                     .append(".setSize(")
                     .append(layout.widthField.getInt())
                     .append(",")
                     .append(layout.heightField.getInt())
                     .append(");")
                     .toString());
    visual.generateCode(writer);
    events.generateCode(writer);
    if(childIndex >= 0) {
      SimplePart part = (SimplePart)host.parts.elementAt(childIndex);
        writer.addMethod(new StringBuffer(getName())
                         .append(".add(")
                         .append(part.getName()).append(");")
                         .toString());
      }
    }

  /**
   * Always ScrollPane, whether or not the window is a Swing component.
   */
  public Class getClazz() {
    if(scrollPaneClass != null) return scrollPaneClass;
    return scrollPaneClass = loadClass("java.awt.ScrollPane");
  }

  /**
   * Returns the inner ScrollPane rather than this wrapper, the same object the host symbol is set
   * to.
   */
  public Object getPart() {
    return scrollPane;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so getClazz
   * needs no throws clause.
   */
  static Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
