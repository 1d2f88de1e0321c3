/*
 * Binding copied from another, adding table index and offset fields plus a next link that chains
 * entries into a singly linked list.
 */
package datarep.intelligence;

/**
 * Store methods as a list with index into symbol table.
 *
 **/
public class TableMethodBinding extends Binding {
    public TableMethodBinding (Binding b) {
        super (b);
    }
    
    public int tableIndex;
    public int tableOffset;
    public int index;
    public int count;
    public TableMethodBinding next;
    
    /**
     * Prints this entry, then each one reached through next until null.
     */
    public void display () {
        System.out.println ("Method " + name + " returns " + Operators.typeName2(value) + " and uses table " + tableIndex + " through " + tableOffset);
        for (TableMethodBinding tm = next; tm != null; tm = tm.next) {
            System.out.println ("Method " + tm.name + " returns " + Operators.typeName2(tm.value) + " and uses table " + tm.tableIndex + " through " + tm.tableOffset);
        }
    }
}
