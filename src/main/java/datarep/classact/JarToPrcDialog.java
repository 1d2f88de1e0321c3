/*
 * Turns a chosen jar into a Palm .prc file through a non-modal form. The constructor fills default
 * names from the jar file name, lays out the fields and shows the dialog. Pressing Convert
 * disposes the dialog and runs convertJar. That method unpacks the jar into a fresh temporary
 * directory and runs the external preverifier into a second one. It then loads
 * palm.database.MakePalmApp through ActClassLoader and calls its main with arguments built from
 * the form. All progress and errors are printed to System.out.
 */
package datarep.classact;

import datarep.AppServices;
import datarep.common.AppUtils;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.ZipExtractor;
import datarep.ide.AppPaths;
import datarep.lawt.Checkbox2;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;
import datarep.palm.BitmapChooser;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.zip.ZipFile;

public class JarToPrcDialog extends TooltipDialog implements ActionListener, WindowListener
  {
    /**
     * The form fields are read only by convertJar, after the dialog has been disposed; a blank
     * name or creator field is simply left out of the tool's arguments.
     */
    LineEditor mainClassInput = new LineEditor(30);
    LineEditor shortNameInput = new LineEditor(30);
    LineEditor longNameInput = new LineEditor(30);
    LineEditor creatorInput = new LineEditor(30);
    Checkbox2 networkingCheckBox = new Checkbox2("Allow Networking", false);
    BitmapChooser iconChooser = new BitmapChooser(null, "Choose Bitmap");
    BitmapChooser smallIconChooser = new BitmapChooser(null, "Choose Bitmap");

    PushButton convertButton = new PushButton("Convert");
    PushButton cancelButton = new PushButton("Cancel");

    /**
     * This is the source archive. Its name gives the form defaults and, without a .jar or .zip
     * suffix, the path of the output .prc file.
     */
    File jarFile;

    public JarToPrcDialog(Frame parent, File jarFile)
      {
        super(parent, "Convert Jar to PRC - " + jarFile.getName(), false);
        this.jarFile = jarFile;
        String mainClass = jarFile.getName();
        // The last four characters are dropped on the assumption they are ".jar", and underscores
        // become package dots, so "com_example_Hello.jar" gives "com.example.Hello"; a name
        // shorter than four characters makes substring throw.
        mainClass = mainClass.substring(0, mainClass.length() - 4).replace('_', '.');
        mainClassInput.setText(mainClass);
        // The short name is the text after the last dot, "Hello" in the example; with no dot,
        // lastIndexOf gives -1 and the whole name is used.
        shortNameInput.setText(mainClass.substring(mainClass.lastIndexOf('.') + 1));
        longNameInput.setText(mainClass);
        setLayout(new StackLayout(0, 0, true));
        add(new Label2("Main class"));
        add(mainClassInput);
        add(new FixedSizeComponent(5, 5));
        add(new Label2("Short name (about 8 characters)"));
        add(shortNameInput);
        add(new FixedSizeComponent(5, 5));
        add(new Label2("Long name (maximum 31 characters)"));
        add(longNameInput);
        add(new FixedSizeComponent(5, 5));
        add(new Label2("Creator code (must be 4 characters)"));
        add(creatorInput);
        add(new FixedSizeComponent(5, 5));
        add(networkingCheckBox);
        add(new FixedSizeComponent(5, 5));
        add(new Label2("Icon (32x22)"));
        add(iconChooser);
        add(new FixedSizeComponent(5, 5));
        add(new Label2("Small Icon (15x9)"));
        add(smallIconChooser);
        add(new FixedSizeComponent(5, 5));
        Container p = new ContainerPanel(new FlowLayout(FlowLayout.CENTER, 20, 20));
        p.add(convertButton);
        p.add(cancelButton);
        add(p);
        convertButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // The dialog listens to its own window events so that the close box disposes it.
        addWindowListener(this);
        pack();
        Dimension dim = getToolkit().getScreenSize();
        // This centres the packed dialog on the screen: a 400-pixel-wide dialog on a 1024-pixel
        // screen gets x = (1024 - 400) / 2 = 312.
        setLocation((dim.width - getSize().width) / 2, (dim.height - getSize().height) / 2);
        show();
      }

    /**
     * Chooses the preverifier command. A non-blank user setting always wins. Otherwise Windows and
     * Solaris get the bundled binary under the install directory's j2me_cldc/bin, and any other
     * system gets null, which convertJar treats as "stop and ask for a setting".
     */
    private String findPreverifier()
      {
        String preverifyCommand = AppServices.getSettings().preverifyCommand;
        try
          {
            if (preverifyCommand != null && !preverifyCommand.trim().equals("")) return preverifyCommand;
            File cldcDir = new File(AppPaths.getInstallDir(), "j2me_cldc");
            File binDir = new File(cldcDir, "bin");
            String os = System.getProperty("os.name");
            if (os.startsWith("Win"))
              return (new File(binDir, "preverify.exe")).getCanonicalPath();
            if (os.startsWith("Solaris"))
              return (new File(binDir, "preverify")).getCanonicalPath();
            return null;
          }
        catch (Exception e)
          {
            // This is reached only when getCanonicalPath fails. The setting is then known to be
            // null or blank.
            return preverifyCommand;
          }
      }

    private void convertJar()
      {
        try
          {
            System.out.println("");
            System.out.println("Preverifying classes...");
            String preverifyCommand = findPreverifier();
            // A null command stops the build before any temporary directory is created.
            if (preverifyCommand == null)
              {
                System.out.println("The J2ME includes a preverifier for Windows and Solaris.");
                System.out.println("To build a J2ME application using this operating system, ");
                System.out.println("you must first specify the location of your prevefier in the Prgram Settings.");
                return;
              }
            File tmpDir = new File(AppServices.getConfigDir(), "tmp");
            tmpDir.mkdirs();
            
            // The loop picks the first unused name, so if raw0 and raw1 exist, rawDir becomes
            // raw2. Each run therefore works in its own directory.
            int count = 0;
            File rawDir;
            while ((rawDir = new File(tmpDir, "raw" + count)).exists())
              count++;
           
            // The counter is reset so that prv numbering is independent of raw numbering.
            count = 0;
            File preverifiedDir;
            while ((preverifiedDir = new File(tmpDir, "prv" + count)).exists())
              count++;
               
            rawDir.mkdirs();
            preverifiedDir.mkdirs();
            ZipExtractor.extract(new ZipFile(jarFile), rawDir);
            File cldcDir = new File(AppPaths.getInstallDir(), "j2me_cldc");
            File binDir = new File(cldcDir, "bin");
            File apiDir = new File(binDir, "api");
            // The CLDC class directory serves as the preverifier's -classpath and, below, as the
            // tool's -bootclasspath.
            String bootclasspath = (new File(apiDir, "classes")).getCanonicalPath();

            // The command runs as "preverifier -classpath <api classes> -d <prv dir> <raw dir>",
            // so the verified classes land in preverifiedDir.
            String[] processCommand = new String[6];
            processCommand[0] = findPreverifier();
            processCommand[1] = "-classpath";
            processCommand[2] = bootclasspath;
            processCommand[3] = "-d";
            processCommand[4] =  preverifiedDir.getCanonicalPath();
            processCommand[5] = rawDir.getCanonicalPath();
            try
              {
                System.out.println("Preverifying " + jarFile.getCanonicalPath());
                // exec with an array passes each element as one argument without shell splitting,
                // so paths with spaces stay intact.
                Process process = Runtime.getRuntime().exec(processCommand);
                BufferedReader is = new BufferedReader(new InputStreamReader(process.getInputStream()));
                BufferedReader es = new BufferedReader(new InputStreamReader(process.getErrorStream()));

                String line = null;
                // Stdout is read on its own thread while stderr is read here. The process is not
                // waited on; the end of both streams is taken as completion.
                Thread outReader = AppUtils.echoLines(is);
                while ((line = es.readLine()) != null)
                  System.out.println(line);
                // Joining the echo thread ensures all stdout lines are printed before the streams
                // are closed and completion is reported.
                outReader.join();
                is.close();
                es.close();
                System.out.println("Finished preverifying " + jarFile.getCanonicalPath());
              }
            catch (Exception e)
              {
                // A failure to start or read the process prints the full command so the user can
                // check it against the settings, then stops; the temporary directories are kept.
                System.out.println("Command failed: check program settings.");
                System.out.println(processCommand[0] + " " + processCommand[1] + " " +
                  processCommand[2] + " " + processCommand[3] + " " + processCommand[4] + " " +
                  processCommand[5]);
                return;
              }
            // MakePalmApp is loaded through ActClassLoader after findSource has been given the
            // Palm tools source directory, not through this class's own loader.
            ActClassLoader loader = new ActClassLoader();
            File cldcRoot = new File(AppPaths.getInstallDir(), "j2me_cldc");
            File toolsDir = new File(cldcRoot, "tools");
            File palmToolsDir = new File(toolsDir, "palm");
            File palmSrcDir = new File(palmToolsDir, "src");
            loader.findSource(palmSrcDir.getCanonicalPath());
            Class makePalmAppClass = loader.loadClass("palm.database.MakePalmApp");
            // main(String[]) is found via the String[] Class object, which is looked up once and
            // cached in stringArrayClass.
            final Method mainMethod = makePalmAppClass.getMethod("main",
              stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")));
            String filename = jarFile.getCanonicalPath();
            // The suffix test ignores case, so "/x/Hello.JAR" gives "/x/Hello" and the output
            // becomes "/x/Hello.prc" beside the jar.
            if (filename.toLowerCase().endsWith(".zip") || filename.toLowerCase().endsWith(".jar"))
              filename = filename.substring(0, filename.length() - 4);
            System.out.println("Building " + filename + ".prc ...");

            // The fixed flags come first: verbosity, boot classpath, networking choice,
            // preverified classpath and output file. Optional flags follow, and the main class is
            // always last.
            Vector argVector = new Vector(20);
            argVector.addElement("-v");
            argVector.addElement("-v");
            argVector.addElement("-bootclasspath");
            argVector.addElement(bootclasspath);
            argVector.addElement(networkingCheckBox.getState() ? "-networking" : "-nonetworking");
            argVector.addElement("-classpath");
            argVector.addElement(preverifiedDir.getCanonicalPath());
            argVector.addElement("-o");
            argVector.addElement(filename + ".prc");
            if (!shortNameInput.getText().trim().equals(""))
              {
                argVector.addElement("-name");
                argVector.addElement(shortNameInput.getText().trim());
              }
            if (!longNameInput.getText().trim().equals(""))
              {
                argVector.addElement("-longname");
                argVector.addElement(longNameInput.getText().trim());
              }
            if (!creatorInput.getText().trim().equals(""))
              {
                argVector.addElement("-creator");
                argVector.addElement(creatorInput.getText().trim());
              }
            if (iconChooser.hasBitmap())
              {
                argVector.addElement("-icon");
                // The icon files are written into rawDir, so they are deleted along with it after
                // the build.
                File iconFile = new File(rawDir, "iconfile.pbm");
                iconChooser.exportBitmap(iconFile, 32, 32);
                argVector.addElement(iconFile.getCanonicalPath());
              }
            if (smallIconChooser.hasBitmap())
              {
                argVector.addElement("-smallicon");
                File iconFile = new File(rawDir, "smalliconfile.pbm");
                smallIconChooser.exportBitmap(iconFile, 15, 9);
                argVector.addElement(iconFile.getCanonicalPath());
              }
            // The main class is passed as typed, without the trim applied to the other fields.
            argVector.addElement(mainClassInput.getText());
            String[] args = new String[argVector.size()];
            argVector.copyInto(args);
            
            // java.class.path is replaced only while main runs, with the API classes plus the Palm
            // tools source; finally restores the old value even if the tool throws.
            String oldClasspath = System.getProperty("java.class.path");
            AppUtils.setSystemProperty("java.class.path", bootclasspath+System.getProperty("path.separator")+palmSrcDir.getCanonicalPath());
            try
              {
                mainMethod.invoke(null, new Object[] {args});
              }
            finally
              {
                AppUtils.setSystemProperty("java.class.path", oldClasspath);
              }
            
            // The cleanup runs only after a successful build. Any exception above jumps to the
            // catch below, which prints the stack trace and leaves both directories behind.
            AppUtils.deleteRecursively(rawDir);
            AppUtils.deleteRecursively(preverifiedDir);
            System.out.println("Finished building " + filename + ".prc");
        }
      catch (Exception e)
        {
          e.printStackTrace();
        }
    }

  /**
   * Either button disposes the dialog first; Convert then runs the whole build on the thread that
   * delivered the event.
   */
  public void actionPerformed(ActionEvent e)
    {
        dispose();
        if (e.getSource() == convertButton)
            convertJar();
    }

  /**
   * This adds a 20-pixel margin on every side to whatever insets the superclass reports, so a top
   * inset of 25 becomes 45.
   */
  public Insets getInsets()
    {
        Insets x = super.getInsets();
        x.top = x.top + 20;
        x.bottom = x.bottom + 20;
        x.left = x.left + 20;
        x.right = x.right + 20;
        return x;
    }

  public void windowActivated(WindowEvent windowevent)
    {
    }

  public void windowDeactivated(WindowEvent windowevent)
    {
    }

  public void windowDeiconified(WindowEvent windowevent)
    {
    }

  public void windowIconified(WindowEvent windowevent)
    {
    }

  public void windowOpened(WindowEvent windowevent)
    {
    }

  /**
   * Closing the window disposes it like Cancel; the other window callbacks do nothing.
   */
  public void windowClosing(WindowEvent e)
    {
        dispose();
    }
    
  public void windowClosed(WindowEvent e)
    {
    }
    
  /**
   * Wraps Class.forName so that a missing class surfaces as a NoClassDefFoundError carrying the
   * same message instead of a checked exception.
   */
  static Class classForName(String name)
  {
    try
      {
        return Class.forName(name);
      }
    catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    
  /**
   * This is filled lazily in convertJar and then reused.
   */
  static Class stringArrayClass;
}
