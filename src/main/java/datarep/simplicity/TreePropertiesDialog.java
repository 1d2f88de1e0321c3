/*
 * Builds the JTree settings page and applies each edit to its TreePart at once. TreePart reads and
 * writes the public fields to save, load, reset and generate code, so they hold the tree's stored
 * settings. The two numeric fields fall back to the row count and row height the tree had when
 * this panel was created, so clearing a field restores that value.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.lawt.ContainerPanel;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class TreePropertiesDialog extends TitledPanel implements TextListener, ItemListener {

  private TreePart tree;
  
  public MaskedTextField nameField = new MaskedTextField(18, "", 25);
  public Checkbox2 editable = new Checkbox2("Editable", false);
  public Checkbox2 saveEdits = new Checkbox2("Save edits on new selection", false);
  public Checkbox2 largeModel = new Checkbox2("large model", false);
  public Checkbox2   rootVisible = new Checkbox2("Root visible", true);
  public Checkbox2   scrollOnExpand = new Checkbox2("Scroll on expand", true);
  public Checkbox2   displayRootHandles = new Checkbox2("Display root handles", false);
  public MaskedTextField visibleRowCountField = new MaskedTextField(3, "", 5);
  public MaskedTextField rowHeightField  = new MaskedTextField(3, "", 5);

  /**
   * The tree's own values are taken in the constructor and used whenever the matching field is
   * empty.
   */
  int defaultVisibleRowCount;
  int defaultRowHeight;
  
  public TreePropertiesDialog(TreePart tree) {
    super("JTree Properties");
    this.tree = tree;
    // These are read before any setting is applied, so they are what the JTree had right after its
    // constructor.
    defaultVisibleRowCount = tree.getVisibleRowCount();
    defaultRowHeight = tree.getRowHeight(); 

    Container panel = new ContainerPanel(new StackLayout());
    panel.add(new Label2("Object name"));
    panel.add(nameField);
    panel.add(new FixedSizeComponent(5,5));
    panel.add(new Label2("Number of rows"));
    panel.add(visibleRowCountField);
    panel.add(new FixedSizeComponent(5,5));
    panel.add(new Label2("Row height"));
    panel.add(rowHeightField);

    Container propPanel = new ContainerPanel(new StackLayout());
    propPanel.add(editable);
    propPanel.add(saveEdits);
    propPanel.add(largeModel);
    propPanel.add(scrollOnExpand);
    propPanel.add(rootVisible);
    propPanel.add(displayRootHandles);

    setLayout(new AlignedFlowLayout(0, 15));
    add(panel);
    add(propPanel);

    nameField           .addTextListener(this);
    editable            .addItemListener(this);
    saveEdits           .addItemListener(this);
    largeModel          .addItemListener(this);
    rootVisible         .addItemListener(this);
    scrollOnExpand      .addItemListener(this);
    displayRootHandles  .addItemListener(this);
    visibleRowCountField.addTextListener(this);
    rowHeightField      .addTextListener(this);
  }

  public void textValueChanged(TextEvent e) {
    // Name edits are passed to the form and return without packing.
    if (e.getSource() == nameField) {
      tree.form.nameChanged(nameField);
      return;
    }
    // A non-empty field sets the row count; clearing it restores the recorded default.
    if (e.getSource() == visibleRowCountField) {
      if (visibleRowCountField.getText2().equals(""))
        tree.setVisibleRowCount(defaultVisibleRowCount);
      else tree.setVisibleRowCount(visibleRowCountField.getInt()); 
    }
    if (e.getSource() == rowHeightField) {
      if (rowHeightField.getText2().equals(""))
        tree.setRowHeight(defaultRowHeight);
      else tree.setRowHeight(rowHeightField.getInt());
    }
    // Row count and height edits repack the window, since they can change the tree's size.
    tree.pack();
  }

  public void itemStateChanged(ItemEvent e) {
    // Each checkbox maps to one JTree setter; only the checkbox that fired is applied.
    if (e.getSource() == editable)
      tree.setEditable(editable.getState());
    if (e.getSource() == saveEdits)
      tree.setInvokesStopCellEditing(saveEdits.getState());
    if (e.getSource() == largeModel)
      tree.setLargeModel(largeModel.getState());
    if (e.getSource() == rootVisible)
      tree.setRootVisible(rootVisible.getState());
    if (e.getSource() == scrollOnExpand)
      tree.setScrollsOnExpand(scrollOnExpand.getState());
    if (e.getSource() == displayRootHandles)
      tree.setShowsRootHandles(displayRootHandles.getState());

    // Flag changes only lay out the tree again inside its parent instead of repacking the window.
    // A tree without a parent throws NullPointerException, which is ignored.
    tree.invalidate();

    try {
      tree.getParent().validate();
    } catch (NullPointerException ex) {}
  }

}
