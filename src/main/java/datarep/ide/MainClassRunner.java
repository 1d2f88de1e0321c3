/*
 * Loads a named class through a new class loader on its own thread and calls its public static
 * void main(String[]) with the given arguments, reporting problems on standard output. The
 * constructor starts the thread, so run works alongside the caller. When main throws, the trace is
 * captured through the console's error buffer and printed line by line.
 */
package datarep.ide;

import datarep.classact.ActClassLoader;
import datarep.palm.PalmEmulator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.StringTokenizer;

public class MainClassRunner implements Runnable {
	private String className;
	private String[] arguments;
	/**
	 * Set only after main returns without throwing; other threads polling isSucceeded see false
	 * until then.
	 */
	private boolean succeeded = false;

	public
	MainClassRunner(String className) {
		this(className, new String[0]);
	}

	public
	MainClassRunner(String className, String[] arguments) {
		this.className = className;
		this.arguments = arguments;
		System.out.println("\nStarting " + className + "...");
		new Thread(this).start();
	}

	public boolean
	isSucceeded() {
		return succeeded;
	}

	public void
	run() {
		ClassLoader loader;
		Class mainClass = null;

		try {
			loader = SimplicityIDE.settings.getIDE().createClassLoader();
			// The emulator is built on the new loader before the target class is loaded from it; a
			// failure in any of these three steps is reported as a load failure.
			new PalmEmulator((ActClassLoader) loader);
			mainClass = loader.loadClass(className);
		} catch (Exception e) {
			System.out.println("Could not load class " + className);
			return;
		}

		Method mainMethod;

		try {
			mainMethod = mainClass.getMethod("main", String[].class);

			if (mainMethod.getReturnType() != void.class)
				throw new Exception();

			if (!Modifier.isPublic(mainMethod.getModifiers()))
				throw new Exception();

			if (!Modifier.isStatic(mainMethod.getModifiers()))
				throw new Exception();
		} catch (Exception e) {
			System.out.println("Could not find 'public static void main(String[])' in class " + mainClass.getName());
			return;
		}

		try {
			mainMethod.invoke(null, new Object[] {arguments});
			succeeded = true;
		} catch (InvocationTargetException e) {
			Console console = SimplicityIDE.settings.getIDE().console;
			StringBuffer buffer = new StringBuffer();
			console.captureErr = buffer;
			e.getTargetException().printStackTrace();
			System.err.flush();
			console.captureErr = null;
			System.out.println("Exception occurred while executing main(String[]):");

			StringTokenizer tok = new StringTokenizer(buffer.toString(), "\n\r", false);

			// print the stack trace only up to the IDE's own frames
			while (tok.hasMoreTokens()) {
				String next = tok.nextToken();

				if (next.indexOf("at datarep.ide") >= 0)
					return;

				System.out.println(next);
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}
}
