package datarep.debug;

import datarep.classact.ActClassLoader;
import datarep.ide.SimplicityIDE;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is a simple-minded front-end to the jdb debugger.
 */

public class JdbDebugger {
    // the jdb process; communication with it goes through the channel
    Process process;
    String jdbPath = "";
    /**
     * Shared buffer for the last parsed reply; only the first lineCount entries are valid.
     */
    String outputLines[] = new String[512];
    int lineCount;
    ActClassLoader resourceOwner;
    String classPath, pathSeparator;
	DebuggerProcess channel;
	private String[] threadLabels;
	private Hashtable sourceCache = new Hashtable(40);


    public JdbDebugger() {
		// open a channel to jdb
        try {
        	// Falls back to a plain ActClassLoader if the IDE cannot provide one.
        	resourceOwner = SimplicityIDE.settings.getIDE().createClassLoader();
        }
        catch(Exception exception) {
        	resourceOwner = new ActClassLoader();
        }
        try {
			classPath = SimplicityIDE.settings.getIDE().getRuntimeClasspath();
		}
		catch(Exception e) {
			classPath = System.getProperty("java.class.path");
		}
        // try to get the path to the jdb executable:
        jdbPath = SimplicityIDE.programSettings.jdbCommand;
        // An empty configured path triggers a search. If the result is still empty, construction
        // fails with IllegalStateException.
        if (jdbPath.trim().equals("")) jdbPath = findJdbExecutable();
        if (jdbPath.trim().equals("")) {
        	System.out.println("Simplicity could not find the path to the jdb executable.");
        	System.out.println("Please specify the correct path in the program settings.");
        	throw(new IllegalStateException("jdb not found"));
        } 
        try {
        	// The array form of exec passes each element as one argument, so paths containing
        	// spaces stay whole.
        	String[] command = {jdbPath, "-classpath", classPath};
	        process = Runtime.getRuntime().exec(command);
			channel = new DebuggerProcess(process);
		}
		catch (Exception e) {
			System.out.println("Command failed:");
			System.out.println(jdbPath+" -classpath "+classPath);
			throw(new IllegalStateException("Command failed"));
		}
		pathSeparator = System.getProperty("path.separator");
	}
	
