package datarep.javaarea;

class NamedToggle
{
    String text;
    boolean selected = true;
    boolean modified = false;
    boolean locked = false;
    boolean hidden = false;
    boolean pinned = false;
    int startOffset;
    int endOffset;

    NamedToggle( String text, int startOffset, int endOffset, boolean selected )
    {
        this.text = text; this.startOffset = startOffset;
        this.endOffset = endOffset; this.selected = selected;
    }

    public String toString()
    {
        // Shows + or - for selected, then at most the first 20 characters of text in quotes; text
        // must not be null.
        return new StringBuffer(selected ? "+" : "-").append("\"")
            .append( text.length() < 20 ? text : text.substring( 0, 20 ) )
            .append("\"").toString();
    }
}
