/*
 * Stand-in for the old JDK compiler entry point sun.tools.javac.Main, which this JDK no longer
 * has. The IDE loads it by reflection (datarep.ide.JavaCompiler, J2MEDownloadWizard) and calls
 * Main(OutputStream, String) and compile(String[]). It hands the work on to the JDK's own
 * compiler (javax.tools), which writes its messages, such as "File.java:12: error: ...", to the
 * given stream. The old -bootclasspath option names the classes to compile against; the JDK's
 * compiler takes them as its class path, since its own platform classes stay the boot ones.
 * When some sources have errors, the others still get their class files.
 */
package sun.tools.javac;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import javax.tools.ToolProvider;

public class Main
{
	private OutputStream out;
	private String program;

	public Main(OutputStream out, String program)
	{
		this.out = out;
		this.program = program;
	}

	/**
	 * Returns true when the compile ended with no errors.
	 */
	public synchronized boolean compile(String[] argv)
	{
		javax.tools.JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();

		if (compiler == null) {
			new PrintStream(out, true).println(program + ": this Java runtime has no compiler");
			return false;
		}

		List args = new ArrayList();

		for (int i = 0; i < argv.length; i++)
			args.add(argv[i].equals("-bootclasspath") ? "-classpath" : argv[i]);

		if (compiler.run(null, out, out, (String[]) args.toArray(new String[args.size()])) == 0)
			return true;

		// The JDK's compiler writes no class file once it has met an error, so each source file
		// is compiled again on its own and those that compile get their class files; the
		// messages of this pass were already shown.
		List options = new ArrayList(), sources = new ArrayList();

		for (int i = 0; i < args.size(); i++)
			(((String) args.get(i)).endsWith(".java") ? sources : options).add(args.get(i));

		for (int i = 0; sources.size() > 1 && i < sources.size(); i++) {
			List one = new ArrayList(options);
			one.add(sources.get(i));
			compiler.run(null, OutputStream.nullOutputStream(), OutputStream.nullOutputStream(),
				(String[]) one.toArray(new String[one.size()]));
		}

		return false;
	}
}
