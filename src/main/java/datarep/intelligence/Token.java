package datarep.intelligence;

import java.io.Serializable;

/**
 * Implementation of a lexical token
 * A token is a parsable element of information
 **/

class Token implements Serializable {
    
    /**
     * Defaults for a token that has read nothing. Subclasses set their own type in their
     * constructors or in read.
     */
    int type = -201;
    int subtype = -501;
    Object value = new Integer(0);      // literal value associated with the token
    String text = "";      // text representation of the token
    
    int getType() {return type;}
    void setType(int t) {type = t;}
    String getText() {return text;}
    void setText(String t) {text = t;}
    
    /**
     * Subclasses override this to consume characters. This base version leaves the reader where it
     * is.
     */
    void read(SourceReader s) {}
}
