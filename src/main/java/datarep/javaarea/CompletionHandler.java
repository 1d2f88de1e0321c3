package datarep.javaarea;

import datarep.AppServices;
import datarep.common.AppUtils;

import java.awt.Color;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Finds the class of the identifier before the caret and lets the user pick
 * one of its members.
 *
 */
class CompletionHandler
{
    static private StyleSettings defaultSettings;

    static
    {
        try
        {
            defaultSettings = AppServices.getSettings().editorProp;
        }
        catch (Exception ex)
        {
            defaultSettings = new StyleSettings();
        }
    }

    JavaEditor editor;
    /**
     * Entries are package prefixes ending in a dot, so appending a simple name gives a full name:
     * "java.lang." + "String".
     */
    Hashtable knownPackages = new Hashtable();
    /**
     * Scan state shared with the token helpers; completeWith resets it on every call.
     */
    String qualifier;
    TokenLine line;
    int lineIndex;
    int column;


    /**
     * Create a new CompletionHandler for a JavaEditor.
     */
    public CompletionHandler(JavaEditor javaEditor)
    {
        editor = javaEditor;
        knownPackages.put("java.lang.", "java.lang.");
    }


    /**
     * Step back to the previous token that is neither a color nor whitespace,
     * moving up to earlier lines as needed.
     */
    private String previousToken()
    {
        // Go back to the next Text token
        for (column--; column < 0 || line.tokenTexts.size() < 1; )
        {
            // Move up to the previous line of text
            lineIndex--;
            // Stepping back past the first line ends the scan with null.
            if (lineIndex < 0)
            {
                return null;
            }
            line = (TokenLine) editor.lines.elementAt(lineIndex);
            // An empty line gives column -1, so the loop moves up again.
            column = line.tokenTexts.size() - 1;
        }

        Object t = line.tokenTexts.elementAt(column);
        // Color objects and tokens starting with a space are skipped, one recursive call per
        // skipped token.
        if ((t instanceof Color) || t.toString().charAt(0) == ' ')
        {
            // Skip styling and whitespace tokens
            return previousToken();
        }
        else
        {
            return t.toString();
        }
    }


    /**
     * Looks only at the one token before the cursor and returns null if it is not a non-keyword
     * identifier. The cursor moves either way.
     */
    private String identifierToken()
    {
        String word = previousToken();
        if (word == null)
        {
            return null;
        }
        if (Character.isJavaIdentifierStart(word.charAt(0)) && !KeywordToken.keywords.containsKey(word))
        {
            return word;
        }
        return null;
    }


    /**
     * Keeps stepping back until it finds an identifier that is not a keyword; returns null at the
     * start of the document.
     */
    private String nextIdentifierToken()
    {
        for (; ; )
        {
            String word = previousToken();
            if (word == null)
            {
                return null;
            }
            else if (Character.isJavaIdentifierStart(word.charAt(0)) && !KeywordToken.keywords.containsKey(word))
            {
                return word;
            }
        }
    }


    public String completeAtCaret()
    {
        return completeWith(null);
    }


