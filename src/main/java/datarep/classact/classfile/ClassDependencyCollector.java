/*
 * Gathers the transitive set of classes reachable from some starting classes by reading each class
 * file's constant pool and adding every class it references. The constructor builds a class loader
 * from the IDE runtime classpath and seeds the name list. collectDependencies then scans that list
 * while it grows, so each newly found class is scanned in turn. Names matching an excluded prefix,
 * and duplicates, are never added, so they are never scanned.
 */
package datarep.classact.classfile;

import datarep.classact.ActClassLoader;
import datarep.ide.SimplicityIDE;

import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

public class ClassDependencyCollector {

    Vector classNames;
    String[] excludedPrefixes;
    ActClassLoader classPath;

    public ClassDependencyCollector(String[] classes, String[] excluded) {
	try {
	    classPath = new ActClassLoader();
	    StringTokenizer st = new StringTokenizer(SimplicityIDE.settings.getIDE().getRuntimeClasspath(),
						      System.getProperty("path.separator"), false);
	    while (st.hasMoreTokens()) {
		classPath.findSource(st.nextToken());
	    }
	} catch (Exception ex) {
	    // If reading the classpath throws, a loader with no sources added is used instead.
	    classPath = new ActClassLoader();
	}
	// Capacity guesses about 30 dependencies per starting class plus 100; for example, 2 classes
	// give 160 slots.
	classNames = new Vector(100+classes.length*30);
		
	// excludedPrefixes must be set before addClassNames runs, because addClassName reads it.
	excludedPrefixes = excluded;
	addClassNames(classes);
    }

    public final void addClassNames(String[] classes) {
	for (int i = 0; i < classes.length; i++) {
	    addClassName(classes[i]);
	}
    }

    /**
     * Keeps first-added order, which collectDependencies relies on when it walks the list by
     * index.
     */
    public final void addClassName(String className) {
	for (int i = 0; i < excludedPrefixes.length; ++i) 
	    if (className.startsWith(excludedPrefixes[i])) 
		return;
	if (classNames.contains(className) == true) {
	    return;
	}
	classNames.addElement(className);
    }

    private void scanClassDependencies(String className) {
	try {
	    ClassFile inputClass = new ClassFile();
	    InputStream classFileStream;
	    // The project classpath is searched first, then the system class loader.
	    classFileStream = classPath.getResourceAsStream(className.replace('.', '/') + ".class");
	    if (classFileStream == null) {
		classFileStream = ClassLoader.getSystemResourceAsStream(className.replace('.', '/') + ".class");
		if (classFileStream == null) {
		    System.out.println("Couldn't find " + className + ".class in ClassLoader");
		    return;
		}
	    }
	    // A failed read is only reported, and the constant pool is still scanned.
	    boolean ok = inputClass.read(classFileStream);
	    if (ok == false) {
		System.out.println("Couldn't read " + className);
	    }
	    classFileStream.close();
			
	    // Pool indices start at 1, and null slots are skipped.
	    for (int i = 1; i < inputClass.constantPool.length; ++i) {
		// tag 7 marks a class reference in the constant pool
		if (inputClass.constantPool[i] != null
		    && inputClass.constantPool[i].tag == 7) {
		    String name = inputClass.constantPool[i].reference.utf8Value;
		    // Array classes are unwrapped: "[[Ljava/lang/String;" has its last '[' at 1 and 'L' at
		    // 2, giving "java/lang/String". Primitive arrays such as "[I" are skipped.
		    if (name.charAt(0) == '[') {
			int bracket = name.lastIndexOf('[');
			if (name.charAt(bracket + 1) != 'L')
			    continue;
			name = name.substring(bracket + 2, name.length() - 1);
		    }
		    addClassName(inputClass.toClassName(name));
		}
	    }

	} catch (Exception ex) {
	    // Any failure is printed, and that class contributes no further names.
	    ex.printStackTrace();
	}
    }

    public String[] collectDependencies() {
	// classNames grows while scanning, so newly found classes are scanned too
	for (int i = 0; i < classNames.size(); i++) {
	    String clazz = (String)classNames.elementAt(i);
	    scanClassDependencies(clazz);
	}
	String[] result = new String[classNames.size()];
	classNames.copyInto(result);
	    
	return result;
    }

    /**
     * Uses the same lookup order as scanning and yields null if neither loader finds the class.
     */
    public InputStream findClassResource(String className) {
	InputStream classFileStream;
	classFileStream = classPath.getResourceAsStream(className.replace('.', '/') + ".class");
	if (classFileStream == null) {
	    classFileStream = ClassLoader.getSystemResourceAsStream(className.replace('.', '/') + ".class");
	}

	return classFileStream;
    }
}
