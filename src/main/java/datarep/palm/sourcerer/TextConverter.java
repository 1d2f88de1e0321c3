package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.WizardPage;
import datarep.sourcerer.StatementBuilder;

/**
 * Sets what type the user wants the old text to be converted.
 */
public class TextConverter extends WizardPage {
	/** The label asking the user the question. */
	Label2 introLabel = new Label2("Convert the text to...");

	/** The choice of an int. */
	Checkbox2 intOption = new Checkbox2("an int", super.group, true);

	/** The choice of a long. */
	Checkbox2 longOption = new Checkbox2("a long", super.group, false);

	/** The choice of a short. */
	Checkbox2 shortOption = new Checkbox2("a short", super.group, false);

	/** The choice of a byte[] */
	Checkbox2 byteArrayOption = new Checkbox2("a byte array", super.group, false);

	/** The choice of a char[] */
	Checkbox2 charArrayOption = new Checkbox2("a char array", super.group, false);

	/** This label introduces the following options. */
	Label2 wrapperLabel = new Label2("or the following wrapper objects:");

	/** The choice of an Integer. */
	Checkbox2 integerOption = new Checkbox2("an Integer", super.group, false);

	/** The choice of a Long. */
	Checkbox2 longWrapperOption = new Checkbox2("a Long", super.group, false);

	/** The choice of a Short. */
	Checkbox2 shortWrapperOption = new Checkbox2("a Short", super.group, false);

	/**
	 * Lays out the primitive options first, the array options wide, then the wrapper options under
	 * their own label.
	 */
	public TextConverter(Form parent) {
		super(parent);

		addSingle(introLabel);
		addSpacer();
		addSingle(intOption);
		addSingle(longOption);
		addSingle(shortOption);

		addWide(byteArrayOption);
		addWide(charArrayOption);

		addWide(wrapperLabel);
		addSingle(integerOption);
		addSingle(longWrapperOption);
		addSingle(shortWrapperOption);
	}

	/** Equips the statement builder with the appropriate code fragment
	 * according to what the user chose in this pane.
	 * @param builder The builder to tweak.
	 */
	public void applyTo(StatementBuilder builder) {
		String lead = builder.leadKeyword;
		// The options share one group, so at most one branch below sets typeName and variable.
		Checkbox2 option = super.group.getSelected();

		if (option == intOption) {
			// lead is the Java expression for the text; parseInt throws NumberFormatException at
			// run time if the text is not a number.
			builder.typeName = "Integer.parseInt(" + lead + ")";
			builder.variable = "int newInt";
		}

		if (option == longOption) {
			builder.typeName = "Long.parseLong(" + lead + ")";
			builder.variable = "long newLong";
		}

		if (option == shortOption) {
			builder.typeName = "Short.parseShort(" + lead + ")";
			builder.variable = "short newShort";
		}

		if (option == charArrayOption) {
			// Each branch pairs an expression with a matching declaration, so "char[]
			// newCharArray" receives lead.toCharArray().
			builder.typeName = lead + ".toCharArray()";
			builder.variable = "char[] newCharArray";
		}

		if (option == integerOption) {
			// The wrapper is built from the parsed primitive, so it fails on the same input that
			// parseInt rejects.
			builder.typeName = "new Integer( Integer.parseInt(" + lead + ") )";
			builder.variable = "Integer newInteger";
		}

		if (option == longWrapperOption) {
			builder.typeName = "new Long( Long.parseLong(" + lead + ") )";
			builder.variable = "Long newLong";
		}

		if (option == shortWrapperOption) {
			builder.typeName = "new Short( Short.parseShort(" + lead + ") )";
			builder.variable = "Short newShort";
		}

		if (option == byteArrayOption) {
			// getBytes with no argument uses the platform default charset.
			builder.typeName = lead + ".getBytes()";
			builder.variable = "byte[] newByteArray";
		}
	}

	/** Declare this option always complete.
	 */
	public boolean isComplete() {
		// Always true, since one option is always selected by default.
		return true;
	}
}
