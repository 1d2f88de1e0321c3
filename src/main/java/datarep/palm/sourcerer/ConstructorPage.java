/*
 * Looks up a class by the typed name, trying it as given and then under java.lang, com.sun.kjava,
 * java.io, java.util and javax.microedition.io. Each public constructor is listed as a radio
 * option beside a "null" option. If the class cannot be loaded or its constructors cannot be read,
 * the page shows only an error message. Choosing null appends "null" to typeName and completes the
 * page; choosing a constructor hands it to a ConstructorCallSourcerer from nextPage.
 */
package datarep.palm.sourcerer;

import datarep.common.WrapLabel;
import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

import java.lang.reflect.Constructor;

/***
 * WizardPage that shows a list of the public constructors
 * for a named class.
 */
public class ConstructorPage extends WizardPage {
	// full class name
	String className;

	/**
	 * Set by loadClass as a side effect; the constructor reads it after the || chain, which stops
	 * at the first successful load, so it holds that class.
	 */
	Class loadedClass;
	// GUI options
	Checkbox2 nullOption = new Checkbox2("null", group, true);
	Checkbox2[] constructorOptions;

	// constructors and their signatures
	Constructor[] constructors;
	/**
	 * Mirrors constructors.length, and stays 0 when an error path returns early.
	 */
	int constructorCount;

	// see if given class is real and loadable
	private Class loadClass(String nm) {
		// Any Throwable, linkage errors included, counts as not found and yields null; a failed
		// attempt does not change loadedClass, because the assignment never completes.
		Class result = null;
		try {
			result = loadedClass = database.classLoader.loadClass(nm);
		} catch (Throwable t) {	// oops, not real
			result = null;
		}
		return result;	
	}

	public ConstructorPage(Form form, String clsnam, String msg) {
		super(form);
		className = clsnam;
		// The order of prefixes decides which class wins; a name that resolves both as given and
		// under java.lang picks the as-given class.
		if ((loadClass(className) != null)
		||  (loadClass("java.lang." + className) != null)
		||  (loadClass("com.sun.kjava." + className) != null)
		||  (loadClass("java.io." + className) != null)
		||  (loadClass("java.util." + className) != null)
		||  (loadClass("javax.microedition.io." + className) != null)) {
			try {
				constructors = loadedClass.getConstructors();
				constructorCount = constructors.length;
				// The options are created here but added to the page only after the labels below,
				// so they appear after the null option.
				constructorOptions = new Checkbox2[constructorCount];
				for (int i = 0; i < constructorCount; i++) {
					// stringize this constructor
					constructorOptions[i] = new Checkbox2(constructors[i].toString(), group, false);
				}
			} catch (Exception e) {
				addSingle(new WrapLabel("Problem determining constructors for" + '\n'
					+ "class " + className
					+ "\n\n"
					+ "Press the Back button to correct the class", -1));
				return;
			}
		} else {
			addSingle(new WrapLabel("Could not find class " + className
				+ "\n\n"
				+ "Press the Back button to correct the class"
				+ "\n\n"
				+ "You must specify the full class name" + '\n' 
				+ "unless it is a member of" + '\n' 
				+ "-  java.lang.*" + '\n' 
				+ "-  java.util.*" + '\n' 
				+ "-  com.sun.kjava.*" + '\n' 
				+ "-  java.io.*" + '\n' 
				+ "-  javax.microedition.io.*" + '\n', -1));
			return;
		}
		// The prompt is shown only when there is something besides null to pick.
		if (constructorCount > 0) {
			addSingle(new Label2(msg));
		}
		addSpacer();
		addSingle(nullOption);
		if (constructorCount == 0) {
			addSingle(new WrapLabel("The are no public constructors for"
				+ '\n'
				+ "class " + className, -1));
		}
		// add the constructor options they chose from
		for (int i = 0; i < constructorCount; i++) {
			addSingle(constructorOptions[i]);
		}
	}

	public void applyTo(StatementBuilder stmt) {
		if (stmt.typeName == null) {
			stmt.typeName = "";
		}
		if (nullOption.getState()) {
			stmt.typeName = (stmt.typeName + "null");
		}
	}

	public boolean isComplete() {
		// Only the null option finishes on this page; a constructor selection continues to the
		// next page.
		if (nullOption.getState()) {
			return true;
		}
		return false;
	}

	public WizardPage nextPage() {
		// user picked one of the constructors
		Checkbox2 theChoice = group.getSelected();
		int which = 0;
		// which ends at the selected constructor's index; picking the second listed constructor
		// gives which 1 and so constructors[1].
		for (which = 0; which < constructorCount; which++) {
			// find which of the checkboxes was checked
			if (theChoice == constructorOptions[which])
				break;
		}
		return new ConstructorCallSourcerer(database, constructors[which]);
	}
}
