/*
 * Compiles either one Java source file or every .java file in a directory, by calling a compiler
 * class through reflection or by running an external command named in the program settings. A
 * static initializer loads sun.tools.javac.Main through an ActClassLoader, trying first the loader
 * itself and then archives near java.home. It caches that class's (OutputStream, String)
 * constructor and compile(String[]) method. Each constructor first checks
 * J2MEDownloadWizard.isPalmToolsBuilt and shows that wizard instead of compiling when the check
 * fails. Otherwise it runs compileSource on a new thread, or on the caller's thread if requested,
 * and a callback runs only after a successful compile. All output is printed to System.out.
 */
package datarep.ide;

import datarep.AppServices;
import datarep.classact.ActClassLoader;
import datarep.common.AppUtils;
import datarep.palm.J2MEDownloadWizard;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class JavaCompiler
	implements Runnable
{
	String source;
	Thread thread;
	/**
	 * The static fields are shared by every instance and are set once, when the class is
	 * initialized.
	 */
	static ActClassLoader classLoader;
	static Class compilerClass;
	static Constructor compilerConstructor;
	static Method compileMethod;
	Runnable callback;
	static Class outputStreamClass, stringClass, stringArrayClass;

	static
	{
		// Gives env.class.path the JVM's own class path before the loader is created; each compile
		// later overwrites it with the compiler classpath.
		AppUtils.setSystemProperty("env.class.path", System.getProperty("java.class.path"));

		classLoader = new ActClassLoader();
		loadCompilerClass();
		try {
			// If the class or constructor is missing, compilerConstructor stays null;
			// compileSource then fails inside its catch and prints the compiler warning.
			compilerConstructor = compilerClass.getConstructor(new Class[] {outputStreamClass != null ? outputStreamClass : (outputStreamClass = classForName("java.io.OutputStream")),
			                                                                stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
		}
		catch (Exception e) {}
		try {
			// "[Ljava.lang.String;" is the JVM name for String[], matching compile(String[]).
			compileMethod = compilerClass.getMethod("compile", new Class[] {stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;"))});
		}
		catch (Exception e) {}
	}

public static Constructor getCompilerConstructor()
{
	return compilerConstructor;
}
public static Method getCompileMethod()
{
	return compileMethod;
}

/**
 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so it can be
 * used inside field expressions.
 */
static Class classForName(String name)
{
	try {return Class.forName(name);}
	catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
}

// Looks for sun.tools.javac.Main first on the class path, then in the JDK's archives
private static void loadCompilerClass()
{
	try {
		compilerClass = classLoader.loadClass("sun.tools.javac.Main");
		return;
	}
	catch (Exception e) {}

	try {
		// Uses the canonical java.home, or the absolute path if that fails.
		File jhome = new File(System.getProperty("java.home"));
		try {jhome = new File(jhome.getCanonicalPath());}
		catch (Exception e) {jhome = new File(jhome.getAbsolutePath());}
		
		// Search order: java.home itself, then its lib, then parent/lib, then grandparent/lib,
		// trying tools.jar, classes.jar and classes.zip at each; for java.home /opt/jdk/jre,
		// /opt/jdk/lib/tools.jar is tried at the third level.
		if (loadCompilerFrom(new File(jhome, "tools.jar"))) return;
		if (loadCompilerFrom(new File(jhome, "classes.jar"))) return;
		if (loadCompilerFrom(new File(jhome, "classes.zip"))) return;

		File lib = new File(jhome, "lib");
		if (loadCompilerFrom(new File(lib, "tools.jar"))) return;
		if (loadCompilerFrom(new File(lib, "classes.jar"))) return;
		if (loadCompilerFrom(new File(lib, "classes.zip"))) return;

		// At a filesystem root getParent is null, so the File constructor throws and the search
		// ends through the catch below.
		File parent = new File(jhome.getParent());
		lib = new File(parent, "lib");
		if (loadCompilerFrom(new File(lib, "tools.jar"))) return;
		if (loadCompilerFrom(new File(lib, "classes.jar"))) return;
		if (loadCompilerFrom(new File(lib, "classes.zip"))) return;

		parent = new File(parent.getParent());
		lib = new File(parent, "lib");
		if (loadCompilerFrom(new File(lib, "tools.jar"))) return;
		if (loadCompilerFrom(new File(lib, "classes.jar"))) return;
		if (loadCompilerFrom(new File(lib, "classes.zip"))) return;
	}
	catch (Exception e) {}
}

private static boolean loadCompilerFrom(File f)
{
	// Missing or unreadable archives are skipped without touching the loader.
	if (!f.exists() || !f.canRead())
		return false;
	try {
		// Passes the archive path to the loader's findSource, then retries the load; any exception
		// counts as not found.
		classLoader.findSource(f.getPath());
		compilerClass = classLoader.loadClass("sun.tools.javac.Main");
		return true;
	}
	catch (Exception e) {
		return false;
	}
}

public JavaCompiler(String sourceFile)
{
	if (!J2MEDownloadWizard.isPalmToolsBuilt()) {
		new J2MEDownloadWizard(AppServices.getFrame()).showDialog();
		return;
	}

	source = sourceFile;
	try {
		thread = new Thread(this, "Compiler Thread");
		thread.start();
	}
	catch (Exception e) {return;}
}

/**
 * When doSynchronously is true, compilation runs on the caller's thread before the constructor
 * returns.
 */
public JavaCompiler(String sourceFile, boolean doSynchronously)
{
	if (!J2MEDownloadWizard.isPalmToolsBuilt()) {
		new J2MEDownloadWizard(AppServices.getFrame()).showDialog();
		return;
	}

	source = sourceFile;
	if (doSynchronously)
		this.run();
	else {
		try {
			thread = new Thread(this, "Compiler Thread");
			thread.start();
		}
		catch (Exception e) {return;}
	}
}

/**
 * The callback is stored before the thread starts, so run always sees it.
 */
public JavaCompiler(String sourceFile, Runnable cb)
{
	if (!J2MEDownloadWizard.isPalmToolsBuilt()) {
		new J2MEDownloadWizard(AppServices.getFrame()).showDialog();
		return;
	}

	source = sourceFile;
	callback = cb;
	try {
		thread = new Thread(this, "Compiler Thread");
		thread.start();
	}
	catch (Exception e) {return;}
}

public void run()
{
	// A failed compile skips the callback; in the threaded forms, the callback runs on the
	// compiler thread.
	if (!compileSource())
		return;
	if (callback != null)
		callback.run();
}

/**
 * Returns true only when the compile completed without a reported failure.
 */
private boolean compileSource()
{
	File f = new File(source);
	if (!f.exists()) {
		System.out.println("Cannot compile " + source);
		System.out.println("File does not exist.");
		return false;
	}

	// The IDE's compiler classpath is both published as env.class.path and passed as the
	// -bootclasspath argument.
	String classpath = SimplicityIDE.settings.getIDE().getCompilerClasspath();
	AppUtils.setSystemProperty("env.class.path", classpath);
	String[] args = null;
	String msg = null;
	if (f.isDirectory()) {
		msg = "all java source files in " + f.getPath();
		String[] files = f.list();
		// The count starts at 3 for the fixed options: a directory with two .java files and a
		// readme gives 5 arguments (-g, -bootclasspath, classpath, file1, file2); the suffix test
		// ignores case.
		int j = 3;
		for (int i = 0; i < files.length; i++)
			if (files[i].toLowerCase().endsWith(".java"))
				j++;
		args = new String[j];
		args[0] = "-g";
		args[1] = "-bootclasspath";
		args[2] = classpath;
		j = 3;
		for (int i = 0; i < files.length; i++) 
			if (files[i].toLowerCase().endsWith(".java"))
				args[j++] = f.getPath() + File.separator + files[i];
		source = f.getPath() + File.separator + "*.java";
	}
	else {
		msg = f.getName();
		// A single file is passed as it was given, after the same three options.
		args = new String[] {"-g", "-bootclasspath", classpath, source};
	}

	// No compiler command configured: run the built-in compiler through reflection
	if (SimplicityIDE.programSettings.javacCommand.trim().equals("")) {
		try {
			System.out.println("\nCompiling " + msg + " ...");
			// The compiler instance gets System.out for messages and a program name string.
			Object compiler = compilerConstructor.newInstance(new Object[] {System.out, "Java Compiler"});
			Object ok = compileMethod.invoke(compiler, new Object[] {args});
			System.out.println("Finished compiling " + msg);
			// Only a Boolean false return counts as failure; any other result is treated as
			// success.
			if (Boolean.FALSE.equals(ok))
				return false;
		}
		catch (Throwable e) {
			System.out.println(e.getClass().getName() + ": " + e.getMessage());
			System.out.println("Warning: Simplicity cannot find your Java compiler");
			System.out.println("Please specify your preferred compiler in the IDE Program Settings.");
			return false;
		}
		return true;
	}

	// A command containing "jikes" gets the extra +D option.
	boolean isJikes = SimplicityIDE.programSettings.javacCommand.toLowerCase().indexOf("jikes") != -1;
	// This string is only printed: it shows -classpath and source, while the executed array
	// carries args with -bootclasspath and the individual file names.
	String cmd = "\n" + SimplicityIDE.programSettings.javacCommand + (isJikes ? " +D " : " ") +
	             "-g -classpath " + classpath + " " + source;
	try {
		System.out.println(cmd);
		// The array holds the command, the optional +D, then args: a single file with a
		// non-matching command gives 5 elements, with the command passed as one unsplit element.
		String[] cmdAry = new String[args.length + (isJikes ? 2 : 1)];
		System.arraycopy(args, 0, cmdAry, isJikes ? 2 : 1, args.length);
		cmdAry[0] = SimplicityIDE.programSettings.javacCommand;
		if (isJikes) cmdAry[1] = "+D";
		System.out.println("Compiling " + msg + " ...");
		Process p = Runtime.getRuntime().exec(cmdAry);
		BufferedReader inputStream = new BufferedReader(new InputStreamReader(p.getInputStream()));
		BufferedReader errorStream = new BufferedReader(new InputStreamReader(p.getErrorStream()));
		String s = null;
		// Normal output is read on its own thread while error output is read here.
		Thread outputReader = AppUtils.echoLines(inputStream);
		while ((s = errorStream.readLine()) != null)
			System.out.println(s);
		// Waits for the echo thread to finish before closing the streams.
		outputReader.join();
		inputStream.close();
		errorStream.close();
		// A nonzero exit code reports failure.
		int exitCode = p.waitFor();
		System.out.println("Finished compiling " + msg);
		if (exitCode != 0)
			return false;
	}
	catch (Throwable e) {
		// Any failure to start or read the process prints the displayed command and returns false.
		System.out.println(e.getClass().getName() + ": " + e.getMessage());
		System.out.println("The following command failed:");
		System.out.println(cmd);
		System.out.println("Please correct your compiler command in the IDE Program Settings.");
		return false;
	}
	return true;
}

}
