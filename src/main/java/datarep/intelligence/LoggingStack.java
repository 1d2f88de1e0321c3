/*
 * A Stack whose pop prints a runtime error message when the stack is empty, then rethrows the same
 * EmptyStackException to the caller.
 */
package datarep.intelligence;

import java.io.Serializable;
import java.util.EmptyStackException;
import java.util.Stack;

class LoggingStack extends Stack implements Serializable {
    
    public synchronized Object pop() throws EmptyStackException {
        try {
            return super.pop();
        }
        catch (EmptyStackException e) {
            System.out.println("Runtime Error: Stack overflow");
            throw e;
        }
    }
    
}
