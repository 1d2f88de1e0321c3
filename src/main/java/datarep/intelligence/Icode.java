package datarep.intelligence;

import java.io.Serializable;

/** 
 * Fixed-size data structure for storing bytecodes
 **/

public class Icode extends Tokens implements Serializable {

    /**
     * The code array starts at this capacity and doubles whenever it is full.
     */
    int capacity = 20480;
    int[] code;
    int cursor;
    int length;      // bytecode length of cluster
    int line;
    Binding lastSymbol;        // symbol most recently read
    TypedValue thisSymbol;       // symbol 'this'
    TypedValue classSymbol;
    /** The SymbolTables available while traversing this icode **/
    public SymbolTable tables[];
    /** The environment available while traversing this icode **/
    public ReflectiveInvoker environment;

    public Icode(SymbolTable[] tables, ReflectiveInvoker env) {
        this.tables = tables;
        environment = env;
        code = new int[capacity];
    }

    /**
     * Constructor called to make a copy of another Icode
     **/
    public Icode(Icode source) {
        capacity = source.capacity;
        // The copy shares the source's code array, so anything emitted through either Icode is
        // seen by both, until one of them outgrows the array. The cursor is not copied and starts
        // at 0.
        code = source.code;
        length = source.length;
        thisSymbol = source.thisSymbol;
        classSymbol = source.classSymbol;
        tables = source.tables;
        environment = source.environment;
    }

    /** Return the symbol <i>this</i> for the class of this icode **/
    public TypedValue getThis() {
        if (thisSymbol == null) {
            // Looked up in table 0 on first use and cached, so later calls skip the lookup.
            thisSymbol = (TypedValue)tables[0].getSymbol("this").getValue();
        }
        
        if (thisSymbol == null) {
            System.out.println("Cannot find 'this'");
        }
        return thisSymbol;
    }

    /** Return true if the symbol tables in this Icode contain the given name **/
    public boolean hasSymbol(String name) {
        // methods stays null until addMethod first runs, so in that case only symbol names are
        // checked.
        if (tables[0].methods != null) {
            if (tables[0].methods.containsKey(name)
            ||  tables[0].symbolsByName.containsKey(name)) {
                return true;
            }
        }
        else if (tables[0].symbolsByName.containsKey(name)) {
            return true;
        }
        return false;
    }

    private void checkCapacity(int i) {
        if (i + cursor >= capacity) {
            code = java.util.Arrays.copyOf(code, capacity *= 2);
        }
    }

    void retreat(int count) {
        cursor -= count;
    }

    public int readPrevious() {
        return code[--cursor];
    }
    
    void emit(int bytecode) {
        checkCapacity(1);
        code[cursor++] = bytecode;
    }

    /**
     * A symbol takes two slots, which readSymbol reads back as a table index and a position in
     * that table. SymbolTable.addSymbol sets the length to the symbol's index, so the third symbol
     * added writes 2 in the second slot.
     */
    void emitSymbol(Binding symbol) {
        checkCapacity(2);
        code[cursor++] = symbol.getOffset();
        code[cursor++] = symbol.getLength();
    }

    /**
     * Writes two slots, the placeholder marker and a zero length, and returns the index of the
     * zero slot for patchPlaceholder. With cursor 10 it writes slots 10 and 11 and returns 11.
     */
    int emitPlaceholder() {
        int placeholder = -151;
        checkCapacity(1);
        code[cursor++] = placeholder;
        code[cursor++] = 0;    // length
        return (cursor - 1);   // location to patch
    }

    /**
     * Stores the index of the last slot emitted so far into the slot returned by emitPlaceholder.
     */
    void patchPlaceholder(int patch) {
        code[patch] = cursor - 1;  // patch in the jump
    }

    int readNext() {
        return code[cursor++];
    }

    /**
     * length marks the end of the code; dump and resetToMark rely on it.
     */
    void markEnd() {
        length = cursor;
    }

    void setCursor(int start) {
        cursor = start;
    }

    int getCursor() {
        return cursor;
    }

    int[] getCode() {
        return code;
    }

    int resetToMark() {
        return cursor = length;
    }

    /**
     * Reset this icode to be an empty array
     **/
    public void reset() {
        cursor = 0;
        length = 0;
    }
    
    /**
     * The bytecode must occur at or after the cursor. The cursor ends one past it.
     */
    void skipUntil(int bytecode) {
        while (code[cursor++] != bytecode);
    }

    Binding getLastSymbol() {
        return lastSymbol;
    }

    /**
     * Reads two slots, a table index then a position. If the lookup throws, it prints diagnostics
     * and returns null.
     */
    Binding readSymbol() {
        int t = code[cursor++];
        int p = code[cursor++];
        try {
            return tables[t].getSymbolAt(p);
        }
        catch (Exception e) {
            System.out.println(t);
            System.out.println("Cursor = " + cursor);

            dump();
            for (int i = 0; i < tables.length; i++) {
                if (tables[i] != null) {
                    tables[i].dump();
                }
            }
            e.printStackTrace();
        }
        return null;
    }

    Token readInstruction() {
        int b;  // bytecode
        Token t;   // token to return
        // Each line-change marker (-150) carries the new line number in the following slot. Any
        // run of markers is consumed before the real instruction.
        do {
            b = code[cursor++];
            if (b == -150) {
                line = code[cursor++];
            }
        } while (b == -150);  // lineChangeToken

        // identify
        switch (b) {
            // The returned token is one of the shared instances from Tokens, so each call
            // overwrites the type and text of the token returned before.
            case -203: t = number; break;          // numericLiteralToken
            case -204: t = string; break;          // stringLiteralToken
            case -205: t = charLiteral; break;     // charLiteralToken
            case -152: t = word; t.setType(b); break;
            case -153: t = word; t.setType(b); break;
            case -202: t = word; t.setType(b); break;              // identifierToken
            case -151: t = operator; t.setType(b); break;             // placeholderToken
            default: {
                // Unlisted codes above -400 are operators. Codes at -400 and below are reserved
                // words, which matches the keyword codes in WordToken.
                if (b > -400) {
                    t = operator; t.setType(b);    // operatorToken
                }
                else {
                  t = word; t.setType(b);   // reservedWordToken
                }
            }
        }  // switch

        // Literal and identifier codes are followed by a two-slot symbol reference. Every other
        // code has no operand and takes its text from SymbolNames.
        switch (b) {
            case -205:   // charLiteralToken
            case -204:   // stringLiteralToken
            case -203:  // numericLiteralToken
            case -202:
            case -152:
            case -153:
                lastSymbol = readSymbol();
                t.setText(lastSymbol.getName());
                break;
            default:
                lastSymbol = null;
                t.setText( SymbolNames.symbolName(b) ); // see SymbolNames
        } // switch

        return t;
    }


    public void dump() {
        int i = 0;
        System.out.println("\nIcode contains " + length + " bytecodes");
        while (i < length) {
            if (i % 10 == 0) {
                System.out.print("\n" + i + ": ");
            }
            int item = code[i++];
            if (item < 0) {
                System.out.print(SymbolNames.symbolName(item) + " ");
            }
            else {
                System.out.print(item + " ");
            }
        }
        System.out.println("");
    }    

}
