package datarep.common;

/**
 * Used to supply tips to the FlyoutHelpManager
 */
public interface TipProvider {
   
   /**
    * Text shown in the tooltip; an empty string, or null, keeps the popup hidden.
    */
   public String getTip ();

}
