package datarep.javaarea;

class NamedToggle
{
    String text;
    boolean insertion = true;
    boolean typingRun = false;
    boolean deleteRun = false;
    boolean backspaceRun = false;
    boolean lineIndent = false;
    int startOffset;
    int endOffset;

    NamedToggle( String text, int startOffset, int endOffset, boolean insertion )
    {
        this.text = text; this.startOffset = startOffset;
        this.endOffset = endOffset; this.insertion = insertion;
    }

    public String toString()
    {
        // Shows + or - for insertion, then at most the first 20 characters of text in quotes; text
        // must not be null.
        return new StringBuffer(insertion ? "+" : "-").append("\"")
            .append( text.length() < 20 ? text : text.substring( 0, 20 ) )
            .append("\"").toString();
    }
}
