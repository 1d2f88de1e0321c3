package datarep.simplicity;

/**
 * Marker interface with no members for parts that are left out of the part lists.
 */
public interface InternalPart {}
