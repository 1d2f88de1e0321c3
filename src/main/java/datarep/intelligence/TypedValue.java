/*
 * Pairs an object with a Class held separately, so the type stays known even when the value is the
 * shared placeholder.
 */
package datarep.intelligence;

import java.io.Serializable;

/**
 * A value and its real type
 *
 **/
public class TypedValue implements Serializable {
 
    Class type;
    Object value;
    /**
     * Shared placeholder stored by the one-argument constructor instead of null.
     */
    public static NullValue nullValue = new NullValue ();
    
    public TypedValue (Class type) {
        this.type = type;
        this.value = nullValue;
    }
    
    public TypedValue (Class type, Object value) {
        this.type = type;
        this.value = value;
    }
    
    public Class getType () {
        return type;
    }
    
    public Object getValue () {
        return value;
    }
    
    public void setValue (Object value) {
        this.value = value;
    }
    
    public String toString () {
        // A null value or a throwing toString yields a descriptive string instead of an exception.
        try {
            return value.toString();
        }
        catch (Exception e) {
            return "threw " + e.getClass().getName() + ": " + e.getMessage();
        }
    }    
}
