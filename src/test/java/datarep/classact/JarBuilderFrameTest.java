package datarep.classact;

import static org.junit.Assert.*;

import datarep.TestServices;
import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import org.junit.Test;

// A small class graph for the jar builder: a new object, a new two-dimensional array (its class
// entry names the array type) and a lambda, whose java.lang.invoke references the default "java."
// exclusion keeps out.
class JarRoot { JarLeaf leaf = new JarLeaf(); }
class JarLeaf { Object tails = new JarTail[1][1]; Runnable r = () -> {}; }
class JarTail { }

/**
 * The jar built from a class's popup "Build Jar...": the class's dependencies are collected with
 * the class-file reader and written with and without compression.
 */
public class JarBuilderFrameTest
{
  @Test
  public void buildsTheDependenciesIntoAStoredOrCompressedJar() throws Exception
  {
    File dir = TestServices.install(Files.createTempDirectory("jarbuild").toFile());
    JarBuilderFrame builder = new JarBuilderFrame(null, "datarep.classact.JarRoot");
    try {
      for (boolean compress : new boolean[] {false, true}) {
        builder.compressBox.setState(compress);
        builder.jarNameField.setText("root" + compress + ".jar");
        builder.buildJar();

        TreeSet<String> names = new TreeSet<String>();
        try (JarFile jar = new JarFile(new File(dir, "root" + compress + ".jar"))) {
          for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
            JarEntry entry = e.nextElement();
            names.add(entry.getName());
            assertEquals(compress ? ZipEntry.DEFLATED : ZipEntry.STORED, entry.getMethod());
            // reading the whole entry checks its size and CRC
            byte[] data = jar.getInputStream(entry).readAllBytes();
            assertArrayEquals(getClass().getResourceAsStream("/" + entry.getName()).readAllBytes(), data);
          }
        }
        assertEquals("[datarep/classact/JarLeaf.class, datarep/classact/JarRoot.class, "
                     + "datarep/classact/JarTail.class]", names.toString());
      }
    } finally {
      builder.dispose();
    }
  }
}
