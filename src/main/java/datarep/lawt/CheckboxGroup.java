package datarep.lawt;

import java.io.Serializable;

/**
 CheckboxGroup objects are mutually exclusive checkbox 
 selection groups.  To create a group of checkbox 
 buttons, first create a CheckboxGroup object and then
 create the checkboxes, specifying the group in the constructor.
 Selecting a checkbox in the group turns the previously selected one off.
 */
public class CheckboxGroup implements Serializable
{
   Checkbox2 selected;

   /**
    Returns the current checkbox of the group that is "on".
    */
   public Checkbox2 getSelectedCheckbox() {
      return selected; }

   public Checkbox2 getSelected() { return getSelectedCheckbox(); }

   /**
    Sets the currently "on" checkbox of the group to the 
    one specified.  The other checkboxes in the group are turned "off".
    @param box Which checkbox to turn "on" and make the current selection.  
           If null, no checkbox is selected. Checkboxes of another group are ignored.
    */
   public void setSelectedCheckbox(Checkbox2 box) {
      // A null box clears the selection and unchecks the previous box.
      if (box!=null&&box.group!=this) return;
      final Checkbox2 oldChoice=selected;
      // The new selection is stored before the old box is cleared. Otherwise the old box would
      // still be the selection and its setState(false) would be refused.
      selected=box;
      if (oldChoice!=null&&oldChoice!=box) {
         oldChoice.setState(false); }
      // box.setState(true) calls back into this method. oldChoice then equals box, so the call
      // stops there.
      if (box!=null&&oldChoice!=box&&!box.getState()) {
         box.setState(true); }}

   public String toString() {
	   return getClass().getName()+"[selectedCheckbox="+selected+"]"; }
}
