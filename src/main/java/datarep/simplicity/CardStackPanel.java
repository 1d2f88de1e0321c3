/*
 * Lays out a form's parts as cards of a CardLayout, keeping one entry per card in cardIndices.
 * Each entry is either a position in the form's parts vector or -1 for an empty card, which shows
 * an EmptyPanel. Card names live in the properties panel's cardNames, which runs parallel to
 * cardIndices, and rebuildCards turns both into child components in card order. Clicking an
 * EmptyPanel fills that card with the form's selected part, and recycling a part turns its card
 * back into an empty one. The class also saves and restores this state, writes Java source for the
 * panel and its cards, and passes visual settings down to its children.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Panel;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JPanel;

// panel part with a card layout; its cards hold other parts

public class CardStackPanel extends JPanel implements PartContainer
{
  /**
   * Tabs shown for this part in the editor: layout, visual and listener settings.
   */
  public TabPane properties = new TabPane();
  public VisualPanel visual = new VisualPanel( this);
  public CardLayoutPropertiesPanel layoutProperties = new CardLayoutPropertiesPanel( this);
  public EventListenerPanel events;
  public Form container;
  /**
   * One shared marker for an empty card; placeCard tests its int value, not the object's identity.
   */
  public Integer emptyCardMarker = new Integer( -1);

  /**
   * Position of this stack within the form; getPos and setPos read and write it, and it is saved
   * with the state.
   */
  private int pos;

  /**
   * One Integer per card in card order: a parts index, -1 for an empty card, or -2 for a card with
   * nothing placed.
   */
  public Vector cardIndices = new Vector( 10, 5);
  public CardLayout cardLayout = new CardLayout( 5, 5);

  public CardStackPanel( Form container, int stackCount)
  {
    this.container = container;
    events = new EventListenerPanel( this, container);
    // The default name counts stacks; for example, stackCount 2 gives "cardStack2".
    layoutProperties.nameField.setText2( new StringBuffer().append( "cardStack")
        .append( stackCount).toString());
    properties.add( "Layout", layoutProperties);
    properties.add( "Visual", visual);
    properties.add( "Listeners", events);

    setLayout( cardLayout);
    // The layout is set first so the first empty card goes into a CardLayout; a new stack always
    // starts with one card.
    addCard();
  }

  public void writeTo( ObjectOutputStream out)
    throws Exception
  {
    // readFrom reads the same values in this order, so any value added here must be read back at
    // the same point.
    out.writeInt( 1); // version
    out.writeInt( pos);
    out.writeObject( cardIndices);
    out.writeObject( layoutProperties.nameField.getText2());
    out.writeInt( layoutProperties.hgapField.getInt());
    out.writeInt( layoutProperties.vgapField.getInt());
    out.writeObject( layoutProperties.cardChoice.getItems());
    out.writeObject( layoutProperties.cardNames);
    visual.writeProperties( out);
    events.writeState( out);
  }

  public void readFrom( ObjectInputStream in)
    throws Exception
  {
    in.readInt(); // version
    pos = in.readInt();
    cardIndices = (Vector) in.readObject();
    layoutProperties.nameField.setText2( (String) in.readObject());
    layoutProperties.hgapField.setText2( String.valueOf( in.readInt()));
    layoutProperties.vgapField.setText2( String.valueOf( in.readInt()));
    // The list box items stay in a local until the visual and listener state has been read. Then
    // the list box is refilled and the first card name goes into the rename field.
    String[] itemList = (String[]) in.readObject();
    layoutProperties.cardNames = (Vector) in.readObject();
    visual.readProperties( in);
    events.readState( in);

    layoutProperties.cardChoice.clear();
    for( int i = 0; i < itemList.length; i++)
      layoutProperties.cardChoice.appendItem( itemList[ i]);
    if( itemList.length > 0)
      layoutProperties.cardNameField.setText2( itemList[ 0]);
  }

  /**
   * Applies the gap fields to the layout and places all the cards again.
   */
  public void resetProperties()
  {
    ((CardLayout) getLayout()).setHgap( layoutProperties.hgapField.getInt());
    ((CardLayout) getLayout()).setVgap( layoutProperties.vgapField.getInt());
    rebuildCards();
  }

  public void hideEmptyPanels()
  {
  }

  public void addCard()
  {
    // Each new card is named "New Card" and becomes the selected one. Its index is the current
    // card count, so it is 2 when two cards exist.
    String cardName = "New Card";
    layoutProperties.selectedIndex = cardIndices.size();
    layoutProperties.cardNameField.setText2( cardName);
    cardIndices.addElement( emptyCardMarker);
    layoutProperties.cardNames.addElement( cardName);
    layoutProperties.cardChoice.appendItem( cardName);
    rebuildCards();
    cardLayout.show( this, cardName);
  }

  public void rebuildCards()
  {
    // All children are removed and re-added in cardIndices order, so a part moved between cards
    // gets its new index through placeCard.
    removeAll();
    for( int i = 0; i < cardIndices.size(); i++)
      placeCard( i);
    validate();
  }

  public void removePart( Component recyclePart)
  {
    // Clears the selection, then finds the recycled part among the children. Its position there is
    // taken as its card index, and that card becomes empty rather than being removed.
    layoutProperties.selectedIndex = -1;
    layoutProperties.cardNameField.setText2( "");
    // get index of part to recycle
    int i = 0;
    Component[] list = getComponents();
    while( list[ i] != recyclePart)
      i++;

    cardIndices.removeElementAt( i);
    cardIndices.insertElementAt( emptyCardMarker, i);

    rebuildCards();
    validate();
  }

  /**
   * Tells whether any card holds the part at the given position in the form's parts.
   */
  public boolean isChild( int pos)
  {
    for( int i = 0; i < cardIndices.size(); i++)
      if( ((Integer) cardIndices.elementAt( i)).intValue() == pos)
        return true;
    return false;
  }

  public void clickedEmptyPanel(EmptyPanel emptyPanel)
  {
    // addSelectedPart returns -1 when no part is added, and then the empty card is left as it is.
    int selectedPos = container.addSelectedPart();
    if( selectedPos == -1)
      return;
    int index = emptyPanel.getIndex();
    // Only this one card changes, so the empty panel is swapped for the part without rebuilding
    // the others. The card is then shown by its name and the window is packed.
    cardIndices.removeElementAt( index);
    cardIndices.insertElementAt( new Integer( selectedPos), index);
    remove(emptyPanel);
    placeCard( index);
    cardLayout.show( this, (String) layoutProperties.cardNames
        .elementAt( index));
    pack();
  }

  private void placeCard( int index)
  {
    Component c;
    // Chooses what each card holds from its cardIndices entry: -2 places nothing, -1 places an
    // EmptyPanel that knows its card index, and any other value places the part at that position
    // in the form's parts.
    switch( ((Integer) cardIndices.elementAt( index)).intValue())
    {
    case -2: // nothing to place
      return;

    case -1: // empty card
      c = new EmptyPanel( (String) layoutProperties.cardNames
          .elementAt( index), index, this);
      break;

    default:
      // The part is told its card index through setPos.
      c = (Component)  container.parts.elementAt( ((Integer) cardIndices
          .elementAt( index)).intValue());
      ((SimplePart) c).setPos( index);
    }
    // The card name is the CardLayout constraint, and index puts the child at the card's place
    // among the children.
    add( c, layoutProperties.cardNames.elementAt( index), index);
  }


  public synchronized void setBackground( Color c)
  {
    super.setBackground( c);

    // Children that are parts reapply their own background from their visual panel, while any
    // other child, such as an empty panel, takes this colour. The foreground, font and cursor
    // setters below follow the same rule.
    Component[] parts = getComponents();
    for( int i = 0; i < parts.length; i++)
      if( parts[ i] instanceof SimplePart)
        ((SimplePart) parts[ i]).getVisual().applyBackground();
      else
        parts[ i].setBackground( c);
  }

  public synchronized void setForeground( Color c)
  {
    super.setForeground( c);

    Component[] parts = getComponents();
    for( int i = 0; i < parts.length; i++)
      if( parts[ i] instanceof SimplePart)
        ((SimplePart) parts[ i]).getVisual().applyForeground();
      else
        parts[ i].setForeground( c);
  }

  public synchronized void setFont( Font f)
  {
    super.setFont( f);

    Component[] parts = getComponents();
    for( int i = 0; i < parts.length; i++)
      if( parts[ i] instanceof SimplePart)
        ((SimplePart) parts[ i]).getVisual().applyFont();
      else
        parts[ i].setFont( f);
  }

  public synchronized void setCursor( Cursor cursor)
  {
    // A null cursor means the parent's cursor is used.
    if (cursor == null)
      cursor = getParent().getCursor();
    super.setCursor( cursor);

    Component[] parts = getComponents();
    for( int i = 0; i < parts.length; i++)
      if( parts[ i] instanceof SimplePart)
        ((SimplePart) parts[ i]).getVisual().applyCursor();
      else
        parts[ i].setCursor( cursor);
  }


  public int getPos()
  {
    return pos;
  }

  public void setPos( int pos)
  {
    this.pos = pos;
  }

  public String getName()
  {
    // The part's name is whatever the Object name field holds.
    return layoutProperties.nameField.getText2();
  }

  public TabPane getProperties()
  {
    return properties;
  }

  public VisualPanel getVisual()
  {
    return visual;
  }

  public EventListenerPanel getEvents()
  {
    return events;
  }

  public void pack()
  {
    try
    {
      // Any exception while finding or packing the window is discarded.
      invalidate();
      AppUtils.getWindow( this).pack();
    }
    catch (Exception e) {}
  }

  public void generateCode( JavaSourceWriter writer)
  {
    // Code for every part held by a card is written first, so those variables exist when the add
    // calls below run.
    for( int i = 0; i < cardIndices.size(); i++)
    {
      int index = ((Integer) cardIndices.elementAt( i)).intValue();
      if( index >= 0)
        ((SimplePart) container.parts.elementAt( index))
            .generateCode( writer);
    }

    // Emits the panel declaration. For a Swing window with a stack named cardStack2 and both gaps
    // 5, it writes JPanel cardStack2 = new JPanel(new CardLayout(5,5));
    boolean isSwing = ((EditablePart) AppUtils.getWindow( this)).isSwingComponent();
    writer.addConstructor(new StringBuffer().append( isSwing? "JPanel ":
        "Panel ").append( getName()).append( " = new ").append( isSwing?
        "JPanel": "Panel").append( "(new CardLayout(")
        .append( layoutProperties.hgapField.getInt()).append(
        ",").append( layoutProperties.vgapField.getInt()).append(
        "));").toString());
    visual.generateCode( writer);
    events.generateCode( writer);

    // Adds each filled card's part to the panel under its card name; empty cards produce no code.
    for( int i = 0; i < cardIndices.size(); i++)
    {
      int index = ((Integer) cardIndices.elementAt( i)).intValue();
      if( index >= 0)
      {
        SimplePart part = (SimplePart) container.parts
            .elementAt( index);
        writer.addMethod(new StringBuffer().append( getName()).append(
            ".add(").append( part.getName()).append( ",\"").append( JavaSourceWriter.escapeLiteral(((String)
            layoutProperties.cardNames.elementAt( i)))).append( "\"").append(
            ");").toString());
      }
    }
  }

  public Class getClazz()
  {
    // When no window is found, the Swing class is assumed.
    EditablePart parent = (EditablePart) AppUtils.getWindow( this);
    if( parent == null)
      return JPanel.class;

    if( parent.isSwingComponent())
      return JPanel.class;
    else
      return Panel.class;
  }

  public Object getPart()
  {
    return this;
  }

}
