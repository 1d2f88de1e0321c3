/*
 * Holds an item Vector, a flag starting false and a StringBuffer, with no methods.
 */
package datarep.simplicity;

import java.util.Vector;

public class TextAccumulator {
    private Vector items = new Vector(10);
    boolean flag=false;
    StringBuffer buffer=new StringBuffer(30);
}
