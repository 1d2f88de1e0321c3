/*
 * Edits a card-stack part from a properties tab. It holds the part's name and gap fields, a list
 * of card names with a field to rename the selected card, and buttons to add, reorder or recycle
 * cards. Every change goes straight into the owning CardStackPanel, whose cardIndices vector runs
 * parallel to cardNames and to the list box items, so index i in all three describes the same
 * card. An edit that changes one of these lists changes the others in the same step, and then the
 * stack rebuilds its cards and shows the selected one.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.ListBox;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PushButton;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

class CardLayoutPropertiesPanel extends TitledPanel
  implements ItemListener, TextListener, ActionListener
{
  /**
   * The stack whose layout, card list and parts this panel edits; it is set once in the
   * constructor.
   */
  private CardStackPanel cardStack;

  public MaskedTextField nameField = new MaskedTextField( 18, "", 25);
  public Label2 nameLabel = new Label2( "Object name");
  TitledPanel gapsPanel = new TitledPanel( "Gaps");
  public MaskedTextField hgapField = new MaskedTextField( 3, "5");
  public MaskedTextField vgapField = new MaskedTextField( 3, "5");
  public Label2 hgapLabel = new Label2( "Horizontal");
  public Label2 vgapLabel = new Label2( "Vertical");

  public ListBox cardChoice = new ListBox( 5, false);
  public PushButton addButton = new PushButton( "Add a new Card");
  public LineEditor cardNameField = new LineEditor( "", 18);
  public PushButton upButton = new PushButton( "Up");
  public PushButton downButton = new PushButton( "Down");
  public PushButton recycleButton = new PushButton( "Recycle");
  /**
   * Card names in card order. The stack's placeCard uses each one as the CardLayout constraint, so
   * a card is shown by its name.
   */
  public Vector cardNames = new Vector( 10, 5);
  /**
   * Index of the selected card in all three parallel lists, or -1 when no card is selected.
   */
  public int selectedIndex = -1;
  /**
   * Set while this panel changes the list box itself, so itemStateChanged ignores the events that
   * those changes fire.
   */
  boolean suppressChoice = false;

  public CardLayoutPropertiesPanel(CardStackPanel cardStack)
  {
    super( "Card Layout Properties");
    this.cardStack = cardStack;
    gapsPanel.setLayout( new GridLayout( 2, 2));
    gapsPanel.add( hgapLabel);
    gapsPanel.add( hgapField);
    gapsPanel.add( vgapLabel);
    gapsPanel.add( vgapField);

    Container namePanel = new ContainerPanel( new StackLayout());
    namePanel.add( nameLabel);
    namePanel.add( nameField);
    namePanel.add( new FixedSizeComponent( 5, 5));
    namePanel.add( gapsPanel);

    Container buttonsPanel = new ContainerPanel( new GridLayout( 3, 1, 0, 5));
    buttonsPanel.add( upButton);
    buttonsPanel.add( downButton);
    buttonsPanel.add( recycleButton);


    Container cardsPanel = new ContainerPanel( new StackLayout());
    cardsPanel.add( new Label2( "Card names"));
    cardsPanel.add( cardChoice);

    Container listsPanel = new ContainerPanel( new AlignedFlowLayout());
    listsPanel.add( cardsPanel);
    listsPanel.add( new FixedSizeComponent( 5, 5));
    listsPanel.add( buttonsPanel);

    Container cardNamePanel = new ContainerPanel( new StackLayout());
    cardNamePanel.add( new Label2( "Current Card"));
    cardNamePanel.add( cardNameField);
    cardNamePanel.add( listsPanel);
    cardNamePanel.add( new FixedSizeComponent( 5, 5));
    cardNamePanel.add( addButton);


    setLayout( new AlignedFlowLayout());
    add( namePanel);
    add( new FixedSizeComponent( 15, 15));
    add( cardNamePanel);

    // One listener object serves every control; each handler below tells the controls apart by
    // comparing the event source.
    nameField.addTextListener( (TextListener) this);
    hgapField.addTextListener( (TextListener) this);
    vgapField.addTextListener( (TextListener) this);
    cardNameField.addTextListener( (TextListener) this);
    cardChoice.addItemListener( this);
    addButton.addActionListener( this);
    upButton.addActionListener( this);
    downButton.addActionListener( this);
    recycleButton.addActionListener( this);
  }

  /**
   * Runs on every text change, so gaps and names are applied while the user types; the event
   * source decides which field changed.
   */
  public void textValueChanged( TextEvent e)
  {
    if( e.getSource() == nameField)
      cardStack.container.nameChanged( nameField);

    else if( e.getSource() == hgapField)
    {
      // A gap change goes to the stack's CardLayout, and pack resizes the window so the new gap
      // shows.
      cardStack.cardLayout.setHgap( hgapField.getInt());
      cardStack.pack();
    }

    else if( e.getSource() == vgapField)
    {
      cardStack.cardLayout.setVgap( vgapField.getInt());
      cardStack.pack();
    }

    else if( e.getSource() == cardNameField)
    {
      // Renaming needs a selected card; while selectedIndex is -1 the typed text is not applied to
      // any card.
      if( selectedIndex < 0)
        return;

      // The name is replaced in place so the card keeps its position. The list box is updated
      // under suppressChoice so the replaceItem and select events do not re-enter
      // itemStateChanged.
      cardNames.removeElementAt( selectedIndex);
      cardNames.insertElementAt( cardNameField.getText2(), selectedIndex);
      suppressChoice = true;
      cardChoice.replaceItem( cardNameField.getText2(), selectedIndex);
      cardChoice.select( selectedIndex);
      suppressChoice = false;
      // Cards are registered with CardLayout under their names when placed, so the stack is
      // rebuilt before the card can be shown by its new name.
      cardStack.rebuildCards();
      cardStack.cardLayout.show( cardStack, cardNameField.getText2());
    }
  }

  public void actionPerformed( ActionEvent e)
  {
    if( e.getSource() == addButton)
      cardStack.addCard();

    else if( e.getSource() == upButton)
    {
      // Index 0 is already first and -1 means nothing is selected; in both cases the order stays
      // unchanged.
      if( selectedIndex < 1)
        return;

      // Moves the card one step up in cardNames, the list box and cardIndices alike. For example,
      // with selectedIndex 2 the entry at 2 goes to 1 in all three lists and selectedIndex becomes
      // 1.
      suppressChoice = true;
      String card = (String) cardNames.elementAt( selectedIndex);
      cardNames.removeElementAt( selectedIndex);
      cardNames.insertElementAt( card, selectedIndex - 1);
      cardChoice.removeItem( selectedIndex);
      cardChoice.insertItem( card, selectedIndex - 1);
      Object o = cardStack.cardIndices.elementAt( selectedIndex);
      cardStack.cardIndices.removeElementAt( selectedIndex);
      cardStack.cardIndices.insertElementAt( o, selectedIndex - 1);
      selectedIndex--;
      cardChoice.select( selectedIndex);
      suppressChoice = false;
    }

    else if( e.getSource() == downButton)
    {
      // The last card cannot move down: with three cards, size minus 2 is 1, so selectedIndex 2
      // returns here.
      if( selectedIndex < 0 || selectedIndex > cardNames.size() - 2)
        return;

      suppressChoice = true;
      String card = (String) cardNames.elementAt( selectedIndex);
      cardNames.removeElementAt( selectedIndex);
      cardNames.insertElementAt( card, selectedIndex + 1);
      cardChoice.removeItem( selectedIndex);
      cardChoice.insertItem( card, selectedIndex + 1);
      Object o = cardStack.cardIndices.elementAt( selectedIndex);
      cardStack.cardIndices.removeElementAt( selectedIndex);
      cardStack.cardIndices.insertElementAt( o, selectedIndex + 1);
      selectedIndex++;
      cardChoice.select( selectedIndex);
      suppressChoice = false;
    }

    else if( e.getSource() == recycleButton)
    {
      if( selectedIndex < 0)
        return;

      // The card's entry in cardIndices is either a position in the form's parts or a negative
      // marker for a card with no part.
      int pos = ((Integer) cardStack.cardIndices.elementAt(
          selectedIndex)).intValue();
      // A card holding a part hands the part back to the form, and removePart turns the card into
      // an empty one and rebuilds the cards. This branch returns before the show step below.
      if( pos >= 0)
      {
        SimplePart component = (SimplePart) cardStack.container.parts.elementAt( pos);
        cardStack.container.recyclePart( component, pos);
        cardStack.removePart((Component) component);
        component.setPos( -1);
        return;
      }

      // An empty card is deleted from all three lists, and the selection moves to the first card.
      cardStack.cardIndices.removeElementAt( selectedIndex);
      cardNames.removeElementAt( selectedIndex);
      cardChoice.removeItem( selectedIndex);
      selectedIndex = 0;
      cardChoice.select( selectedIndex);
    }

    // Shared tail for add, up, down and deleting an empty card. The stack is rebuilt in the new
    // order, then the selected card is shown and its name put in the rename field.
    cardStack.rebuildCards();
    try
    {
      // elementAt throws when selectedIndex is -1 or not below the card count, for example an
      // empty cardNames with selectedIndex 0. The catch then clears the selection and shows a
      // black default card.
      String card = (String) cardNames.elementAt( selectedIndex);
      cardStack.cardLayout.show( cardStack, card);
      cardNameField.setText2( card);
    }
    catch( Exception ex)
    {
      // no card to show: display a black default card instead
      selectedIndex = -1;
      cardNameField.setText2( "");
      Component defaultCard = new Canvas();
      defaultCard.setBackground( Color.black);
      cardStack.add( defaultCard, "default");
      cardStack.cardLayout.show( cardStack, "default");
    }
    cardStack.validate();
  }

  public void itemStateChanged( ItemEvent e)
  {
    // Compares the list box's own selection with selectedIndex. Events fired while suppressChoice
    // is set, with no selection, or that reselect the current card change nothing.
    int lastIndex = cardChoice.getSelectedIndex();
    if( suppressChoice || lastIndex < 0 || selectedIndex == lastIndex)
      return;

    selectedIndex = lastIndex;

    String card = (String) cardNames.elementAt( selectedIndex);
    cardNameField.setText2( card);
    // Shows the clicked card in the stack after its name is loaded into the rename field.
    cardStack.requestFocus();
    cardStack.cardLayout.show( cardStack, card);
    cardStack.validate();
  }
}
