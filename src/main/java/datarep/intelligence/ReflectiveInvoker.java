/*
 * Resolves short class names and performs reflective construction, method calls, field reads,
 * casts and array creation on objects wrapped in TypedValue. A name is looked up first as given,
 * then through the aliases table, then under each package prefix in turn, all through one shared
 * class loader. construct and invokeMethod gather the public candidates and let selectConstructor
 * or selectMethod drop those whose parameters reject the argument types under isAssignable. They
 * then narrow what remains pairwise to one candidate. Reference-typed results come back wrapped
 * with their declared type, and null results become TypedValue.nullValue.
 */
package datarep.intelligence;

import datarep.AppServices;
import datarep.classact.ActClassLoader;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class ReflectiveInvoker implements Serializable {
	/**
	 * Maps a short class name to a full name; it is filled by addMapping.
	 */
	Hashtable aliases;
	/**
	 * Package prefixes, each ending in a dot, tried in order when a name does not resolve as
	 * given; addMapping can push new ones to the front.
	 */
	Vector prefixes;
	ClassLoader classLoader;
	ReflectiveInvoker() {
		aliases = new Hashtable(10);
		prefixes = new Vector(10,5);
		prefixes.addElement("java.lang.");
	    prefixes.addElement("java.io.");
	    prefixes.addElement("java.util.");
	    prefixes.addElement("javax.microedition.io.");
	    prefixes.addElement("com.sun.kjava.");
	    try {
		    // Adds a prefix derived from the application directory when one can be obtained; any
		    // failure there is ignored and the default prefixes remain.
		    String pkg=AppServices.getClassName(new File(AppServices.getDirectory()));
		    if (	pkg!=null&&
					!pkg.equals("")) prefixes.addElement(pkg+".");
	    }
	    catch (Exception e) {}
		initLoader();
	}
	
	/**
	 * Uses the application's class loader, falling back to an ActClassLoader if obtaining it
	 * throws.
	 */
	void initLoader() {
		try {
			classLoader=AppServices.getClassLoader();
		}
		catch (Exception e) {
			classLoader=new ActClassLoader();
		}
	}

	// Class.forName also takes array names such as "[I", which ClassLoader.loadClass refuses.
	Class forName(String name) throws ClassNotFoundException {
		return Class.forName(name,false,classLoader);
	}
	
	/**
	 * Every failure from forName, errors included, moves on to the next candidate;
	 * ClassNotFoundException is thrown only after the exact name, its alias and every prefix have
	 * failed.
	 */
	Class loadClass(String name) throws ClassNotFoundException {
		try {
			return forName(name);
		} catch (Throwable e) {
			if (aliases.containsKey(name)) {
				try {
					return forName((String)aliases.get(name));
				} catch (Throwable t) {}
			}
			Enumeration en=prefixes.elements();
			while (en.hasMoreElements()) {
				try {
					return forName(en.nextElement()+name);
				} catch (Throwable t) {}
			}			
		}
		throw new ClassNotFoundException(name);
	}

	/**
	 * pkg is joined to the name as is, so it must end in a dot: addMapping("java.awt.","Point")
	 * maps Point to java.awt.Point, and a "*" name makes java.awt. the first prefix tried.
	 */
	void addMapping(String pkg,String name) {
		if (name.equals("*")) {
			prefixes.insertElementAt(pkg,0);
		}
		else aliases.put(name,pkg+name);
	}
	TypedValue wrapClass(String name) {
		return wrapClass("",name);
	}
	/**
	 * root is prepended to every candidate. Unlike loadClass, this reports failure by printing and
	 * returning null, and when an alias exists but fails it returns null without trying the
	 * prefixes.
	 */
	TypedValue wrapClass(String root,String name) {
		try {
			return new TypedValue(forName(root+name));
		} catch (Throwable e) {			
			if (aliases.containsKey(name)) {
				try {
					return new TypedValue(forName(root+(String)aliases.get(name)));
				} catch (Throwable t) {
					System.out.println("Cannot find class "+root+aliases.get(name));
					return null;
				}
			}
			Enumeration en=prefixes.elements();
			while (en.hasMoreElements()) {
				try {
					return new TypedValue(forName(root+en.nextElement()+name));
				} catch (Throwable t) {}
			}			
			System.out.println("Cannot find class "+root+name);
			return null;
		}
	}
	boolean hasClass(String name) {
		try {
			if (forName(name)!=null) return true;
		} catch (Throwable e) {}
		if (aliases.containsKey(name)) {
			try {
				if (forName((String)aliases.get(name))!=null) return true;
			} catch (Throwable t) {}
		}
		Enumeration enumeration = prefixes.elements();
		while (enumeration.hasMoreElements()) {
			try {
				if (forName(enumeration.nextElement() + name) != null) return true;
			} catch (Throwable t) {
			}
		}
		return false;
	}			
	// Creates an array of the named class with the given dimensions
	TypedValue newArray(String className,int[] dimensions) throws Throwable {
		TypedValue t=wrapClass("",className);
		if (t==null) throw new ClassNotFoundException(className);
		// For example, className "String" with dimensions {2,3} resolves to java.lang.String
		// through the prefixes and yields a String[2][3], whose TypedValue type is that array
		// class.
		Object ary=Array.newInstance(t.getType(),dimensions);
		return new TypedValue(ary.getClass(),ary);
	}
	TypedValue construct(String name,Object[] values,Class[] types) throws Throwable {
		TypedValue t=wrapClass("",name);
		if (t==null) throw new ClassNotFoundException(name);
	// Filter out only the constructors that fit our arguments ////////////////////////////////
		Constructor[] c=t.getType().getConstructors();
		Constructor ctor=null;
		Vector vectorOfConstructors=new Vector(5,5);
		for (int i=0; i<c.length; i++) vectorOfConstructors.addElement(c[i]);
		ctor=selectConstructor(vectorOfConstructors,values,types);
		if (ctor==null) {
			System.out.println("Cannot find any public constructors for class "+name+" with these parameters");
			throw new IllegalArgumentException("");
		}
	// Try to create the object ///////////////////////////////////////////////////////////////
		Object api=TypedValue.nullValue;
		try {
			api=ctor.newInstance(values);
		} catch (IllegalAccessException e) {
		} catch (java.lang.reflect.InvocationTargetException e) {
			// Rethrows the constructor's own exception rather than the reflection wrapper.
			throw(e.getTargetException());
		} catch (IllegalArgumentException e) {
		} catch (InstantiationException e) {
			throw new InstantiationException(name+" is an abstract class and cannot be instantiated");
		} catch (ExceptionInInitializerError e) {
			throw new InstantiationException(ctor+"\nthrew an Exception during initialization");
		}
		// api is still nullValue when newInstance threw IllegalAccessException or
		// IllegalArgumentException, which are swallowed above; this check turns that case into
		// IllegalArgumentException.
		if (api instanceof NullValue) {
			System.out.println("Cannot find constructor for class "+name+" with these parameters");
			throw new IllegalArgumentException("");
		}
		// The TypedValue returned by wrapClass is reused and now holds the new instance.
		t.setValue(api);
		return t;
	}	
	private final static Constructor selectConstructor(Vector vectorOfConstructors,Object[] values,Class[] types) throws Throwable {
		// Weed out non-fitting constructors /////////////////////////
		{
			// Walks from the end, so removing an element does not shift the ones still to be
			// visited. Under isAssignable, a null entry in types fits any reference parameter.
			int size=vectorOfConstructors.size()-1;
			for (int i=size; i>=0; i--) {
				Constructor ctor=(Constructor)vectorOfConstructors.elementAt(i);
				Class[] targetTypes=ctor.getParameterTypes();
				if (targetTypes.length!=types.length) vectorOfConstructors.removeElement(ctor);
				else {
					for (int j=0; j<targetTypes.length; j++) {
						if (!isAssignable(types[j],targetTypes[j])) {
							vectorOfConstructors.removeElement(ctor);
							break;
						}
					}
				}
			}
		}
		// Choose the best one from the remains (if any) /////////////
		while (vectorOfConstructors.size()>1) {
			// Only candidates with types.length parameters remain. Comparing (Object) at index 0
			// with (String) at index 1, String is assignable to Object, so (Object) is dropped; in
			// the reverse order, Object is not assignable to String, so index 1, again (Object),
			// is dropped.
			Constructor ctor1=(Constructor)vectorOfConstructors.elementAt(0);
			Constructor ctor2=(Constructor)vectorOfConstructors.elementAt(1);
			Class[] targetTypes1=ctor1.getParameterTypes();
			Class[] targetTypes2=ctor2.getParameterTypes();
			if (targetTypes1.length==0) {
				if (vectorOfConstructors.size()==2) {
					System.out.println("Cannot choose between the following two constructors:");
					System.out.println(ctor1);
					System.out.println(ctor2);
					System.out.println("You must specify parameters that are more specific.");
					throw new Exception(ctor1.getName());
				}
				vectorOfConstructors.removeElementAt(0); // no parameters to compare, remove the first one.
				continue;
			}
			// Only the first parameter decides which one is kept
			if (isAssignable(targetTypes2[0],targetTypes1[0])) vectorOfConstructors.removeElementAt(0);
			else vectorOfConstructors.removeElementAt(1);
		}
		if (vectorOfConstructors.size()==1) return (Constructor)vectorOfConstructors.elementAt(0);
		else return null;
	}
	// This cast is a little different, we only accept a normal cast if we can do it.
	TypedValue castTo(String name,Object cast) throws Throwable {
		// Accepts only a reference cast that the object's runtime class satisfies. The result
		// keeps the same object under the target type, and nullValue or a non-TypedValue argument
		// is refused with ClassCastException.
		TypedValue t=wrapClass("",name);
		if (t==null) throw new ClassNotFoundException(name);
		if (cast==TypedValue.nullValue) throw new ClassCastException("Cannot cast null object");
		if (!(cast instanceof TypedValue)) throw new ClassCastException("Cannot cast primitive type to class");
		if (!t.getType().isInstance(((TypedValue)cast).getValue())) {
			throw new ClassCastException(((TypedValue)cast).getType().toString());
		}
		return new TypedValue(t.getType(),((TypedValue)cast).getValue());
	}
	/**
	 * Follows Java's widening rules for primitives, with no boxing: Integer never fits int,
	 * because a non-primitive source is refused for a primitive target, while a null source fits
	 * any reference target. For example, int fits long but long does not fit int, byte fits short
	 * but char does not, and float accepts every primitive except double and boolean.
	 */
	private final static boolean isAssignable(Class source,Class target) {
		if (source==target) return true;
		if (source==null) {
			if (target.isPrimitive()) return false;
			return true;
		}
		if (!target.isPrimitive()) {
			return target.isAssignableFrom(source);
		}
		if (!source.isPrimitive()) return false;
		if (target==boolean.class) return false;
		else if (target==byte.class) return false;
		else if (target==char.class) return false;
		else if (target==short.class) {
			if (source!=byte.class) return false;
			return true;
		} else if (target==int.class) {
			if (source==short.class) return true;
			if (source==byte.class) return true;
			if (source==char.class) return true;
			return false;
		} else if (target==long.class) {
			if (source==int.class) return true;
			if (source==short.class) return true;
			if (source==byte.class) return true;
			if (source==char.class) return true;
			return false;
		} else if (target==double.class) {
			return source!=boolean.class;
		}  else if (target==float.class) {
			if (source==double.class||source==boolean.class) return false;
			else return true;
		}
		return false;
	}
	private final static Method selectMethod(Vector vectorOfMethods,Object[] values,Class[] types) throws Throwable {
		// Weed out unsuitable methods /////////////////////////
		{
			int size=vectorOfMethods.size()-1;
			for (int i=size; i>=0; i--) {
				Method m=(Method)vectorOfMethods.elementAt(i);
				Class[] targetTypes=m.getParameterTypes();
				if (targetTypes.length!=types.length) vectorOfMethods.removeElement(m);
				else {
					for (int j=0; j<targetTypes.length; j++) {
						if (!isAssignable(types[j],targetTypes[j])) {
							vectorOfMethods.removeElement(m);
							break;
						}
					}
				}
			}
		}
		// Choose the best one from the remains (if any) /////////////
		while (vectorOfMethods.size()>1) {
			// Between methods declared in different classes, if m1's class is assignable from m2's
			// then m1 is dropped, otherwise m2 is. Candidates from the same class are narrowed by
			// their first parameter as in selectConstructor, and two remaining no-argument methods
			// raise NoSuchMethodException.
			Method m1=(Method)vectorOfMethods.elementAt(0);
			Method m2=(Method)vectorOfMethods.elementAt(1);
			if (m1.getDeclaringClass()!=m2.getDeclaringClass()) {
				if (m1.getDeclaringClass().isAssignableFrom(m2.getDeclaringClass())) vectorOfMethods.removeElementAt(0);
				else vectorOfMethods.removeElementAt(1);
				continue;
			}
			Class[] targetTypes1=m1.getParameterTypes();
			Class[] targetTypes2=m2.getParameterTypes();
			if (targetTypes1.length==0) {
				if (vectorOfMethods.size()==2) {
					System.out.println("Cannot choose between the following two methods:");
					System.out.println(m1);
					System.out.println(m2);
					System.out.println("You must specify parameters that are more specific.");
					throw new NoSuchMethodException(m1.getName());
				}
				vectorOfMethods.removeElementAt(0); // no parameters to compare, remove the first one
				continue;
			}
			// Only the first parameter decides which one is kept
			if (isAssignable(targetTypes2[0],targetTypes1[0])) vectorOfMethods.removeElementAt(0);
			else vectorOfMethods.removeElementAt(1);
		}
		if (vectorOfMethods.size()==1) return (Method)vectorOfMethods.elementAt(0);
		else return null;
	}
	Object invokeMethod(TypedValue t,String name,Object[] values,Class[] types) throws Throwable {
		// Filter out only the methods that fit our arguments ////////////////////////////////////
		Method[] m=t.getType().getMethods();
		Method method=null;
		Vector vectorOfMethods=new Vector(5,5);
		Object api=t.getValue();
		// A NullValue target becomes null, which Method.invoke accepts for static methods and
		// answers with NullPointerException for instance methods.
		if (api instanceof NullValue) api=null;
		for (int i=0; i<m.length; i++) {
			// Bridge methods are skipped so the most specific return type is kept for chained calls.
			if (m[i].getName().equals(name)&&!m[i].isBridge()) vectorOfMethods.addElement(m[i]);
		}
		method=selectMethod(vectorOfMethods,values,types);
		if (method==null) {
			System.out.println("Cannot find any public methods named "+name+" with these arguments in class "+t.getType().getName());
			throw new NoSuchMethodException(name);
		}

		Object result=TypedValue.nullValue;
		try {
			result=method.invoke(api,values);
		} catch (IllegalAccessException e) {
			System.out.println("Error #14-a");
		} catch (IllegalArgumentException e) {
			System.out.println("Error #14-b");
		} catch (NullPointerException e) {
			System.out.println("Method "+method); 
			System.out.println("cannot be invoked on a null object reference");
			throw(e);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable invocationError=e.getTargetException();
			throw(invocationError);
		} catch (ExceptionInInitializerError t1) {
			throw new InstantiationException(name+" encountered an initialization error");
		}
		// After an access or argument error, result is still nullValue, so this check turns those
		// cases into NoSuchMethodException.
		if (result instanceof NullValue) {
			System.out.println("Cannot find public method "+name+" with these arguments in class "+t.getType().getName());
			throw new NoSuchMethodException(name);
		}

		if (result==null) result=TypedValue.nullValue;
		Class retType=method.getReturnType();
		// Primitive returns come back boxed by Method.invoke and are returned without a
		// TypedValue; void counts as primitive, so a void call yields nullValue.
		if (retType.isPrimitive()) return result;
		TypedValue t2=new TypedValue(retType,result);
		return t2;
	}
	Object readField(TypedValue value,String fieldName) throws Throwable {
		Field field;
		try {
			field=value.getType().getField(fieldName);
		} catch (NoSuchFieldException e) {
			try {
				// When no public field has that name, the name is tried as a nested class: a
				// TypedValue for java.util.Map with "Entry" loads java.util.Map$Entry. This uses
				// classLoader directly and bypasses aliases and prefixes.
				Class fieldClass=classLoader.loadClass(value.getType().getName()+"$"+fieldName);
				return new TypedValue(fieldClass);
			} catch (ClassNotFoundException t) {
				System.out.println("Cannot find field "+fieldName+" in class "+value.getType().getName());
				throw new NoSuchFieldException(fieldName);
			}
		}
		Object result=TypedValue.nullValue;
		Object api=value.getValue();
		if (api instanceof NullValue) api=null;
		result=field.get(api);
		
		// Field.get boxes primitive values, which are returned without a TypedValue, and a null
		// value becomes nullValue.
		if (result==null) result=TypedValue.nullValue;
		Class retType=field.getType();
		if (retType.isPrimitive()) return result;
		return new TypedValue(retType,result);
	}								
}
