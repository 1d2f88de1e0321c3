/*
 * Evaluates Java operators at run time on boxed operands. Primitive values arrive as java.lang
 * wrappers such as Integer, Double, Character and Boolean, object references arrive as TypedValue
 * holding a Class and a value, and NullValue and VoidValue mark null and void. Each static method
 * tests operand types with instanceof in a fixed order, turns a Character into its int code,
 * promotes the pair to double, float, long or int in that priority and returns a fresh wrapper or
 * Boolean. Compound-assignment, increment and cast methods keep or choose the target type instead,
 * so results narrow and wrap the way Java's implicit casts do. Illegal type combinations raise
 * ConversionException, with messages built through typeName2, and the only shared state is the
 * String class cached in _anClass by add and addAssign.
 */
package datarep.intelligence;

import java.io.Serializable;

/**
 * Every member shown is static, so callers use the methods without creating an instance, and none
 * of the shown methods call into Token.
 */
public class Operators extends Token implements Serializable
{
   /**
    * Produces the source-style type name used in error messages. A wrapper maps to its primitive
    * keyword, NullValue to "null", VoidValue to "void", and a TypedValue to its class name, with
    * array descriptors rewritten into bracket form. The checks run in order, so an object that
    * matches none of them falls through to the "unknownClassType:" form, which carries its runtime
    * class name.
    */
   public static String typeName2 (Object object)
   {
      // Set only in the array branch, where it holds the descriptor form that Class.getName
      // returns for array classes.
      String typeName;

      if (object instanceof Double)
         return "double";
      else if (object instanceof Float)
         return "float";
      else if (object instanceof Long)
         return "long";
      else if (object instanceof Integer)
         return "int";
      else if (object instanceof Character)
         return "char";
      else if (object instanceof Short)
         return "short";
      else if (object instanceof Byte)
         return "byte";
      else if (object instanceof Boolean)
         return "boolean";
      else if (object instanceof NullValue)
         return "null";
      else if (object instanceof VoidValue)
         return "void";
      else if (object instanceof TypedValue)
      {
         // Class.getName gives an array as one '[' per dimension followed by an element code, so
         // that form needs rewriting. Other classes already print as dotted names and take the
         // else branch unchanged.
         if (((TypedValue) object).getType().isArray ())
         {
            typeName = ((TypedValue) object).getType().getName();
            StringBuffer buffer = new StringBuffer(64);
            int counter = 0;
            // count the array dimensions
            for (; typeName.charAt (counter) == '['; counter++);
            // The character after the last '[' selects the element type. For example, "[[I" leaves
            // counter at 2 and charAt(2) is 'I', so "int" is appended here and the loop below adds
            // "[]" twice, giving "int[][]".
            switch (typeName.charAt (counter))
            {
               case 'L' :
                  // An object element is written as 'L', then the class name, then ';'. The
                  // substring therefore starts one past the 'L' and stops before the ';'. For
                  // "[Ljava.lang.String;" counter is 1 and this appends "java.lang.String", which
                  // becomes "java.lang.String[]" after the suffix loop.
                  buffer.append (typeName.substring (counter + 1,
                                                     typeName.length () - 1));
                  break;
               case 'Z' :
                  buffer.append ("boolean");
                  break;
               case 'B' :
                  buffer.append ("byte");
                  break;
               case 'C' :
                  buffer.append ("char");
                  break;
               case 'S' :
                  buffer.append ("short");
                  break;
               case 'I' :
                  buffer.append ("int");
                  break;
               case 'F' :
                  buffer.append ("float");
                  break;
               case 'J' :
                  buffer.append ("long");
                  break;
               case 'D' :

                  buffer.append ("double");
                  break;
               // An element code not listed above appends nothing, so the result holds only the
               // bracket pairs.
               default :
                  break;
            }
            // One "[]" is appended for each leading '[' counted above, which restores the
            // dimensions after the element name.
            for (int i = 0; i < counter; i++)
               buffer.append ("[]");
            return buffer.toString();
         }
         else
            return ((TypedValue) object).getType().getName();
      }
      // Reached by any object that none of the instanceof tests match. Appending its runtime class
      // name keeps the message specific.
      return new StringBuffer()
                        .append ("unknownClassType:")
                        .append (object.getClass ().getName ())
                        .toString();
   }

   /**
    * Unary minus that keeps the operand's own wrapper type, multiplying by -1 in that type's
    * arithmetic. Short and Byte results are cast back, so Byte -128 gives (byte) 128, which is
    * -128 again. Integer and Long minimums likewise come back unchanged through overflow.
    * Character and Boolean get dedicated messages.
    */
   public static Object negate (Object a)
      throws ConversionException
   {
      if (a instanceof Double)
         return new Double (((Double) a).doubleValue () * -1.0);
      else if (a instanceof Float)
         return new Float (((Float) a).floatValue () * -1.0f);
      else if (a instanceof Long)
         return new Long (((Long) a).longValue () * -1L);
      else if (a instanceof Integer)
         return new Integer (((Integer) a).intValue () * -1);
      else if (a instanceof Short)
         return new Short ((short) (((Short) a).shortValue () * -1));
      else if (a instanceof Byte)
         return new Byte ((byte) (((Byte) a).byteValue () * -1));
      else if (a instanceof Character)
         throw new ConversionException (
                               "Cannot negate a char (16-bit unsigned Unicode)");
      else if (a instanceof Boolean)
         throw new ConversionException ("Cannot negate a Boolean");
      // Only operands of none of the listed types reach here, for example a TypedValue or
      // NullValue. typeName2 supplies their name, so a NullValue produces "Cannot negate null".
      throw new ConversionException (new StringBuffer()
                                            .append ("Cannot negate ")
                                            .append (typeName2 (a))
                                            .toString());
   }
   /**
    * Caches the Class object for java.lang.String. It starts null and is filled by the first add
    * or addAssign call that evaluates one of the conditional expressions testing it. Each of those
    * expressions assigns the result of classForName and reuses the cached value on later calls.
    */
   static Class _anClass;

   /**
    *
    * add(a, b)
    *
    */
   public static Object add (Object a, Object b)
      throws ConversionException
   {
      // String concatenation takes priority over every other rule. If either operand is a
      // TypedValue whose type is exactly the String class, the result is a new String TypedValue
      // holding a.toString() followed by b.toString(). Because this test runs before the null and
      // boolean rejections, a String on one side accepts a NullValue, Boolean or number on the
      // other. The type test uses ==, so a subclass or interface type never matches.
      if ((a instanceof TypedValue
           && ((TypedValue) a).getType() == 
                              (_anClass != null ? _anClass :
                                         (_anClass = classForName ("java.lang.String"))))
          || (b instanceof TypedValue
              && ((TypedValue) b).getType() == 
                                       (_anClass != null 
                                                 ? _anClass 
                                                 : (_anClass = classForName ("java.lang.String")))))
         return new TypedValue (_anClass != null ? _anClass : (_anClass = classForName ("java.lang.String")),
                                new StringBuffer (String.valueOf (a.toString())).append (b.toString())
                                                                                .toString());
      else if (a instanceof TypedValue || b instanceof TypedValue)
         throw new ConversionException ("Illegal use of + operator");
      else if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and +");
      else if (a instanceof Boolean || b instanceof Boolean)
         throw new ConversionException ("Illegal use of + operator");
      // Once strings and the rejected types are out, a char joins the arithmetic as its int code.
      // For example, 'A' + Integer 1 becomes 65 + 1 and yields Integer 66, not a Character.
      if (a instanceof Character)
         a = new Integer (((Character) a).charValue ());
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // The promotion checks run from widest to narrowest, so the first one that matches fixes the
      // result type. For example, Long 5 + Float 1.5 fails this test, matches the Float test next
      // and gives Float 6.5.
      if (a instanceof Double || b instanceof Double)
         return new Double (((Number) a).doubleValue () 
                               + ((Number) b).doubleValue ());
      if (a instanceof Float || b instanceof Float)
         return new Float (((Number) a).floatValue () 
                              + ((Number) b).floatValue ());
      // Long arithmetic wraps silently, so Long.MAX_VALUE + 1 yields Long.MIN_VALUE.
      if (a instanceof Long || b instanceof Long)
         return new Long (((Number) a).longValue () 
                              + ((Number) b).longValue ());
      // Short and Byte operands are promoted to int rather than kept, so Short 3 + Byte 4 gives
      // Integer 7. Integer sums wrap at 32 bits.
      if (a instanceof Integer || a instanceof Short || a instanceof Byte
          || b instanceof Integer || b instanceof Short || b instanceof Byte)
         return new Integer (((Number) a).intValue ()
                                + ((Number) b).intValue ());
      // Reached when neither operand is a numeric wrapper after the char conversion.
      throw new ConversionException ("Illegal use of + operator");
   }

