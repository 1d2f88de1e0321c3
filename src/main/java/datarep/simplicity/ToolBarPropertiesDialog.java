/*
 * Builds the JToolBar settings page and applies each edit to the owning ToolBarPart straight away.
 * ToolBarPart reads and writes the public fields when saving, loading, resetting and generating
 * code, so these fields hold the toolbar's stored settings. Name edits go to the form, and margin
 * and flag edits go to toolbar setters. Changes to the empty-panel checkbox or position chooser
 * rewrite the marker in toolbar.parts and call rebuild. Most edits end by packing the enclosing
 * window.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.lawt.ContainerPanel;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.EditField;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JToolBar;

class ToolBarPropertiesDialog extends TitledPanel implements TextListener, ItemListener {

  private ToolBarPart toolBar;

  public MaskedTextField nameField       = new MaskedTextField(18, "", 25);
  public Checkbox2       paintBorder     = new Checkbox2("Paint Border", true);
  public Checkbox2       allowFloatable  = new Checkbox2("Allow Floatable", true);
  public ChoiceBox       orientation     = new ChoiceBox();
  public MaskedTextField topMargin       = new MaskedTextField(3, "", 3);
  public MaskedTextField leftMargin      = new MaskedTextField(3, "", 3);
  public MaskedTextField bottomMargin    = new MaskedTextField(3, "", 3);
  public MaskedTextField rightMargin     = new MaskedTextField(3, "", 3);
  public Checkbox2       showEmptyPanel  = new Checkbox2("Show empty panel", true);
  /**
   * Item 0 is Right side (end of the list) and item 1 is Left side (start). The numbered items
   * that follow are gaps, where item i inserts at list position i - 2. ToolBarPart appends and
   * removes numbered items as parts are added and removed.
   */
  public ChoiceBox       emptyPosition   = new ChoiceBox();

  public ToolBarPropertiesDialog(ToolBarPart toolBar) {
    super("JToolBar Properties");
    this.toolBar = toolBar;
    // ToolBarPart relies on this order: index 0 means horizontal and any other index vertical.
    orientation.appendItem("Horizontal");
    orientation.appendItem("Vertical");

    // The 3 by 3 grid places the four margin fields in a cross, with blank cells in the corners.
    Container margins = new TitledPanel("Margins", new GridLayout(3, 3, 3, 3));
    margins.add(new FixedSizeComponent(1, 1));
    margins.add(topMargin);
    margins.add(new FixedSizeComponent(1, 1));
    margins.add(leftMargin);
    // A read-only field fills the centre cell so the cross keeps its shape.
    EditField spacer = new LineEditor(3);
    spacer.setEditable(false);
    margins.add(spacer);
    margins.add(rightMargin);
    margins.add(new FixedSizeComponent(1, 1));
    margins.add(bottomMargin);
    margins.add(new FixedSizeComponent(1, 1));

    emptyPosition.appendItem("Right side");
    emptyPosition.appendItem("Left side");
    // Slot 0, in front of the first part, is offered from the start.
    emptyPosition.appendItem("0");
    Container emptyPanels = new TitledPanel("Empty panel");
    emptyPanels.setLayout(new StackLayout());
    emptyPanels.add(showEmptyPanel);
    emptyPanels.add(new FixedSizeComponent(5,5));
    emptyPanels.add(new Label2("Position of empty panel"));
    emptyPanels.add(emptyPosition);

    Container panel = new ContainerPanel(new StackLayout());
    panel.add(new Label2("Object name"));
    panel.add(nameField);
    panel.add(new FixedSizeComponent(5,5));
    panel.add(new Label2("Toolbar orientation"));
    panel.add(orientation);
    panel.add(new FixedSizeComponent(5,5));
    panel.add(paintBorder);
    panel.add(allowFloatable);
    panel.add(new FixedSizeComponent(5,5));
    panel.add(emptyPanels);

    setLayout(new AlignedFlowLayout());
    add(panel);
    add(new FixedSizeComponent(15, 15));
    add(margins);

    nameField     .addTextListener(this);
    orientation   .addItemListener(this);
    paintBorder   .addItemListener(this);
    allowFloatable.addItemListener(this);
    topMargin     .addTextListener(this);
    leftMargin    .addTextListener(this);
    bottomMargin  .addTextListener(this);
    rightMargin   .addTextListener(this);
    showEmptyPanel.addItemListener(this);
    emptyPosition .addItemListener(this);
  }

  public void textValueChanged(TextEvent e) {
    // Name edits are passed to the form and return without touching the margins or packing.
    if (e.getSource() == nameField) {
      toolBar.form.nameChanged(nameField);
      return;
    }

    else {
      // Any margin edit recomputes all four sides. With every field empty the margin is cleared;
      // otherwise the four values give the insets.
      if (!topMargin.hasValue() && !bottomMargin.hasValue() &&
          !leftMargin.hasValue() && !rightMargin.hasValue()) {

        toolBar.setMargin(null);

      } else {

        toolBar.setMargin(new Insets(topMargin.getInt(), leftMargin.getInt(),
                                     bottomMargin.getInt(), rightMargin.getInt()));
      }
    }
    toolBar.pack();
  }

  public void itemStateChanged(ItemEvent e) {

    if (e.getSource() == showEmptyPanel) {
      // The position chooser is usable only while the empty panel is shown.
      emptyPosition.setEnabled(showEmptyPanel.getState());

      // Turning the panel on inserts the marker at the chosen slot; turning it off removes the
      // marker.
      if (showEmptyPanel.getState()) {
        int i = emptyPosition.getSelectedIndex();
        switch (i) {

          case 0:
            toolBar.parts.addElement(toolBar.emptyMarker);
            break;

          case 1:
            toolBar.parts.insertElementAt(toolBar.emptyMarker, 0);
            break;

          default:
            toolBar.parts.insertElementAt(toolBar.emptyMarker, i-2);
        }
      } else {
        toolBar.parts.removeElement(toolBar.emptyMarker);
      }
      toolBar.rebuild();
    }

    if (e.getSource() == emptyPosition) {
      // The marker is removed before being reinserted so it appears once. Example: [5,7,-1] with
      // item 3 selected becomes [5,7], then [5,-1,7].
      toolBar.parts.removeElement(toolBar.emptyMarker);
      int i = emptyPosition.getSelectedIndex();
      switch (i) {

        case 0:
          toolBar.parts.addElement(toolBar.emptyMarker);
          break;

        case 1:
          toolBar.parts.insertElementAt(toolBar.emptyMarker, 0);
          break;

        default:
          toolBar.parts.insertElementAt(toolBar.emptyMarker, i-2);
      } 
      toolBar.rebuild();
    }

    // These are separate checks, not a chain, and all of them fall through to the pack at the end.
    if (e.getSource() == paintBorder)
      toolBar.setBorderPainted(paintBorder.getState());
    if (e.getSource() == allowFloatable)
      toolBar.setFloatable(allowFloatable.getState());
    if (e.getSource() == orientation) {
      if (orientation.getSelectedIndex() == 0)
        toolBar.setOrientation(JToolBar.HORIZONTAL);
      else
        toolBar.setOrientation(JToolBar.VERTICAL);
    }
    toolBar.pack();
  }
}
