/*
 * Main IDE window that holds the open project in the static settings and the groups Vector, which
 * is null whenever no project is open; closeProject must return true before newProject or
 * openProject replace it. loadProject and saveProject share one object-stream layout: header
 * string, marker 101, version, three spare ints, name, directory, package, untitled index, groups,
 * then classpath and folder path arrays. Selection changes end in updateSelection, which points
 * fileList at a directory and extension filter, while classpathNode feeds the class loader, both
 * classpath strings and package names.
 */
package datarep.ide;

import datarep.AppServices;
import datarep.IdeServicesImpl;
import datarep.classact.ActClassLoader;
import datarep.classact.JavaApiRegistry;
import datarep.common.AppUtils;
import datarep.common.FixedSizeComponent;
import datarep.common.OptionDialog;
import datarep.common.tree.FileNode;
import datarep.common.tree.TreeNode;
import datarep.common.tree.TreeView;
import datarep.common.tree.ZipNode;
import datarep.ide.config.ConfigMenuBar;
import datarep.lawt.ChoiceBox;
import datarep.lawt.SplitContainer;
import datarep.lawt.TooltipFrame;
import datarep.palm.CreateBitmapDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class SimplicityIDE extends TooltipFrame implements WindowListener, ActionListener
	, ItemListener {
	/**
	 * Group objects of the open project, or null with no project; refreshTree keeps entry i here
	 * aligned with child i of projectGroupsNode and entry i+1 of groupList, whose entry 0 is the
	 * fixed all-files item.
	 */
	public Vector groups;
	public TreeNode projectGroupsNode = new TreeNode("Project Groups", null);
	public TreeNode classpathNode = new TreeNode("Classpath", null);
	public TreeNode foldersNode = new TreeNode("Folders", null);
	public Vector entries = new Vector(20, 10), nodes = new Vector(5, 3);
	public ConfigMenuBar menuBar;
	public ToolBar toolBar;
	public ChoiceBox groupList = new ChoiceBox();
	public FileListPanel fileList = new FileListPanel();
	public TreeView tree = new TreeView();
	public SplitContainer splitPane = new SplitContainer();
	/**
	 * Static so other classes reach the running IDE and the open project through it;
	 * MainClassRunner calls settings.getIDE() to get a class loader and the console.
	 */
	public static Settings settings = new Settings();
	public static ProgramSettings programSettings = new ProgramSettings();
	public ExitManager exitManager;
	public Console console;
	/** A project file holds strings, string arrays and a Vector of Groups; any other class is refused. */
	public static final ObjectInputFilter PROJECT_FILE_CLASSES = ObjectInputFilter.Config.createFilter(
		"java.lang.String;java.lang.Object;java.util.Vector;datarep.ide.Group;!*");
	public ProductInfo ideState = new ProductInfo();

	/**
	 * settings.setIDE runs before any project work, program settings load before the menu bar is
	 * built, saved bounds are applied after pack, and a project given in args[0] is loaded before
	 * the window shows; the console comes last unless the NoConsole property is set.
	 */
	public
	SimplicityIDE(String args[]) {
		super("Simplicity for Java IDE");
		AppServices.setServices(new IdeServicesImpl());

		try {
			exitManager = new ExitManager(this);
			// Any Throwable from installing the exit manager is ignored and startup continues;
			// exitManager is still assigned because it is created first.
			System.setSecurityManager(exitManager);
		} catch (Throwable e) {
		}

		setIconImage(getToolkit().getImage(getClass().getResource("Images/ProgIcon.gif")));
		settings.setIDE(this);
		addWindowListener(this);
		setBackground(SystemColor.control);
		setForeground(SystemColor.controlText);
		fileList.setBackground(Color.white);
		fileList.setForeground(Color.black);
		splitPane.add(tree);
		splitPane.add(fileList.getFolderPanel());
		splitPane.setRatios(new float[]{1.0f, 3.0f});
		tree.addItemListener(this);
		groupList.appendItem("View all files");
		groupList.addItemListener(this);
		projectGroupsNode.setExpanded(true);
		classpathNode.setExpanded(true);
		foldersNode.setExpanded(true);
		tree.addNode(projectGroupsNode);
		tree.addNode(classpathNode);
		tree.addNode(foldersNode);
		setLayout(new BorderLayout(3, 3));
		toolBar = new ToolBar(this);
		toolBar.add(groupList);
		toolBar.add(new FixedSizeComponent(120));
		add("North", toolBar);
		add("Center", splitPane);
		ProjectImportDialog pid = new ProjectImportDialog(this, true);
		loadProgramSettings();

		menuBar = new ConfigMenuBar(new File(AppPaths.getSettingsDir(), "IDEmenu.config"));
		setMenuBar(menuBar);
		pack();

		if (System.getProperty("os.name").equals("UnixWare"))
			setLocation(getInsets().left, getInsets().top);
		else
			setLocation(0, 0);

		if (programSettings.ideRec != null) {
			setBounds(programSettings.ideRec);
			validate();
		}

		menuBar.setItemsEnabled(false);
		toolBar.setButtonsEnabled(false);

		// initialize remaining stuff
		if (args.length != 0)
			loadProject(new File(args[0]));

		show();

		if (System.getProperty("NoConsole") == null) {
			console = new Console();
			console.setLocation(getBounds().x, getBounds().y + getBounds().height + 50);
			console.addErrorHandler(new LineJumpListener(fileList));

			if (programSettings.consoleRec != null) {
				console.setBounds(programSettings.consoleRec);
				console.validate();
			}
		}
	}

	public void
	itemStateChanged(ItemEvent e) {
		updateSelection();
	}

	/**
	 * Any failure reading program.set, including a missing file, is swallowed and leaves the
	 * current programSettings values in place; only a missing settings directory is fatal.
	 */
	public void
	loadProgramSettings() {
		File f, dir = AppPaths.getSettingsDir();
		FileInputStream fileIn;
		ObjectInputStream objectIn;

		if (dir == null) {
			exitManager.enabled = false;
			throw new Error("Could not find Simplicity.jar");
		}

		f = new File(dir, "program.set");

		try {
			fileIn = new FileInputStream(f);
			objectIn = new ObjectInputStream(fileIn);

			programSettings.
			assign((ProgramSettings) objectIn.readObject());

			objectIn.close();
			fileIn.close();
		} catch (Exception e) {
			// that ain't good!
		}

		// Both directories are recomputed after every load, so values stored in program.set for
		// them are overwritten.
		programSettings.jarDirectory = AppPaths.getInstallDir();
		programSettings.projectDirectory = new File(dir, "Project");
	}

	public void
	saveProgramSettings() {
		File f, dir = AppPaths.getSettingsDir();
		FileOutputStream fileOut;
		ObjectOutputStream objectOut;

		programSettings.ideRec = getBounds();

		if (console != null)
			programSettings.consoleRec = console.getBounds();

		try {
			f = new File(dir, "program.set");

			fileOut = new FileOutputStream(f);
			objectOut = new ObjectOutputStream(fileOut);
			objectOut.writeObject(programSettings);
			objectOut.flush();

			objectOut.close();
			fileOut.close();
		} catch (Exception e) {
			showError("Could not write program settings");
		}
	}

	public void
	setConsoleVisible(boolean b) {
		if (console != null)
			console.setVisible(b);
	}

	/**
	 * Each call builds a new loader; the library jar under the install lib directory is registered
	 * before the project classpath entries, which follow in tree order.
	 */
	public ActClassLoader
	createClassLoader() {
		ActClassLoader loader = new ActClassLoader();
		loader.setSystemFirst(true);
		loader.setMonitor(JavaApiRegistry.getInstance());

		File dir = AppPaths.getInstallDir();
		loader.findSource(new File(new File(dir, "lib"), "drkjem.jar").getAbsolutePath());

		for (int i = 0; i < classpathNode.size(); i++)
			loader.findSource(((TreeNode) classpathNode.elementAt(i)).getName2());

		return loader;
	}

	public void
	showNewProjectDialog() {
		GroupEditor groupEditor = new GroupEditor(this);
		saveProject();
	}

	public void
	editClasspath() {
		ClasspathEditor classpathEditor = new ClasspathEditor(this, classpathNode, true);
		saveProject();
	}

	public void
	editFolders() {
		ClasspathEditor classpathEditor = new ClasspathEditor(this, foldersNode, false);
		saveProject();
	}

	public void
	openProjectFolder() {
		JavaCompiler jc = new JavaCompiler(settings.dir);
		fileList.refresh();
	}

	public void
	openCurrentFolder() {
		JavaCompiler jc = new JavaCompiler(fileList.getDirectory().toString());
		fileList.refresh();
	}

	public void
	showAbout() {
		ProjectImportDialog pid;
		pid = new ProjectImportDialog(this);
	}

	/**
	 * Nothing happens if the open project refuses to close; afterwards settings.name and
	 * settings.dir are taken as set during the dialog.
	 */
	public void
	newProject() {
		if (!closeProject()) return;
		new NewProjectDialog(this);

		// An empty name means no project was created: the project stays closed and nothing is
		// saved.
		if (!settings.name.equals("")) {
			settings.name = settings.name + ".Simplicity";
			groups = new Vector(10, 5);
			menuBar.setItemsEnabled(true);
			toolBar.setButtonsEnabled(true);
			addDefaultGroups();
			refreshTree();
			setTitle("Simplicity IDE - " + settings.name);
			classpathNode.addPath(settings.dir);
			AppUtils.setUserDir(settings.dir);
			saveProject();
			afterLoad();
		}
	}

	public void
	openProject() {
		File f;

		if (!closeProject()) return;
		f = new OpenProjectDialog(this).getSelectedFile();

		if (f != null)
			loadProject(f);
	}

	/**
	 * Resets settings, the item cache and groups before reading, then reads the layout saveProject
	 * writes; the tail after the try block rebuilds the tree, title and selection from whatever
	 * was read, even after a failure, when groups may be null.
	 */
	private void
	loadProject(File f) {
		FileInputStream fin = null;
		ObjectInputStream in;
		String[] strings;
		String[] folderStrings;
		Object nextObject;
		int version;

		settings.clear();
		fileList.getCache().clear();
		groups = null;

		try {
			fin = new FileInputStream(f);
			in = new ObjectInputStream(fin);
			in.setObjectInputFilter(PROJECT_FILE_CLASSES);
			nextObject = in.readObject();

			if (in.readInt() != 101)
				throw new Exception(f.getName() + " is not a Simplicity Project file");

			version = in.readInt();
			in.readInt();
			in.readInt();
			in.readInt();

			// Versions 1 and 2 do not store name and directory: a file a.prj in /p gets name a.prj
			// and directory /p, while a version 3 file supplies both values itself.
			if (version > 2) {
				settings.name = (String) in.readObject();
				settings.dir = (String) in.readObject();
			} else {
				settings.name = f.getName();
				settings.dir = f.getParent();
			}

			settings.pckg = (String) in.readObject();
			settings.untitledIndex = in.readInt();
			groups = (Vector) in.readObject();

			// Version 1 files have no path arrays, so the classpath and folder nodes are left as
			// they were.
			if (version > 1) {
				strings = (String[]) in.readObject();
				folderStrings = (String[]) in.readObject();
				classpathNode.removeAllElements();
				foldersNode.removeAllElements();

				for (int i = 0; i < strings.length; i++)
					classpathNode.addPath(strings[i]);

				for (int i = 0; i < folderStrings.length; i++)
					foldersNode.addPath(folderStrings[i]);
			}

			menuBar.setItemsEnabled(true);
			toolBar.setButtonsEnabled(true);
			in.close();
			fin.close();
		} catch (Exception e) {
			showError(e.getClass().getName() + ": " + e.getMessage());
			menuBar.setItemsEnabled(false);
			toolBar.setButtonsEnabled(false);
		} finally {
			try { if (fin != null) fin.close(); } catch (Exception e) {}
		}

		addComposerExtensions();
		refreshTree();
		afterLoad();
		setTitle("Simplicity IDE - " + settings.name);
		AppUtils.setUserDir(settings.dir);
		updateSelection();
	}

	/**
	 * Makes sure the group named Composer Files lists the spotlet extension, keeping existing
	 * entries in order; for example {"x"} becomes {"x", "spotlet"} and {"spotlet"} is left
	 * unchanged, while groups with a null name or ext are skipped.
	 */
	private void
	addComposerExtensions() {
		Group group = null;
		String tmp[] = new String[] {"spotlet"};

		if (groups == null) return;

		for (int i = 0; i < groups.size(); i++) {
			group = (Group) groups.elementAt(i);

			if (group.name == null || group.ext == null)
				continue;

			if (!group.name.equals("Composer Files")) continue;

			Vector ext = new Vector(group.ext.length + 10);

			for (int ex = 0; ex < group.ext.length; ex++)
				ext.addElement(group.ext[ex]);

			for (int ex = 0; ex < tmp.length; ex++)
				if (!ext.contains(tmp[ex]))
					ext.addElement(tmp[ex]);

			group.ext = new String[ext.size()];
			ext.copyInto(group.ext);
		}
	}

	/**
	 * Writes to the settings directory under settings.name, not into the project directory; a
	 * write failure is only printed, and the tree and title are refreshed either way.
	 */
	public void
	saveProject() {
		try {
			FileOutputStream fout;
			ObjectOutputStream out;
			File f = new File(AppPaths.getSettingsDir(), settings.name);
			fout = new FileOutputStream(f);
			out = new ObjectOutputStream(fout);
			out.writeObject("Example Vendor's Simplicity for Java");
			// The marker and version must match what loadProject checks: 101 identifies the file
			// and version 3 makes it read name and directory back; the three zeros fill the slots
			// it skips.
			out.writeInt(101);
			out.writeInt(3);
			out.writeInt(0);
			out.writeInt(0);
			out.writeInt(0);
			out.writeObject(settings.name);
			out.writeObject(settings.dir);
			out.writeObject(settings.pckg);
			out.writeInt(settings.untitledIndex);
			out.writeObject(groups);
			out.writeObject(classpathNode.getNames());
			out.writeObject(foldersNode.getNames());
			out.flush();
			out.close();
			fout.close();
		} catch (Exception e) {
			System.out.println("Problem writing file");
			e.printStackTrace();
		}

		refreshTree();
		setTitle("Simplicity IDE - " + settings.name);
	}

	/**
	 * Returns false and changes nothing else as soon as one open cached item is still open after
	 * close is called on it; with no project open the check is skipped and the reset always runs.
	 */
	public boolean
	closeProject() {
		if (groups != null) {
			for (Enumeration c = fileList.getCache().elements(); c.hasMoreElements();) {
				ProjectItem item = (ProjectItem) c.nextElement();

				if (item.isOpen()) {
					item.close();

					if (item.isOpen())
						return false;
				}
			}
		}

		settings.clear();
		fileList.getCache().clear();
		groups = null;
		menuBar.setItemsEnabled(false);
		toolBar.setButtonsEnabled(false);
		fileList.setDirectory((String) null);
		fileList.refresh();
		// refreshTree runs while groups is null, so it only clears the group list back to its
		// fixed entry; the classpath and folder nodes are emptied after it.
		refreshTree();
		foldersNode.removeAllElements();
		classpathNode.removeAllElements();
		tree.clearSelection();
		tree.repaint();
		setTitle("Simplicity for Java IDE");
		return true;
	}

	public void
	showProgramSettingsDialog() {
		ProgramSettingsDialog pd = new ProgramSettingsDialog(this, programSettings);
		saveProgramSettings();
	}

	public void
	exitIde() {
		// With no project open the IDE exits directly; otherwise only if closeProject succeeds, so
		// closing the window can leave the IDE running.
		if (groups == null || closeProject())
			exit();
	}

	private void
	exit() {
		saveProgramSettings();
		fileList = null;
		exitManager.enabled = false;
		System.exit(0);
		return;
	}

	/**
	 * Picks the first unused name FolderN counting from 0; with Folder0 and Folder1 present it
	 * creates Folder2.
	 */
	public void
	createFolder() {
		File dir = fileList.getDirectory();
		int num = 0;

		while (new File(dir, "Folder" + num).exists())
			num++;

		File f = new File(dir, "Folder" + num);
		f.mkdir();
		fileList.refresh();
	}

	/**
	 * Returns the prefix UntitledN. with its trailing dot, N being the smallest number no entry of
	 * dir starts with; the dot keeps numbers apart, so with Untitled0.java and Untitled10.java
	 * present the result is Untitled1., since Untitled10.java does not start with it.
	 */
	private String
	nextUntitledName(File dir) {
		String n = "", list[] = dir.list();
		int g = 0;
		boolean nameFree;

		while (true) {
			n = "Untitled" + g + ".";
			nameFree = true;

			for (int i = 0; i < list.length; i++) {
				if (list[i].startsWith(n)) {
					g++;
					nameFree = false;
					break;
				}
			}

			if (nameFree)
				break;
		}

		return n;
	}

	/**
	 * The extension is a type key or file suffix: java writes a dated header comment and package
	 * line, Bitmap opens a dialog, the others copy a template through a matching item, and an
	 * unmatched key creates nothing.
	 */
	public void
	createFile(String extension) {
		File dir = fileList.getDirectory();

		if (dir == null) {
			getToolkit().beep();
			return;
		}

		File f = new File(dir, nextUntitledName(dir) + extension);

		if (extension.equals("java")) {
			try {
				FileWriter fw = new FileWriter(f);
				String ls = System.getProperty("line.separator");
				String pckg;
				fw.write("/*" + ls +
						 "**  " + new Date().toString() + ls +
						 "**" + ls +
						 "*/" + ls + ls);
				// The package comes from the new file's parent directory relative to a classpath
				// root; an empty result means the default package, so no package line is written.
				pckg = getPackageName(f);

				if (!pckg.equals("")) {
					fw.write("package " + pckg + ";" + ls + ls);
				}

				fw.flush();
				fw.close();
				fileList.refresh();
			} catch (Exception e) {
			}
		} else if (extension.equals("Bitmap")) {
			CreateBitmapDialog cbd = new CreateBitmapDialog(this, f);
			fileList.refresh();
		} else if (extension.equals("Main")) {
			createFromTemplate(new MainProgramNode(f.getParent(), f.getName()));
		} else if (extension.equals("Frame")) {
			createFromTemplate(new FrameNode(f.getParent(), f.getName()));
		} else if (extension.equals("Window")) {
			createFromTemplate(new WindowNode(f.getParent(), f.getName()));
		} else if (extension.equals("Dialog")) {
			createFromTemplate(new DialogItem(f.getParent(), f.getName()));
		} else if (extension.equals("Panel")) {
			createFromTemplate(new PanelNode(f.getParent(), f.getName()));
		} else if (extension.equals("Canvas")) {
			createFromTemplate(new CanvasItem(f.getParent(), f.getName()));
		} else if (extension.equals("Object")) {
			createFromTemplate(new ObjectItem(f.getParent(), f.getName()));
		} else if (extension.equals("gif")) {
			createFromTemplate(new ImageItem(f.getParent(), f.getName()));
		} else if (extension.equals("dat")) {
			createFromTemplate(new DataFileNode(f.getParent(), f.getName()));
		} else if (extension.equals("html")) {
			createFromTemplate(new HtmlItem(f.getParent(), f.getName()));
		} else if (extension.equals("txt")) {
			createFromTemplate(new TextItem(f.getParent(), f.getName()));
		} else if (extension.equals("au")) {
			createFromTemplate(new SoundItem(f.getParent(), f.getName()));
		} else if (extension.equals("Spotlet")) {
			createFromTemplate(new SpotletItem(f.getParent(), f.getName()));
		}
	}

	public void
	actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == toolBar.newButton)
			newProject();
		else if (source == toolBar.openButton)
			openProject();
		else if (source == toolBar.saveButton)
			saveProject();
		else if (source == toolBar.mainAppButton)
			createFile("Main");
		else if (source == toolBar.frameButton)
			createFile("Frame");
		else if (source == toolBar.windowButton)
			createFile("Window");
		else if (source == toolBar.dialogButton)
			createFile("Dialog");
		else if (source == toolBar.panelButton)
			createFile("Panel");
		else if (source == toolBar.canvasButton)
			createFile("Canvas");
		else if (source == toolBar.objectButton)
			createFile("Object");
		else if (source == toolBar.javaSourceButton)
			createFile("java");
		else if (source == toolBar.spotletButton)
			createFile("Spotlet");

		if (source == toolBar.bitmapButton)
			createFile("Bitmap");
	}

	/**
	 * The template is the class resource Templates/ plus the item's default name, resolved
	 * relative to this class's package; the list is refreshed even if writing fails.
	 */
	public void
	createFromTemplate(ProjectItem fi) {
		InputStream is = getClass().getResourceAsStream("Templates/" + fi.getDefaultName());
		File f = fi.getFile();

		if (!AppUtils.writeStreamToFile(is, f)) {
			showError("Could not create " + fi.getFile());
		}

		fileList.refresh();
	}

	public void
	runCreator(ProjectItem item) {
		if (!item.importFile(this))
			return;

		fileList.refresh();
	}

	/**
	 * Tries group.dir relative to the project directory, then as given, else falls back to the
	 * project directory; with project /p and dir src, /p/src is used if it is a directory, and an
	 * empty dir yields /p plus a trailing separator.
	 */
	public static String
	resolveGroupDirectory(Group group) {
		String dir = group.dir;

		if (dir == null)
			return settings.dir;

		if (new File(settings.dir + File.separator + dir).isDirectory())
			return settings.dir + File.separator + dir;

		if (new File(dir).isDirectory())
			return dir;

		return settings.dir;
	}

	/**
	 * A FileNode shows that folder filtered by the group list, a ZipNode clears the list and
	 * disables the group list, any other selected name is looked up among the project groups, and
	 * no selection clears the list.
	 */
	public void
	updateSelection() {
		tree.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		try {
			TreeNode node = tree.getSelectedNode();
			String selectedName = tree.getSelectedName();

			if (node instanceof FileNode) {
				groupList.setEnabled(true);
				fileList.setDirectory(((FileNode) node).getCanonicalPath());

				// Group list index 0 is the all-files entry with no filter; index k picks
				// groups[k-1] because refreshTree puts the same groups after that entry.
				if (groupList.getSelectedIndex() < 1)
					fileList.setExtensions((String[]) null);
				else
					fileList.setExtensions(((Group) groups.elementAt(groupList.getSelectedIndex() - 1)).ext);
			} else if (node instanceof ZipNode) {
				groupList.setEnabled(false);
				fileList.setDirectory((String) null);
				fileList.setExtensions((String[]) null);
			} else if (selectedName != null) {
				groupList.setEnabled(false);
				Group group;
				// The group is found by the name's position among projectGroupsNode's children,
				// which refreshTree fills in groups order; a lookup that throws is swallowed by
				// the catch below.
				group = (Group) groups.elementAt(projectGroupsNode.indexOf(selectedName));

				if (group == null)
					return;

				fileList.setDirectory(resolveGroupDirectory(group));
				fileList.setExtensions(group.ext);
			} else {
				fileList.setDirectory((String) null);
				fileList.setExtensions((String[]) null);
			}

			fileList.refresh();
		} catch (Exception e) {
		}

		tree.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Rebuilds the tree's group children and the group list in groups order, selects the first
	 * group in the tree and the all-files entry in the list, then applies the selection; with
	 * groups null only the fixed entry remains.
	 */
	public void
	refreshTree() {
		projectGroupsNode.removeAllElements();
		groupList.removeAllItems();
		groupList.appendItem("View all files");

		if (groups == null) return;

		for (int i = 0; i < groups.size(); i++) {
			projectGroupsNode.addElement(((Group) groups.elementAt(i)).name);
			groupList.appendItem(((Group) groups.elementAt(i)).name);
		}

		if (groups.size() > 0) {
			tree.setSelectedPath("Root.Project Groups." + ((Group) groups.elementAt(0)).name);
			tree.repaint();
		}

		groupList.select(0);
		updateSelection();
	}

	/**
	 * The first classpath folder whose canonical path prefixes the directory wins: classpath
	 * /p/src and file /p/src/com/x/A.java give com/x, which becomes com.x; the root itself gives
	 * the empty default package, as does no match.
	 */
	public String
	getPackageName(File f) {
		if (!f.isDirectory())
			f = new File(f.getParent());

		for (int i = 0; i < classpathNode.size(); i++) {
			if (!(classpathNode.elementAt(i) instanceof FileNode)) continue;

			try {
				File cp = new File(((FileNode) classpathNode.elementAt(i)).getCanonicalPath());
				String classDir = cp.getCanonicalPath();
				String fileDir = f.getCanonicalPath();

				if (fileDir.equals(classDir)) return "";

				if (fileDir.startsWith(classDir)) {
					fileDir = fileDir.substring(classDir.length());

					if (fileDir.startsWith(File.separator))
						fileDir = fileDir.substring(File.separator.length());

					if (fileDir.endsWith(File.separator))
						fileDir = fileDir.substring(0, fileDir.length() - File.separator.length());

					fileDir = fileDir.replace(File.separatorChar, '.');
					return fileDir;
				}
			} catch (Exception e) {
			}
		}

		return "";
	}

	public String
	getClasspathRoot(File f) {
		if (!f.isDirectory())
			f = new File(f.getParent());

		for (int i = 0; i < classpathNode.size(); i++) {
			if (!(classpathNode.elementAt(i) instanceof FileNode)) continue;

			try {
				return ((FileNode) classpathNode.elementAt(i)).getCanonicalPath();
			} catch (Exception e) {
			}
		}

		return "";
	}

	/**
	 * Builds the compile classpath: the API classes directory under the install tree, the install
	 * lib directory, then each classpath entry, each followed by the path separator; with one
	 * entry /p on a colon-separated system it ends in lib:/p:.
	 */
	public String
	getCompilerClasspath() {
		StringBuffer cp = new StringBuffer();
		String ps = System.getProperty("path.separator");
		File dir = AppPaths.getInstallDir();
		dir = new File(dir, "j2me_cldc");
		dir = new File(dir, "bin");
		dir = new File(dir, "api");
		cp.append(new File(dir, "classes").getAbsolutePath());
		cp.append(ps);
		cp.append(new File(AppPaths.getInstallDir(), "lib").getAbsolutePath());
		cp.append(ps);

		for (int i = 0; i < classpathNode.size(); i++) {
			cp.append(((TreeNode) classpathNode.elementAt(i)).getName2());
			cp.append(ps);
		}

		return cp.toString();
	}

	/**
	 * Unlike the compiler classpath, project entries come first here, then the IDE's own
	 * java.class.path, then the library jar from the install lib directory, each with a trailing
	 * separator.
	 */
	public String
	getRuntimeClasspath() {
		StringBuffer cp = new StringBuffer();
		String ps = System.getProperty("path.separator");
		File dir;

		for (int i = 0; i < classpathNode.size(); i++) {
			cp.append(((TreeNode) classpathNode.elementAt(i)).getName2());
			cp.append(ps);
		}

		cp.append(System.getProperty("java.class.path"));
		cp.append(ps);
		dir = AppPaths.getInstallDir();
		cp.append(new File(new File(dir, "lib"), "drkjem.jar").getAbsolutePath());
		cp.append(ps);
		return cp.toString();
	}

	/**
	 * Appends nine groups in fixed order to an existing groups Vector, doing nothing when it is
	 * null; the empty directory makes each resolve to the project directory, and the first is the
	 * group addComposerExtensions patches.
	 */
	public void
	addDefaultGroups() {
		if (groups == null)
			return;

		groups.addElement(new Group("Composer Files", "", new String[] {"spotlet"}));
		groups.addElement(new Group("Java Source Files", "", new String[] {"java"}));
		groups.addElement(new Group("Java Class Files", "", new String[] {"class"}));
		groups.addElement(new Group("Bitmap Files", "", new String[] {"bitmap"}));
		groups.addElement(new Group("Html Files", "", new String[] {"html", "htm"}));
		groups.addElement(new Group("Text Files", "", new String[] {"text", "txt"}));
		groups.addElement(new Group("Jar / Zip Files", "", new String[] {"jar", "zip"}));
		groups.addElement(new Group("Prc Files", "", new String[] {"prc"}));
		groups.addElement(new Group("All Files", ""));
	}

	public void
	afterLoad() {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		exitIde();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	void
	showError(String message) {
		String[] result = {"result", " OK "};
		OptionDialog od = new OptionDialog(this, "Simplicity", message, result);
	}

	/**
	 * Takes the larger of each dimension: minimum 600x600 and superclass preference 500x700 give
	 * 600x700.
	 */
	public Dimension
	getPreferredSize() {
		Dimension ms = getMinimumSize();
		Dimension ps = super.getPreferredSize();

		if (ms.width < ps.width)
			ms.width = ps.width;

		if (ms.height < ps.height)
			ms.height = ps.height;

		return ms;
	}

	/**
	 * A square sized from the toolbar: the compound assignment truncates to int, so a 503-pixel
	 * toolbar gives 603.6, stored as 603, for both width and height.
	 */
	public Dimension
	getMinimumSize() {
		Dimension ms = toolBar.getPreferredSize();
		ms.width *= 1.2;
		ms.height = ms.width;
		return ms;
	}

	public void
	openTutorials() {
		File f = new File(programSettings.jarDirectory, "doc");
		f = new File(f, "Tutorials.html");
		BrowserLauncher.openFile(f);
	}

	public void
	openDocumentation() {
		File f = new File(programSettings.jarDirectory, "doc");
		f = new File(f, "Simplicity.html");
		BrowserLauncher.openFile(f);
	}

	/**
	 * When the bottom inset is negative the height grows by left minus bottom; left 4 and bottom
	 * -20 add 24 pixels.
	 */
	public void
	pack() {
		super.pack();
		Insets insets = getInsets();

		if (insets.bottom < 0) {
			Dimension size = getSize();
			size.height += insets.left - insets.bottom;
			setSize(size);
		}
	}

	public void
	showOptions() {
		LicenseDialog od = new LicenseDialog(this);
	}
}