   /**
    *
    * subtract(a, b)
    *
    */
   public static Object subtract (Object a, Object b)
      throws ConversionException
   {
      // Unlike add, this rejects any TypedValue operand, strings included. NullValue is tested
      // first so that its message names null.
      if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and -");
      else if (a instanceof TypedValue || b instanceof TypedValue)
         throw new ConversionException ("Illegal use of - operator");
      else if (a instanceof Boolean || b instanceof Boolean)
         throw new ConversionException ("Illegal use of - operator");
      // A char left operand is subtracted as its code, so 'c' - 'a' yields Integer 2.
      if (a instanceof Character)
         a = new Integer (((Character) a).charValue ());
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // The same widest-first promotion as add applies, so Integer 10 - Double 0.5 gives Double
      // 9.5.
      if (a instanceof Double || b instanceof Double)
         return new Double (((Number) a).doubleValue ()
                               - ((Number) b).doubleValue ());
      if (a instanceof Float || b instanceof Float)
         return new Float (((Number) a).floatValue ()
                              - ((Number) b).floatValue ());
      // Long differences wrap at 64 bits with no overflow error.
      if (a instanceof Long || b instanceof Long)
         return new Long (((Number) a).longValue ()
                             - ((Number) b).longValue ());
      // The result is never narrower than int, so Short 1 - Byte 2 yields Integer -1.
      if (a instanceof Integer || a instanceof Short || a instanceof Byte
          || b instanceof Integer || b instanceof Short || b instanceof Byte)
         return new Integer (((Number) a).intValue ()
                                - ((Number) b).intValue ());
      // Reached when neither side is a numeric wrapper after the char conversion.
      throw new ConversionException ("Illegal use of - operator");
   }

   /**
    *
    * multiply(a, b)
    *
    */
   public static Object multiply (Object a, Object b)
      throws ConversionException
   {
      // The rejections mirror subtract and run in the same order, so a null operand gets its own
      // message.
      if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and *");
      else if (a instanceof TypedValue || b instanceof TypedValue)
         throw new ConversionException ("Illegal use of * operator");
      else if (a instanceof Boolean || b instanceof Boolean)
         throw new ConversionException ("Illegal use of * operator");
      // A char is multiplied as its code point, so 'a' * 2 yields Integer 194.
      if (a instanceof Character)
         a = new Integer (((Character) a).charValue ());
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // A Double on either side makes the product a double, so Integer 3 * Double 0.5 gives Double
      // 1.5.
      if (a instanceof Double || b instanceof Double)
         return new Double (((Number) a).doubleValue () 
                              * ((Number) b).doubleValue ());
      if (a instanceof Float || b instanceof Float)
         return new Float (((Number) a).floatValue () 
                             * ((Number) b).floatValue ());
      // Long products wrap at 64 bits without any error.
      if (a instanceof Long || b instanceof Long)
         return new Long (((Number) a).longValue () 
                             * ((Number) b).longValue ());
      // Integer products wrap at 32 bits, so 65536 * 65536 yields Integer 0.
      if (a instanceof Integer || a instanceof Short || a instanceof Byte
          || b instanceof Integer || b instanceof Short || b instanceof Byte)
         return new Integer (((Number) a).intValue () 
                            * ((Number) b).intValue ());
      // Reached when neither side is a numeric wrapper after the char conversion.
      throw new ConversionException ("Illegal use of * operator");
   }

   /**
    *
    * divide(a, b)
    *
    */
   public static Object divide (Object a, Object b)
      throws ConversionException
   {
      // The rejections mirror subtract, with the null check first.
      if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and /");
      else if (a instanceof TypedValue || b instanceof TypedValue)
         throw new ConversionException ("Illegal use of / operator");
      else if (a instanceof Boolean || b instanceof Boolean)
         throw new ConversionException ("Illegal use of / operator");
      if (a instanceof Character)
         a = new Integer (((Character) a).charValue ());
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // Floating division follows IEEE rules, so Double 1 / Integer 0 gives Infinity and 0.0 / 0
      // gives NaN instead of raising an error.
      if (a instanceof Double || b instanceof Double)
         return new Double (((Number) a).doubleValue ()
                               / ((Number) b).doubleValue ());
      if (a instanceof Float || b instanceof Float)
         return new Float (((Number) a).floatValue ()
                              / ((Number) b).floatValue ());
      // Integral division truncates toward zero. A zero divisor throws ArithmeticException from
      // the JVM, not ConversionException.
      if (a instanceof Long || b instanceof Long)
         return new Long (((Number) a).longValue () 
                            / ((Number) b).longValue ());
      // Short and Byte promote to int, and truncation means Integer -7 / Integer 2 gives -3.
      if (a instanceof Integer || a instanceof Short || a instanceof Byte
          || b instanceof Integer || b instanceof Short || b instanceof Byte)
         return new Integer (((Number) a).intValue () 
                                 / ((Number) b).intValue ());
      // Reached when neither side is a numeric wrapper after the char conversion.
      throw new ConversionException ("Illegal use of / operator");
   }

   /**
    *
    * remainder(a, b)
    *
    */
   public static Object remainder (Object a, Object b)
      throws ConversionException
   {
      // The rejections mirror subtract, with the null check first.
      if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and %");
      else if (a instanceof TypedValue || b instanceof TypedValue)
         throw new ConversionException ("Illegal use of % operator");
      else if (a instanceof Boolean || b instanceof Boolean)
         throw new ConversionException ("Illegal use of % operator");
      if (a instanceof Character)
         a = new Integer (((Character) a).charValue ());
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // The floating remainder keeps the dividend's sign, so Double -7.5 % Integer 2 gives -1.5.
      if (a instanceof Double || b instanceof Double)
         return new Double (((Number) a).doubleValue () 
                             % ((Number) b).doubleValue ());
      if (a instanceof Float || b instanceof Float)
         return new Float (((Number) a).floatValue () 
                                 % ((Number) b).floatValue ());
      // The integral remainder also takes the dividend's sign and throws ArithmeticException when
      // the divisor is zero.
      if (a instanceof Long || b instanceof Long)
         return new Long (((Number) a).longValue () 
                            % ((Number) b).longValue ());
      // For example, Integer -7 % 3 gives -1 and Byte 7 % Short -3 gives Integer 1.
      if (a instanceof Integer || a instanceof Short || a instanceof Byte
          || b instanceof Integer || b instanceof Short || b instanceof Byte)
         return new Integer (((Number) a).intValue () 
                                 % ((Number) b).intValue ());
      // Reached when neither side is a numeric wrapper after the char conversion.
      throw new ConversionException ("Illegal use of % operator");
   }

   /**
    *
    * equal(a, b)
    *
    */
   public static Object equal (Object a, Object b)
      throws ConversionException
   {
      // A TypedValue on the left is compared by reference identity of the stored values, not with
      // equals(). Two separate String objects with the same text therefore compare false.
      if (a instanceof TypedValue)
      {
         if (b instanceof TypedValue)
            return new Boolean (((TypedValue) a).getValue () 
                                                  == ((TypedValue) b).getValue ());
         // Against a NullValue the result is true only when the TypedValue holds that very
         // NullValue instance, which is what assign stores when null is assigned to a reference.
         if (b instanceof NullValue)
            return new Boolean (b == ((TypedValue) a).getValue ());
         // Comparing a reference with a primitive wrapper or a Boolean is an error.
         throw new ConversionException ("Illegal use of == operator");
      }
      else if (b instanceof TypedValue)
      {
         // The mirror case, with the NullValue on the left and the reference on the right.
         if (a instanceof NullValue)
            return new Boolean (a == ((TypedValue) b).getValue ());
         throw new ConversionException ("Illegal use of == operator");
      }
      else if (a instanceof NullValue && b instanceof NullValue)
         return new Boolean (true);
      else if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and ==");
      else if (a instanceof Boolean || b instanceof Boolean)
      {
         // Booleans compare only with booleans, so a Boolean against a number throws.
         if (a instanceof Boolean && b instanceof Boolean)
            return new Boolean (((Boolean) a).booleanValue () 
                                       == ((Boolean) b).booleanValue ());
         throw new ConversionException ("Illegal use of == operator");
      }
      // Chars compare by their codes, so 'a' == Integer 97 is true.
      if (a instanceof Character)
         a = new Integer (((Character) a).charValue ());
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // Mixed types compare after promotion, so Integer 1 == Double 1.0 is true. A NaN compared
      // with anything is false.
      if (a instanceof Double || b instanceof Double)
         return new Boolean (((Number) a).doubleValue ()
                                    == ((Number) b).doubleValue ());
      if (a instanceof Float || b instanceof Float)
         return new Boolean (((Number) a).floatValue ()
                                    == ((Number) b).floatValue ());
      // A Long on either side compares as long, so Long 5 == Short 5 is true.
      if (a instanceof Long || b instanceof Long)
         return new Boolean (((Number) a).longValue ()
                                    == ((Number) b).longValue ());
      // Remaining integral operands compare as int.
      if (a instanceof Integer || a instanceof Short || a instanceof Byte
          || b instanceof Integer || b instanceof Short || b instanceof Byte)
         return new Boolean (((Number) a).intValue ()
                                    == ((Number) b).intValue ());
      // Reached for operands such as VoidValue that belong to none of the groups above.
      throw new ConversionException ("Illegal use of == operator");
   }

