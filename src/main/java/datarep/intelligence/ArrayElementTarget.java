/*
 * Binding whose setValue writes one slot of an array through reflection instead of keeping the
 * value, unwrapping a TypedValue to its raw object first.
 */
package datarep.intelligence;

import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * Store an array element.
 *
 **/
public class ArrayElementTarget extends Binding implements Serializable {
    
    public ArrayElementTarget (Object array, int index) {
        super ("%%%target%%%");
        this.array = array;
        this.index = index;
    }

    public Object array;
    public int index;
    
    public Object setValue (Object value) {
        if (value instanceof TypedValue) {
            Array.set(array, index, ((TypedValue)value).getValue());
        } 
        else
            Array.set(array, index, value);
        // Returns the argument unchanged, still wrapped if it was a TypedValue.
        return value;
    }
    
    public void display () {
        System.out.println (array + " [ " + index + " ] ");
    }
}
