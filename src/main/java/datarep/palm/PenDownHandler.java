package datarep.palm;

import datarep.intelligence.Binding;
import datarep.intelligence.SourceReader;
import datarep.simplicity.Form;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.RadioGroupEditor;

import java.util.StringTokenizer;

/**
 * Editor for one pen-down code slot, at index 0. The code is compiled on demand and run with x and
 * y bound to the pen position.
 */
class PenDownHandler extends RadioGroupEditor {
		
	//Handlers for current values of x,y
	Binding xVariable;
	Binding yVariable;
	transient StringTokenizer lineTokenizer;
	
	PenDownHandler(Form form) {
		super(form, "Pen Down", new String[] {"penDown(int x, int y)"},
							    new String[] {"public void penDown(int x, int y)"});
						
	}

	/***********************************************
	 * Call penDown and pass in the given x & y values
	 ************************************************/	
	public void firePenDown(int x, int y) {
		int index=0;
		// Nothing runs while project.lockCount is positive or no code has been entered.
		if ((project.lockCount > 0) || (super.texts[index] == null))
			return;

		//Compile the code if it has changed
		if (super.changeFlags[index] == -2)
			focusLost(null);
		
		// A flag of -1 means the code is not compiled. compile stores a handle, or -1 on failure,
		// in which case nothing runs and the next pen down tries again.
		if (super.changeFlags[index] == -1) {
			// Blank code is cleared to null, so later calls return at the first check.
			if (super.texts[index].trim().equals("")) {
				super.texts[index] = null;
				return;
			}

			//Look up the x & y variables
			project.compiler.pushScope();
			// x and y are looked up inside the same session as the compile, so the compiled code
			// reads these bindings.
			xVariable = project.compiler.declareSymbol("x");
			yVariable = project.compiler.declareSymbol("y");

			//Compile Code
			super.changeFlags[index] = project.compiler.compile(new SourceReader( super.texts[index] ));
			project.compiler.popScope();
			if (super.changeFlags[index] == -1)
				return;
		}
									
		//Set the current values of x and y and execute 
		xVariable.setValue(new Integer(x));
		yVariable.setValue(new Integer(y));
		// x and y are set just before execution, so the code sees this press's position.
		project.interpreter.evaluate(super.changeFlags[index]);
	}

	public Class findClass(String s) {
		// x and y are typed as int only for the first event choice.
		if ( (super.choice.getSelectedIndex()==0) &&  (s.equals("x") || (s.equals("y"))) )
			return int.class;
		else
			return super.findClass(s);
	}

	/************************************************************************ 
	 * Code generation support 
	 ************************************************************************/
	public void generateCode(JavaSourceWriter source) {
		for (int i = 0; i<labels.length; i++) {
			if (super.texts[i] != null) {
				// The code is emitted one trimmed line at a time, so its own indentation is lost.
				lineTokenizer = new StringTokenizer(super.texts[i], "\n");
				while (lineTokenizer.hasMoreTokens())
					source.addEventMethod( lineTokenizer.nextToken().trim() );
			}
		}
	}
}