   /**
    *
    * notEqual(a, b)
    *
    */
   public static Object notEqual (Object a, Object b)
      throws ConversionException
   {
      // Each branch returns the exact negation of the matching branch in equal, using the same
      // identity comparison for references.
      if (a instanceof TypedValue)
      {
         if (b instanceof TypedValue)
            return new Boolean (((TypedValue) a).getValue ()
                                        != ((TypedValue) b).getValue ());
         else if (b instanceof NullValue)
            return new Boolean (b != ((TypedValue) a).getValue ());
         // A reference compared with a primitive wrapper or a Boolean is an error.
         throw new ConversionException ("Illegal use of != operator");
      }
      else if (b instanceof TypedValue)
      {
         // The NullValue-on-the-left mirror of the case above.
         if (a instanceof NullValue)
            return new Boolean (a != ((TypedValue) b).getValue ());
         throw new ConversionException ("Illegal use of != operator");
      }
      else if (a instanceof NullValue && b instanceof NullValue)
         return new Boolean (false);
      else if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and !=");
      else if (a instanceof Boolean || b instanceof Boolean)
      {
         // A Boolean is comparable only with another Boolean.
         if (a instanceof Boolean && b instanceof Boolean)
            return new Boolean (((Boolean) a).booleanValue ()
                                       != ((Boolean) b).booleanValue ());
         throw new ConversionException ("Illegal use of != operator");
      }
      // Chars compare by their codes, as in equal.
      if (a instanceof Character)
         a = new Integer (((Character) a).charValue ());
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());