	/**
	 * Looks for oldjdb first, then jdb, each in java.home, java.home/bin, its parent and
	 * parent/bin, with ".exe" on Windows and OS/2. Returns "" when nothing is found.
	 */
	private String findJdbExecutable() {
		try {
	    	// try to find jdb command in java.home:
	    	File f = new File(System.getProperty("java.home"));
	        try{
	            f = new File(f.getCanonicalPath());
	        }
	        catch (Exception exception) {
	            f = new File(f.getAbsolutePath());
	        }    		
	        
        	String jdb = "oldjdb";
	        if (System.getProperty("os.name").startsWith("Win")) {
	        	jdb+=".exe";
	        }
	        if (System.getProperty("os.name").equals("OS/2")) {
	        	jdb +=".exe";
	        }

        	// first look in java.home:
	    	if (new File(f, jdb).exists()) {
	    		return new File(f, jdb).getAbsolutePath();
	    	}
	    	
	    	// now look in java.home/bin:
	    	if (new File(new File(f, "bin"), jdb).exists()) {
	    		return new File(new File(f, "bin"), jdb).getAbsolutePath();
	    	}

	    	// now look in java.home/..:
	    	File parent = new File(f.getParent());
	    	if (new File(parent, jdb).exists()) {
	    		return new File(parent, jdb).getAbsolutePath();
	    	}
	    	
	    	// now look in java.home/../bin:
	    	if (new File(new File(parent, "bin"), jdb).exists()) {
	    		return new File(new File(parent, "bin"), jdb).getAbsolutePath();
	    	}

	    	// now, the same spiel with new jdb:
	    	
	    	// find jdb command in java.home:
	    	f = new File(System.getProperty("java.home"));
	        try{
	            f = new File(f.getCanonicalPath());
	        }
	        catch (Exception exception) {
	            f = new File(f.getAbsolutePath());
	        }    		
	        
        	String newjdb = "jdb";
	        if (System.getProperty("os.name").startsWith("Win")) {
	        	newjdb+=".exe";
	        }
	        if (System.getProperty("os.name").equals("OS/2")) {
	        	newjdb +=".exe";
	        }

        	// first look in java.home:
	    	if (new File(f, newjdb).exists()) {
	    		return new File(f, newjdb).getAbsolutePath();
	    	}
	    	
	    	// now look in java.home/bin:
	    	if (new File(new File(f, "bin"), newjdb).exists()) {
	    		return new File(new File(f, "bin"), newjdb).getAbsolutePath();
	    	}

	    	// now look in java.home/..:
	    	parent = new File(f.getParent());
	    	if (new File(parent, newjdb).exists()) {
	    		return new File(parent, newjdb).getAbsolutePath();
	    	}
	    	
	    	// now look in java.home/../bin:
	    	if (new File(new File(parent, "bin"), newjdb).exists()) {
	    		return new File(new File(parent, "bin"), newjdb).getAbsolutePath();
	    	}

		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		return "";
	}

	private String sendCommand(String command) {
		return channel.sendCommand(command);
	}


	/**
	 * Splits on line breaks, dropping empty lines. If the buffer is too small, it is regrown to
	 * count+512 and parsing restarts.
	 */
	private void parseOutput(String source) {
		StringTokenizer st = new StringTokenizer(source, "\n\r", false);
		if (st.countTokens() >= outputLines.length) {
			outputLines = new String[st.countTokens() + 512];
			parseOutput(source);
			return;
		}
		lineCount = 0;
		while (st.hasMoreTokens()) {
			outputLines[lineCount++] = st.nextToken();
		}
		int oldLineCount = lineCount;
		try {
			// Drops the last line containing "Try help..." (the marker's answer) and everything after
			// it. With no such line the index reaches -1 and the full count is restored.
			while (outputLines[lineCount-1].indexOf("Try help...") < 0) {
				lineCount--;
			}
			lineCount--;
		}
		catch(ArrayIndexOutOfBoundsException exception) {
			lineCount = oldLineCount;
		}
		if (lineCount > 0) try {
			// strip off the current line...:
			int bracketPosition = outputLines[0].indexOf('[');
			// ... but retain anything that's not an information line:
			if (outputLines[0].charAt(bracketPosition - 1) == ' ') return;
			int secondBracketPosition = outputLines[0].indexOf(']', bracketPosition);
			outputLines[0] = outputLines[0].substring(secondBracketPosition + 2);
		}
		catch (Exception exception) {}
	}
    

	/**
	 * List the classes known to jdb.
	 */
	public String[] listClasses() {
		parseOutput(sendCommand("classes"));
		// skip the part before the "** classes list **" comment:
		int i = 0;
		// Names follow the "** classes list **" line. If it is absent, the loop stops at the last
		// line and the result is empty.
		while((outputLines[i].indexOf("** classes list **") == -1) && (i < lineCount-1)) {
			i++;
		};
		String myLines[] = new String[lineCount - i - 1];
		System.arraycopy(outputLines, i + 1, myLines, 0, myLines.length);

		// now extract the class names:
		for (int j = 0; j < myLines.length; j++) {
			i = myLines[j].indexOf("class(");
			if (i != -1) {
				// "class(datarep.Foo)" becomes "datarep.Foo". 6 and 10 are the lengths of "class("
				// and "interface(", and the closing ')' is dropped.
				myLines[j] = myLines[j].substring(i + 6, myLines[j].length() - 1);
			}
			else {
				i = myLines[j].indexOf("interface(");
				if (i != -1) {
					myLines[j] = myLines[j].substring(i + 10, myLines[j].length() - 1);
				}
			}
		}
		
		return myLines;
	}

	/** Run a command and return its output */
	public String[] runCommand(String command) {
		parseOutput(sendCommand(command));		
		// Copied out because the next command overwrites the shared buffer.
		String myLines[] = new String[lineCount];
		System.arraycopy(outputLines, 0, myLines, 0, myLines.length);
		return myLines;
	}

	/** List the methods declared in the given class */
	public String[] listMethods(String className) {
		return runCommand("methods " + className);
	}

	/**
	 * List breakpoint specifications
	 */
	public String[] listBreakpoints() {
		String[] myLines = runCommand("stop");
		for(int i=0;i<myLines.length;i++) {
			// this jdb writes "breakpoint Cls:5" where the old one wrote "Cls:5"
			myLines[i] = myLines[i].replace('\t', ' ').replaceFirst(" breakpoint ", " ");
		}
		return myLines;
	}
	
	/**
	 * List locals in the current stack frame
	 */
	public String[] listLocals() {
		// When no thread is running, a single empty line is returned instead of asking jdb.
		if(currentLocation().startsWith("Thread is not running")) return new String[] {""};
		return runCommand("locals");
	}

	/**
	 * Dump all the fields in an object
	 */
	public String[] dumpObject(String objectName) {
		// this jdb may print the dump after the marker's answer: that line is cut out and the
		// marker put at the end
		parseOutput(sendCommand("dump " + objectName).replaceAll(".*Try help\\.\\.\\.", "") + "Try help...");
		String myLines[] = new String[lineCount];
		System.arraycopy(outputLines, 0, myLines, 0, myLines.length);
		return myLines;
	}

	/**
	 * List all threads in all threadgroups
	 * @see #selectThread */
	public String[] listThreads() {
		String groups[] = runCommand("threadgroups");

		// the last word in the elements of group is the group name:
		for (int i = 0; i < groups.length; i++) {
			groups[i] = groups[i].trim();
			groups[i] = groups[i].substring(groups[i].lastIndexOf(' ') + 1);
		}

		// collect all the threads in there:
		Vector threadVector = new Vector(10, 5);
		for (int i = 0; i < groups.length; i++) {
			// Threads of all other groups are flattened in order, including their "Group ..."
			// header lines, which selectThreadGroup relies on.
			// the system group is skipped (this jdb runs the program's threads in main)
			if (groups[i].equals("system"))
				continue;

			String threadGroup[] = runCommand("threads " + groups[i]);
			for (int j = 0; j < threadGroup.length; j++) {
				threadVector.addElement(threadGroup[j].trim());
			}
		}

		threadLabels = new String[threadVector.size()];
		threadVector.copyInto(threadLabels);
		return threadLabels;
	}

	/**
	 * Select the thread group of the index-th thread.
	 * @see #selectThread */
	private void selectThreadGroup(int i) {
		// Walks back to the nearest header. "Group worker:" yields "worker" by dropping "Group "
		// and the last character.
		while ((i >= 0) && (!threadLabels[i].startsWith("Group ")))
			i--;

		if (i >= 0 && threadLabels[i].indexOf("Group ") == 0) {
			String group =
				threadLabels[i].substring(6, threadLabels[i].length() - 1);
			sendCommand("threadgroup "+group);
		}
	}

	/**
	 * Select the current thread from the list obtained via listThreads().
	 * The thread label has to be of the form <n>.<m> or "Group <m>".
	 * @see #listThreads */
	public void selectThread(int i) {
		// Header rows select nothing. A label "5.2 ..." sends "thread 5"; a non-numeric prefix is
		// ignored.
		if (i >= threadLabels.length || threadLabels[i].startsWith("Group ")) return;
		selectThreadGroup(i);
		try {
		sendCommand("thread "+threadNumber(threadLabels[i]));
		}
		catch(RuntimeException exception) {}
	}

	/**
	 * The number of a thread label: "5.2 ..." (old jdb) or "(java.lang.Thread)5 ..." (this jdb).
	 */
	static int threadNumber(String label) {
		String s = label.trim();
		return Integer.parseInt(s.startsWith("(") ? s.substring(s.indexOf(')') + 1, s.indexOf(' '))
				: s.substring(0, s.indexOf('.')));
	}

	/**
	 * Read the index of the current thread. */
	public int currentThreadId() {
		String[] list = runCommand("threads");
		String current = " " + currentThreadName() + " ";
		for (int i = 0; i < list.length; i++) {
			if (list[i].indexOf(current) > 0) {
				return threadNumber(list[i]);
			}
		}
		// 1 is returned when the current thread's name is not found.
		return 1;
	}

	/**
	 * Read the name of the current thread:
	 */
	public String currentThreadName() {
		// A bare newline returns only the prompt. ">" means no current thread; "main[1] " yields
		// "main".
		String output = sendCommand("\n");
		if(output.startsWith(">")) return "";
		return output.substring(0, output.indexOf('['));
	}

	/** Read the index of the current thread in the list from listThreads() */
	public int currentThreadIndex() {
		int i = currentThreadId();
		for (int j = 0; j < threadLabels.length; j++) {
			try {
				if (threadNumber(threadLabels[j]) == i)
					return j;
			} catch (RuntimeException exception) {}
		}

		return 0;
	}

	/**
	 * Suspend the current thread.
	 */
	public void suspendThread() {
		sendCommand("suspend "+currentThreadId());
	}

	public void resumeThread() {
		sendCommand("resume "+currentThreadId());
	}

	public void suspendAll() {
		sendCommand("suspend");
	}

	public void resumeAll() {
		sendCommand("resume");
	}
	
	/**
	 * Runs the given class. Arguments are passed along.
	 */
	public void runMain(String className, String arguments) {
		sendCommand("run "+className+' '+arguments);
	}

	/**
	 * Returns a string describing the current execution point.
	 */
	public String currentLocation() {
		String lines[] = runCommand("where");
		if (lines.length < 1) {
			return "";
		} else {
			return lines[0];
		}
	}

	/**
	 * Get a description of the whole execution stack.
	 */
	public String[] stackTrace() {
		// temporarily select the main frame:
		int i = currentFrame();
		// Moves to frame 1 so "where" lists the whole stack, then restores the previous frame. The
		// order must stay.
		if (i > 1) {
			sendCommand("down " + (i - 1));
		}

		String lines[] = runCommand("where");

		// go back to the current frame:
		if (i > 1) {
			sendCommand("up " + (i - 1));
		}
		return lines;
	}

	/**
	 * Return the index of the current stack frame.
	 */
	public int currentFrame() {
		String src = sendCommand("\n");
		// A ">" prompt counts as frame 1; "main[3] " yields 3.
		if (src.startsWith(">")) return 1;
		
		int i = src.indexOf('[');
		int j = src.indexOf(']');
		try {
			return Integer.parseInt(src.substring(i + 1, j));
		} catch (NumberFormatException nfe) {
			System.out.println("Could not parse integer "+src.substring(i + 1, j));
			System.out.println("from "+src);
			return 1;
		}
	}

	/**
	 * Select the stack frame no. i.
	 */
	public void selectFrame(int i) {
		// "up" raises the frame number and "down" lowers it, by the difference from the current
		// frame.
		int k = currentFrame();
		if (i > k) {
			sendCommand("up " + (i - k));
		} else if (i < k) {
			sendCommand("down " + (k - i));
		}
	}
 
	/**
	 * Set a breakpoint when the given class enters the given method.
	 */
	public void setBreakInMethod(String className, String methodName) {
		sendCommand("stop in " + className + '.' + methodName);
	}
	
	/**
	 * Set a breakpoint in the given class at the given line number.
	 */
	public void setBreakpoint(String className, int line) {
		sendCommand("stop at "+className+':'+line);
	}

	/**
	 * Clear the breakpoint associated with the method.<br>
	 * The breakpoint specification can be obtained from listBreakpoints().
	 * @see JdbDebugger#listBreakpoints */
	public void clearBreakInMethod(String breakpoint) {
		sendCommand("clear "+breakpoint);
	}
	
	/**
	 * Clear the breakpoint in className at the given line numbers. */
	public void clearBreakpoint(String className, int line) {
		sendCommand("clear "+className+":"+line);
	}


	/**
	 * Continue execution.
	 */
	public void continueExecution() {
		// These commands use sendWithoutWait instead of sendCommand, so no reply is parsed here.
		channel.sendWithoutWait("cont");
	}

	/**
	 * If the current thread is suspended or halted at a breakpoint, a 'step'
	 * will execute the next line, stepping into any method calls.
	 */
	public void stepLine() {
		channel.sendWithoutWait("step");
	}

	/**
	 * If the current thread is suspended or halted at a breakpoint, a 'stepi'
	 * will execute the next instruction, stepping into any method calls.
	 */
	public void stepInstruction() {
		channel.sendWithoutWait("stepi");
	}

	/**
	 * If the current thread is suspended or halted at a breakpoint, a 'step up'
	 * will execute the current method and then stop.
	 */
	public void stepUp() {
		channel.sendWithoutWait("step up");
	}


	/**
	 * If the current thread is suspended or halted at a breakpoint, a 'next' will execute
	 * the next line without stepping into any method calls.
	 */
	public void stepOver() {
		channel.sendWithoutWait("next");
	}

	/**
	 * Quit the debugging session.
	 */
	public void exitDebugger() {
		// "quit" is sent before the channel is closed.
		channel.sendWithoutWait("quit");
		try {
			channel.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String readSource(String filename) throws IOException, NullPointerException {
		// Lookup order: cache, then the class loader, the system class path, then "src/" under the
		// class loader. If all fail, the exception reaches openSource, which shows "Cannot find".
		if(sourceCache.containsKey(filename)) return (String) sourceCache.get(filename);
		InputStream is = resourceOwner.getResourceAsStream(filename);
		if(is == null) is = ClassLoader.getSystemResourceAsStream(filename);
		if(is == null) is = resourceOwner.getResourceAsStream("src/"+filename);
		BufferedInputStream bis = new BufferedInputStream(is);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte b[] = new byte[4096];
		for (int n; (n = bis.read(b, 0, b.length)) != -1; ) bos.write(b, 0, n);
		bis.close();
		return new String(bos.toByteArray());
	}

	/**
	 * Return the line number that jdb's list command marks for methodName.
	 */
	public int findCurrentLine(String methodName) {
		// The "=>" line carries its number before the first space: "42 => foo();" gives 42. 0 when
		// there is no such line or it does not parse.
		// a "methods" line ("Cls name(args)") gives the name between its first space and '('
		if (methodName.indexOf('(') > 0)
			methodName = methodName.substring(methodName.indexOf(' ') + 1, methodName.indexOf('('));
		String[] list = runCommand("list "+methodName);
		for(int i=0;i<list.length;i++) {
			if (list[i].indexOf("=>") >= 0) {
				try {
					return Integer.parseInt(list[i].substring(0, list[i].indexOf(' ')));
				} catch (Exception exception) {
					return 0;
				}
			}
		}
		return 0;
	}

}
