/*
 * Renders the public fields into source text in one of two forms. With sqlMode off, toCode
 * assembles an assignment, call or field access such as "x = obj.method(a,b);". It can wrap the
 * result in a try block with one empty catch per exception type and then adds the header and
 * footer. With sqlMode on, toCode hands off to toSql, which lays out a select, insert or update
 * statement and wraps lines near 60 characters. Pages fill the fields through applyTo before
 * toCode is called.
 */
package datarep.sourcerer;

import java.util.StringTokenizer;
import java.util.Vector;

/**
  The StatementBuilder object is filled in through it's public fields, then
  it creates the equivalent code as a string.  Each of the components may be
  null, and will be ignored.
*/

public class StatementBuilder {

    // Fields

    public String variable;
    public String header, footer;
    public String prefix, tail;
    public String typeName, objectName, methodName;
    public String fieldName;
    public Vector argumentNames = new Vector(10, 5);
    public Vector catchTypes = new Vector(5, 3);
    public Vector reverseCatchTypes = new Vector(3, 2);
    public Vector extraArgs = new Vector(5, 2);
    /**
     * When true, ";\n" follows the expression, before tail and before any try wrapping.
     */
    public boolean terminateStatement = true;

    // A set of fields for SQL-style queries that get rendered differently.
    public boolean sqlMode = false;
    /**
     * In update mode columns and values are read as parallel lists, so index i of each forms
     * "column = value".
     */
    public String leadKeyword;
    public Vector columns = new Vector(6, 3);
    public String fromKeyword;
    public Vector tables = new Vector(5, 3);
    public Vector conditions = new Vector(5, 3);
    public Vector values = new Vector(6, 3);
    public boolean isUpdate = false;

    // Methods

    public String toCode() {
      if ( sqlMode )
	return toSql();
      else {
	String ret = "";
	if ( prefix != null )
	    ret = ret + prefix;
	if ( variable != null )
	    ret = ret + variable + " = ";
	if ( typeName != null )
	    ret += typeName;
	if ( objectName != null )
	    ret += objectName;
	// The dot is written only after objectName; a typeName is followed directly by whatever comes
	// next.
	if ( ( methodName != null || fieldName != null ) && objectName != null )
	    ret += ".";
	// If both fieldName and methodName are set, the field wins and no parentheses or arguments are
	// written.
	if ( fieldName != null )
	    ret += fieldName;
	else if ( methodName != null ) {
	    ret += methodName;
	    ret += "(";
	    int count = 0;
	    while ( count < argumentNames.size() ) {
	        if ( count > 0 )
		    ret += ",";
	        ret += (String) argumentNames.elementAt(count);
	        count++;
	    }
	    // Extra arguments are appended last to first.
	    for ( int counter = extraArgs.size() - 1; counter > -1; counter-- ) {
	        if ( count > 0 )
		    ret += ",";
		count++;
	        ret += (String) extraArgs.elementAt(counter);
	    }
	    ret += ")";
	}
	if ( terminateStatement )
            ret += ";\n";
	if ( tail != null )
	    ret += tail;

	// The first catch loop's count is kept and continues the numbering in the reversed loop, and
	// the try wrapper is made at whichever catch comes first. With catchTypes [A] and
	// reverseCatchTypes [B,C] the result is try, then catches for A excpt0, C excpt1 and B excpt2.
	if ( reverseCatchTypes.size() > 0 ) {
	    // First the catch types kept in order
	    int count;
	    for ( count = 0; count < catchTypes.size(); count++ ) {
		if ( count == 0 ) {
                    String tryBlock = "try {\n";
                    // StringTokenizer on "\n" skips empty tokens, so blank lines are dropped and
                    // each kept line is indented by one tab inside the try block.
                    StringTokenizer lines = new StringTokenizer(ret, "\n", false);
                    while ( lines.hasMoreTokens() )
		        tryBlock += "\t" + lines.nextToken() + "\n";
		    ret = tryBlock + "}\n";
		}
		ret += "catch ( " + (String) catchTypes.elementAt(count) + " excpt" + count + " ) {\n}\n";
            }

	    // And then the reversed ones, last to first
	    for ( int counter = reverseCatchTypes.size() - 1; counter > -1; counter-- ) {
		if ( count == 0 ) {
                    String tryBlock = "try {\n";
                    StringTokenizer lines = new StringTokenizer(ret, "\n", false);
                    while ( lines.hasMoreTokens() )
		        tryBlock += "\t" + lines.nextToken() + "\n";
		    ret = tryBlock + "}\n";
		}
		ret += "catch ( " + (String) reverseCatchTypes.elementAt(counter) + " excpt" + count + " ) {\n}\n";
		count++;
            }
        } else {
	    // Just deal with the ones kept in order
	    for ( int counter = 0; counter < catchTypes.size(); counter++ ) {
		if ( counter == 0 ) {
                    String tryBlock = "try {\n";
                    StringTokenizer lines = new StringTokenizer(ret, "\n", false);
                    while ( lines.hasMoreTokens() )
		        tryBlock += "\t" + lines.nextToken() + "\n";
		    ret = tryBlock + "}\n";
		}
		ret += "catch ( " + (String) catchTypes.elementAt(counter) + " excpt" + counter + " ) {\n}\n";
            }
        }
	// The header and footer go outside the try wrapper.
	if ( header != null )
	    ret = header + ret;
	if ( footer != null )
	    ret = ret + footer;
	return ret;
      }
    }

