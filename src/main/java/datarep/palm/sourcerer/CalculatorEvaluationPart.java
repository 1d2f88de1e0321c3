/*
 * Reuses the TextValuePart page but, instead of adding an argument, wraps the chosen fragment in a
 * calculator call: the text 2+3 yields new com.datarp.calc.Calculator("2+3").evaluate(), assigned
 * to String result.
 */
package datarep.palm.sourcerer;

import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;

public class CalculatorEvaluationPart extends TextValuePart{
    public CalculatorEvaluationPart(Form database,String prompt){
	super(database,prompt);
    }

    public void addCodeFragment(String text,StatementBuilder statement){
	statement.typeName = new StringBuffer("new com.datarp.calc.Calculator(")
	    .append(text).append(").evaluate()").toString();
	statement.variable = "String result";
    }
}
