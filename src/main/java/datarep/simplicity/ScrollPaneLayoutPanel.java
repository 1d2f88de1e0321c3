/*
 * Edits a scroll-pane part from a properties tab: its name, width, height and scrollbar display
 * policy. Text changes either rename the part through the owner's host or resize the owner's
 * scroll pane. A policy selection asks the owner to replace its scroll pane, then reapplies the
 * size and visual settings and packs the window.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.ScrollPane;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class ScrollPaneLayoutPanel extends TitledPanel
  implements TextListener, ItemListener
{
  private ScrollPanePanel owner;

  public MaskedTextField nameField = new MaskedTextField( 18, "", 25);
  public Label2 nameLabel = new Label2( "Object name");

  public MaskedTextField widthField = new MaskedTextField( 3, "100");
  public MaskedTextField heightField = new MaskedTextField( 3, "100");
  public Label2 widthLabel = new Label2( "Width");
  public Label2 heightLabel = new Label2( "Height");

  public ChoiceBox policyChoice = new ChoiceBox();
  public Label2 policyLabel = new Label2( "Scrollbar display policy");


  public ScrollPaneLayoutPanel( ScrollPanePanel owner)
  {
    super( "ScrollPane Layout Properties");
    this.owner = owner;
    // itemStateChanged matches these item texts, so renaming one means changing both places.
    policyChoice.appendItem( "always");
    policyChoice.appendItem( "as needed");
    policyChoice.appendItem( "never");

    Container namePanel = new ContainerPanel( new StackLayout());
    namePanel.add( nameLabel);
    namePanel.add( nameField);
    namePanel.add( new FixedSizeComponent( 5, 5));
    namePanel.add( policyLabel);
    namePanel.add( policyChoice);

    Container sizePanel = new TitledPanel( "Size");
    sizePanel.setLayout( new GridLayout( 2, 2));
    sizePanel.add( widthLabel);
    sizePanel.add( widthField);
    sizePanel.add( heightLabel);
    sizePanel.add( heightField);

    setLayout( new AlignedFlowLayout());
    add( namePanel);
    add( new FixedSizeComponent( 15, 15));
    add( sizePanel);

    nameField.addTextListener( this);
    widthField.addTextListener( this);
    heightField.addTextListener( this);

    policyChoice.addItemListener( this);
  }

  public void textValueChanged( TextEvent e)
  {
    // Name and size are tested separately, so a name change never also resizes.
    if( e.getSource() == nameField)
      owner.host.nameChanged( nameField);

    if( e.getSource() == widthField || e.getSource() == heightField)
    {
      // A change to either field resizes with both current values and repacks the window.
      owner.scrollPane.setSize( widthField.getInt(), heightField.getInt());
      owner.pack();
    }
  }

  public void itemStateChanged( ItemEvent e)
  {
    if( e.getSource() == policyChoice)
    {
      // Each policy text maps to a ScrollPane constant; any other text leaves the pane unchanged
      // but still resizes and repacks.
      if( policyChoice.getSelectedItem().equals( "always"))
        owner.replaceScrollPane( ScrollPane.SCROLLBARS_ALWAYS);
      else
      if( policyChoice.getSelectedItem().equals( "as needed"))
        owner.replaceScrollPane( ScrollPane.SCROLLBARS_AS_NEEDED);
      else
      if( policyChoice.getSelectedItem().equals( "never"))
        owner.replaceScrollPane( ScrollPane.SCROLLBARS_NEVER);

      // After replaceScrollPane, the size and visual settings are applied again to
      // owner.scrollPane.
      owner.scrollPane.setSize( widthField.getInt(), heightField.getInt());
      owner.visual.applyAll();
      owner.pack();
    }
  }
}
