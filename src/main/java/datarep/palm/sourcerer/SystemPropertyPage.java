/*
 * Lists system property keys, each as a radio option with a one-line description beside it, and
 * turns the chosen key into a call to System.getProperty with the key as a quoted string. The
 * result goes into a String variable named after the key, with dots turned into underscores. The
 * page is always complete and overrides refreshEnabled with an empty body, so the inherited
 * version is not run for this page.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class SystemPropertyPage extends WizardPage {

	/**
	 * A heading shown alone above the list, before the spacer.
	 */
	Label2 chooseLabel = new Label2("Choose the property");
	/**
	 * Each option's label text is the property key itself; applyTo reads it back with getLabel, so
	 * changing a label changes both the generated key and the variable name.
	 */
	Checkbox2 fileEncodingOption = new Checkbox2("file.encoding", group, true);
	/**
	 * The description labels are only displayed; applyTo never reads them.
	 */
	Label2 fileEncodingLabel = new Label2("The character encoding for the default locale");
	Checkbox2 fileEncodingPkgOption = new Checkbox2("file.encoding.pkg", group, false);
	Label2 fileEncodingPkgLabel = new Label2("The package that contains converters between local encodings and Unicode");
	Checkbox2 fileSeparatorOption = new Checkbox2("file.separator", group, false);
	/**
	 * The backslashes are doubled so the label shows a single backslash between the quotes.
	 */
	Label2 fileSeparatorLabel = new Label2("File separator (\'/\' on UNIX, \'\\\' on Windows)");
	Checkbox2 classPathOption = new Checkbox2("java.class.path", group, false);
	Label2 classPathLabel = new Label2("The class path");
	Checkbox2 classVersionOption = new Checkbox2("java.class.version", group, false);
	Label2 classVersionLabel = new Label2("Java class version number");
	Checkbox2 javaCompilerOption = new Checkbox2("java.compiler", group, false);
	Label2 javaCompilerLabel = new Label2("The just-in-time compiler to use, if any");
	Checkbox2 javaHomeOption = new Checkbox2("java.home", group, false);
	Label2 javaHomeLabel = new Label2("Java installation directory");
	Checkbox2 javaVendorOption = new Checkbox2("java.vendor", group, false);
	Label2 javaVendorLabel = new Label2("Java vendor-specific string");
	Checkbox2 javaVendorUrlOption = new Checkbox2("java.vendor.url", group, false);
	Label2 javaVendorUrlLabel = new Label2("Java vendor URL");
	Checkbox2 javaVersionOption = new Checkbox2("java.version", group, false);
	Label2 javaVersionLabel = new Label2("Java version number");
	Checkbox2 lineSeparatorOption = new Checkbox2("line.separator", group, false);
	/**
	 * The escapes make the label show \n and \r\n as literal backslash sequences rather than line
	 * breaks.
	 */
	Label2 lineSeparatorLabel = new Label2("Line separator (\'\\n\' on UNIX, \'\\r\\n\' on Windows)");
	Checkbox2 osArchOption = new Checkbox2("os.arch", group, false);
	Label2 osArchLabel = new Label2("Operating system architecture");
	Checkbox2 osNameOption = new Checkbox2("os.name", group, false);
	Label2 osNameLabel = new Label2("Operating system name");
	Checkbox2 osVersionOption = new Checkbox2("os.version", group, false);
	Label2 osVersionLabel = new Label2("Operating system version");
	Checkbox2 pathSeparatorOption = new Checkbox2("path.separator", group, false);
	Label2 pathSeparatorLabel = new Label2("Path separator (\':\' on UNIX, \';\' on Windows)");
	Checkbox2 userDirOption = new Checkbox2("user.dir", group, false);
	Label2 userDirLabel = new Label2("User's current working directory when the properties where initialized");
	Checkbox2 userHomeOption = new Checkbox2("user.home", group, false);
	Label2 userHomeLabel = new Label2("User's home directory");
	Checkbox2 userLanguageOption = new Checkbox2("user.language", group, false);
	Label2 userLanguageLabel = new Label2("The two-letter language code of the default locale");
	Checkbox2 userNameOption = new Checkbox2("user.name", group, false);
	Label2 userNameLabel = new Label2("User's account name");
	Checkbox2 userRegionOption = new Checkbox2("user.region", group, false);
	Label2 userRegionLabel = new Label2("The two-letter country code of the default locale");
	Checkbox2 userTimezoneOption = new Checkbox2("user.timezone", group, false);
	Label2 userTimezoneLabel = new Label2("The default time zone");

	/**
	 * Options are added in the order their fields are declared, each paired with its description
	 * by addLabeled.
	 */
	public SystemPropertyPage(Form form) {
		super(form);
		addSingle(chooseLabel);
		addSpacer();
		addLabeled(fileEncodingOption, fileEncodingLabel);
		addLabeled(fileEncodingPkgOption, fileEncodingPkgLabel);
		addLabeled(fileSeparatorOption, fileSeparatorLabel); 
		addLabeled(classPathOption, classPathLabel);
		addLabeled(classVersionOption, classVersionLabel);
		addLabeled(javaCompilerOption, javaCompilerLabel);
		addLabeled(javaHomeOption, javaHomeLabel);
		addLabeled(javaVendorOption, javaVendorLabel);
		addLabeled(javaVendorUrlOption, javaVendorUrlLabel);
		addLabeled(javaVersionOption, javaVersionLabel);
		addLabeled(lineSeparatorOption, lineSeparatorLabel);	
		addLabeled(osArchOption, osArchLabel);
		addLabeled(osNameOption, osNameLabel);
		addLabeled(osVersionOption, osVersionLabel);
		addLabeled(pathSeparatorOption, pathSeparatorLabel);
		addLabeled(userDirOption, userDirLabel);
		addLabeled(userHomeOption, userHomeLabel);
		addLabeled(userLanguageOption, userLanguageLabel);
		addLabeled(userNameOption, userNameLabel);
		addLabeled(userRegionOption, userRegionLabel);
		addLabeled(userTimezoneOption, userTimezoneLabel);
	}
	/**
	 * An empty override, so the page's enabled state is not recalculated here.
	 */
	public void refreshEnabled() {
	}

	public void applyTo(StatementBuilder stmt) {
		Checkbox2 theChoice = group.getSelected();
		// fileEncodingOption is created checked, so there is a selection to read even if the user
		// changes nothing.
		String which = theChoice.getLabel();
		stmt.objectName = "System";
		stmt.methodName = "getProperty";
		// The key is wrapped in double quotes to form a string literal argument, such as
		// "os.name".
		stmt.argumentNames.addElement("\"" + which + "\"");
		// The key java.class.path gives the declaration "String java_class_path"; only dots are
		// replaced, and any other character passes through unchanged.
		stmt.variable = "String " + which.replace('.', '_');
	}

	public boolean isComplete() {
		return true;
	}
}
