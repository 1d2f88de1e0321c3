/*
 * Holds a document's or area's display and editing preferences as public mutable fields with
 * defaults: margins, padding, spacing, tab size, colors, fonts, flags and float ratios. copy
 * returns a shallow clone, so the two instances share Color and Font objects, which are immutable,
 * while each field can then be reassigned on either without affecting the other.
 */
package datarep.javaarea;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * Styles, preferences for a document, area, or application.
 *
 **/
public class StyleSettings implements Serializable, Cloneable {
    
    // Margins
    public int marginWidth = 12;
    public int topMargin  = 1;
    public int indentWidth = 11;
    
    // Padding
    public int gutterGap = 2;
    
    public int leftPadding = 2;
    public int rightPadding = 2;
    
    // Line Spacing.
    public int lineSpacing = 1;
    public int caretWidth = 5;
    
    public int tabSize = 9;
    
    // Colors
    public Color backgroundColor = Color.white;
    public Color textColor = Color.black;
    public Color errorColor = Color.red;
    public Color selectionColor = Color.blue;
    public Color linkColor = Color.blue;
    public Color highlightColor = Color.blue;
    public Color borderColor = Color.black;
    public Color disabledColor = Color.gray;
    public Color warningColor = Color.orange;
    
    // Fonts
    public Font codeFont = new Font ("Courier", Font.PLAIN, 12);
    
    public boolean showLineNumbers = true;
    public boolean wordWrap = false;
    public int indentStep = 8;
    public Font labelFont = new Font ("Dialog", Font.PLAIN, 10);
    
    // Editing preferences
    public boolean autoIndent = false;
    public boolean highlightCurrentLine = true;
    
    public float shadeRatio = 0.5F;
    public float dimRatio = 0.5F;
    public float zoomFactor = 0.75F;
    public float contrastRatio = 0.75F;
    public float blendRatio = 0.5F;
    
    /**
     * Because the class implements Cloneable, clone does not throw here; the null return only
     * satisfies the checked exception.
     */
    public StyleSettings copy () {
        try {
            return (StyleSettings)clone();
        }
        catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
