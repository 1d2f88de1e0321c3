/*
 * Forwards each ComboBoxModel call to the owning ModelSourceEditor, which runs the user's scripted
 * method body. notifyChanged fires a contents-changed event over 0 to getSize, so the combo box
 * queries the scripts again.
 */
package datarep.simplicity;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class DelegatingComboModel extends AbstractListModel implements ComboBoxModel {
  ModelSourceEditor owner;

  DelegatingComboModel(ModelSourceEditor owner) {
    this.owner = owner;
  }

  public int getSize() {
    return owner.resolveSize();
  }

  public Object getElementAt(int index) {
    return owner.fetchElement(index);
  }

  public void setSelectedItem(Object selected) {
    owner.invokeSetSelectedItem(selected);
  }

  public Object getSelectedItem() {
    return owner.resolveSelectedItem();
  }

  public void notifyChanged() {
    fireContentsChanged(this, 0, getSize());
  }
}