    /**
     * Look up the class of the identifier before the caret and prompt for one
     * of its members.  Beeps and returns "" when nothing is found.
     */
    public String completeWith(ClassLookup classLookup)
    {
        // Find the token at the caret
        line = (TokenLine) editor.lines.elementAt(lineIndex = editor.caretLine);
        qualifier = "";
        int width = 0;
        // Widths add up per token: text counts by its length, anything else as 1. With tokens
        // "int", " ", "x" and caret column 5, the widths run 3, 4, 5 and the loop stops at index
        // 2.
        for (column = 0; column < line.tokenTexts.size(); column++)
        {
            Object token = line.tokenTexts.elementAt(column);
            if (token instanceof StringBuffer)
            {
                width += token.toString().length();
            }
            else
            {
                width++;
            }

            if (width >= editor.caretColumn)
            {
                // Found the token we're at
                break;
            }
        }
        // Steps past the found token because previousToken decrements before reading; in the
        // example it then returns "x".
        column++;
        String identifier = previousToken();

        // See if this is a qualified method reference
        if (identifier != null && identifier.equals("."))
        {
            // After "msg." the identifier becomes msg, and the qualifier "." is appended for the
            // picker to give "msg.".
            qualifier = identifier;
            identifier = previousToken();
        }

        if (identifier != null && Character.isJavaIdentifierStart(identifier.charAt(0)) && !KeywordToken.keywords
            .containsKey(identifier))
        {
            // Find what the qualifier refers to
            String varName = identifier;
            String typeName = null;
            Class varClass = null;

            if (classLookup == null)
            {
                // Fall back to the default class lookup
                classLookup = new ProjectClassLoader();
            }
            // First the name itself is tried as a class, as in a static reference.
            varClass = classLookup.findClass(varName);

            // Otherwise the token right before the name is taken as its type, as in "String
            // message". If that fails, earlier uses of the name are checked the same way.
            if (varClass == null)
            {
                // Look backward for the declaration of the variable
                typeName = identifierToken();
                if (typeName == null)
                {
                    for (; ; )
                    {
                        // See if we can find another occurrence of the same name
                        String word = nextIdentifierToken();
                        if (word == null)
                        {
                            break;
                        }
                        else if (word.equals(varName))
                        {
                            typeName = identifierToken();
                            if (typeName != null)
                            {
                                break;
                            }
                        }
                    }

                    if (typeName == null)
                    {
                        editor.getToolkit().beep();
                        return "";
                    }
                }
            }

            // Find the data type
            if (varClass == null)
            {
                // Load the class
                varClass = classLookup.loadClass(typeName);
            }

            if (varClass == null)
            {
                // Search the imports
                int i;
                // Every line is searched. "import java.util.*;" tries "java.util." + typeName; a
                // single-type import is tried only when its last segment equals typeName.
                for (i = 0; i < editor.lines.size(); i++)
                {
                    String text = editor.lines.elementAt(i).toString().trim();
                    if (text.startsWith("import") && text.indexOf(';') >= 0)
                    {
                        // import java.util.Hashtable;
                        String importPath = text.substring(6, text.indexOf(';')).trim();
                        if (importPath.endsWith(".*"))
                        {
                            varClass
                                = classLookup.loadClass(importPath.substring(0, importPath.length() - 1) + typeName);

                            if (varClass != null)
                            {
                                // Found it
                                break;
                            }
                        }
                        else
                        {
                            if (typeName.equals(importPath.substring(importPath.lastIndexOf('.') + 1)))
                            {
                                varClass = classLookup.loadClass(importPath);
                            }

                            if (varClass != null)
                            {
                                // Found it
                                break;
                            }
                        }
                    }
                    // "package a.b;" tries "a.b." + typeName, and a hit ends the whole search.
                    if (text.startsWith("package") && text.indexOf(';') >= 0)
                    {
                        // Search just the package
                        int semicolonIndex = text.indexOf(';');
                        varClass
                            = classLookup
                            .loadClass(text.substring(7, semicolonIndex).trim() + "." + typeName);
                        if (varClass != null)
                        {
                            // Found it
                            break;
                        }
                    }
                }
            }

            if (varClass == null)
            {
                // Try searching default packages
                Enumeration e = knownPackages.elements();

                while (e.hasMoreElements())
                {
                    if ((varClass = classLookup.loadClass(e.nextElement() + typeName)) != null)
                    {
                        break;
                    }
                }
            }

            if (varClass == null)
            {
                editor.getToolkit().beep();
                return "";
            }


            // Prompt user for members of the class
            int xPos = editor.measureWidth(editor.caretLine, editor.caretColumn) - editor.firstColumn * editor.charWidth;
            Point p = editor.getLocationOnScreen();
            // x is the caret's pixel offset less the horizontal scroll, made screen-relative; y is
            // the top of the caret line. Caret line 12, first line 10 and line height 15 give 30
            // px below the editor's top.
            return MethodPicker
                .chooseMember(AppUtils.getFrame(editor), varClass, varName + qualifier, xPos + p.x + 2, (editor.caretLine - editor.firstLine) * editor.lineHeight + p.y);
        }
        else
        {
            editor.getToolkit().beep();
            return "";
        }
    }
}
