package datarep.classact;

/**
 * Implementations refuse a class only by throwing; returning normally means allowed.
 */
public interface ClassRegistry
  {
    /** 
     * Look up the named class and make a decision whether it can be used.
     * This method should throw an IllegalArgumentException if the class is
     * not allowed.  If it returns normally, it is assumed the class can be used.
     */

    public void checkClassAllowed(String className) throws IllegalArgumentException;
  }
