/*
 * Property page for a MenuBarPart, holding the name field, the border checkbox, four margin fields
 * and controls for whether the placeholder panel is shown and where. Each change is written
 * straight into the bar and followed by a repack. Placeholder changes edit the bar's parts list
 * and rebuild it. The position list's items map to list slots: item 0 is the end, item 1 the
 * start, and item k from 2 upward is index k minus 2.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.AlignedFlowLayout;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Checkbox2;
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

class MenuBarPropertiesPanel extends TitledPanel implements TextListener, ItemListener {
   /**
    * Bar whose parts, margins and border this page edits; MenuBarPart also reads this page's
    * public fields directly.
    */
   private MenuBarPart menuBar;
   public MaskedTextField nameField=new MaskedTextField(18,"",25);
   public Checkbox2 paintBorderBox=new Checkbox2("Paint Border",true);
   public MaskedTextField topMarginField=new MaskedTextField(3,"",3);
   public MaskedTextField leftMarginField=new MaskedTextField(3,"",3);
   public MaskedTextField bottomMarginField=new MaskedTextField(3,"",3);
   public MaskedTextField rightMarginField=new MaskedTextField(3,"",3);
   public Checkbox2 showEmptyBox=new Checkbox2("Show empty panel",true);
   public ChoiceBox positionList=new ChoiceBox();
   
   public MenuBarPropertiesPanel(MenuBarPart part) {
      super("MenuBar Properties");
      menuBar=part;
      // A 3x3 grid with fillers in the corners: top above, bottom below, and left and right beside
      // a read-only centre field.
      Container margins=new TitledPanel("Margins",new GridLayout(3,3,3,3));
      margins.add(new FixedSizeComponent(1,1));
      margins.add(topMarginField);
      margins.add(new FixedSizeComponent(1,1));
      margins.add(leftMarginField);
      EditField lineEditor=new LineEditor(3);
      lineEditor.setEditable(false);
      margins.add(lineEditor);
      margins.add(rightMarginField);
      margins.add(new FixedSizeComponent(1,1));
      margins.add(bottomMarginField);
      margins.add(new FixedSizeComponent(1,1));
      
      // Matches a new bar, whose list holds just the placeholder.
      positionList.appendItem("Right side");
      positionList.appendItem("Left side");
      positionList.appendItem("0");
      Container emptyBox=new TitledPanel("Empty panel");
      emptyBox.setLayout(new StackLayout());
      emptyBox.add(showEmptyBox);
      emptyBox.add(new FixedSizeComponent(5,5));
      emptyBox.add(new Label2("Position of empty panel"));
      emptyBox.add(positionList);
      
      Container page1=new ContainerPanel(new StackLayout());
      page1.add(new Label2("Object name"));
      page1.add(nameField);
      page1.add(new FixedSizeComponent(5,5));
      page1.add(paintBorderBox);
      page1.add(new FixedSizeComponent(5,5));
      page1.add(emptyBox);
      setLayout(new AlignedFlowLayout());
      add(page1); add(new FixedSizeComponent(15,15)); add( margins );
      nameField.addTextListener(this);
      paintBorderBox.addItemListener(this);
      topMarginField.addTextListener(this); leftMarginField.addTextListener(this); bottomMarginField.addTextListener(this); rightMarginField.addTextListener(this);
      showEmptyBox.addItemListener(this);
      positionList.addItemListener(this);
   }
   public void textValueChanged(TextEvent event) {
      // Name edits go to the form and skip the margin update.
      if (event.getSource()==nameField) { menuBar.owner.nameChanged(nameField); return; }
      // Any margin edit recomputes all four insets, and all four blank clears the margin.
      if (topMarginField.hasValue() || bottomMarginField.hasValue() || leftMarginField.hasValue() ||
         rightMarginField.hasValue())
         menuBar.setMargin(new Insets(topMarginField.getInt(),leftMarginField.getInt(),
            bottomMarginField.getInt(), rightMarginField.getInt()));
      else
         menuBar.setMargin(null);
      menuBar.pack();
   }
   public void itemStateChanged(ItemEvent event) {
      if (event.getSource()==showEmptyBox) {
         positionList.setEnabled(showEmptyBox.getState());
         // Showing it again inserts the placeholder at the selected position; item 3, labelled 1,
         // puts it at index 1.
         if (showEmptyBox.getState()) {
            int qq=positionList.getSelectedIndex();
            switch (qq) {
            case 0:
               menuBar.parts.addElement(MenuBarPart.emptyMarker); break;
            case 1:
               menuBar.parts.insertElementAt(MenuBarPart.emptyMarker,0); break;
            default:
               menuBar.parts.insertElementAt(MenuBarPart.emptyMarker,qq-2);
            }
         } else
            menuBar.parts.removeElement(MenuBarPart.emptyMarker);
         menuBar.rebuildParts();
         menuBar.pack();
      }
      if (event.getSource()==positionList) {
         // Moves the placeholder: the old entry is removed first so the list keeps only one.
         menuBar.parts.removeElement(MenuBarPart.emptyMarker);
         int qq=positionList.getSelectedIndex();
         switch (qq) {
         case 0:
            menuBar.parts.addElement(MenuBarPart.emptyMarker); break;
         case 1:
            menuBar.parts.insertElementAt(MenuBarPart.emptyMarker,0); break;
         default:
            menuBar.parts.insertElementAt(MenuBarPart.emptyMarker,qq-2);
         }
         menuBar.rebuildParts();
         menuBar.pack();
      }
      if (event.getSource()==paintBorderBox){
         // A border change takes effect at once, and the window is repacked.
         menuBar.setBorderPainted(paintBorderBox.getState());
         menuBar.pack();
      }
   }
}
