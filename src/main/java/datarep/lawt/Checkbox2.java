package datarep.lawt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 A checkbox drawn on a bevelled component. When it belongs to a group
 it is drawn and behaves as a radio button.
 */
public class Checkbox2 extends BevelComponent implements ItemSelectable 
{
   String label;
   boolean state;
   CheckboxGroup group;
   boolean focused;
   
   transient ItemListener itemListener;
   
   /**
    Creates a Checkbox with an empty label and not checked.
    */
   public Checkbox2() {
      this("", false, null); }
   
   /**
    Creates a Checkbox with the given label and not checked.
    @param label the checkbox's label string.
    */
   public Checkbox2(String label) {
      this(label, false, null); }
   
   /**
    Creates a Checkbox with the given label and state.
    @param label the checkbox's label string.
    @param state the state - checked or unchecked.
    */
   public Checkbox2(String label, boolean state) {
      this(label, state, null); }
   
   /**
    Creates a Checkbox with the given label, group and state.
    @param label the checkbox's label string.
    @param state the state - checked or unchecked.
    @param group the checkbox's group - pass in null for no group.
    */
   public Checkbox2(String label, CheckboxGroup group, boolean state) {
      this(label, state, group); }
   
   /**
    Creates a Checkbox with the given label, state and group.
    @param label the checkbox's label string.
    @param state the state - checked or unchecked.
    @param group the checkbox's group - pass in null for no group.
    */
   public Checkbox2(String label, boolean state, CheckboxGroup group) {
      this.label=label;
      this.state=state;
      this.group=group;
      // The group field is set first because setSelectedCheckbox ignores boxes whose group is
      // another one. The state is already true, so the group does not call setState(true) back.
      if (state&&group!=null) group.setSelectedCheckbox(this);
      focused=false;
      enableEvents(AWTEvent.KEY_EVENT_MASK);
      enableEvents(AWTEvent.MOUSE_EVENT_MASK);
      enableEvents(AWTEvent.FOCUS_EVENT_MASK);
      setBackground(Colors.backgroundColor);
      setForeground(Colors.foregroundColor); }
   
   /**
    Returns true.
    
    @return true.
    */
   public boolean isFocusTraversable() {
      return true; }
   
   protected void processKeyEvent(KeyEvent e) {
      super.processKeyEvent(e);
      if (isEnabled()&&e.getID()==KeyEvent.KEY_PRESSED) {
         if (e.getKeyCode()==KeyEvent.VK_ENTER) {
            // In a group the selected box stays checked, so the event reads state after setState
            // and reports SELECTED again.
            setState(!state);
            fireItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, label, state?ItemEvent.SELECTED:ItemEvent.DESELECTED)); }}}
   
   protected void processMouseEvent(MouseEvent event) {
      super.processMouseEvent(event);
      if (isEnabled()&&event.getID()==MouseEvent.MOUSE_PRESSED) {
         requestFocus();
         setState(!state); 
         fireItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, label, state?ItemEvent.SELECTED:ItemEvent.DESELECTED)); }}
   
   protected void processFocusEvent(FocusEvent e) {
      super.processFocusEvent(e);
      // While disabled the focus flag is not updated, so the focus ring keeps its last state.
      if (isEnabled()) {
         focused=(e.getID()==FocusEvent.FOCUS_GAINED);
         repaint(); }}

   public void paint(Graphics g) {
      // This centres the 16 pixel box vertically: a height of 24 gives yy=4.
      int yy=(getSize().height-16)/2;
      
      if (label!=null) {
         g.setFont(getFont());
         g.setColor(isEnabled()?getForeground():Colors.darkBackground);
         FontMetrics metrics=getFontMetrics(getFont());
         int y=metrics.getAscent()+(getSize().height-(metrics.getAscent()+metrics.getDescent()))/2;
         // Text starts at x=21, past the box. The focus ring starts 2 pixels left of it, at x=19.
         g.drawString(label, 8+13, y);
         if (focused) {

            g.setColor(getBackground().darker());
            g.drawRoundRect(8+11, y-metrics.getAscent()-2, metrics.stringWidth(label)+4, metrics.getHeight()+4, 2, 2); }
      }
      
      if (group==null) {
         drawRaisedFrame(g, 0, yy, 16, 16); 
         g.setColor(isEnabled()?Colors.fieldBackground:Colors.disabledBackground);
         g.fillRect(2,yy+2,12,12);
         if (state) {
            g.setColor(isEnabled()?Colors.fieldForeground:Colors.disabledForeground);
            g.drawLine(4,yy+5,6,yy+7);
            g.drawLine(6,yy+7,10,yy+3);
            g.drawLine(4,yy+6,6,yy+8);
            g.drawLine(6,yy+8,10,yy+4);
            g.drawLine(4,yy+7,6,yy+9);
            g.drawLine(6,yy+9,10,yy+5); }}
      else {
         drawCheckBox(g, 1, yy+1, state); }
   }
   
   public Dimension getPreferredSize() {
      return getMinimumSize(); }
   
   public Dimension getMinimumSize() {
      if (label==null) return new Dimension(16,16);
      else {
         FontMetrics metrics=getFontMetrics(getFont());
         // Width adds 24 for the box and gap. Height is the font height plus 8 but never below 16,
         // so a 12 pixel font gives 20.
         return new Dimension(metrics.stringWidth(label)+24,metrics.getHeight()+8<16?16:metrics.getHeight()+8); }}
   
   public Object[] getSelectedObjects() {
      if (state) {
         return new String[] {label}; }
      else {
         // Null when unchecked, as ItemSelectable expects when nothing is selected.
         return null; }}
   
   public void setLabel(String label) {
      this.label=label;
      repaint(); }
   
   public String getLabel() {
      return label; }
   
   public void setState(boolean state) {
      if (group!=null) {
         if (state==true) group.setSelectedCheckbox(this);
         else if (group.getSelectedCheckbox()==this) state=true; }
      this.state=state;
      repaint(); }
   
   public boolean getState() {
      return state; }

   public boolean isChecked() { return getState(); }

   public void setChecked(boolean state) { setState(state); }
   
   /**
	* Adds the specified item listener to receive item events from this
	* checkbox. Item events are sent when the checkbox's state is toggled.
	* If <code>l</code> is <code>null</code>, no exception is thrown
	* and no action is performed.
	*
	* @param    l    the item listener.
	* @see #removeItemListener
	* @see java.awt.event.ItemEvent
	* @see java.awt.event.ItemListener
	*/
   public synchronized void addItemListener(ItemListener l) {
      itemListener=AWTEventMulticaster.add(itemListener, l); }
   
   /**
	* Removes the specified item listener so that it no longer receives item
	* events from this checkbox.
	* If <code>l</code> is <code>null</code>, no exception is thrown
	* and no action is performed.
	*
	* @param    l    the item listener.
	* @see #addItemListener
	* @see java.awt.event.ItemEvent
	* @see java.awt.event.ItemListener
	*/
   public synchronized void removeItemListener(ItemListener l) {
      itemListener=AWTEventMulticaster.remove(itemListener, l); }
   
   /**
    * ItemEvents go only to this box's listeners and are not passed to the superclass.
    */
   protected void processEvent(AWTEvent e) {
      if (e instanceof ItemEvent) {
         fireItemEvent((ItemEvent)e);
         return; }
      super.processEvent(e); }
   
   protected void fireItemEvent(ItemEvent e) {
      if (itemListener!=null) itemListener.itemStateChanged(e); }

	protected String paramString() {
		String str = super.paramString();
		if (label != null)
		    str += ",label=" + label;
		str += ",state=" + state;
		return str; }
}
