/*
 * Computes the shared colour palette once, when the class loads, from SystemColor and from
 * BevelComponent.OS_NAME, and exposes it as static fields that the components read for painting.
 * Foreground and background are forced apart when the system reports them equal; Windows and OS/2
 * get fixed black-on-white fields, other systems take text and selection colours from SystemColor.
 */
package datarep.lawt;

import java.awt.Color;
import java.awt.SystemColor;

public class Colors
{
    public static Color backgroundColor;
    public static Color foregroundColor;
    public static Color darkBackground;
    public static Color highlight;
    public static Color lightHighlight;
    public static Color shadow;
    public static Color darkShadow;
    public static Color fieldBackground;
    public static Color fieldForeground;
    public static Color disabledBackground;
    public static Color disabledForeground;
    public static Color selectionBackground;
    public static Color selectionForeground;

    static
    {
        backgroundColor = SystemColor.control;
        foregroundColor = SystemColor.controlText;

        // keep foreground and background distinguishable
        if (backgroundColor.equals(foregroundColor))
        {
            // If both are pure black or pure white the background becomes gray; otherwise the
            // foreground becomes the background darkened twice.
            if (backgroundColor.equals(Color.black) ||
                backgroundColor.equals(Color.white))
                backgroundColor = Color.gray;
            else
                foregroundColor = backgroundColor.darker().darker();
        }

        // Derived after the equality check, so it follows the adjusted background.
        darkBackground = backgroundColor.darker();

        highlight = SystemColor.controlHighlight;
        lightHighlight = SystemColor.controlLtHighlight;
        shadow = SystemColor.controlShadow;
        darkShadow = SystemColor.controlDkShadow;

        // on OS/2 the light highlight and dark shadow fall back to the plain ones
        if (BevelComponent.OS_NAME.equals("OS/2"))
        {
            lightHighlight = highlight;
            darkShadow = shadow;
        }

        // Matches any OS name starting with "Win" as well as OS/2.
        if (BevelComponent.OS_NAME.startsWith("Win") ||
            BevelComponent.OS_NAME.equals("OS/2"))
        {
            fieldBackground = Color.white;
            fieldForeground = Color.black;
            // Selection inverts the field colours: black background with white text.
            selectionBackground = fieldForeground;
            selectionForeground = fieldBackground;
        }
        else
        {
            fieldBackground = SystemColor.text;
            fieldForeground = SystemColor.textText;
            selectionBackground = SystemColor.textHighlight;
            selectionForeground = SystemColor.textHighlightText;
        }

        // Taken from SystemColor.control directly, so disabled fields ignore the
        // foreground/background adjustment above.
        disabledBackground = SystemColor.control;
        disabledForeground = disabledBackground.darker();
    }
}