      // NaN != NaN yields true, as Java's floating comparison does.
      if (a instanceof Double || b instanceof Double)
         return new Boolean (((Number) a).doubleValue ()
                                    != ((Number) b).doubleValue ());
      if (a instanceof Float || b instanceof Float)
         return new Boolean (((Number) a).floatValue ()
                                    != ((Number) b).floatValue ());
      if (a instanceof Long || b instanceof Long)
         return new Boolean (((Number) a).longValue () 
                                       != ((Number) b).longValue ());
      // Remaining integral operands compare as int after promotion.
      if (a instanceof Integer || a instanceof Short || a instanceof Byte
          || b instanceof Integer || b instanceof Short || b instanceof Byte)
         return new Boolean (((Number) a).intValue ()
                                    != ((Number) b).intValue ());
      // Reached for operands such as VoidValue that belong to none of the groups above.
      throw new ConversionException ("Illegal use of != operator");
   }

   /**
    *
    * greaterThan(a, b)
    *
    */
   public static Object greaterThan (Object a, Object b)
      throws ConversionException
   {
      // Ordering works only on numbers and chars. References, null and booleans are all rejected,
      // with null checked first so that it gets its own message.
      if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and >");
      else if (a instanceof TypedValue || b instanceof TypedValue)
         throw new ConversionException ("Illegal use of > operator");
      else if (a instanceof Boolean || b instanceof Boolean)
         throw new ConversionException ("Illegal use of > operator");
      // Chars order by their codes, so 'b' > 'a' compares 98 with 97.
      if (a instanceof Character)
         a = new Integer (((Character) a).charValue ());
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());

      // Integer 3 > Double 2.5 compares as doubles and yields true. Any comparison involving NaN
      // yields false.
      if (a instanceof Double || b instanceof Double)
         return new Boolean (((Number) a).doubleValue () 
                                     > ((Number) b).doubleValue ());
      if (a instanceof Float || b instanceof Float)
         return new Boolean (((Number) a).floatValue () 
                                      > ((Number) b).floatValue ());
      // Long 3 > Integer 2 compares as longs.
      if (a instanceof Long || b instanceof Long)
         return new Boolean (((Number) a).longValue () 
                                     > ((Number) b).longValue ());
      // Byte and Short operands compare as int.
      if (a instanceof Integer || a instanceof Short || a instanceof Byte
          || b instanceof Integer || b instanceof Short || b instanceof Byte)
         return new Boolean (((Number) a).intValue () 
                                      > ((Number) b).intValue ());
      // Reached when neither operand is numeric after the char conversion.
      throw new ConversionException ("Illegal use of > operator");
   }

   /**
    *
    * greaterOrEqual(a, b)
    *
    */
   public static Object greaterOrEqual (Object a, Object b)
      throws ConversionException
   {
      // The same rejections as greaterThan, in the same order.
      if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and >=");
      else if (a instanceof TypedValue || b instanceof TypedValue)
         throw new ConversionException ("Illegal use of >= operator");
      else if (a instanceof Boolean || b instanceof Boolean)
         throw new ConversionException ("Illegal use of >= operator");
      if (a instanceof Character)
         a = new Integer (((Character) a).charValue ());
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // Double NaN >= anything yields false, including NaN itself.
      if (a instanceof Double || b instanceof Double)
         return new Boolean (((Number) a).doubleValue ()
                               >= ((Number) b).doubleValue ());
      if (a instanceof Float || b instanceof Float)
         return new Boolean (((Number) a).floatValue ()
                                       >= ((Number) b).floatValue ());
      if (a instanceof Long || b instanceof Long)
         return new Boolean (((Number) a).longValue () 
                                      >= ((Number) b).longValue ());
      // For example, Short 2 >= Byte 2 compares as int and yields true.
      if (a instanceof Integer || a instanceof Short || a instanceof Byte
          || b instanceof Integer || b instanceof Short || b instanceof Byte)
         return new Boolean (((Number) a).intValue () 
                                       >= ((Number) b).intValue ());
      // Reached when neither operand is numeric after the char conversion.
      throw new ConversionException ("Illegal use of >= operator");
   }

   /**
    *
    * lessThan(a, b)
    *
    */
   public static Object lessThan (Object a, Object b)
      throws ConversionException
   {
      // The same rejections as greaterThan, in the same order.
      if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and <");
      else if (a instanceof TypedValue || b instanceof TypedValue)
         throw new ConversionException ("Illegal use of < operator");
      else if (a instanceof Boolean || b instanceof Boolean)
         throw new ConversionException ("Illegal use of < operator");
      if (a instanceof Character)
         a = new Integer (((Character) a).charValue ());
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());

      // Mixed operands compare after promotion to the wider type.
      if (a instanceof Double || b instanceof Double)
         return new Boolean (((Number) a).doubleValue () 
                            < ((Number) b).doubleValue ());
      if (a instanceof Float || b instanceof Float)
         return new Boolean (((Number) a).floatValue () 
                                < ((Number) b).floatValue ());
      if (a instanceof Long || b instanceof Long)
         return new Boolean (((Number) a).longValue ()
                                < ((Number) b).longValue ());
      // For example, Byte -1 < Short 1 compares as int and yields true.
      if (a instanceof Integer || a instanceof Short || a instanceof Byte
          || b instanceof Integer || b instanceof Short || b instanceof Byte)
         return new Boolean (((Number) a).intValue ()
                                < ((Number) b).intValue ());
      // Reached when neither operand is numeric after the char conversion.
      throw new ConversionException ("Illegal use of < operator");
   }

   /**
    *
    * lessOrEqual(a, b)
    *
    */
   public static Object lessOrEqual (Object a, Object b)
      throws ConversionException
   {
      // The same rejections as greaterThan, in the same order.
      if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and <=");
      else if (a instanceof TypedValue || b instanceof TypedValue)
         throw new ConversionException ("Illegal use of <= operator");
      else if (a instanceof Boolean || b instanceof Boolean)
         throw new ConversionException ("Illegal use of <= operator");
      if (a instanceof Character)
         a = new Integer (((Character) a).charValue ());
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());

      // Promotion follows the same priority as the other comparisons.
      if (a instanceof Double || b instanceof Double)
         return new Boolean (((Number) a).doubleValue () 
                                   <= ((Number) b).doubleValue ());
      if (a instanceof Float || b instanceof Float)
         return new Boolean (((Number) a).floatValue ()
                                           <= ((Number) b).floatValue ());
      if (a instanceof Long || b instanceof Long)
         return new Boolean (((Number) a).longValue () 
                                          <= ((Number) b).longValue ());
      // For example, Character 'a' <= Integer 97 compares 97 with 97 and yields true.
      if (a instanceof Integer || a instanceof Short || a instanceof Byte
          || b instanceof Integer || b instanceof Short || b instanceof Byte)
         return new Boolean (((Number) a).intValue () 
                                            <= ((Number) b).intValue ());
      // Reached when neither operand is numeric after the char conversion.
      throw new ConversionException ("Illegal use of <= operator");
   }

   /**
    *
    * assign(a, b)
    *
    */
   public static Object assign (Object a, Object b)
      throws ConversionException
   {
      // Computes the value that the variable holding a receives when b is assigned to it. A
      // TypedValue target is updated in place through setValue and then returned. A wrapper target
      // is immutable, so a new wrapper of the target's type is returned instead. A void value can
      // be assigned only to void.
      if (a instanceof VoidValue || b instanceof VoidValue)
      {
         if (a instanceof VoidValue && b instanceof VoidValue)
            return a;
         // One side is void and the other is not, so both type names go into the message.
         throw new ConversionException (new StringBuffer()
                                              .append ("cannot assign ")
                                              .append (typeName2 (b))
                                              .append (" to ")
                                              .append (typeName2 (a))
                                              .toString());
      }
      else if (a instanceof TypedValue && b instanceof NullValue)
      {
         ((TypedValue) a).setValue (b);
         // The NullValue object itself becomes the stored value, and equal and notEqual later
         // detect it by identity.
         return a;
      }
      else if (a instanceof NullValue)
         throw new ConversionException (new StringBuffer()
                                              .append ("cannot assign ")
                                              .append (typeName2 (b))
                                              .append (" to ")
                                              .append (typeName2 (a))
                                              .toString());
      else if (a instanceof TypedValue || b instanceof TypedValue)
      {
         // Reference assignment requires both sides to be TypedValue and the target type to be
         // assignable from the source type. A String may go into an Object target, but an Object
         // cannot go into a String target, and a primitive wrapper cannot go into any reference.
         if (a instanceof TypedValue && b instanceof TypedValue
             && ((TypedValue) a).getType().isAssignableFrom (((TypedValue) b).getType()))
         {
            ((TypedValue) a).setValue (((TypedValue) b).getValue ());
            return a;
         }
         // Reached when exactly one side is a reference, or when the class types do not fit.
         throw new ConversionException (new StringBuffer()
                                              .append ("cannot assign ")
                                              .append (typeName2 (b))
                                              .append (" to ")
                                              .append (typeName2 (a))
                                              .toString());
      }
      else if (a instanceof Boolean)
      {
         // A boolean target accepts only a boolean.
         if (b instanceof Boolean)
            return new Boolean (((Boolean) b).booleanValue ());
         throw new ConversionException (new StringBuffer()
                                              .append ("cannot assign ")
                                              .append (typeName2 (b))
                                              .append (" to boolean")
                                              .toString());
      }
      else if (a instanceof Character)
      {
         // A char target accepts a char, or an Integer, Short or Byte whose value lies from 0 to
         // 65535. Integer 65 gives 'A', while -1 or 70000 throws. Long and floating sources need
         // an explicit cast.
         if (b instanceof Character)
            return new Character (((Character) b).charValue ());
         else if (b instanceof Integer || b instanceof Short || b instanceof Byte)
         {
            int i = ((Number) b).intValue ();
            // These bounds match the range of the unsigned 16-bit char type.
            if (i < 0L || i >= 65536L)
               throw new ConversionException ("typeName(b) is too large to cast to char");
            return new Character ((char) i);
         }
         // Long, Float, Double and any other source end here.
         throw new ConversionException (new StringBuffer()
                                              .append ("must use explicit cast to assign ")
                                              .append (typeName2 (b))
                                              .append (" to char")
                                              .toString());
      }
      else
      {
         // The remaining targets are numeric. A char source becomes its int code first, so a Short
         // or Byte target rejects it with a message that names int.
         if (b instanceof Character)
            b = new Integer (((Character) b).charValue ());
         // The chain tests each target from widest to narrowest, and between each step it rejects
         // a source of that width for any narrower target, so only widening gets through. An
         // Integer target with a Long source passes the Double and Float tests and stops at the
         // Long-source test with an explicit-cast error. A Short target with a Byte source reaches
         // the Short branch and yields a Short.
         if (a instanceof Double)
         {
            // Any number widens to double, so Integer 3 gives Double 3.0 and Long 5 gives 5.0.
            if (b instanceof Number)
               return new Double (((Number) b).doubleValue ());
            throw new ConversionException (new StringBuffer()
                                                 .append ("cannot assign ")
                                                 .append (typeName2 (b))
                                                 .append (" to double")
                                                 .toString());
         }
         else if (b instanceof Double && a instanceof Number)
            throw new ConversionException (new StringBuffer()
                                                 .append ("must use explicit cast to assign double to ")
                                                 .append (typeName2 (a))
                                                 .toString());
         else if (a instanceof Float)
         {
            // Double sources were rejected above, so only float or narrower values get this far.
            if (b instanceof Number)
               return new Float (((Number) b).floatValue ());
            throw new ConversionException (new StringBuffer()
                                                 .append ("cannot assign ")
                                                 .append (typeName2 (b))
                                                 .append (" to float")
                                                 .toString());
         }
         else if (b instanceof Float && a instanceof Number)
            throw new ConversionException (new StringBuffer()
                                                 .append ("must use explicit cast to assign float to ")
                                                 .append (typeName2 (a))
                                                 .toString());
         else if (a instanceof Long)
         {
            // Float and Double sources are already excluded here, so Integer 7 becomes Long 7.
            if (b instanceof Number)
               return new Long (((Number) b).longValue ());
            throw new ConversionException (new StringBuffer()
                                                 .append ("cannot assign ")
                                                 .append (typeName2 (b))
                                                 .append (" to long")
                                                 .toString());
         }
         else if (b instanceof Long && a instanceof Number)
            throw new ConversionException (new StringBuffer()
                                                 .append ("must use explicit cast to assign long to ")
                                                 .append (typeName2 (a))
                                                 .toString());
         else if (a instanceof Integer)
         {
            // Only int, short and byte sources reach this branch, so no narrowing happens.
            if (b instanceof Number)
               return new Integer (((Number) b).intValue ());
            throw new ConversionException (new StringBuffer()
                                                 .append ("cannot assign ")
                                                 .append (typeName2 (b))
                                                 .append (" to int")
                                                 .toString());
         }
         else if (b instanceof Integer && a instanceof Number)
            throw new ConversionException (new StringBuffer()
                                                 .append ("must use explicit cast to assign int to ")
                                                 .append (typeName2 (a))
                                                 .toString());
         else if (a instanceof Short)
         {
            // A Short target accepts only Short and Byte, because Integer, Long, Float, Double and
            // char sources were all stopped above.
            if (b instanceof Number)
               return new Short (((Number) b).shortValue ());
            throw new ConversionException (new StringBuffer()
                                                 .append ("cannot assign ")
                                                 .append (typeName2 (b))
                                                 .append (" to short")
                                                 .toString());
         }
         else if (b instanceof Short && a instanceof Number)
            throw new ConversionException (new StringBuffer()
                                                 .append ("must use explicit cast to assign short to ")
                                                 .append (typeName2 (a))
                                                 .toString());
         else if (a instanceof Byte)
         {
            // Byte is the narrowest target and takes only a Byte.
            if (b instanceof Byte)
               return new Byte (((Byte) b).byteValue ());
            // Reached by non-numeric sources such as Boolean or VoidValue.
            throw new ConversionException (new StringBuffer()
                                                 .append ("cannot assign ")
                                                 .append (typeName2 (b))
                                                 .append (" to byte")
                                                 .toString());
         }
         else if (b instanceof Byte && a instanceof Number)
            throw new ConversionException (new StringBuffer()
                                                 .append ("must use explicit cast to assign byte to ")
                                                 .append (typeName2 (a))
                                                 .toString());
         else
            throw new ConversionException (new StringBuffer()
                                                 .append ("cannot assign ")
                                                 .append (typeName2 (b))
                                                 .append (" to ")
                                                 .append (typeName2 (a))
                                                 .toString());
      }
   }

   /**
    *
    * addAssign(a, b)
    *
    */
   public static Object addAssign (Object a, Object b)
      throws ConversionException
   {
      // Compound addition returns the new value for the left operand and keeps its type. A
      // TypedValue left side is allowed only when its stored value is a String. In that case
      // a.toString() and b.toString() are concatenated into a new String TypedValue. This tests
      // the stored value rather than the declared type, and it accepts any right side.
      if (a instanceof TypedValue)
         if (((TypedValue) a).getValue() instanceof String)
            return new TypedValue (_anClass != null 
                                               ? _anClass
                                               : (_anClass = classForName ("java.lang.String")),
                                    new StringBuffer (String.valueOf (a.toString ())).append (b.toString())
                                                                                     .toString());
         else
            throw new ConversionException ("Illegal use of += operator");
      else if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and +=");
      else if (b instanceof TypedValue || a instanceof Boolean || b instanceof Boolean)
         throw new ConversionException ("Illegal use of += operator");
      // A char right side takes part as its int code, as in the other operators.
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // A char target adds the right side's int value and casts back, wrapping modulo 65536. So
      // 'a' += 1 gives 'b', and char 65535 += 1 gives char 0.
      if (a instanceof Character)
      {
         char c = ((Character) a).charValue ();
         int i;
         if (b instanceof Character)
            i = ((Character) b).charValue ();
         else
            i = ((Number) b).intValue ();
         // The sum is computed in int, and the cast narrows it back to char. The branches after
         // this one keep the target type in the same way. Byte 100 += Integer 100 yields (byte)
         // 200, which is -56. Long 1 += Double 2.7 turns 2.7 into 2 through longValue before
         // adding, giving Long 3.
         return new Character ((char) (c + i));
      }
      else if (a instanceof Double)
         return new Double (((Number) a).doubleValue ()
                                    + ((Number) b).doubleValue ());
      else if (a instanceof Float)
         return new Float (((Number) a).floatValue ()
                                   + ((Number) b).floatValue ());
      else if (a instanceof Long)
         return new Long (((Number) a).longValue ()
                              + ((Number) b).longValue ());
      else if (a instanceof Integer)
         return new Integer (((Number) a).intValue ()
                                 + ((Number) b).intValue ());
      else if (a instanceof Short)
         return new Short ((short) (((Number) a).intValue () 
                            + ((Number) b).intValue ()));
      else if (a instanceof Byte)
         return new Byte ((byte) (((Number) a).intValue () 
                           + ((Number) b).intValue ()));
      else
         throw new ConversionException ("Illegal use of += operator");
   }

   /**
    *
    * subtractAssign(a, b)
    *
    */
   public static Object subtractAssign (Object a, Object b)
      throws ConversionException
   {
      // Only primitive operands pass this check. TypedValue, including a String, and Boolean are
      // rejected on either side.
      if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and -=");
      else if (a instanceof TypedValue || b instanceof TypedValue
               || a instanceof Boolean || b instanceof Boolean)
         throw new ConversionException ("Illegal use of -= operator");
      // A char right side takes part as its int code, as in addAssign.
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // The result keeps the left operand's type, as in addAssign.
      if (a instanceof Character)
      {
         char c = ((Character) a).charValue ();
         int i;
         if (b instanceof Character)
            i = ((Character) b).charValue ();
         else
            i = ((Number) b).intValue ();
         // Wraps within char, so char 0 -= 1 gives char 65535. In the Byte branch below, -128 -= 1
         // computes -129 in int and casts to 127.
         return new Character ((char) (c - i));
      }
      else if (a instanceof Double)
         return new Double (((Number) a).doubleValue ()
                               - ((Number) b).doubleValue ());
      else if (a instanceof Float)
         return new Float (((Number) a).floatValue ()
                                 - ((Number) b).floatValue ());
      else if (a instanceof Long)
         return new Long (((Number) a).longValue ()
                                 - ((Number) b).longValue ());
      else if (a instanceof Integer)
         return new Integer (((Number) a).intValue ()
                             - ((Number) b).intValue ());
      else if (a instanceof Short)
         return new Short ((short) (((Number) a).intValue () 
                           - ((Number) b).intValue ()));
      else if (a instanceof Byte)
         return new Byte ((byte) (((Number) a).intValue () 
                            - ((Number) b).intValue ()));
      else
         throw new ConversionException ("Illegal use of -= operator");
   }

   /**
    *
    * multiplyAssign(a, b)
    *
    */
   public static Object multiplyAssign (Object a, Object b)
      throws ConversionException
   {

      // The same rejections as subtractAssign.
      if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and *=");
      else if (a instanceof TypedValue || b instanceof TypedValue
               || a instanceof Boolean || b instanceof Boolean)
         throw new ConversionException ("Illegal use of *= operator");
      // A char right side takes part as its int code, as in addAssign.
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // The product keeps the left operand's type.
      if (a instanceof Character)
      {
         char c = ((Character) a).charValue ();
         int i;
         if (b instanceof Character)
            i = ((Character) b).charValue ();
         else
            i = ((Number) b).intValue ();
         // Wraps within char, so char 40000 *= 2 computes 80000 and casts to 14464. In the Short
         // branch below, 300 *= 300 computes 90000 and casts to 24464.
         return new Character ((char) (c * i));
      }
      else if (a instanceof Double)
         return new Double (((Number) a).doubleValue ()
                                 * ((Number) b).doubleValue ());
      else if (a instanceof Float)
         return new Float (((Number) a).floatValue ()
                                 * ((Number) b).floatValue ());
      else if (a instanceof Long)
         return new Long (((Number) a).longValue ()
                                 * ((Number) b).longValue ());
      else if (a instanceof Integer)
         return new Integer (((Number) a).intValue ()
                                 * ((Number) b).intValue ());
      else if (a instanceof Short)
         return new Short ((short) (((Number) a).intValue () *
                           ((Number) b).intValue ()));
      else if (a instanceof Byte)
         return new Byte ((byte) (((Number) a).intValue () *
                           ((Number) b).intValue ()));
      else
         throw new ConversionException ("Illegal use of *= operator");
   }

   /**
    *
    * divideAssign(a, b)
    *
    */
   public static Object divideAssign (Object a, Object b)
      throws ConversionException
   {
      // The same rejections as subtractAssign.
      if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and /=");
      else if (a instanceof TypedValue || b instanceof TypedValue
               || a instanceof Boolean || b instanceof Boolean)
         throw new ConversionException ("Illegal use of /=- operator");
      // A char right side takes part as its int code, as in addAssign.
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // The quotient keeps the left operand's type, and integral branches truncate the right side
      // through intValue or longValue first. Integer 7 /= Double 2.5 divides 7 by 2 and yields 3.
      if (a instanceof Character)
      {
         char c = ((Character) a).charValue ();
         int i;
         if (b instanceof Character)
            i = ((Character) b).charValue ();
         else
            i = ((Number) b).intValue ();
         // Integral division, so char 100 /= 3 gives char 33. A zero divisor here, or in any
         // integral branch below, throws ArithmeticException. That includes a Double divisor such
         // as 0.5 that truncates to 0.
         return new Character ((char) (c / i));
      }
      else if (a instanceof Double)
         return new Double (((Number) a).doubleValue ()
                                  / ((Number) b).doubleValue ());
      else if (a instanceof Float)
         return new Float (((Number) a).floatValue ()
                                 / ((Number) b).floatValue ());
      else if (a instanceof Long)
         return new Long (((Number) a).longValue ()
                                 / ((Number) b).longValue ());
      else if (a instanceof Integer)
         return new Integer (((Number) a).intValue ()
                                 /
                              ((Number) b).intValue ());
      else if (a instanceof Short)
         return new Short ((short) (((Number) a).intValue ()
                            / ((Number) b).intValue ()));
      else if (a instanceof Byte)
         return new Byte ((byte) (((Number) a).intValue () 
                            / ((Number) b).intValue ()));
      else
         throw new ConversionException ("Illegal use of /= operator");
   }

   /**
    *
    * remainderAssign(a, b)
    *
    */
   public static Object remainderAssign (Object a, Object b)
      throws ConversionException
   {
      // The same rejections as subtractAssign.
      if (a instanceof NullValue || b instanceof NullValue)
         throw new ConversionException ("Illegal use of null and %=");
      else if (a instanceof TypedValue || b instanceof TypedValue
               || a instanceof Boolean || b instanceof Boolean)
         throw new ConversionException ("Illegal use of %= operator");
      // A char right side takes part as its int code, as in addAssign.
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // The remainder keeps the left operand's type. Long 7 %= Double 2.5 truncates the divisor to
      // 2 and yields Long 1.
      if (a instanceof Character)
      {
         char c = ((Character) a).charValue ();
         int i;
         if (b instanceof Character)
            i = ((Character) b).charValue ();
         else
            i = ((Number) b).intValue ();
         // For example, char 100 %= 7 gives char 2. A zero divisor throws ArithmeticException.
         return new Character ((char) (c % i));
      }
      else if (a instanceof Double)
         return new Double (((Number) a).doubleValue ()
                              % ((Number) b).doubleValue ());
      else if (a instanceof Float)
         return new Float (((Number) a).floatValue ()
                                 % ((Number) b).floatValue ());
      else if (a instanceof Long)
         return new Long (((Number) a).longValue () 
                                 % ((Number) b).longValue ());
      else if (a instanceof Integer)
         return new Integer (((Number) a).intValue ()
                               % ((Number) b).intValue ());
      else if (a instanceof Short)
         return new Short ((short) (((Number) a).intValue ()
                         % ((Number) b).intValue ()));
      else if (a instanceof Byte)
         return new Byte ((byte) (((Number) a).intValue () 
                          % ((Number) b).intValue ()));
      else
         throw new ConversionException ("Illegal use of %= operator");
   }

   /**
    *
    * logicalOr(a, b)
    *
    */
   public static Object logicalOr (Object a, Object b)
      throws ConversionException
   {
      // Both operands arrive already evaluated, so no short-circuit takes place inside this
      // method. Only two Booleans are accepted.
      if (a instanceof Boolean && b instanceof Boolean)
         return new Boolean (((Boolean) a).booleanValue ()
                                       || ((Boolean) b).booleanValue ());
      // Any non-Boolean operand, numbers included, is rejected.
      throw new ConversionException ("Illegal use of || operator");
   }

   /**
    *
    * logicalAnd(a, b)
    *
    */
   public static Object logicalAnd (Object a, Object b)
      throws ConversionException
   {
      // As with logicalOr, both values are already computed when this is called, and only two
      // Booleans combine.
      if (a instanceof Boolean && b instanceof Boolean)
         return new Boolean (((Boolean) a).booleanValue ()
                                 && ((Boolean) b).booleanValue ());
      // Any non-Boolean operand is rejected.
      throw new ConversionException ("Illegal use of && operator");
   }

   /**
    *
    * bitOr(a, b)
    *
    */
   public static Object bitOr (Object a, Object b)
      throws ConversionException
   {

      // Floating and reference operands have no bitwise form. For a Boolean left side, the nested
      // if/else that follows is the whole branch, so a Boolean combines only with a Boolean,
      // without short-circuiting.
      if (a instanceof NullValue || b instanceof NullValue 
          || a instanceof TypedValue || b instanceof TypedValue
          || a instanceof Double || b instanceof Double
          || a instanceof Float || b instanceof Float)
         throw new ConversionException ("Illegal use of | operator");
      else if (a instanceof Boolean)
         if (b instanceof Boolean)
            return new Boolean (((Boolean) a).booleanValue ()
                                   | ((Boolean) b).booleanValue ());
         else
            throw new ConversionException ("Illegal use of | operator");
      else
      {
         // Chars take part as their codes.
         if (a instanceof Character)
            a = new Integer (((Character) a).charValue ());
         if (b instanceof Character)
            b = new Integer (((Character) b).charValue ());
         // A Long on either side makes the result Long, so Long 1 | Integer 2 yields Long 3.
         // Otherwise Integer 12 | Byte 3 yields Integer 15.
         if (a instanceof Long || b instanceof Long)
            return new Long (((Number) a).longValue () 
                                   | ((Number) b).longValue ());
         else if (a instanceof Integer || a instanceof Short || a instanceof Byte
                  || b instanceof Integer || b instanceof Short || b instanceof Byte)
            return new Integer (((Number) a).intValue ()
                                      | ((Number) b).intValue ());
         else
            throw new ConversionException ("Illegal use of | operator");
      }
   }

   /**
    *
    * bitAnd(a, b)
    *
    */
   public static Object bitAnd (Object a, Object b)
      throws ConversionException
   {
      // The same rejections and Boolean structure as bitOr.
      if (a instanceof NullValue || b instanceof NullValue 
          || a instanceof TypedValue || b instanceof TypedValue
          || a instanceof Double || b instanceof Double
          || a instanceof Float || b instanceof Float)
         throw new ConversionException ("Illegal use of & operator");
      else if (a instanceof Boolean)
         if (b instanceof Boolean)
            return new Boolean (((Boolean) a).booleanValue ()
                                    & ((Boolean) b).booleanValue ());
         else
            throw new ConversionException ("Illegal use of & operator");
      else
      {
         // A char becomes its code, so 'a' & Integer 95 computes 97 & 95 and returns Integer 65,
         // not a Character.
         if (a instanceof Character)
            a = new Integer (((Character) a).charValue ());
         if (b instanceof Character)
            b = new Integer (((Character) b).charValue ());
         // A Long on either side makes the result Long. Otherwise Integer 12 & 10 yields Integer
         // 8.
         if (a instanceof Long || b instanceof Long)
            return new Long (((Number) a).longValue ()
                                    & ((Number) b).longValue ());
         else if (a instanceof Integer || a instanceof Short || a instanceof Byte
                  || b instanceof Integer || b instanceof Short || b instanceof Byte)
            return new Integer (((Number) a).intValue ()
                               & ((Number) b).intValue ());
         else
            throw new ConversionException ("Illegal use of & operator");
      }
   }

   /**
    *
    * bitXor(a, b)
    *
    */
   public static Object bitXor (Object a, Object b)
      throws ConversionException
   {
      // The same rejections and Boolean structure as bitOr. For two Booleans, true ^ true gives
      // false.
      if (a instanceof NullValue || b instanceof NullValue 
          || a instanceof TypedValue || b instanceof TypedValue
          || a instanceof Double || b instanceof Double
          || a instanceof Float || b instanceof Float)
         throw new ConversionException ("Illegal use of ^ operator");
      else if (a instanceof Boolean)
         if (b instanceof Boolean)
            return new Boolean (((Boolean) a).booleanValue ()
                                  ^ ((Boolean) b).booleanValue ());
         else
            throw new ConversionException ("Illegal use of ^ operator");
      else
      {
         // Chars take part as their codes.
         if (a instanceof Character)
            a = new Integer (((Character) a).charValue ());
         if (b instanceof Character)
            b = new Integer (((Character) b).charValue ());
         // A Long on either side makes the result Long. Otherwise Integer 12 ^ 10 yields Integer
         // 6.
         if (a instanceof Long || b instanceof Long)
            return new Long (((Number) a).longValue () 
                                ^ ((Number) b).longValue ());
         else if (a instanceof Integer || a instanceof Short || a instanceof Byte
                  || b instanceof Integer || b instanceof Short || b instanceof Byte)
            return new Integer (((Number) a).intValue ()
                               ^ ((Number) b).intValue ());
         else
            throw new ConversionException ("Illegal use of ^ operator");
      }
   }

   /**
    *
    * bitNot(a)
    *
    */
   public static Object bitNot (Object a)
      throws ConversionException
   {
      // Results widen as in Java's unary promotion. A Character, Short or Byte returns an Integer,
      // so ~ of Character 'A' (65) gives Integer -66 and ~ of Byte 5 gives Integer -6. Boolean,
      // floating and reference operands all reach the final throw.
      if (a instanceof NullValue)
         throw new ConversionException ("Illegal use of null and ~");
      else if (a instanceof Character)
         return new Integer (~((Character) a).charValue ());
      else if (a instanceof Long)
         return new Long (~((Long) a).longValue ());
      else if (a instanceof Integer || a instanceof Short || a instanceof Byte)
         return new Integer (~((Number) a).intValue ());
      else
         throw new ConversionException ("Illegal use of ~ operator");
   }

   /**
    *
    * bitAndAssign(a, b)
    *
    */
   public static Object bitAndAssign (Object a, Object b)
      throws ConversionException
   {
      // Floating and reference operands are rejected. Two Booleans combine directly. A Boolean
      // left side with a non-Boolean right side falls through the chain below to the final throw.
      if (a instanceof NullValue || b instanceof NullValue
          || a instanceof TypedValue 
          || b instanceof TypedValue || a instanceof Double || b instanceof Double
          || a instanceof Float || b instanceof Float)
         throw new ConversionException ("Illegal use of &= operator");
      else if (a instanceof Boolean && b instanceof Boolean)
         return new Boolean (((Boolean) a).booleanValue ()
                              & ((Boolean) b).booleanValue ());
      // A char right side takes part as its int code, as in addAssign.
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // The result keeps the left operand's type, so 'a' &= 95 computes 97 & 95 and yields
      // Character 'A'.
      if (a instanceof Character)
      {
         char c = ((Character) a).charValue ();
         int i;
         if (b instanceof Character)
            i = ((Character) b).charValue ();
         else
            i = ((Number) b).intValue ();
         // The int result is cast back to char.
         return new Character ((char) (c & i));
      }
      else if (a instanceof Long)
         return new Long (((Number) a).longValue ()
                                 & ((Number) b).longValue ());
      else if (a instanceof Integer)
         return new Integer (((Number) a).intValue ()
                                 & ((Number) b).intValue ());
      else if (a instanceof Short)
         return new Short ((short) (((Number) a).intValue () 
                          & ((Number) b).intValue ()));
      else if (a instanceof Byte)
         return new Byte ((byte) (((Number) a).intValue ()
                                    & ((Number) b).intValue ()));

      else
         throw new ConversionException ("Illegal use of &= operator");
   }

   /**
    *
    * bitOrAssign(a, b)
    *
    */
   public static Object bitOrAssign (Object a, Object b)
      throws ConversionException
   {
      // The same rejections as bitAndAssign. Every path through the Boolean branch returns or
      // throws, so the code below runs only for a non-Boolean left side.
      if (a instanceof NullValue || b instanceof NullValue 
          || a instanceof TypedValue || b instanceof TypedValue
          || a instanceof Double || b instanceof Double
          || a instanceof Float || b instanceof Float)
         throw new ConversionException ("Illegal use of |= operator");
      else if (a instanceof Boolean)
         if (b instanceof Boolean)
            return new Boolean (((Boolean) a).booleanValue ()
                             | ((Boolean) b).booleanValue ());
         else
            throw new ConversionException ("Illegal use of |= operator");
      // A char right side takes part as its int code, as in addAssign.
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // The result keeps the left operand's type, so 'A' |= 32 computes 65 | 32 and yields
      // Character 'a'.
      if (a instanceof Character)
      {
         char c = ((Character) a).charValue ();
         int i;
         if (b instanceof Character)
            i = ((Character) b).charValue ();
         else
            i = ((Number) b).intValue ();
         // The int result is cast back to char.
         return new Character ((char) (c | i));
      }
      else if (a instanceof Long)
         return new Long (((Number) a).longValue () 
                             | ((Number) b).longValue ());
      else if (a instanceof Integer)
         return new Integer (((Number) a).intValue () 
                                     | ((Number) b).intValue ());
      else if (a instanceof Short)
         return new Short ((short) (((Number) a).intValue ()
                              | ((Number) b).intValue ()));
      else if (a instanceof Byte)
         return new Byte ((byte) (((Number) a).intValue () 
                              | ((Number) b).intValue ()));
      else
         throw new ConversionException ("Illegal use of |= operator");
   }

   /**
    *
    * bitXorAssign(a, b)
    *
    */
   public static Object bitXorAssign (Object a, Object b)
      throws ConversionException
   {

      // The same rejections and Boolean handling as bitOrAssign.
      if (a instanceof NullValue || b instanceof NullValue 
          || a instanceof TypedValue || b instanceof TypedValue
          || a instanceof Double || b instanceof Double
          || a instanceof Float || b instanceof Float)
         throw new ConversionException ("Illegal use of ^= operator");
      else if (a instanceof Boolean)
         if (b instanceof Boolean)
            return new Boolean (((Boolean) a).booleanValue ()
                                       ^ ((Boolean) b).booleanValue ());
         else
            throw new ConversionException ("Illegal use of ^= operator");
      // A char right side takes part as its int code, as in addAssign.
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // The result keeps the left operand's type, so 'a' ^= 32 computes 97 ^ 32 and yields
      // Character 'A'.
      if (a instanceof Character)
      {
         char c = ((Character) a).charValue ();
         int i;
         if (b instanceof Character)
            i = ((Character) b).charValue ();
         else
            i = ((Number) b).intValue ();
         // The int result is cast back to char.
         return new Character ((char) (c ^ i));
      }
      else if (a instanceof Long)
         return new Long (((Number) a).longValue ()
                                  ^ ((Number) b).longValue ());
      else if (a instanceof Integer)
         return new Integer (((Number) a).intValue ()
                                 ^ ((Number) b).intValue ());
      else if (a instanceof Short)
         return new Short ((short) (((Number) a).intValue ()
                             ^ ((Number) b).intValue ()));
      else if (a instanceof Byte)
         return new Byte ((byte) (((Number) a).intValue ()
                            ^ ((Number) b).intValue ()));
      else
         throw new ConversionException ("Illegal use of ^= operator");
   }

   /**
    *
    * unsignedShiftRight(a, b)
    *
    */
   public static Object unsignedShiftRight (Object a, Object b)
      throws ConversionException
   {
      // Shifts accept only integral values and chars, on both sides.
      if (a instanceof NullValue || b instanceof NullValue 
          || a instanceof TypedValue || b instanceof TypedValue
          || a instanceof Boolean 
          || b instanceof Boolean || a instanceof Double || b instanceof Double
          || a instanceof Float || b instanceof Float)
         throw new ConversionException ("Illegal use of >>> operator");
      // Chars take part as their codes.
      if (a instanceof Character)
         a = new Integer (((Character) a).charValue ());
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // A Long on either side gives a Long result, with the shift count narrowed to int. Java then
      // uses only the low 6 bits of the count for a long shift and the low 5 bits for an int
      // shift. Integer -1 >>> 28 fills with zeros and yields 15.
      if (a instanceof Long || b instanceof Long)
         return new Long (((Number) a).longValue ()
                              >>> ((int) ((Number) b).longValue ()));
      else if (a instanceof Integer || a instanceof Short || a instanceof Byte
               || b instanceof Integer || b instanceof Short || b instanceof Byte)
         return new Integer (((Number) a).intValue ()
                                  >>> ((Number) b).intValue ());
      else
         throw new ConversionException ("Illegal use of >>> operator");
   }

   /**
    *
    * shiftRight(a, b)
    *
    */
   public static Object shiftRight (Object a, Object b)
      throws ConversionException
   {
      // The same rejections as unsignedShiftRight.
      if (a instanceof NullValue || b instanceof NullValue
          || a instanceof TypedValue || b instanceof TypedValue
          || a instanceof Boolean
          || b instanceof Boolean || a instanceof Double || b instanceof Double
          || a instanceof Float || b instanceof Float)
         throw new ConversionException ("Illegal use of >> operator");
      // Chars take part as their codes.
      if (a instanceof Character)
         a = new Integer (((Character) a).charValue ());
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());

      // The sign bit is copied in, so Integer -8 >> 1 yields -4. A Long count also makes the
      // result Long, so Integer 16 >> Long 2 yields Long 4.
      if (a instanceof Long || b instanceof Long)
         return new Long (((Number) a).longValue () 
                              >> ((int) ((Number) b).longValue ()));
      else if (a instanceof Integer || a instanceof Short || a instanceof Byte
               || b instanceof Integer || b instanceof Short || b instanceof Byte)
         return new Integer (((Number) a).intValue () 
                                >> ((Number) b).intValue ());
      else
         throw new ConversionException ("Illegal use of >> operator");
   }

   /**
    *
    * shiftLeft(a, b)
    *
    */
   public static Object shiftLeft (Object a, Object b)
      throws ConversionException
   {
      // The same rejections as unsignedShiftRight.
      if (a instanceof NullValue || b instanceof NullValue
          || a instanceof TypedValue || b instanceof TypedValue
          || a instanceof Boolean
          || b instanceof Boolean || a instanceof Double || b instanceof Double
          || a instanceof Float || b instanceof Float)
         throw new ConversionException ("Illegal use of << operator");
      // Chars take part as their codes.
      if (a instanceof Character)
         a = new Integer (((Character) a).charValue ());
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());

      // The count is masked by Java, so Integer 1 << 33 yields 2. The same shift with a Long on
      // either side yields Long 8589934592.
      if (a instanceof Long || b instanceof Long)
         return new Long (((Number) a).longValue () 
                             << ((int) ((Number) b).longValue ()));
      else if (a instanceof Integer || a instanceof Short || a instanceof Byte
               || b instanceof Integer || b instanceof Short || b instanceof Byte)
         return new Integer (((Number) a).intValue ()
                                 << ((Number) b).intValue ());
      else
         throw new ConversionException ("Illegal use of << operator");
   }

   /**
    *
    * shiftLeftAssign(a, b)
    *
    */
   public static Object shiftLeftAssign (Object a, Object b)
      throws ConversionException
   {
      // Only integral values and chars are allowed, on both sides.
      if (a instanceof NullValue || b instanceof NullValue 
          || a instanceof TypedValue || b instanceof TypedValue
          || a instanceof Boolean || b instanceof Boolean
          || a instanceof Double || b instanceof Double
          || a instanceof Float || b instanceof Float)
         throw new ConversionException ("Illegal use of <<= operator");
      // A char right side takes part as its int code, as in addAssign.
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // The result keeps the left operand's type, so in the Short branch below, 1 <<= 15 computes
      // 32768 and casts to -32768.
      if (a instanceof Character)
      {
         char c = ((Character) a).charValue ();
         int i;
         if (b instanceof Character)
            i = ((Character) b).charValue ();
         else
            i = ((Number) b).intValue ();
         // Bits shifted past 16 are lost in the cast, so char 1 <<= 16 gives char 0.
         return new Character ((char) (c << i));
      }
      else if (a instanceof Long)
         return new Long (((Number) a).longValue ()
                               << ((int) ((Number) b).longValue ()));
      else if (a instanceof Integer)
         return new Integer (((Number) a).intValue ()
                                 << ((Number) b).intValue ());
      else if (a instanceof Short)
         return new Short ((short) (((Number) a).intValue ()
                          << ((Number) b).intValue ()));
      else if (a instanceof Byte)
         return new Byte ((byte) (((Number) a).intValue ()
                            << ((Number) b).intValue ()));
      else
         throw new ConversionException ("Illegal use of <<= operator");
   }

   /**
    *
    * shiftRightAssign(a, b)
    *
    */
   public static Object shiftRightAssign (Object a, Object b)
      throws ConversionException
   {
      // The same rejections as shiftLeftAssign.
      if (a instanceof NullValue || b instanceof NullValue
          || a instanceof TypedValue || b instanceof TypedValue
          || a instanceof Boolean || b instanceof Boolean
          || a instanceof Double || b instanceof Double
          || a instanceof Float || b instanceof Float)
         throw new ConversionException ("Illegal use of >>= operator");
      // A char right side takes part as its int code, as in addAssign.
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // The result keeps the left operand's type, so Short -8 >>= 1 yields Short -4.
      if (a instanceof Character)
      {
         char c = ((Character) a).charValue ();
         int i;
         if (b instanceof Character)
            i = ((Character) b).charValue ();
         else
            i = ((Number) b).intValue ();
         // A char is promoted to a non-negative int, so no sign bit spreads: char 65535 >>= 4
         // gives char 4095.
         return new Character ((char) (c >> i));
      }
      else if (a instanceof Long)
         return new Long (((Number) a).longValue () 
                                >> ((int) ((Number) b).longValue ()));
      else if (a instanceof Integer)
         return new Integer (((Number) a).intValue ()
                                   >> ((Number) b).intValue ());
      else if (a instanceof Short)
         return new Short ((short) (((Number) a).intValue () 
                       >> ((Number) b).intValue ()));
      else if (a instanceof Byte)
         return new Byte ((byte) (((Number) a).intValue () 
                         >> ((Number) b).intValue ()));
      else
         throw new ConversionException ("Illegal use of >>= operator");
   }

   /**
    *
    * unsignedShiftRightAssign(a, b)
    *
    */
   public static Object unsignedShiftRightAssign (Object a, Object b)
      throws ConversionException
   {
      // The same rejections as shiftLeftAssign.
      if (a instanceof NullValue || b instanceof NullValue 
          || a instanceof TypedValue || b instanceof TypedValue
          || a instanceof Boolean || b instanceof Boolean
          || a instanceof Double || b instanceof Double
          || a instanceof Float || b instanceof Float)
         throw new ConversionException ("Illegal use of >>> operator");
      // A char right side takes part as its int code, as in addAssign.
      if (b instanceof Character)
         b = new Integer (((Character) b).charValue ());
      // The result keeps the left operand's type. Short and Byte are sign-extended to int before
      // shifting, so Byte -1 >>>= 4 computes 268435455, whose low byte is all ones, and yields -1
      // again.
      if (a instanceof Character)
      {
         char c = ((Character) a).charValue ();
         int i;
         if (b instanceof Character)
            i = ((Character) b).charValue ();
         else
            i = ((Number) b).intValue ();
         // Chars are non-negative, so this behaves like >> on char: char 65535 >>>= 4 gives char
         // 4095.
         return new Character ((char) (c >>> i));
      }
      else if (a instanceof Long)
         return new Long (((Number) a).longValue ()
                                     >>> ((int) ((Number) b).longValue ()));
      else if (a instanceof Integer)
         return new Integer (((Number) a).intValue ()
                                    >>> ((Number) b).intValue ());
      else if (a instanceof Short)
         return new Short ((short) (((Number) a).intValue () 
                                    >>> ((Number) b).intValue ()));
      else if (a instanceof Byte)
         return new Byte ((byte) (((Number) a).intValue () 
                                    >>> ((Number) b).intValue ()));
      else
         throw new ConversionException ("Illegal use of >>>= operator");
   }

   /**
    *
    * increment(a)
    *
    */
   public static Object increment (Object a)
      throws ConversionException
   {
      // Adds one in the operand's own type and returns a new wrapper of that type. Byte 127 gives
      // Byte -128, and Character 65535 gives Character 0. NullValue and Boolean get dedicated
      // messages.
      if (a instanceof NullValue)
         throw new ConversionException ("Cannot increment a null object");
      else if (a instanceof Double)
         return new Double (((Double) a).doubleValue () + 1.0);
      else if (a instanceof Float)
         return new Float (((Float) a).floatValue () + 1.0f);
      else if (a instanceof Long)
         return new Long (((Long) a).longValue () + 1L);
      else if (a instanceof Integer)
         return new Integer (((Integer) a).intValue () + 1);
      else if (a instanceof Short)
         return new Short ((short) (((Short) a).shortValue () + 1));
      else if (a instanceof Byte)
         return new Byte ((byte) (((Byte) a).byteValue () + 1));
      else if (a instanceof Character)
         return new Character ((char) (((Character) a).charValue () + 1));
      else if (a instanceof Boolean)
         throw new ConversionException ("Cannot increment a boolean");
      // TypedValue, VoidValue and any other operand end here.
      throw new ConversionException ("Illegal use of ++ operator");
   }

   /**
    *
    * decrement(a)
    *
    */
   public static Object decrement (Object a)
      throws ConversionException
   {
      // Subtracts one in the operand's own type. Byte -128 gives 127, Character 0 gives 65535, and
      // Double 0.5 gives -0.5.
      if (a instanceof NullValue)
         throw new ConversionException ("Cannot decrement a null object");
      else if (a instanceof Double)
         return new Double (((Double) a).doubleValue () - 1.0);
      else if (a instanceof Float)
         return new Float (((Float) a).floatValue () - 1.0f);
      else if (a instanceof Long)
         return new Long (((Long) a).longValue () - 1L);
      else if (a instanceof Integer)
         return new Integer (((Integer) a).intValue () - 1);
      else if (a instanceof Short)
         return new Short ((short) (((Short) a).shortValue () - 1));
      else if (a instanceof Byte)
         return new Byte ((byte) (((Byte) a).byteValue () - 1));
      else if (a instanceof Character)
         return new Character ((char) (((Character) a).charValue () - 1));
      else if (a instanceof Boolean)
         throw new ConversionException ("Cannot decrement a boolean");
      // TypedValue, VoidValue and any other operand end here.
      throw new ConversionException ("Illegal use of -- operator");
   }

   /**
    *
    * logicalNot(a)
    *
    */
   public static Object logicalNot (Object a)
      throws ConversionException
   {

      // Only a Boolean is accepted. Numbers are not treated as truth values, so Integer 0 throws.
      if (a instanceof Boolean)
         return new Boolean (!((Boolean) a).booleanValue ());
      throw new ConversionException ("Illegal use of ! operator");
   }

   /**
    *
    * instanceOf(a, b)
    *
    */
   public static Object instanceOf (Object a, Object b)
      throws ConversionException
   {
      // The right operand supplies only its type, and its stored value is ignored.
      if (a instanceof TypedValue && b instanceof TypedValue)
      {
         // Class.isInstance returns false when the stored value is a Java null reference. It
         // returns true for an instance of the type or of any subclass or implementing class.
         return new Boolean (((TypedValue) b).getType().isInstance (((TypedValue) a).getValue ()));
      }
      else if (a instanceof NullValue && b instanceof TypedValue)
         return new Boolean (false);
      // Primitive wrappers on either side, or a reference on the left with a non-reference on the
      // right, are errors.
      throw new ConversionException ("Illegal use of instanceof operator");
   }

   /**
    *
    * cast(typeCode, value)
    *
    */
   public static Object cast (int typeCode, Object value)
      throws ConversionException
   {
      // Only primitive targets are handled here, so NullValue and TypedValue values are refused
      // before the code is examined.
      if (value instanceof NullValue)
         throw new ConversionException ("Cannot cast null to primitive type");
      if (value instanceof TypedValue)
         throw new ConversionException ("Cannot cast Object to primitive type");
      // Code -402 and Boolean values pair only with each other. A Boolean under that code is
      // returned as it is, while a Boolean under any other code, or any other value under -402, is
      // an illegal cast.
      if (value instanceof Boolean && typeCode == -402)
         return value;
      else if (value instanceof Boolean || typeCode == -402)
         throw new ConversionException ("illegal cast");
      // Each case accepts any numeric wrapper or a Character and converts it through the matching
      // xxxValue method or primitive cast. Narrowing therefore truncates or drops high bits
      // without any error.
      switch (typeCode)
      {
         // Code -425 produces an Integer, so Double 3.9 becomes 3 and Character 'A' becomes 65.
         case -425 :
            if (value instanceof Number)
               return new Integer (((Number) value).intValue ());
            if (value instanceof Character)
               return new Integer (((Character) value).charValue ());

            // A value that is neither numeric nor a char, such as VoidValue, falls here.
            throw new ConversionException ("illegal cast");
         // Code -435 produces a Short by keeping the low 16 bits, so Integer 70000 becomes 4464.
         case -435 :
            if (value instanceof Number)
               return new Short (((Number) value).shortValue ());
            if (value instanceof Character)
               return new Short ((short) ((Character) value).charValue ());
            throw new ConversionException ("illegal cast");
         // Code -404 produces a Byte from the low 8 bits, so Integer 300 becomes 44.
         case -404 :
            if (value instanceof Number)
               return new Byte (((Number) value).byteValue ());
            if (value instanceof Character)
               return new Byte ((byte) ((Character) value).charValue ());
            throw new ConversionException ("illegal cast");
         // Code -407 produces a Character by way of an int. Double 65.7 first truncates to 65 and
         // becomes 'A'. A Character passes back unchanged.
         case -407 :
            if (value instanceof Number)
               return new Character ((char) ((Number) value).intValue ());
            if (value instanceof Character)
               return value;
            throw new ConversionException ("illegal cast");
         // Code -427 produces a Long, and a Character widens to its code.
         case -427 :
            if (value instanceof Number)
               return new Long (((Number) value).longValue ());
            if (value instanceof Character)
               return new Long (((Character) value).charValue ());
            throw new ConversionException ("illegal cast");
         // Code -413 produces a Double, and a Character widens to its code.
         case -413 :
            if (value instanceof Number)
               return new Double (((Number) value).doubleValue ());
            if (value instanceof Character)
               return new Double (((Character) value).charValue ());
            throw new ConversionException ("illegal cast");
         // Code -418 produces a Float. A large Long can lose precision, so 16777217 becomes
         // 16777216.
         case -418 :
            if (value instanceof Number)
               return new Float (((Number) value).floatValue ());
            if (value instanceof Character)
               return new Float (((Character) value).charValue ());
            throw new ConversionException ("illegal cast");
      }
      // Any code without a case lands here.
      throw new ConversionException ("illegal cast");
   }



   /**
    * Loads a class by name through Class.forName and rethrows ClassNotFoundException as
    * NoClassDefFoundError, which is unchecked. This lets the conditional expressions that fill
    * _anClass run without a try block. The shown code requests only java.lang.String.
    */
   static Class classForName(String classNameOrConstant)
   {
      try
      {
         return Class.forName(classNameOrConstant);
      }
      catch(ClassNotFoundException e)
      {
         // Only the message of the ClassNotFoundException is passed on to the error.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
