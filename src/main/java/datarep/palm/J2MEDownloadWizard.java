/*
 * Walks the user through downloading two J2ME source archives, installing them under the
 * application's install directory and compiling the Palm database tool from them. The pages come
 * in a fixed order: an intro graphic, a page that opens the download page in a browser, download
 * steps, a page collecting the two archive paths, the install page, a preverifier page on Linux
 * only, and a closing page that can send the KVM to a device through a sync utility. The two
 * archive path fields belong to the wizard itself, so the page that collects them and the install
 * page share them. The install page works on its own thread: it extracts both archives, runs
 * compilePalmTools, and reports progress on two bars. isPalmToolsBuilt gives callers a check on
 * whether the compiled class is present.
 */
package datarep.palm;

import datarep.AppServices;
import datarep.common.AppUtils;
import datarep.common.FixedSizeComponent;
import datarep.common.ImagePanel;
import datarep.common.Slider2;
import datarep.common.StackLayout;
import datarep.common.WrapLabel;
import datarep.common.ZipExtractor;
import datarep.ide.AppPaths;
import datarep.ide.BrowserLauncher;
import datarep.ide.FilePathField;
import datarep.ide.JavaCompiler;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.PushButton;
import datarep.lawt.WizardDialog;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipFile;

public class J2MEDownloadWizard extends WizardDialog {

    /**
     * Filled in on the fourth page and read by the install page when it is entered, which is why
     * it lives on the wizard rather than on a page.
     */
    FilePathField palmOverlayLocation = new FilePathField
	("Location of j2me_cldc-1_0-src-palm_overlay.zip");

    FilePathField winsolLocation = new FilePathField
	("Location of Download j2me_cldc-1_0-src-winsol.zip");

    public J2MEDownloadWizard(Frame frame) {
	super(frame, "J2ME Download Wizard");
	addPage(new Page1());
	addPage(new Page2());
	addPage(new Page3());
	addPage(new Page4());
	addPage(new Page5());
	// The preverifier page goes just before the final page and is added only when the os.name
	// property starts with "Linux".
	if(System.getProperty("os.name").startsWith("Linux"))
	    addPage(new LinuxPreverifierPage());
	addPage(new Page6());
    }

    /** whether the compiled Palm OS Platform database tool is in place and readable */
    public static boolean isPalmToolsBuilt() {
	File
	installDir = AppPaths.getInstallDir(),
	j2meDir = new File(installDir, "j2me_cldc"),
	toolsDir = new File(j2meDir, "tools"),
	palmDir = new File(toolsDir, "palm"),
	sourceDir = new File(palmDir, "src"),
	palmClassDir = new File(sourceDir, "palm"),
	palmDBToolDir = new File(palmClassDir, "database"),
	palmDBTool = new File(palmDBToolDir, "MakePalmApp.class");
	// True only when MakePalmApp.class exists and is readable in
	// install/j2me_cldc/tools/palm/src/palm/database, the directory holding the MakePalmApp.java
	// source that compilePalmTools compiles.
	if(palmDBTool.exists() && palmDBTool.canRead())
	    return(true);
	return(false);
    }

    /** compile the palm database program */
    public void compilePalmTools() {
	File
	installDir = AppPaths.getInstallDir(),
	j2meDir = new File(installDir, "j2me_cldc"),
	toolsDir = new File(j2meDir, "tools"),
	palmDir = new File(toolsDir, "palm"),
	sourceDir = new File(palmDir, "src");
	// The classpath is the running JVM's class path with the extracted source directory appended,
	// e.g. "app.jar" + ":" + "/opt/app/j2me_cldc/tools/palm/src" where the path separator is a
	// colon.
	String
	cpArg =
	new StringBuffer(String.valueOf(System.getProperty("java.class.path")))
	.append(System.getProperty("path.separator"))
	.append(sourceDir.getAbsolutePath()).toString();
	// The same classpath is also stored as the env.class.path system property before compiling.
	AppUtils.setSystemProperty("env.class.path", cpArg);
	String[] compileArgs = new String[]
	{
	    "-classpath",
	    cpArg,
	    new File(new File(new File(sourceDir, "palm"), "database"), "MakePalmApp.java").getAbsolutePath()
	    };
	try {
	    // The compiler is built and run by reflection; its output goes to an in-memory stream that
	    // is not read afterward, and the argument array is wrapped in an Object[] so it reaches
	    // the compile method as one parameter.
	    Object compiler =
		JavaCompiler.getCompilerConstructor().newInstance
		(new ByteArrayOutputStream(), "Java Compiler");
	    JavaCompiler.getCompileMethod().invoke(compiler, new Object[] {compileArgs});
	} catch(Throwable x) {
	    // Any failure, including a missing compiler class, is only printed to standard output; the
	    // method returns normally either way, so callers cannot tell from it whether the class was
	    // built.
	    System.out.println
		(new StringBuffer
		 (String.valueOf(x.getClass().getName())).append(": ").append(x.getMessage()).toString());
	    System.out.println("Warning: Simplicity cannot find your Java compiler");
	    System.out.println
		("Make sure that you are running Simplicity using a complete JDK");
	}
    }
    
