/*
 * Reads the compiled Sample class with the class-file reader. It checks the constant pool's entry
 * tags and class names, the field declarations with their constant values, and the method
 * signatures. It also checks that input that is not a class file is refused.
 */
package datarep.classact.classfile;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;
import org.junit.Test;

public class ClassFileTest
{
  // Compiled by the test build: a lambda and string concatenation give MethodHandle, MethodType
  // and InvokeDynamic entries, the constants Long and Double entries of two slots.
  static class Sample implements Runnable
  {
    public static final int COUNT = 5;
    static final boolean ON = true;
    static final long BIG = 1L << 40;
    static final double HALF = 0.5;
    static final String NAME = "sample";
    /**
     * The class file keeps no type argument for this field, so the expected declaration reads
     * java.util.Vector[] lists.
     */
    private java.util.Vector<String>[] lists;

    public void run()
    {
      Supplier<String> s = () -> NAME + lists.length + System.nanoTime();
      s.get();
    }

    protected static String[] join(int a, String b, long[][] c) { return null; }
  }

  /**
   * The resource name keeps everything after the last dot. For Sample that is
   * ClassFileTest$Sample.class, which is looked up beside this class in its package.
   */
  static ClassFile read(Class c) throws Exception
  {
    ClassFile cf = new ClassFile();
    try (InputStream in = c.getResourceAsStream(c.getName().replaceAll(".*\\.", "") + ".class")) {
      // read returns false for input it refuses, so a true result is required before the pool is
      // inspected.
      assertTrue(cf.read(in));
    }
    return cf;
  }

  @Test
  public void readsPoolFieldsAndMethodsOfAJdk17Class() throws Exception
  {
    ClassFile cf = read(Sample.class);
    Set<Integer> tags = new HashSet<Integer>();
    Set<String> classes = new HashSet<String>();
    // Slot 0 of the pool holds no entry, so the scan starts at 1.
    for (int i = 1; i < cf.constantPool.length; i++) {
      ConstantPoolEntry e = cf.constantPool[i];
      if (e == null) {
        // the second slot of a long or double
        int tag = cf.constantPool[i - 1].tag;
        assertTrue(tag == 5 || tag == 6);
        continue;
      }
      tags.add(e.tag);
      // Tag 7 entries point at a name string, which toClassName turns into a dotted class name.
      if (e.tag == 7)
        classes.add(cf.toClassName(e.reference.utf8Value));
    }
    // Each of these tags must appear at least once in Sample's pool; the lambda and the string
    // concatenation supply the rarer ones.
    for (int tag : new int[] {1, 3, 5, 6, 7, 8, 9, 10, 12, 15, 16, 18})
      assertTrue("tag " + tag, tags.contains(tag));
    assertTrue(classes.contains("java.lang.System"));
    assertTrue(classes.contains("java.lang.Runnable"));

    Set<String> fields = new HashSet<String>();
    for (FieldInfo f : cf.fields)
      fields.add(f.toDeclaration(cf.constantPool).trim());
    assertTrue(fields.contains("public static final int COUNT = 5"));
    assertTrue(fields.contains("static final boolean ON = true"));
    // 1L << 40 is 1099511627776, written out in decimal as the field's constant value.
    assertTrue(fields.contains("static final long BIG = 1099511627776"));
    assertTrue(fields.contains("static final java.lang.String NAME = \"sample\""));
    assertTrue(fields.contains("private java.util.Vector[] lists"));

    Set<String> methods = new HashSet<String>();
    for (MethodInfo m : cf.methods)
      methods.add(m.toString());
    assertTrue(methods.contains("public void run();"));
    assertTrue(methods.contains(
      "protected static java.lang.String[] join(int a, java.lang.String b, long[][] c);"));
  }

  @Test
  public void refusesWhatIsNoClassFile() throws Exception
  {
    // The first bytes are not a class file's header, so read returns false at once.
    assertFalse(new ClassFile().read(new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 0, 0, 0, 0})));
    // A constant pool tag the format doesn't know.
    byte[] bad = {(byte)0xCA, (byte)0xFE, (byte)0xBA, (byte)0xBE, 0, 0, 0, 61, 0, 2, 99};
    assertFalse(new ClassFile().read(new ByteArrayInputStream(bad)));
  }
}
