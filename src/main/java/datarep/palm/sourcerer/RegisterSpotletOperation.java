/*
 * Event-response page whose appendCall leaves typeName alone and appends a register line to the
 * tail instead, for example "this.register(Spotlet.WANT_SYSTEM_KEYS);".
 */
package datarep.palm.sourcerer;

import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;

public class RegisterSpotletOperation extends EventResponseOperation {
    
    public RegisterSpotletOperation(Form issuer) {
        super(issuer);
    }
    
    public void appendCall(String callArgs, StatementBuilder statement) {
        if (statement.tail==null) statement.tail = "";
        statement.tail = statement.tail+"this.register(Spotlet."+callArgs+");\n";
    }
}
