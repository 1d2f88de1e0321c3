package datarep.intelligence;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** 
 * Symbol table holding symbols both by name and by index,
 * plus optional methods by name.
 */

public class SymbolTable  {

    /** A key/value based collection of symbols for resolving by name **/
    public Hashtable symbolsByName;  // attributes
    
    /** A collection of symbols for resolving by index **/
    public Vector symbols;           // attributes
    
    /**
     * Null until the first addMethod, and clear sets it back to null, so readers must check it.
     */
    public Hashtable methods;
    
    public String name = "Default Name";
    public int depth;
    public int limit;

    /** Create a new, empty SymbolTable instance **/
    public SymbolTable() {
        symbolsByName = new Hashtable(200);
        // Initial capacity 100, growing by 50.
        symbols = new Vector(100, 50);
    }
    
    /** 
     * Create a new, empty SymbolTable instance
     * @param capacity Initial symbol capacity
     **/
    public SymbolTable(int capacity) {
        symbolsByName = new Hashtable(capacity);
        // For capacity 20 this gives an initial size of 11, growing by 6.
        symbols = new Vector(capacity / 2 + 1, capacity / 4 + 1);
    }

    /**
     * Only the index vector is created; symbolsByName and methods stay null. Tables built this
     * way, including those from copy, are meant to be used through the symbols vector.
     */
    public SymbolTable(Object parent, int capacity) {
        symbols = new Vector(capacity, capacity / 2);
    }
    
    public String toString() {
        return name;
    }

    /** 
     * Create a copy of this SymbolTable
     * @return a clone of this SymbolTable
     **/
    public SymbolTable copy()  {

    	SymbolTable table;
    	Binding sym, clone;

        // Each Binding is copied into the index vector only. The name map and methods are not
        // carried over.
        table = new SymbolTable(this, symbols.size());

    	Enumeration e = symbols.elements();

    	while (e.hasMoreElements()) {
    		sym = (Binding)e.nextElement();
    		
    		clone = new Binding(sym);
    		
	    	table.symbols.addElement(clone);
    	}

    	return table;
    }

    /** 
     * Add a symbol to this table
     * @param name Name for the new symbol
     * @return The new symbol
     */
    public Binding addSymbol(String name) {
    	return addSymbol(new Binding(name));
    }

    /**
     * Add an existing symbol to this table
     * @param symbol Existing symbol
     * @return The new symbol
     **/
    public Binding addSymbol(Binding symbol) {
        // The length is set to the symbol's index in symbols, which is the value Icode.emitSymbol
        // writes and readSymbol looks up. The first symbol added gets 0. A repeated name replaces
        // the map entry, but both symbols stay in the vector.
        symbol.setLength(symbols.size());
        symbolsByName.put(symbol.getName(), symbol);
	    symbols.addElement(symbol);
        return symbol;
    }

    public TableMethodBinding addMethod(TableMethodBinding method) {

        if (methods == null) {
            methods = new Hashtable(20);
        }

        // Methods sharing a name are chained through next in the order added. The map holds the
        // first one.
        TableMethodBinding m = (TableMethodBinding)methods.get(method.getName());
        if (m == null) {
            methods.put(method.getName(), method);
        }
        else {
            while (m.next != null) {
                m = m.next;
            }
            m.next = method;
        }
        return method;
    }

    /**
     * Look up an existing symbol by name.
     * @param name Name of the symbol to lookup
     * @return The symbol, if it exists, else null.
     **/
    public Binding getSymbol(String name) 
    {
        return  (Binding)symbolsByName.get(name);
    }

    /**
     * Look up an existing symbol by index.
     * @param index Index of the symbol to lookup
     * @return The symbol at the given index.
     **/
    public Binding getSymbolAt(int index) 
    {
        return  (Binding)symbols.elementAt(index);
    }

    /** 
     * Remove the last symbol in this table.
     **/
    public void removeLastSymbol() {
        // Throws if the table is empty. Removing by name drops the map entry even if an earlier
        // symbol has the same name.
        Binding symbol = (Binding)symbols.elementAt(symbols.size() - 1);
    	symbols.removeElementAt(symbols.size() - 1);
        symbolsByName.remove(symbol.getName());
    }

    /**
     * Delete and garbage collect all symbols in this table
     **/
    public void clear() {
        symbolsByName.clear();
    	symbols.removeAllElements();
        methods = null;
    }

    /**
     * Prints out this table to the console
     **/
    public void dump() {

        if (methods == null) {
            System.out.println("====================================================");
            System.out.println("Symbol Table contains " +  symbols.size() + " symbols");
            System.out.println("====================================================");
        }
        else {
            System.out.println("====================================================");
            System.out.println("Symbol Table contains " +  symbols.size() + " symbols and "
            + methods.size() + " methods");
            System.out.println("====================================================");
        }

        Binding term;

        Enumeration e = symbols.elements();
        while (e.hasMoreElements()) {
            term = (Binding)e.nextElement();
            term.display();
        }

        if (methods != null)
        {
            e = methods.elements();
            while (e.hasMoreElements()) {
                TableMethodBinding m = (TableMethodBinding)e.nextElement();
                m.display();
            }
        }
    }

    /**
     * Returns an array of acceptable identifiers to access variables in this table
     * @return String array of acceptable identifiers
     **/
    public String[]getIdentifiers()
    {
        // Two passes: first count the names whose first character can start an identifier, then
        // fill the array. It is filled from the end, so symbols a, 1, b give {b, a}.
        int c = 0;
        int limit = symbols.size();
        
        for (int i = 0; i < limit; i++)
        {
                if (Character.isJavaIdentifierStart(((Binding)
                symbols.elementAt(i)).getName().charAt(0)))
                {
                    c++;
                }
        }
                
        String[] names = new String[c];
        
        for (int i = 0; i < limit; i++)
        {
                if (Character.isJavaIdentifierStart(((Binding)
                symbols.elementAt(i)).getName().charAt(0)))
                {
                    names[--c] = symbols.elementAt(i).toString();
                }
        }
        
        return names;
    }

}