    /**
     * First page: only a graphic loaded as a resource found beside this class.
     */
    class Page1 extends ContainerPanel {
	ImagePanel graphic;

	Page1() {
	    graphic = new ImagePanel
		(getToolkit().getImage(getClass().getResource("J2MEWizardGraphic.gif")));
	    setLayout(new StackLayout(0, 5, true));
	    add(graphic);
	}
    }

    class Page2 extends ContainerPanel implements ActionListener {
	FilePathField browserPath = new FilePathField
	    ("Please enter the full path to your web browser:");
	PushButton launchButton = new PushButton("Launch Browser");

	Page2() {
	    setLayout(new StackLayout(0, 5));
	    add
		(new WrapLabel
		 ("The J2ME can be downloaded from Sun Microsystems' web site at\n" +
		  "http://www.sun.com/software/communitysource/j2me/download.html"));
	    // On Windows the browser path field is left off the page.
	    if(!System.getProperty("os.name").startsWith("Windows")) {
		browserPath.setPath(AppServices.getSettings().browserCommand);
		add(browserPath);
	    }
	    add(new FixedSizeComponent(15, 15));
	    add(launchButton);
	    add(new FixedSizeComponent(15, 15));
	    add(new Label2("Press Next when your browser is displaying the download page."));
	    launchButton.addActionListener(this);
	    browserPath.setPath(AppServices.getSettings().browserCommand);
	}
	public void actionPerformed(ActionEvent event) {
	    if(event.getSource() == launchButton) {
		// A non-empty path is saved to the shared settings before the browser is launched.
		if(browserPath.hasPath())
		    AppServices.getSettings().browserCommand = browserPath.getPath();
		BrowserLauncher.openUrl
		    ("http://www.sun.com/software/communitysource/j2me/download.html");
	    }
	}
	/**
	 * Like the other pages' getInsets, returns a new 10-pixel margin on all sides instead of the
	 * inherited insets.
	 */
	public Insets getInsets() {
	    return(new Insets(10, 10, 10, 10));
	}
    }

    /**
     * Static instructions for fetching the two archives; the page has no behavior of its own.
     */
    class Page3 extends ContainerPanel {
	Page3() {
	    setLayout(new StackLayout(0, 0, true));
	    add(new Label2("In the browser that just opened:"));
	    add(new FixedSizeComponent(5, 5));
	    add(new Label2(" 1. Choose the 'Download' link."));
	    add(new Label2(" 2. Follow the prompts for registering with Sun Microsystems."));
	    add(new Label2(" 3. Once registration is complete, click on 'J2ME CLDC FCS 1.0'"));
	    add(new Label2(" 4. Download j2me_cldc-1_0-src-palm_overlay.zip"));
	    add(new Label2(" 5. Download j2me_cldc-1_0-src-winsol.zip"));
	    add(new FixedSizeComponent(15, 15));
	    add(new Label2("Press Next when you have successfully downloaded the two files."));
	}
	public Insets getInsets() {
	    return(new Insets(10, 10, 10, 10));
	}
    }

    /**
     * Places the two wizard-level path fields on this page, so the values typed here are still
     * there when the install page reads them.
     */
    class Page4 extends ContainerPanel {
	Page4() {
	    setLayout(new StackLayout(0, 0, true));
	    add(new Label2("Enter the locations of the files you just downloaded:"));
	    add(new FixedSizeComponent(15, 15));
	    add(palmOverlayLocation);
	    add(new FixedSizeComponent(15, 15));
	    add(winsolLocation);
	    add(new FixedSizeComponent(15, 15));
	    add(new Label2("Press Next to install the two files into Simplicity for Palm OS Platform."));
	}
	public Insets getInsets() {
	    return(new Insets(10, 10, 10, 10));
	}
    }

    /**
     * Install page: entering it opens both archives and starts a worker thread running run, which
     * extracts and compiles while updating the two progress bars and labels.
     */
    class Page5 extends ContainerPanel implements ActionListener, Runnable {
	Label2 statusLabel, installLabel;
	Label2 waitLabel, detailLabel;
	Slider2 extractProgress, installProgress;
	ZipFile winsolZip, overlayZip;
	Thread worker;

