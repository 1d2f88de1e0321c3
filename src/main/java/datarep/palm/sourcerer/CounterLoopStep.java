/*
 * Builds a counting for loop from start, end and step fields plus an optional multi-line body.
 * Each edit to a number field rewrites a plain-language description and a preview of the counter
 * values. applyTo turns the same values into the loop header, indented body and closing brace in
 * the builder's typeName text. In both places the direction comes only from comparing start and
 * end, and the sign of the step is dropped.
 */
package datarep.palm.sourcerer;

import datarep.common.WrapLabel;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.ArrayLiteralPanel;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.StringTokenizer;

public class CounterLoopStep extends WizardPage implements TextListener{

	WrapLabel counterHelpText = new WrapLabel(
		"In a counter loop, you can choose how many times the\n statements in the {}s will be run.");


	MaskedTextField startField = new MaskedTextField(3, "", 8);
	MaskedTextField endField = new MaskedTextField(3, "", 8);
	MaskedTextField stepField = new MaskedTextField(3, "1", 8);
	
	WrapLabel countDescription = new WrapLabel();
	Label2 loopSummary = new Label2();

	ArrayLiteralPanel bodyField = new ArrayLiteralPanel();
	
	public CounterLoopStep(Form database) {
		super(database);
		addWide(counterHelpText);
		addLabeled(new Label2("Starting number"), startField);
		addLabeled(new Label2("Ending number"), endField);
		addLabeled(new Label2("Count by"), stepField);
		addSpacer();
		addWide(countDescription);
		addWide(loopSummary);
		addSpacer();
		addWide(bodyField);
		
		startField.addTextListener(this);
		endField.addTextListener(this);
		stepField.addTextListener(this);
	}

	public void textValueChanged(TextEvent e) {
		// Only the exact text "0" means a zero step; any other value that reads as zero is shown
		// as a step of 1.
		if(    stepField.getText().equals("0")){
			countDescription.setText("Be aware that you are creating an endless loop!");
			loopSummary.setText3("");
		}else{
			String loopDirection = new String("up");
			int loopStep;
			// Example: a step of -3 is shown as counting by 3, with the direction decided
			// separately from start and end.
			if ( stepField.getInt() == 0 ) loopStep = 1;
			else if( stepField.getInt() <0 ) loopStep = stepField.getInt()*-1;
			else loopStep = stepField.getInt();
			if(    startField.getInt() > endField.getInt()    ) loopDirection = "down";
			countDescription.setText("This will create a counter which starts at " + startField.getInt() + ",\n" +
					"ends at " + endField.getInt() + ", " + "and counts " + loopDirection + " by " + loopStep + ".");
			loopSummary.setText3(rangePreview(startField.getInt(), endField.getInt(), loopStep));
		}
		// The description changes length, so the label is invalidated and its container
		// revalidated to re-lay out the page.
		countDescription.invalidate();
		countDescription.getParent().validate();
	}


