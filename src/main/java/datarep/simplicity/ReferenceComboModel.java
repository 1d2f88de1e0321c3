/*
 * Lists the names of the form's parts, taken through partIndices into parts, with an optional
 * leading "none" entry. The selection is held either as a resolved part or as a pendingName from
 * selectByName. getSelectedComponent resolves a pending name through the form's symbols when
 * asked.
 */
package datarep.simplicity;

import datarep.intelligence.TypedValue;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ReferenceComboModel extends AbstractListModel implements ComboBoxModel {
  Form design;
  boolean hasNoneEntry = false;
  SimplePart selectedComponent;
  String pendingName;

  public ReferenceComboModel(Form design, boolean hasNoneEntry) {
    this.design = design;
    this.hasNoneEntry = hasNoneEntry;
  }

  /**
   * "none" clears the selection; any other name is looked up in the form's symbols. A failed
   * lookup, or a null item, ends in a NullPointerException. That leaves the selection null and
   * pendingName unchanged.
   */
  public void setSelectedItem(Object item) {
    try {
      if(item.equals("none"))
        selectedComponent = null;
      else
        selectedComponent = (SimplePart)((TypedValue)design.symbols.getSymbol((String)item).getValue()).getValue();
      pendingName = null;
    }
    catch(NullPointerException e) {
      selectedComponent = null;
    }
    fireContentsChanged(this, -1, -1);
  }

  public Object getSelectedItem() {
    if(pendingName != null)
      return pendingName;
    if(selectedComponent == null)
      return "none";
    else return selectedComponent.getName();
  }

  public int getSize() {
    if(hasNoneEntry)
      return design.partIndices.size() + 1;
    else return design.partIndices.size();
  }

  /**
   * With a "none" entry, index 0 is "none" and index 1 maps to partIndices element 0.
   */
  public Object getElementAt(int index) {
    if(hasNoneEntry) {
      if(index < 1)
        return "none";
      index--;
    }
    return ((SimplePart)design.parts.elementAt(((Integer)design.partIndices.elementAt(index)).intValue())).getName();
  }

  public SimplePart getSelectedComponent() {
    if(pendingName != null) {
      try {
        selectedComponent = (SimplePart)((TypedValue)design.symbols.getSymbol(pendingName).getValue()).getValue();
        pendingName = null;
      }
      catch(NullPointerException e) {
        selectedComponent = null;
      }
    }
    return selectedComponent;
  }

  /**
   * The name is only stored for later lookup in getSelectedComponent, and no change event is
   * fired.
   */
  public void selectByName(String name) {
    if(name.equals("none")) {
      selectedComponent = null;
      pendingName = null;
      return;
    }
    pendingName = name;
  }
}
