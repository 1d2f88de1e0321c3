/*
 * Binding whose setValue assigns a public field of the object a TypedValue holds, looked up by
 * name on that TypedValue's recorded type, unwrapping a TypedValue argument first.
 */
package datarep.intelligence;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Store a field target.
 *
 **/
public class FieldTarget extends Binding implements Serializable {
    
    public FieldTarget (TypedValue target, String fieldName) {
        super ("%%%target%%%");
        this.target = target;
        this.fieldName = fieldName;
    }
    
    public TypedValue target;
    public String fieldName;
    
    public Object setValue (Object value) {
        try {
            Field f = target.getType().getField(fieldName);
            if (value instanceof TypedValue) {
                f.set(target.getValue(), ((TypedValue)value).getValue());
            }
            else
                f.set(target.getValue(), value);
        }
        catch (Exception e) {
            // Any reflection failure is printed and swallowed; value is returned regardless.
            System.out.println ("Cannot set field " + fieldName);
            e.printStackTrace();
        }
        return value;
    }
}
