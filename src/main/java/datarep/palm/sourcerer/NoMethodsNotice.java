/*
 * Information-only wizard page stating that the checkbox API has no query methods. applyTo adds
 * nothing to the statement, and isComplete always returns true.
 */
package datarep.palm.sourcerer;

import datarep.common.WrapLabel;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class NoMethodsNotice extends WizardPage {
    
    public NoMethodsNotice(Form issuer) {
        super(issuer);
        
        addSingle(new WrapLabel("There are no methods in the com.sun.kjava.CheckBox\n"+
        "API which allow queries."));
    }
    
    public boolean isComplete() {return true;}
    
    public void applyTo(StatementBuilder statement) {
    }
    
}
