/*
 * Named variable record holding a value, an offset and length into a table, and a dirty flag;
 * ArrayElementTarget and FieldTarget override setValue to store elsewhere.
 */
package datarep.intelligence;

import java.io.Serializable;

/**
 * Binding stores a variable name and its value
 *
 **/
public class Binding implements Serializable {

    public Binding(String name) {
        this.name = name;
    }

    protected String name;
    protected int offset;   // Offset of variable's value in table.
    protected int length;   // Length of value in table.
    /**
     * Starts as boxed zero rather than null, since display calls toString on it.
     */
    protected Object value = new Integer(0);
    public boolean dirty = false;
    
    /**
     * Copies all five fields; the value reference is shared, not cloned.
     */
    public Binding (Binding b) {
        this.name = b.getName();
        this.offset = b.getOffset();
        this.length = b.getLength();
        this.value = b.getValue();
        this.dirty = b.dirty;
    }
    
    public int getOffset () {
        return offset;
    }
    
    public void setOffset (int offset) {
        this.offset = offset;
    }
    
    public int getLength () {
        return length;
    }
    
    public void setLength (int length) {
        this.length = length;
    }
    
    public String getName() {
        return name;
    }

    /**
     * Set the name of the variable.
     */    
    public void setName(String s) {
        name = s;
    }

    public Object getValue() {
        return value;
    }

    public Object setValue(Object o) {
        // Returns the stored value so a call can stand in an expression like an assignment.
        return this.value = o;
    }

    public void display() {
        System.out.println(name + " = " + value.toString());
    }

    public String toString() {
        return name + " = " + value;
    }
};