	Page5() {
	    setLayout(new StackLayout(0, 0));
	    // The trailing spaces make the initial texts longer than the later messages, which widens
	    // each label's preferred size before the text is replaced.
	    statusLabel = new Label2
		("Extracting j2me_cldc-1_0-src-palm_overlay.zip:                  ");
	    add(statusLabel);
	    add(extractProgress = new Slider2());
	    add(new FixedSizeComponent(10, 10));
	    add(installLabel = new Label2("J2ME Installation:"));
	    add(installProgress = new Slider2());
	    add(new FixedSizeComponent(15, 15));
	    add(waitLabel = new Label2
		("Please wait while the J2ME is installed into                      "));
	    add(detailLabel = new Label2
		("Simplicity for Palm OS Platform.                                     "));
            extractProgress.setPreferredSize(250, 22);
	    installProgress.setPreferredSize(250, 22);
	}
	public Insets getInsets() {
	    return(new Insets(10, 10, 10, 10));
	}
	/**
	 * Reacts to the PageEntered and PageExiting action commands. On entry the archives are opened
	 * in order, winsol first, and any failure disables Next, shows a warning and returns before
	 * the worker starts.
	 */
	public void actionPerformed(ActionEvent event) {
	    if(event.getActionCommand().equals("PageEntered")) {
		waitLabel.setText3("Please wait while the J2ME is installed into");
		detailLabel.setText3("Simplicity for Palm OS Platform.");
		try {
		    winsolZip = new ZipFile(winsolLocation.getPath());
		} catch(Exception x) {
		    setNextEnabled(false);
		    waitLabel.setText3("Warning: Could not open j2me_cldc-1_0-src-winsol.zip.");
		    detailLabel.setText3("Press Back to correct.");
		    return;
		}
		try {
		    overlayZip = new ZipFile(palmOverlayLocation.getPath());
		} catch(Exception x) {
		    // The winsol archive is already open at this point, so it is closed before giving up.
		    closeZips();
		    setNextEnabled(false);
		    waitLabel.setText3("Warning: Could not open j2me_cldc-1_0-src-palm_overlay.zip.");
		    detailLabel.setText3("Press Back to correct.");
		    return;
		}
		try {
		    worker = new Thread(this);
		    worker.start();
		} catch(Exception x) {
		    closeZips();
		    setNextEnabled(false);
		    waitLabel.setText3("Warning: Could not start extraction thread.");
		    detailLabel.setText3("Press Back to correct.");
		    return;
		}
	    }
	    // make sure the extraction progress bar is filled
	    if(event.getActionCommand().equals("PageExiting")) {
		extractProgress.setValue2(extractProgress.getMaximum());
	    }
	}
	/**
	 * Closes whichever archives are open, ignoring close errors, and nulls both fields so a second
	 * call does nothing.
	 */
	private void closeZips() {
	    try { if(winsolZip != null) winsolZip.close(); } catch(Exception x) {}
	    try { if(overlayZip != null) overlayZip.close(); } catch(Exception x) {}
	    winsolZip = null;
	    overlayZip = null;
	}
	public void run() {
	    File installDir = AppPaths.getInstallDir();
	    File j2meDir = new File(installDir, "j2me_cldc");
	    
	    // Next stays disabled until every step has run; the install bar moves to 1, 5, 7 and 10 on
	    // its 0 to 10 range as each step finishes.
	    setNextEnabled(false);
	    installProgress.setRange(0, 10);
	    installProgress.setValue2(1);
	    // first extract winsol
	    statusLabel.setText3("Extracting j2me_cldc-1_0-src-winsol.zip ...");
	    // The winsol archive goes into the install directory first; the overlay then goes into the
	    // j2me_cldc directory beneath it.
	    ZipExtractor.extract(winsolZip, installDir, extractProgress);
	    installProgress.setValue2(5);
	    // then extract palm_overlay
	    statusLabel.setText3("Extracting j2me_cldc-1_0-src-palm_overlay.zip ...");
	    ZipExtractor.extract(overlayZip, j2meDir, extractProgress);
	    // Both archives are closed as soon as extraction ends, before the compile step.
	    closeZips();
	    installProgress.setValue2(7);
	    // finally, compile tools
	    statusLabel.setText3("Building Palm OS Platform tools...");
	    // The extraction bar is reused for the compile step on a 0 to 10 range: 3 before compiling
	    // and 10 after.
	    extractProgress.setRange(0, 10);
	    extractProgress.setValue2(3);
	    compilePalmTools();
	    extractProgress.setValue2(10);
	    installProgress.setValue2(10);
	    // Reached whenever the steps return, because compilePalmTools reports compiler problems
	    // only on standard output.
	    setNextEnabled(true);
	    waitLabel.setText3("J2ME Installation Complete");
	    detailLabel.setText3("Press Next to continue.");
	}
    }

