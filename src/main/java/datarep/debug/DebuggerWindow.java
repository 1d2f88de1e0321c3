/*
 * Gives a jdb session, driven through JdbDebugger, an AWT window: tabs for classes, breakpoints,
 * threads and stack sit beside a read-only source view and a list of locals. The constructor
 * builds the widgets, starts the session, runs datarep.debug.CommandWindow under jdb and fills the
 * class tree. From then on, item, action and mouse events become jdb commands, and their text
 * replies are parsed back into list items. A dotted class name becomes a path such as
 * "a/b/Cls.java" to load source, and currentFile keeps that path so breakpoint marks and gutter
 * double-clicks can map back to the class.
 */
package datarep.debug;

import datarep.common.TabPane;
import datarep.common.TitledPanel;
import datarep.common.tree.PathFilter;
import datarep.common.tree.TreeView;
import datarep.javaarea.EditorPane;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.ListBox;
import datarep.lawt.PushButton;
import datarep.lawt.SplitContainer;
import datarep.lawt.TooltipFrame;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is the debugger user interface class for the jdb debugger.<br>
 * It works together with the JdbDebugger class. 
 * Many classes from datarep.common are used to build the user interface.
 */

public class DebuggerWindow extends TooltipFrame implements WindowListener,
		ItemListener, ActionListener, MouseListener, PathFilter {

	/**
	 * Switching tabs fires an item event that reloads the chosen tab's list from jdb, so each list
	 * is only as fresh as its last reload.
	 */
	TabPane tabs = new TabPane();
	/**
	 * Holds one source file at a time; its line-number gutter carries the breakpoint marks.
	 */
	EditorPane sourceView = new EditorPane("", 20, 60);

	/** Shows the locals of the current stack frame */
	ListBox commandField = new ListBox();

	/**
	 * itemStateChanged compares these panels by identity with the selected tab to decide which
	 * list to reload.
	 */
	TitledPanel
			classesPanel = new TitledPanel("Classes", new BorderLayout()),
			breakpointsPanel = new TitledPanel("Breakpoints",
					new BorderLayout()), threadsPanel = new TitledPanel(
					"Threads", new BorderLayout()), stackPanel = new TitledPanel(
					"Stack", new BorderLayout()), commandPanel = new TitledPanel(
					"Command", new BorderLayout());

	/**
	 * Filled from jdb's class list through addPaths, with accepts below as the filter; choosing a
	 * class loads its methods and opens its source.
	 */
	TreeView classList = new TreeView();
	/**
	 * Item 0 of breakpointList is skipped on selection and when marking lines; its other items
	 * read like "a.b.Cls:42". threadList indexes match JdbDebugger's thread labels, and stackList
	 * item i is jdb frame i + 1.
	 */
	ListBox
			methodField = new ListBox(),
			breakpointList = new ListBox(), threadList = new ListBox(),
			stackList = new ListBox();

	Label2 hiddenPanel = new Label2();

	/** jdb debugger handler object */
	public JdbDebugger session;

	/**
	 * editorSplit holds the source view and the locals list; setRatios later gives the source view
	 * twice the share of the locals.
	 */
	SplitContainer
			editorSplit = new SplitContainer(), mainSplit = new SplitContainer(
					false), classesSplit = new SplitContainer();

	/**
	 * Thread buttons act on jdb's current thread or on all threads and then reload the shown tab;
	 * continue and the step buttons send their command without waiting for jdb's reply.
	 */
	PushButton
			suspendButton = new PushButton("Suspend"), resumeButton = new PushButton(
					"Resume"), suspendAllButton = new PushButton("Suspend All"), resumeAllButton = new PushButton(
					"Resume All"), continueButton = new PushButton("Continue"),
			stepIntoButton = new PushButton("Step into"),
			stepInstructionButton = new PushButton("Step instruction"),
			stepUpButton = new PushButton("Step up"), stepOverButton = new PushButton(
					"Step over");

	/**
	 * If debug logging is on, the debugger will only show classes with
	 * qualified names starting with '['. To turn debug logging on, set the
	 * property "debug.datarep" to anything.
	 */
	static boolean debugLogging = System.getProperty("debug.datarep") != null;

	/** A list of open source viewers */
	Vector dialogs = new Vector();

	/**
	 * Path of the source on display, such as "a/b/Cls.java", or null after a failed load;
	 * mouseClicked needs it to rebuild the class name.
	 */
	private String currentFile;

	/**
	 * Starts with no program arguments; the other constructor turns null into an empty string.
	 */
	public DebuggerWindow() {
		this(null);
	}

	/**
	 * Steps run in order: widgets first, then the session (a failure to start jdb disposes the
	 * frame and rethrows), then the listeners, which all use session, and finally the program run,
	 * the thread list and the class tree.
	 */
	public DebuggerWindow(String arguments) {
		super("Simplicity Debugger");
		System.out.println("\nStarting Debugger...");
		setBackground(SystemColor.control);
		setForeground(SystemColor.controlText);

		sourceView.getTextArea().setEditable(false);
		sourceView.showLineNumbers();
		// Both the gutter and the text area report clicks to mouseClicked.
		sourceView.getLineNumbers().addMouseListener(this);
		sourceView.getTextArea().addMouseListener(this);
		sourceView.getTextArea().acceptsTooltips = false;

		classesSplit.add(classList);
		classesSplit.add(methodField);
		classesPanel.add("Center", classesSplit);
		breakpointsPanel.add("Center", breakpointList);
		threadsPanel.add("Center", threadList);
		stackPanel.add("Center", stackList);
		Container containerPanel = new ContainerPanel();
		containerPanel.add(suspendButton);
		containerPanel.add(resumeButton);
		containerPanel.add(suspendAllButton);
		containerPanel.add(resumeAllButton);
		threadsPanel.add("South", containerPanel);

		tabs.addTab(classesPanel, "Available classes and methods");
		tabs.addTab(breakpointsPanel, "Breakpoints");
		tabs.addTab(threadsPanel, "Threads");
		tabs.addTab(stackPanel, "Execution stack");

		setLayout(new BorderLayout());

		editorSplit.add(sourceView);
		editorSplit.add(commandField);

		mainSplit.add(tabs);
		mainSplit.add(editorSplit);

		add("Center", mainSplit);
		containerPanel = new ContainerPanel(new FlowLayout(FlowLayout.LEFT, 3, 3));
		containerPanel.add(continueButton);
		containerPanel.add(stepOverButton);
		containerPanel.add(stepIntoButton);
		containerPanel.add(stepUpButton);
		containerPanel.add(stepInstructionButton);
		add("South", containerPanel);

		try {
			session = new JdbDebugger();
			session.channel.setSession(this);
		} catch (IllegalStateException exception) {
			dispose();
			throw exception;
		}

		tabs.addItemListener(this);
		classList.addItemListener(this);
		methodField.addItemListener(this);
		methodField.addActionListener(this);
		breakpointList.addItemListener(this);
		breakpointList.addActionListener(this);
		threadList.addItemListener(this);
		stackList.addItemListener(this);

		suspendButton.addActionListener(this);
		resumeButton.addActionListener(this);
		suspendAllButton.addActionListener(this);
		resumeAllButton.addActionListener(this);
		continueButton.addActionListener(this);
		stepIntoButton.addActionListener(this);
		stepInstructionButton.addActionListener(this);
		stepUpButton.addActionListener(this);
		stepOverButton.addActionListener(this);
		commandField.addActionListener(this);

		addWindowListener(this);
		classList.setFilter(this);
		editorSplit.setRatios(new float[] { 2, 1 });

		enableEvents(0L);
		session.runMain("datarep.debug.CommandWindow", arguments == null ? ""
				: arguments);
		session.listThreads();
		// selectThread does nothing when entry 1 is past the end of the list or is a "Group "
		// header.
		session.selectThread(1);
		refreshClasses();
		session.channel.timeout = 30000;

		pack();
		show();
	}

	/**
	 * Sends BreakpointEvent to onBreakpoint; every other event takes the normal frame path.
	 */
	protected void processEvent(AWTEvent awtevent) {
		if (awtevent instanceof BreakpointEvent) {
			onBreakpoint((BreakpointEvent) awtevent);
			return;
		} else {
			super.processEvent(awtevent);
			return;
		}
	}

	/**
	 * Dispatches on the event source; actionPerformed also calls it with a made-up event from tabs
	 * just to reload the shown tab. Being synchronized like actionPerformed, onBreakpoint and
	 * mouseClicked keeps their jdb command sequences from interleaving.
	 */
	public synchronized void itemStateChanged(ItemEvent ie) {
		if (ie.getSource() == tabs) {
			if (tabs.getSelectedComponent() == classesPanel) {
				refreshClasses();
				return;
			}
			if (tabs.getSelectedComponent() == breakpointsPanel) {
				breakpointList.replaceItems(session.listBreakpoints());
				return;
			}
			if (tabs.getSelectedComponent() == threadsPanel) {
				threadList.replaceItems(session.listThreads());
				// currentThreadIndex falls back to 0 when jdb's current thread is not found among
				// the labels.
				threadList.select(session.currentThreadIndex());
				return;
			}
			if (tabs.getSelectedComponent() == stackPanel) {
				stackList.replaceItems(session.stackTrace());
				// jdb counts frames from 1 and the list counts from 0, so frame 3 is item 2.
				stackList.select(session.currentFrame() - 1);
				return;
			}
		} else if (ie.getSource() == classList) {
			methodField.setItems(session
					.listMethods(classList.getSelectedItem()));
			openSource(classList.getSelectedItem().replace('.', '/') + ".java",
					1);
			commandField.clear();
			return;
		} else if (ie.getSource() == methodField) {
			try {
				// findCurrentLine takes the line marked "=>" in jdb's list output for the method,
				// or 0 when none parses.
				int i = session.findCurrentLine(methodField.getSelectedItem()
						.trim());
				openSource(classList.getSelectedItem().replace('.', '/')
						+ ".java", i);
				commandField.clear();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return;
		} else {
			if (ie.getSource() == breakpointList) {
				if (breakpointList.getSelectedIndex() <= 0) {
					return;
				}
				try {
					String s = breakpointList.getSelectedItem().trim();
					int j = Integer.parseInt(s.substring(s.indexOf(':') + 1));
					openSource(s.substring(0, s.indexOf(':')).replace('.', '/')
							+ ".java", j);
					commandField.clear();
				} catch (Exception exception1) {
					exception1.printStackTrace();
				}
				return;
			}
			if (ie.getSource() == threadList) {
				// The list index goes straight to selectThread, which ignores group headers and
				// out-of-range indexes.
				session.selectThread(threadList.getSelectedIndex());
				showCurrentFrame();
				refreshLocals();
				return;
			} else if (ie.getSource() == stackList) {
				// Adding 1 turns the list index into a jdb frame number. The selection is then
				// reset from the frame jdb reports, which keeps the list and jdb in step.
				session.selectFrame(stackList.getSelectedIndex() + 1);
				stackList.select(session.currentFrame() - 1);
				showCurrentFrame();
				refreshLocals();
			}
		}
	}

	/**
	 * Runs at startup and on each switch to the classes tab.
	 */
	private void refreshClasses() {
		String as[] = session.listClasses();
		classList.addPaths(as);
	}

	/**
	 * Also calls loadSource on every SourceViewer in dialogs, so open object views follow the
	 * newly selected frame.
	 */
	private void refreshLocals() {
		commandField.replaceItems(session.listLocals());
		for (int i = 0; i < dialogs.size(); i++) {
			((SourceViewer) dialogs.elementAt(i)).loadSource();
		}

	}

	/**
	 * Text is reread only when the path differs from currentFile, so moving within one file keeps
	 * the view. On any failure the view shows "Cannot find ..." and currentFile becomes null,
	 * which makes mouseClicked ignore double-clicks. Marks are redrawn either way.
	 */
	private void openSource(String filename, int line) {
		try {
			if (!filename.equals(currentFile)) {
				sourceView.setText(session.readSource(filename));
			}
			sourceView.getTextArea().gotoLine(line);
			currentFile = filename;
		} catch (Exception exception) {
			sourceView.setText("Cannot find " + filename);
			currentFile = null;
		}
		refreshBreakpointMarks();
	}

	private void refreshBreakpointMarks() {
		sourceView.getLineNumbers().clearBreakpoints();
		for (int i = 1; i < breakpointList.countItems(); i++) {
			String s = breakpointList.getItem(i);
			int j = s.indexOf(':');
			if (j < 0) {
				continue;
			}
			String s1 = s.substring(0, j).trim().replace('.', '/') + ".java";
			if (s1.equals(currentFile)) {
				int k = Integer.parseInt(s.substring(j + 1).trim());
				sourceView.getLineNumbers().addBreakpoint(k);
			}
		}

	}

	private void showCurrentFrame() {
		String s = session.currentLocation();
		StringTokenizer stringtokenizer;
		try {
			stringtokenizer = new StringTokenizer(s, " \t[]():", false);
			stringtokenizer.nextToken();
			String s1 = stringtokenizer.nextToken();
			stringtokenizer.nextToken();
			int i = Integer.parseInt(stringtokenizer.nextToken());
			openSource(s1.substring(0, s1.lastIndexOf('.')).replace('.', '/')
					+ ".java", i);
			sourceView.getTextArea().showLine(i);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	/**
	 * The four thread buttons replay a tab event so the visible list shows the new state.
	 */
	public synchronized void actionPerformed(ActionEvent event) {
		if (event.getSource() == suspendButton) {
			session.suspendThread();
			itemStateChanged(new ItemEvent(tabs, 0, null, 0));
			return;
		}
		if (event.getSource() == resumeButton) {
			session.resumeThread();
			itemStateChanged(new ItemEvent(tabs, 0, null, 0));
			return;
		}
		if (event.getSource() == suspendAllButton) {
			session.suspendAll();
			itemStateChanged(new ItemEvent(tabs, 0, null, 0));
			return;
		}
		if (event.getSource() == resumeAllButton) {
			session.resumeAll();
			itemStateChanged(new ItemEvent(tabs, 0, null, 0));
			return;
		} else if (event.getSource() == methodField) {
			// A methods line "a.b.Cls run(int)" gives "run", the text between the first space and
			// '(', so jdb stops in a.b.Cls.run.
			int idx1 = methodField.getSelectedItem().indexOf(' ') + 1;
			int idx2 = methodField.getSelectedItem().indexOf('(');
			session.setBreakInMethod(classList.getSelectedItem(), methodField
					.getSelectedItem().substring(idx1, idx2));
			refreshBreakpointMarks();
			sourceView.getLineNumbers().repaint();
			return;
		} else if (event.getSource() == breakpointList) {
			// The trimmed item, e.g. "a.b.Cls:42", goes to jdb's clear unchanged.
			session.clearBreakInMethod(breakpointList.getSelectedItem().trim());
			itemStateChanged(new ItemEvent(tabs, 0, null, 0));
			refreshBreakpointMarks();
			sourceView.getLineNumbers().repaint();
			return;
		} else if (event.getSource() == continueButton) {
			// Stack and locals are emptied because they describe the frame being left.
			stackList.clear();
			commandField.clear();
			session.continueExecution();
			return;
		} else if (event.getSource() == stepIntoButton) {
			session.stepLine();
			return;
		} else if (event.getSource() == stepInstructionButton) {
			session.stepInstruction();
			return;
		} else if (event.getSource() == stepUpButton) {
			session.stepUp();
			return;
		} else if (event.getSource() == stepOverButton) {
			session.stepOver();
			return;
		} else if (event.getSource() == commandField) {
			String s = commandField.getSelectedItem();
			// Only lines starting with a space (old jdb) or naming a value ("name = value", this
			// jdb) are opened. The first token without brackets becomes the name given to
			// SourceViewer.
			if (s.charAt(0) != ' ' && s.indexOf(" = ") < 0) {
				return;
			}
			StringTokenizer stringtokenizer = new StringTokenizer(s, " \n\r\t[]", false);
			if (!stringtokenizer.hasMoreTokens()) {
				return;
			} else {
				String s1 = stringtokenizer.nextToken();
				SourceViewer dlg = new SourceViewer(s1, this);
				return;
			}
		} else {
			return;
		}
	}

	/**
	 * Shows the current frame first, then selects the first thread whose label contains "at
	 * breakpoint" after position 0, beeping once; the stack tab and the locals then follow jdb's
	 * selected thread.
	 */
	public synchronized void onBreakpoint(BreakpointEvent breakpointevent) {
		showCurrentFrame();
		String as[] = session.listThreads();
		for (int i = 0; i < as.length; i++) {
			if (as[i].indexOf("at breakpoint") > 0) {
				Toolkit.getDefaultToolkit().beep();
				session.selectThread(i);
				break;
			}
		}

		tabs.selectTab(stackPanel);
		refreshLocals();
	}

	/**
	 * Sends quit without waiting, closes the channel, then disposes the frame; windowClosing calls
	 * it.
	 */
	public void close() {
		session.exitDebugger();
		dispose();
	}

	/**
	 * Filter for the class tree, which leaves out the names this accepts. With debug logging only
	 * names starting with '[' are left out. Otherwise arrays are, plus datarep classes outside
	 * datarep.common.
	 */
	public boolean accepts(String qualifiedClassName) {
		// Without debug logging, "[I", "int[]" and "datarep.ide.X" are left out, while
		// "datarep.common.X" and "java.lang.String" stay.
		if (debugLogging)
			return qualifiedClassName.startsWith("[");
		// this jdb names arrays "int[]" where the old one gave "[I"
		if (qualifiedClassName.startsWith("[") || qualifiedClassName.endsWith("[]")
				|| (qualifiedClassName.startsWith("datarep.") && !qualifiedClassName
						.startsWith("datarep.common.")))
			return true;
		else
			return false;
	}

	public synchronized void mouseClicked(MouseEvent event) {
		if (event.getClickCount() == 2) { // double-click event
			if (currentFile == null) {
				return;
			}
			// Dropping the five characters of ".java" and swapping slashes for dots turns
			// "a/b/Cls.java" into "a.b.Cls".
			String className = currentFile.substring(0,
					currentFile.length() - 5).replace('/', '.');
			// With lineHeight 15 and firstLine 10, a click at y = 47 gives 47 / 15 + 10 + 1 = 14
			// in integer division. A marked line is cleared; any other line gets a breakpoint.
			int line = event.getY() / sourceView.getTextArea().lineHeight
					+ sourceView.getTextArea().firstLine + 1;
			if (sourceView.getLineNumbers().hasBreakpoint(line)) {
				session.clearBreakpoint(className, line);
			} else {
				session.setBreakpoint(className, line);
			}
			tabs.selectTab(breakpointsPanel);
			refreshBreakpointMarks();
			sourceView.getLineNumbers().repaint();
		}
	}

	public void mousePressed(MouseEvent mouseevent) {
	}

	public void mouseReleased(MouseEvent mouseevent) {
	}

	public void mouseEntered(MouseEvent mouseevent) {
	}

	public void mouseExited(MouseEvent mouseevent) {
	}

	public void windowOpened(WindowEvent windowevent) {
	}

	public void windowClosing(WindowEvent windowevent) {
		close();
	}

	public void windowClosed(WindowEvent windowevent) {
	}

	public void windowIconified(WindowEvent windowevent) {
	}

	public void windowDeiconified(WindowEvent windowevent) {
	}

	public void windowActivated(WindowEvent windowevent) {
	}

	public void windowDeactivated(WindowEvent windowevent) {
	}
}
