package datarep.sourcerer;

import datarep.simplicity.Form;

import java.awt.event.ItemListener;
import java.util.Vector;

/**
  A superclass for
  WizardPages that provide to query for a database.
*/

public class SelectionPage extends WizardPage implements ItemListener {

    /**
     * Set by subclasses right after calling the super constructor.
     */
    MetadataSource source;

  // Fields and methods below apply to SQL-generator modes.

  public SelectionPage(Form o) {
    super(o);
  }

  /**
   * Adds every entry in order, nulls included.
   */
  public void appendAll(String[] source, Vector destination) {
    for ( int counter = 0; counter < source.length; counter++ )
      destination.addElement(source[counter]);
  }

  public void applyTo(StatementBuilder statement) {}

  /**
   * Never complete, so these pages offer Next.
   */
  public boolean isComplete() { return false; }

  public WizardPage nextPage() {
    return super.nextPage();
  }
  
}
