/*
 * Keeps a table of class names treated as available on the Palm OS Java platform and checks names
 * against it. The static initializer fills the table before it creates the single shared instance.
 * That instance is reached through getInstance or the public field. checkClassAllowed never
 * rejects a name. For an unknown non-array name it prints a warning and adds the name to the
 * table, so each class is warned about at most once per run.
 */
package datarep.classact;

import java.util.Hashtable;

public class JavaApiRegistry implements ClassRegistry
  {
    /**
     * Only the keys matter. With capacity 500 and load factor 0.3, the table rehashes once it
     * holds more than 150 entries, and names added by checkClassAllowed count toward that.
     */
    static Hashtable knownClasses = new Hashtable(500, 0.3f);
    /**
     * Every key maps to this one shared Integer; the value is never read, only its presence.
     */
    static Integer present = new Integer(1);
    /**
     * The instance is assigned at the end of the static block. Because the table is static, every
     * instance shares the same known and already-warned names.
     */
    public static JavaApiRegistry instance;

    static
      {
        //java.io
        knownClasses.put("java.io.ByteArrayInputStream", present);
        knownClasses.put("java.io.ByteArrayOutputStream", present);
        knownClasses.put("java.io.DataInput", present);
        knownClasses.put("java.io.DataOutput", present);
        knownClasses.put("java.io.DataInputStream", present);
        knownClasses.put("java.io.DataOutputStream", present);
        knownClasses.put("java.io.InputStream", present);
        knownClasses.put("java.io.InputStreamReader", present);
        knownClasses.put("java.io.OutputStream", present);
        knownClasses.put("java.io.OutputStreamWriter", present);
        knownClasses.put("java.io.PrintStream", present);
        knownClasses.put("java.io.Reader", present);
        knownClasses.put("java.io.Writer", present);
    
        knownClasses.put("java.io.EOFException", present);
        knownClasses.put("java.io.InterruptedIOException", present);
        knownClasses.put("java.io.IOException", present);
        knownClasses.put("java.io.UnsupportedEncodingException", present);
        knownClasses.put("java.io.UTFDataFormatException", present);
    
        //java.lang
        knownClasses.put("java.lang.Runnable", present);
        knownClasses.put("java.lang.Boolean", present);
        knownClasses.put("java.lang.Byte", present);
        knownClasses.put("java.lang.Character", present);
        knownClasses.put("java.lang.Class", present);
        knownClasses.put("java.lang.Integer", present);
        knownClasses.put("java.lang.Long", present);
        knownClasses.put("java.lang.Math", present);
        knownClasses.put("java.lang.Object", present);
        knownClasses.put("java.lang.Runtime", present);
        knownClasses.put("java.lang.Short", present);
        knownClasses.put("java.lang.String", present);
        knownClasses.put("java.lang.StringBuffer", present);
        knownClasses.put("java.lang.System", present);
        knownClasses.put("java.lang.Thread", present);
        knownClasses.put("java.lang.Throwable", present);
    
        knownClasses.put("java.lang.ArithmeticException", present);
        knownClasses.put("java.lang.ArrayIndexOutOfBoundsException", present);
        knownClasses.put("java.lang.ArrayStoreException", present);
        knownClasses.put("java.lang.ClassCastException", present);
        knownClasses.put("java.lang.ClassNotFoundException", present);
        knownClasses.put("java.lang.Exception", present);
        knownClasses.put("java.lang.IllegalAccessException", present);
        knownClasses.put("java.lang.IllegalArgumentException", present);
        knownClasses.put("java.lang.IllegalMonitorStateException", present);
        knownClasses.put("java.lang.IllegalThreadStateException", present);
        knownClasses.put("java.lang.IndexOutOfBoundsException", present);
        knownClasses.put("java.lang.InstantiationException", present);
        knownClasses.put("java.lang.InterruptedException", present);
        knownClasses.put("java.lang.NegativeArraySizeException", present);
        knownClasses.put("java.lang.NullPointerException", present);
        knownClasses.put("java.lang.NumberFormatException", present);
        knownClasses.put("java.lang.RuntimeException", present);
        knownClasses.put("java.lang.SecurityException", present);
        knownClasses.put("java.lang.StringIndexOutOfBoundsException", present);
    
        knownClasses.put("java.lang.Error", present);
        knownClasses.put("java.lang.OutOfMemoryError", present);
        knownClasses.put("java.lang.VirtualMachineError", present);
    
        //java.util
        knownClasses.put("java.util.Enumeration", present);
        knownClasses.put("java.util.Calendar", present);
        knownClasses.put("java.util.Date", present);
        knownClasses.put("java.util.Hashtable", present);
        knownClasses.put("java.util.Random", present);
        knownClasses.put("java.util.Stack", present);
        knownClasses.put("java.util.TimeZone", present);
        knownClasses.put("java.util.Vector", present);
    
        knownClasses.put("java.util.EmptyStackException", present);
        knownClasses.put("java.util.NoSuchElementException", present);
    
        //javax.microedition.io
        knownClasses.put("javax.microedition.io.Connection", present);
        knownClasses.put("javax.microedition.io.ContentConnection", present);
        knownClasses.put("javax.microedition.io.Datagram", present);
        knownClasses.put("javax.microedition.io.DatagramConnection", present);
        knownClasses.put("javax.microedition.io.InputConnection", present);
        knownClasses.put("javax.microedition.io.OutputConnection", present);
        knownClasses.put("javax.microedition.io.StreamConnection", present);
        knownClasses.put("javax.microedition.io.StreamConnectionNotifier", present);
        knownClasses.put("javax.microedition.io.Connector", present);
    
        knownClasses.put("javax.microedition.io.ConnectionNotFoundException", present);
    
        //java.awt
        knownClasses.put("java.awt.Toolkit", present);
        knownClasses.put("java.awt.Graphics", present);
        knownClasses.put("java.awt.Component", present);
        knownClasses.put("java.awt.Color", present);
        knownClasses.put("java.awt.Rectangle", present);
    
        //java.io
        knownClasses.put("java.io.FileOutputStream", present);
        knownClasses.put("java.io.FileInputStream", present);
        knownClasses.put("java.io.FileReader", present);
        knownClasses.put("java.io.FileWriter", present);
        knownClasses.put("java.io.File", present);
    
        //java.net
        knownClasses.put("java.net.URL", present);
        knownClasses.put("java.net.URLConnection", present);
        knownClasses.put("java.net.Socket", present);
        knownClasses.put("java.net.ServerSocket", present);
        knownClasses.put("java.net.BindException", present);
        knownClasses.put("java.net.ContentException", present);
        knownClasses.put("java.net.MalformedURLException", present);
        knownClasses.put("java.net.NoRouteToHostException", present);
        knownClasses.put("java.net.ProtocolException", present);
        knownClasses.put("java.net.SocketException", present);
        knownClasses.put("java.net.UnknownHostException", present);
        knownClasses.put("java.net.UnknownServiceException", present);
    
        //datarep
        knownClasses.put("datarep.AppServices", present);
        knownClasses.put("datarep.palm.PalmEmulator", present);
        knownClasses.put("datarep.palm.KaSpotlet", present);
        knownClasses.put("datarep.palm.kjava.Bitmap", present);
        knownClasses.put("datarep.palm.kjava.Button", present);
        knownClasses.put("datarep.palm.kjava.CheckBox", present);
        knownClasses.put("datarep.palm.kjava.RadioButton", present);
        knownClasses.put("datarep.palm.kjava.RadioGroup", present);
        knownClasses.put("datarep.palm.kjava.ScrollTextBox", present);
        knownClasses.put("datarep.palm.kjava.SelectScrollTextBox", present);
        knownClasses.put("datarep.palm.kjava.Slider", present);
        knownClasses.put("datarep.palm.kjava.Spotlet", present);
        knownClasses.put("datarep.palm.kjava.TextBox", present);
        knownClasses.put("datarep.palm.kjava.TextField", present);
        knownClasses.put("datarep.palm.kjava.ValueSelector", present);
    
        // Creating the instance last means getInstance never returns an object whose table is only
        // partly filled.
        instance = new JavaApiRegistry();
      }

    

    /** 
     * Prints a warning the first time a class outside the Palm OS Java API
     * is used, then remembers it so the warning is not repeated.
     */

    public void checkClassAllowed(String className) 
      throws IllegalArgumentException
      {
        // Array descriptors such as "[Ljava.lang.String;" are skipped without checking their
        // element type. An empty name makes charAt throw, and a null name throws before any
        // lookup.
        if (className.charAt(0) == '[') return; //It's an array
        // An unknown name only produces a warning; the method returns normally in every case,
        // which callers of ClassRegistry read as "allowed".
        if (!knownClasses.containsKey(className))
          {
            System.out.println("\nWARNING! Your application is attempting to use class " + className + ".");
            System.out.println("While this class exists in the standard Java API, it is not included");
            System.out.println("in the Java API found on the Palm OS Platform.\n");
            // Recording the name silences later warnings for the same class, so a class used a
            // hundred times is reported once.
            knownClasses.put(className, present);
          }
      }

    /**
     * This returns the instance built in the static block; the public field can be reassigned, and
     * this returns whatever it holds.
     */
    public static JavaApiRegistry getInstance()
      {
        return instance;
      }
  }
