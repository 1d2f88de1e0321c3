package datarep.palm.sourcerer;

import datarep.AppServices;
import datarep.lawt.LineEditor;
import datarep.lawt.ListBox;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

import java.io.File;

public class SpotletRegisterOperation
	extends WizardPage {
	    
	ListBox spotletChoice = new ListBox(6, false);
	LineEditor nameField = new LineEditor("", 30);
	
	String packagePrefix = "";
	
	public SpotletRegisterOperation(Form issuer) {
	    super(issuer);
	    
	    
	    // get the working directory
	    File libDir = new File(AppServices.getDirectory());
	    // derive the package prefix from the temp file
	    packagePrefix = AppServices.getClassName(new File(libDir, "temp"));
	    // append a period if there is a package
	    if ( !packagePrefix.equals("")) packagePrefix = packagePrefix + ".";
	    
		// With the prefix "app.", a file "Main.class" is tried as class "app.Main". The six
		// characters cut off are ".class", matched in any letter case.
		String[] fileNames = libDir.list();
		// get available spotlets
		for (int i = 0; i < fileNames.length; i++) {
			if (fileNames[i].toLowerCase().endsWith(".class")) {
			    
			    // add the name without the .class
			    try {
			        // add the package
			        String tempName = packagePrefix + fileNames[i].substring(0, fileNames[i].length() - 6);
                    // get a reference to the Spotlet class, to test against
                    Class spotletRep = issuer.classLoader.loadClass("com.sun.kjava.Spotlet");
                    // Any load or link failure is printed and that file is skipped, so one bad
                    // class does not stop the scan.
                    Class target = issuer.classLoader.loadClass(tempName);
                    // do the test
                    if (spotletRep.isAssignableFrom(target)) {
                        // Only subclasses of com.sun.kjava.Spotlet are listed, by bare name
                        // without the package.
                        spotletChoice.appendItem(fileNames[i].substring(0, fileNames[i].length() - 6));
                    }
                } catch (Throwable e) {
                    System.out.println(e);
                }    				
			}
		}
	
	
		// user selection
		addSingle(new Label2("Enter the name of a Spotlet") );
		addSingle(nameField);
		addSpacer();

		spotletChoice.select(0);
	}

	public void applyTo(StatementBuilder command) {
	    
	    String temp = nameField.getText2();
	    
		// For the name "Main" this gives "this.unregister();" then "Main.register(", with tail
		// ");". terminateStatement is off because tail closes the call.
		command.typeName = new StringBuffer("this.unregister();\n").append(temp).append(".register(").toString();
		command.tail = ");\n";
		command.terminateStatement = false;
	}

	public boolean isComplete() {
		return false;
		// should probably check to make sure something is entered
	}

	public WizardPage nextPage() {
		return new EventResponseOperation(database);
	}

}
