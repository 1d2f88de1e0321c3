package datarep.responders;

import datarep.simplicity.Form;

/**
 * Base class of the generated event responders.
 */
public class EventResponder {

    /**
     * These fields start as null, and nothing in this class fills them.
     */
    public String[] argNames;

    public int[] argIndexes;

    public Form manager;

}