    public String toSql() {
        String ret = "";
	if ( leadKeyword != null )
	    ret += leadKeyword;
        ret += " ";

	// The column list is written here only when values is empty; the insert and update branches
	// write columns in their own sections.
	if ( values.isEmpty() ) {
	    // A width of 10 allows for the lead keyword. When the next column would push past 59, a
	    // comma, newline and four-space indent start a new line. For example, at width 50 a
	    // 12-character column wraps, so the width resets to 4 and then becomes 16.
	    int lineWidth = 10;
	    for ( int counter = 0; counter < columns.size(); counter++ ) {
	        if ( ((String) columns.elementAt(counter)).length() + lineWidth > 59 ) {
	            ret += ",\n    ";
		    lineWidth = 4;
	        } else if ( counter > 0 ) {
		    ret += ", ";
		    lineWidth += 2;
	        }
	        ret += (String) columns.elementAt(counter);
	        lineWidth += ((String) columns.elementAt(counter)).length();
	    }
        }

	if ( fromKeyword != null )
	    ret += "\n  " + fromKeyword + " ";
	// Tables use the same wrap rule, counted afresh from 10.
	int lineWidth = 10;
        for ( int counter = 0; counter < tables.size(); counter++ ) {
	    if ( ((String) tables.elementAt(counter)).length() + lineWidth > 59 ) {
	        ret += ",\n    ";
		lineWidth = 4;
	    } else if ( counter > 0 ) {
		ret += ", ";
	    }
	    ret += (String) tables.elementAt(counter);
	    lineWidth += ((String) tables.elementAt(counter)).length();
	}

	// Each column index is also read from values, so values must have at least as many elements as
	// columns.
	if ( isUpdate ) {
	    // Do "update" syntax
	    if ( ! columns.isEmpty() ) {
		ret += "\n  SET ";
		int width = 7;
		for ( int counter = 0; counter < columns.size(); counter++ ) {
		    if ( ((String) columns.elementAt(counter)).length() + width
		       + 3 + ((String) values.elementAt(counter)).length() > 59 ) {
			ret += ",\n    ";
			width = 4;
		    } else if ( counter > 0 ) {
			ret += ", ";
			width += 2;
		    }
		    ret += (String) columns.elementAt(counter);
		    width += ((String) columns.elementAt(counter)).length();
		    ret += " = ";
		    width += 3;
		    ret += (String) values.elementAt(counter);
		    width += ((String) values.elementAt(counter)).length();
		}
	    }
	} else if ( ! values.isEmpty() ) {
	    // Do "insert" syntax
	    if ( ! columns.isEmpty() ) {
		// Counting restarts at 8 plus the length of the first table name. This needs at least one
		// table, or elementAt(0) throws ArrayIndexOutOfBoundsException.
		lineWidth = 8 + ((String) tables.elementAt(0)).length();
		ret += " (";
		for ( int counter = 0; counter < columns.size(); counter++ ) {
		    if ( ((String) columns.elementAt(counter)).length() + lineWidth > 59 ) {
			ret += ",\n    ";
		        lineWidth = 4;
		    } else if ( counter > 0 ) {
		        ret += ", ";
		        lineWidth += 2;
		    }
		    ret += (String) columns.elementAt(counter);
		    lineWidth += ((String) columns.elementAt(counter)).length();
		}
		ret += ")\n    VALUES (";
	    } else
		ret += "\n    VALUES (";
	    // 12 is the length of the "    VALUES (" prefix: four spaces plus eight characters.
	    lineWidth = 12;
	    for ( int counter = 0; counter < values.size(); counter++ ) {
		if ( ((String) values.elementAt(counter)).length() + lineWidth > 59 ) {
		    ret += ",\n    ";
		    lineWidth = 4;
		} else if ( counter > 0 ) {
		    ret += ", ";
		    lineWidth += 2;
		}
		ret += (String) values.elementAt(counter);
		lineWidth += ((String) values.elementAt(counter)).length();
	    }
	    ret += ") ";
	}

        if ( ! conditions.isEmpty() ) {
            ret += "\n  WHERE ";
            boolean firstCondition = true;
            for ( int counter = 0; counter < conditions.size(); counter++ ) {
	        // Empty condition strings are skipped and AND is placed only between kept ones. If
	        // every condition is empty, a bare WHERE remains.
	        if ( ! ((String) conditions.elementAt(counter)).equals("") ) {
	    	    if ( ! firstCondition )
			ret += "\n    AND ";
	    	    firstCondition = false;
	    	    ret += (String) conditions.elementAt(counter);
                }
	    }
        }
	// The output always ends with a blank line.
	ret += "\n\n";
	return ret;
    }
}