	// Lists the counter values, shortening long ranges to their first and last values around " ... ".
	private static String rangePreview(int rangeStart, int rangeEnd, int rangeStep){
		// Expects a positive step. Lists every value when there are at most six steps, otherwise
		// only the first three and last three values.
		String rangeString = new String();	
		boolean rangeDown = true;	int rangeStep2 = rangeStep;
		if((rangeStep==0) || ( (rangeStart-rangeEnd)==0 )) {
			return "";
		}else{
			if(rangeStart<rangeEnd)rangeDown = false;
			// Example: 1 to 5 by 1 gives 4 steps and "1, 2, 3, 4, 5"; integer division makes 0 to
			// 5 by 10 give 0 steps and just "0".
			int stepCount = Math.abs( (rangeStart-rangeEnd)/rangeStep2 );
			if (stepCount<=6){
				rangeString = rangeString + appendRangeValues(rangeStart, rangeEnd,rangeStep2, rangeDown );
				return rangeString.substring(2);
			}else{
				int highBound = 0;
				if (rangeDown==true) highBound =  (rangeStep2*-2); else highBound = (rangeStep2*2);
				// Java's remainder keeps the sign of start minus end; subtracting it moves the
				// first value of the tail onto one the counter actually reaches.
				int stepSize = (rangeStart-rangeEnd)%rangeStep2;
				String startString = new String();
				startString = startString+appendRangeValues(rangeStart, rangeStart+highBound,rangeStep2, rangeDown );
				rangeString = rangeString + startString.substring(2) + " ... ";
				String endString = new String();
				// Example: 0 to 21 by 2 gives highBound 4 and remainder -1, so the tail starts at
				// 16 and the result is "0, 2, 4 ... 16, 18, 20".
				endString = appendRangeValues(rangeEnd - (highBound - stepSize ), rangeEnd, rangeStep2, rangeDown);
				rangeString = rangeString + endString.substring(2);
			}
		}
		return rangeString;
	}

	
	/**
	 * Steps inclusively toward rangePartEnd, downward when rangeDown is set, and prefixes each
	 * value with ", ", which callers strip with substring(2).
	 */
	private static String appendRangeValues(int rangeStart, int rangePartEnd, int rangeStep, boolean rangeDown){
		String selectionString = new String();
		if(rangeDown==true){
			for (int i = rangeStart; i >= rangePartEnd; i = i -rangeStep)
				selectionString = selectionString + ", " + Integer.toString(i);
		}else{
			for (int i = rangeStart ; i<= rangePartEnd; i = i + rangeStep)
				selectionString = selectionString + ", " + Integer.toString(i);
		}
		return selectionString;
	}
	
	
	/**
	 * Appends to any text already in typeName. Example: start 10, end 0, step -2 gives "for (int i
	 * = 10 ; i >= 0 ; i-=2) {".
	 */
	public void applyTo(StatementBuilder s) {
		if (    s.typeName == null    ) s.typeName = "";
		int workingStart = startField.getInt();
		int workingEnd = endField.getInt();
		int workingStep = stepField.getInt();
		// Same zero rule as the preview: a kept zero step is written as "+=0" or "-=0".
		if (stepField.getText().equals("0")) workingStep = 0;
		else if ( stepField.getInt() == 0 ) workingStep = 1;
		String startExpression = new String();
		String stepExpression = new String();
		String stepNumber = "1";
		String comparison = new String();
		
		if (workingStep<0){
			workingStep = Math.abs(workingStep);
		}
		if(workingStart>workingEnd){
			comparison = ">=";
			stepExpression = "--";
		}else{
			comparison = "<=";
			stepExpression = "++";
		}
		// Steps of 1 keep the ++ or -- form.
		if(workingStep!=1){
			// "+=" or "-=" followed by the step
			stepExpression = stepExpression.substring(0, 1)+"="+workingStep;
		}
		s.typeName = s.typeName + "for (int i = " + workingStart + " ; i " + comparison + " " + workingEnd
						+ " ; i" + stepExpression + ") {\n";
		
		if(!bodyField.getExpression().equals("")){
			String workingVersion = new String();			
			workingVersion = bodyField.getExpression();		
			String formattedVersion = new String("");
			// StringTokenizer skips empty tokens, so blank body lines are dropped; each remaining
			// line gets one tab of indent.
			for(StringTokenizer st = new	StringTokenizer(workingVersion, "\n", false	 ) ; st.hasMoreTokens( ) ; ){
				formattedVersion = formattedVersion + "\t" + st.nextToken( ) + "\n";
			}
			s.typeName = s.typeName+ formattedVersion ;  
		}else{
			s.typeName = s.typeName +
					"\t// type statements here that will happen while the counter is running.\n";
		}		
		s.typeName = s.typeName+"}\n";
		// The text ends in a closing brace, so terminateStatement is cleared.
		s.terminateStatement = false;	
	}
	
	public boolean isComplete() {
		return true;
	}
}
