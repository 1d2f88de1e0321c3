/*
 * Wraps an Icode to read it one instruction at a time. loadState records where the instruction
 * started, then caches its token, type and symbol, so seek(startPosition) rereads the same
 * instruction.
 */
package datarep.intelligence;

import java.io.Serializable;

/** 
 * Cursor describing the state of the reflective invoker at an arbitrary
 * point during reflective operation.
 */


public class IcodeCursor implements Serializable {

    protected Icode icode;    // reference
    protected Token token;
    protected int tokenType;
    protected Binding symbol;

    ReflectiveInvoker environment;

    int startPosition;

    public IcodeCursor(Icode c) {
        icode = c;
        environment = c.environment;
    } 

    void loadState() {
        startPosition = icode.getCursor();
        // The token is one of the shared Tokens instances, so reading another instruction of the
        // same kind rewrites it.
        token = icode.readInstruction();
        tokenType = token.getType();
        symbol = icode.getLastSymbol();
    }

    void seek(int position) {
        icode.setCursor(position);
    }
    
    int getCursor() {
        return icode.getCursor();
    }

    int readNext() {
        return icode.readNext();
    }

}
