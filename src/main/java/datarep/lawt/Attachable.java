package datarep.lawt;

/** 
 * Objects that implement this interface can be attached to a
 * BevelComponent.
 */

public interface Attachable {

  /** Attaches this object to the given component. */
  public void attachTo (BevelComponent component);

  /** Force the object to repaint itself. */
  public void repaint();
}
