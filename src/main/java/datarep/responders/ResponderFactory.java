package datarep.responders;

import datarep.AppServices;
import datarep.classact.ActClassLoader;
import datarep.ide.JavaCompiler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * A factory for creating Event responders from event listener interfaces.
 */
public class ResponderFactory {

    /**
     * Read once when the class loads. It decides the naming rule for both lookup and generation.
     */
    static boolean isMac;
    static {
        if (System.getProperty("os.name").startsWith("Mac"))
            isMac = true;
        else isMac = false;
    }

    /**
     * Create an EventResponder for the parameter type of an event listener
     * method, generating and compiling its source if the class can't be loaded.
     * @param m A listener method
     */
    public static EventResponder createResponder(Method m, ClassLoader cl)
    {
        // reuse the current class loader if possible
        if ( ! (cl instanceof ActClassLoader))
        {
            // Any other loader is replaced, because the lookup below needs
            // ActClassLoader.findSource.
            cl = new ActClassLoader();
        }
        ActClassLoader acl = (ActClassLoader)cl;
        // The config directory is registered as a source location. generateResponder writes its
        // files under it.
        acl.findSource(AppServices.getConfigDir().getAbsolutePath());

        String className = "datarep.responders.";

        // Using the parameter class in the internal class name allows for
        // support of overloaded event methods.
        //
        Class parmClass = m.getParameterTypes()[0];
        // generateResponder applies the same rule, so the generated class name matches the one
        // loaded here.
        if (isMac) {

            // On Mac OS the class name may be shortened.
            //
            className += resolveClassName(parmClass, acl);
        }
        else {
            // Only the first parameter type is used. For example, java.awt.event.ActionEvent gives
            // datarep.responders.java_awt_event_ActionEvent.
            className += parmClass.getName().replace('.','_');
        }

        Class responder;
        try {
            // A load failure triggers generation and a single retry. If the class is still
            // missing, the result is null.
            responder = acl.loadClass(className);
        } catch (ClassNotFoundException e) {
            generateResponder(parmClass, acl);
            try {
                responder = acl.loadClass(className);
            } catch (ClassNotFoundException e2) {
                System.out.println("Cannot create " + className);
                return null;
            }
        }

        try {
            // This needs a public no-argument constructor, which generated classes get by default.
            // Any failure is printed and null is returned.
            return (EventResponder)responder.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Use the full name if a responder class with that name already
    // loads; otherwise keep only the last 24 characters.
    //
    private static String resolveClassName(Class c, ClassLoader acl) {

        String cName = c.getName().replace('.','_');
        try {
            if (acl.loadClass("datarep.responders."+cName) != null)
                return cName;
        } catch (ClassNotFoundException e3) {
            // Fall into return since the class name is not used.
        }

        // Names under 24 characters, or exactly 24, are kept whole. The 26-character
        // "java_awt_event_ActionEvent" becomes "va_awt_event_ActionEvent".
        int nameLength = 24;
        if (cName.length() < nameLength)
            return cName;
        return cName.substring(cName.length()-nameLength);
    }

    private static void generateResponder(Class parmClass, ClassLoader acl) {

        try {

            // Make sure the directory for generated responders exists.

            File catalog = AppServices.getConfigDir();

            // The path configDir/datarep/responders mirrors the package of the generated class.
            File datarep = new File(catalog, "datarep");
            File responders = new File(datarep, "responders");

            if (!responders.isDirectory()) {
                responders.mkdirs();
            }

            String className = parmClass.getName().replace('.', '_');
            if (isMac)
                className = resolveClassName(parmClass, acl);

            File workSourceFile =
                new File(responders, className + ".java");

            // If workSourceFile already exists, then delete it because it
            // would have been detected as existing if it was valid.
            if (workSourceFile.exists()) {
                // A leftover source file is removed before it is rewritten.
                workSourceFile.delete();
            }

            StringBuffer head =
                new StringBuffer(1024);
            String nl = System.getProperty("line.separator");

            head.append("package datarep.responders;" + nl + nl);

            head.append("public class ");
            head.append(className);

            head.append(" extends EventResponder");
            head.append(" implements ");
            head.append(parmClass.getName());
            head.append(" {" + nl + nl);

            // Sort methods so the methods will always map
            // to an expected event number.
            Method[] methods = parmClass.getMethods();
            // getMethods returns methods in no fixed order. Sorting by name keeps each method's
            // event index stable between runs.
            sortByName(methods);

            for (int i = 0; i < methods.length; ++i) {

                // Listener methods are expected to take exactly one event parameter.
                Class[] mParmClasses = methods[i].getParameterTypes();
                if (mParmClasses.length != 1) {
                    System.out.println("Warning: Very Strange Event Listener!");
                    System.out.println(methods[i].toString());
                }
                if (mParmClasses.length == 0) {
                    head.append("\tpublic void " + methods[i].getName() + "() { }" + nl);
                    continue;
                }

                // Each method passes its event and its sorted index to execute. The second method
                // in name order calls execute(evt,1).
                head.append("\tpublic void " + methods[i].getName() + "(" +
                    mParmClasses[0].getName() + " evt) { execute(evt," + i + "); }");

                head.append(nl);
            }

            head.append(nl + "}" + nl + nl);

            try {
                FileWriter wf = new FileWriter(workSourceFile);
                wf.write(head.toString());
                wf.close();
            } catch (IOException e) {
                System.out.println(
                    "IO error writing to " + workSourceFile);
            }

            // Compile the generated responder source file.

            new JavaCompiler(workSourceFile.toString(), true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Sort Methods by name */
    public static void sortByName(Method[] methods) {

        // The array is sorted in place by bubble sort. Each pass moves the smallest remaining name
        // down to nSorted, and a pass with no swap ends the sort. Equal names keep their order.
        for (int nSorted = 0; nSorted < methods.length; ++nSorted) {
            boolean sorted = false;
            for (int i = methods.length-2; i >= nSorted; --i)
            {
                if (methods[i].getName().compareTo(methods[i+1].getName()) > 0) {
                    Method tmp = methods[i];
                    methods[i] = methods[i+1];
                    methods[i+1] = tmp;
                    sorted = true;
                }
            }
            if (!sorted) break;
        }
    }
}
