package datarep.palm.sourcerer;

import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.WizardPage;
import datarep.sourcerer.StatementBuilder;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.lang.reflect.Constructor;

/**
 * Options for generating code to call a constructor.
 */
public class ConstructorCallSourcerer extends WizardPage implements TextListener {
	/** The constructor this sourcerer is working on. */
	Constructor constructor;
	/** The constructor parameter types. */
	Class[] parameterTypes;
	/** The fields containing parameter expressions. */
	MaskedTextField[] parameterFields;
	/** The number of constructor parameters. */
	int parameterCount;

	public ConstructorCallSourcerer(Form parent, Constructor constructor) {
		super(parent);
		this.constructor = constructor;

		// parameterFields[i] always holds the expression for parameterTypes[i]; both arrays share
		// the same index.
		parameterTypes = constructor.getParameterTypes();
		parameterCount = parameterTypes.length;
		parameterFields = new MaskedTextField[(parameterCount)];

		addSingle(new Label2("Specify the parameter(s)"));
		addSpacer();

		for (int i = 0; i < parameterCount; i++) {
			// Primitive parameters are matched by identity against the wrapper's TYPE; wrapper
			// classes such as Integer fall to the last branch.
			if (parameterTypes[i] == Character.TYPE) {
				parameterFields[i] = new MaskedTextField(5, "a", 10);
			} else if (parameterTypes[i] == Boolean.TYPE) {
				parameterFields[i] = new MaskedTextField(9, "false", 10);
			} else if (parameterTypes[i] == Byte.TYPE) {
				parameterFields[i] = new MaskedTextField(1, "0", 10);
			} else if (parameterTypes[i] == Short.TYPE) {
				parameterFields[i] = new MaskedTextField(2, "0", 10);
			} else if (parameterTypes[i] == Integer.TYPE) {
				parameterFields[i] = new MaskedTextField(3, "0", 10);
			} else if (parameterTypes[i] == Long.TYPE) {
				parameterFields[i] = new MaskedTextField(4, "0", 10);
			} else if (
				parameterTypes[i]
					== (stringClassCache != null ? stringClassCache : (stringClassCache = classForName("java.lang.String")))) {
				// The default is a quoted literal because applyTo inserts non-primitive fields
				// verbatim.
				parameterFields[i] = new MaskedTextField(8, "\"sample\"", 25);
			} else {
				parameterFields[i] = new MaskedTextField(8, "", 25);
			}

			// Now add this newly created pair
			addLabeled(new Label2(typeName(parameterTypes[i])), parameterFields[i]);

			// Make this wizardPane watch this text field
			parameterFields[i].addValueListener(this);
		}
	}

	/** Un-validate the form if one of the text fields is empty */
	public void refreshEnabled() {
		// Valid only when every field is non-empty; a constructor with no parameters is always
		// valid.
		super.valid = true;
		for (int i = 0; i < parameterFields.length; i++) {
			if (parameterFields[i].getString().equals("")) {
				super.valid = false;
				break;
			}
		}

		// Called after valid is recomputed so that the parent acts on the new value.
		super.refreshEnabled();
	}

	/** Refresh the state of this page whenever any of the text fields change */
	public void textValueChanged(TextEvent e) {
		refreshEnabled();
	}

	/**
	 * For a one-dimensional array, getName gives "[Ljava.lang.String;", the last '[' is at index
	 * 0, so dims is 1 and the result is "java.lang.String[]".
	 */
	private String typeName(Class type) {
		if (type.isArray()) {
			Class component = type.getComponentType();
			while (component.isArray()) {
				component = component.getComponentType();
			}
			String name = component.getName();
			int dims = type.getName().lastIndexOf('[') + 1;
			for (int i = 0; i < dims; i++) {
				name = name + "[]";
			}
			return name;
		} else {
			return type.getName();
		}
	}

	/** Formulate source code with the method's name, and the set of parameters */
	public void applyTo(StatementBuilder builder) {
		// Replaced with "" first, since Java concatenation would otherwise write "null" ahead of
		// the call.
		if (builder.typeName == null) {
			builder.typeName = "";
		}
		// Appends to whatever typeName already holds rather than replacing it.
		builder.typeName = builder.typeName + "new " + constructor.getDeclaringClass().getName() + "(";

		for (int i = 0; i < parameterCount; i++) {
			// Arguments are separated by a comma with no space.
			if (i > 0) {
				builder.typeName = builder.typeName + ",";
			}

			if (parameterTypes[i] == Character.TYPE) {
				builder.typeName = builder.typeName + "'" + parameterFields[i].getChar() + "'";
			} else if (parameterTypes[i] == Boolean.TYPE) {
				builder.typeName = builder.typeName + parameterFields[i].getBoolean();
			} else if (parameterTypes[i] == Byte.TYPE) {
				// The cast is needed because an int literal is not narrowed to byte when passed as
				// a method argument; the same goes for short below.
				builder.typeName = builder.typeName + "(byte)" + parameterFields[i].getByte();
			} else if (parameterTypes[i] == Short.TYPE) {
				builder.typeName = builder.typeName + "(short)" + parameterFields[i].getShort();
			} else if (parameterTypes[i] == Integer.TYPE) {
				builder.typeName = builder.typeName + parameterFields[i].getInt();
			} else if (parameterTypes[i] == Long.TYPE) {
				// The L suffix lets values outside the int range compile.
				builder.typeName = builder.typeName + parameterFields[i].getLong() + "L";
			} else {
				// Other types are inserted verbatim as a Java expression, so a String value must
				// carry its own quotes.
				builder.typeName = builder.typeName + parameterFields[i].getString();
			}
		}

		builder.typeName = builder.typeName + ")";

		// Register the constructor's exceptions as types to catch
		Class[] exceptions = constructor.getExceptionTypes();

		// Each declared exception type is added by class name so that the generated statement
		// catches it.
		for (int i = 0; i < exceptions.length; i++) {
			builder.catchTypes.addElement(exceptions[i].getName());
		}
	}

	/** Indicate it is always possible to "complete" the wizard from this pane.
	 */
	public boolean isComplete() {
		return true;
	}

	/** Cache for the result of Class.forName("java.lang.String"). */
	static Class stringClassCache;

	/** The same as Class.forName, but catches the exception and
	  * propagates the failure as a NoClassDefFoundError.
	  * @param className The class to get
	  */
	static Class classForName(String className) {
		// Turns the checked ClassNotFoundException into an error, so the method can be called
		// where no exception is declared.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