    class Page6 extends ContainerPanel implements ActionListener {
	FilePathField hotsyncPath = new FilePathField
	    ("Enter the path to your Hotsync utility:");
	PushButton installButton = new PushButton("Install KVM");
	Page6() {
	    // Starts from the saved sync command and falls back to a fixed Windows path when none is
	    // saved.
	    hotsyncPath.setPath(AppServices.getSettings().prcsyncCommand);
	    if(!hotsyncPath.hasPath())
		hotsyncPath.setPath("C:\\Palm\\Instapp.exe");
	    setLayout(new StackLayout(0, 0));
	    add(new WrapLabel
		("You may optionally install the KVM on your Palm OS Platform\n" +
		 "based device using a Hotsync utility."));
	    add(new FixedSizeComponent(5, 5));
	    add(hotsyncPath);
	    add(new FixedSizeComponent(15, 15));
	    add(installButton);
	    add(new FixedSizeComponent(10, 10));
	    add(new WrapLabel
		("Press the install button above to launch your Hotsync utility.\n" +
		 "Then press the Hotsync button on your Palm OS Platform based device."));
	    add(new FixedSizeComponent(15, 15));
	    add(new Label2("Press Done to exit the Wizard."));
	    installButton.addActionListener(this);
	}
	public Insets getInsets() {
	    return(new Insets(10, 10, 10, 10));
	}
	public void actionPerformed(ActionEvent event) {
	    if(event.getSource() == installButton) {
		// Builds the command line: the sync program followed by the canonical paths of KVM.prc and
		// KVMutil.prc in j2me_cldc/bin.
		String[] args = new String[3];
		try {
		    File j2meDir = new File(AppPaths.getInstallDir(), "j2me_cldc");
		    File binDir = new File(j2meDir, "bin");
		    args[0] = hotsyncPath.getPath();
		    args[1] = new File(binDir, "KVM.prc").getCanonicalPath();
		    args[2] = new File(binDir, "KVMutil.prc").getCanonicalPath();
		    Runtime.getRuntime().exec(args);
		    // The command is saved to settings only after exec starts without throwing.
		    AppServices.getSettings().prcsyncCommand = hotsyncPath.getPath();
		} catch(Exception x) {
		    // Entries not yet filled when the failure happened print as "null".
		    System.out.println(args[0] + " " + args[1] + " " + args[2]);
		    System.out.println("Command failed: check program settings.");
		}
	    }
	}
    }

    /**
     * Shown only on Linux; each button opens the site named in the label just above it in a
     * browser.
     */
    class LinuxPreverifierPage extends ContainerPanel implements ActionListener {
	PushButton hknButton = new PushButton("Launch Browser");
	PushButton kvmButton = new PushButton("Launch Browser");
	LinuxPreverifierPage() {
	    setLayout(new StackLayout(0, 5));
	    add
		(new WrapLabel
		 ("The J2ME includes a preverifier utility for Windows and Solaris only.\n" +
		  "A port for Linux can be found at either of the following sites:"));
	    add(new FixedSizeComponent(5, 5));
	    add(new Label2
		("http://preverifier-port.example/ (patched source code and makefile)"));
	    add(hknButton);
	    add(new FixedSizeComponent(5, 5));
	    add(new Label2
		("http://www.kvmworld.com/Downloads/KVM/LinuxKVM.shtml (diffs only)"));
	    add(kvmButton);
	    add(new FixedSizeComponent(10, 10));
	    add(new WrapLabel
		("Once you have downloaded and built the preverifier,\n" +
		 "you should install it in the Program Settings."));
	    hknButton.addActionListener(this);
	    kvmButton.addActionListener(this);
	}
	public void actionPerformed(ActionEvent event) {
	    if(event.getSource() == hknButton)
		BrowserLauncher.openUrl("http://preverifier-port.example/");
	    if(event.getSource() == kvmButton)
		BrowserLauncher.openUrl("http://www.kvmworld.com/Downloads/KVM/LinuxKVM.shtml");
	}
	public Insets getInsets() {
	    return(new Insets(10, 10, 10, 10));
	}
    }
}
