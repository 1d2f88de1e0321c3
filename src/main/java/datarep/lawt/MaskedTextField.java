package datarep.lawt;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

/**
A text field that accepts only text fitting its type and discards the rest.
<br>Type codes: 1 byte, 2 short, 3 int, 4 long, 5 char, 6 float, 7 double,
8 string, 9 boolean, 10 phone, 11 social security number, 12 five digit zip,
13 nine digit zip, 14 currency, 15 time, 16 short date, 17 long date,
18 identifier (letters, digits, '$' and '_', not starting with a digit).
Codes above 18 are ignored.
*/
public class MaskedTextField extends LineEditor {
    int type;
//--------------------------------------------------------------------------
/**
Constructor.
Create an empty field of type 0 (free text).
*/
public MaskedTextField() { super();
    xToIndex(0);
	enableEvents(AWTEvent.KEY_EVENT_MASK); 
	}
//--------------------------------------------------------------------------
/**
Constructor.
Create an empty field with a specified type.
@param xType the type code
*/
public MaskedTextField(int xType) { super();
    xToIndex(xType);
	enableEvents(AWTEvent.KEY_EVENT_MASK); }
//--------------------------------------------------------------------------
/**
Constructor. Create a field with a specified type and width.
@param type the type code
@param nr is the width of this text field defined in terms of characters
*/
public MaskedTextField(int type, int nr) { super(nr);
    xToIndex(type);
	enableEvents(AWTEvent.KEY_EVENT_MASK); }
//--------------------------------------------------------------------------
/**
Constructor. Create a field with a specified type and initial text.
@param type the type code
@param text is the initial string to be displayed. 
*/
public MaskedTextField(int type, String text) { super(text);
    xToIndex(type);
	enableEvents(AWTEvent.KEY_EVENT_MASK);
	// xToIndex has just reset the text to the mask, so the given text is set again afterwards.
	setText(text); }
//--------------------------------------------------------------------------
/**
Constructor. Create a field with a specified type, 
initial text and width.
@param type the type code
@param str is the initial string to be displayed. 
@param nr is the width of this field defined in terms of characters.
*/
public MaskedTextField(int type, String str, int nr) { super(str, nr);
    xToIndex(type);
	enableEvents(AWTEvent.KEY_EVENT_MASK);
	setText(str); }
//--------------------------------------------------------------------------
/**
Sets the type and resets the text to the type's empty mask.
*/
public void xToIndex(int xType) {
    // Codes above 18 leave both type and text unchanged. Negative codes fall to the default case
    // and give free text.
    if (xType>18) return;
    type=xType;
    switch (type) {
        case 1:
            setText(""); break;
        case 2:
            setText(""); break;
        case 3:
            setText(""); break;
        case 4:
            setText(""); break;
        case 5:
            setText(""); break;
        case 6:
            setText(""); break;
        case 7:
            setText(""); break;
        case 8:
            setText(""); break;
        case 9:
            setText(""); break;
        case 15:
            setText("00:00am"); break;
        case 16:
            setText("00/00/00"); break;
        case 17:
            setText("00/00/0000"); break;
        case 10:
            setText("(000)000-0000"); break;
        case 11:
            setText("000-00-0000"); break;
        case 12:
            setText("00000"); break;
        case 13:
            setText("00000-0000"); break;
        case 14:
            setText("$0.00");
            break;
        default:
            setText(""); break; }}
//--------------------------------------------------------------------------
protected void processKeyEvent(KeyEvent event) {
	// Tab returns before the superclass, so this field never processes it.
	if (event.getKeyChar()=='\t') return;
    // Action keys and Control combinations bypass all filtering.
    if (event.isActionKey()||event.isControlDown()) {
        super.processKeyEvent(event);
        return;
    }
    int caret;
    // Numeric types build the text that would result from the key and parse it. If the parse fails
    // the key is consumed and the text is unchanged.
    if (event.getID()==KeyEvent.KEY_TYPED) {
        switch (type) {
        case 1:
            try {
                new Byte(insertChar(event.getKeyChar())); }
            catch (NumberFormatException e) {
                event.consume(); }
            break;
        case 2:
            try {
                new Short(insertChar(event.getKeyChar())); }
            catch (NumberFormatException e) {
                event.consume(); }
            break;
        case 3:
            try {
                new Integer(insertChar(event.getKeyChar())); }
            catch (NumberFormatException e) {
                event.consume(); }
            break;
        case 4:
            try {
                new Long(insertChar(event.getKeyChar())); }
            catch (NumberFormatException e) {
                event.consume(); }
            break;
        case 5:
            
            setText("");
            break;
        case 6:
            try {
                new Float(insertChar(event.getKeyChar())); }
            catch (NumberFormatException e) {
                // A leading '.' alone does not parse, so a blank field becomes "0." with the caret
                // after the point.
                if (isBlank()&&event.getKeyChar()=='.') {
                   setText("0.");
                   setCaretPosition(2); }
                event.consume(); }
            break;
        case 7:
            try {
                new Double(insertChar(event.getKeyChar())); }
            catch (NumberFormatException e) {
                if (isBlank()&&event.getKeyChar()=='.') {
                   setText("0.");
                   setCaretPosition(2); }
                event.consume(); }
            break;
        case 8:
            break;
        case 9:
            switch (event.getKeyChar()) {
                case 't':
                case 'u':
                case 'r':
                    setText("true");
                    break;
                case 'f':
                case 'a':
                case 'l':
                case 's':
                    setText("false");
                    break;
                case 'e':
                    break;
                default:
                    setText("");
                    break; }
            // The key is always consumed. Any of t,u,r gives "true", any of f,a,l,s gives "false",
            // 'e' keeps the text, and any other key clears it.
            event.consume();
            break;
        case 15:
            if (event.getKeyChar()=='p') {
                caret=getCaretPosition();
                // This keeps the first five characters, the "00:00" part of the mask, and replaces
                // the suffix with am/pm. The caret position is kept.
                setText(getText().substring(0,5)+"pm");
                setCaretPosition(caret); }
            else if (event.getKeyChar()=='a') {
                caret=getCaretPosition();
                setText(getText().substring(0,5)+"am");
                setCaretPosition(caret); }
            editDigits(event);
            break;
        case 16:
        case 17:
        case 10:
        case 11:
        case 12:
        case 13:
            editDigits(event);
            break;
        case 14:
            event.consume();
            insertCurrencyChar(event.getKeyChar());
            break;
        case 18: {
            // identifier characters only, and no digit at the start
            char key=event.getKeyChar();
            // Only letters, digits, '$', '_', Backspace and Delete get through.
            if ((key<'0'||key>'9')&&(key<'a'||key>'z')&&key!='\b'&&(key<'A'||key>'Z')&&key!='$'&&key!='_'&&key!='\u007f') event.consume();
            if (getCaretPosition()==0&&key>='0'&&key<='9') event.consume();
            break; }
        }}
    else {
        // For mask types, every non-typed key event, such as the press of Backspace, is consumed.
        // Text changes only through editDigits.
        switch (type) {
        case 15:
        case 16:
        case 17:
        case 10:
        case 11:
        case 12:
        case 13:
            event.consume(); }}
    
    super.processKeyEvent(event); }
//--------------------------------------------------------------------------
private String insertChar(char c) {
    // Backspace and Delete map to a valid number, so they are never rejected. A lone '-' on an
    // empty field is tested as "-0".
    if (c==KeyEvent.VK_BACK_SPACE||c==KeyEvent.VK_DELETE) return "0";
    else if (getText().equals("")&&c=='-') return "-0";
    String s=getText();
    int caret=getCaretPosition();
    
    String before=s.substring(0,caret);
    String after=s.substring(caret);
    
    s=before+c+after;

    // A trailing exponent mark is padded with "0" so an exponent in progress parses. "1e" is
    // tested as "1e0", which float and double accept but integer types reject.
    if (s.endsWith("e")) return s+"0";
    else if (s.endsWith("E")) return s+"0";
    else if (s.endsWith("e-")) return s+"0";
    else if (s.endsWith("E-")) return s+"0";
    else if (s.endsWith("e+")) return s+"0";
    else if (s.endsWith("E+")) return s+"0";
    else {
        return s; }}
//--------------------------------------------------------------------------
private void editDigits(KeyEvent event) {
    event.consume();
    // Backspace writes '0' into the digit before the caret and skips any separators. For
    // "000-00-0000" with the caret at 4, index 2 becomes '0' and the caret moves to 2.
    if (event.getKeyChar()==KeyEvent.VK_BACK_SPACE) {
        String s=getText();
        int caret=getCaretPosition()-1;
        if (caret==-1) return;
        while (caret>=0&&!(s.charAt(caret)>='0'&&s.charAt(caret)<='9')) {
            caret--; }
        if (caret==-1) return;
        s=s.substring(0,caret)+'0'+s.substring(caret+1);
        setText(s);
        setCaretPosition(caret); }
    else if (event.getKeyChar()>='0'&&event.getKeyChar()<='9') {
        String s=getText();
        int caret=getCaretPosition();
        // With the caret at the end of the mask there is no digit to overwrite.
        if (caret==s.length()) return;
        while (caret<s.length()&&!(s.charAt(caret)>='0'&&s.charAt(caret)<='9')) {
            caret++;
            setCaretPosition(caret); }
        if (caret==s.length()) return;
        s=s.substring(0,caret)+event.getKeyChar()+s.substring(caret+1);
        setText(s);
        caret++;
        setCaretPosition(caret);
        if (caret==s.length()) return;
        if (!(s.charAt(caret)>='0'&&s.charAt(caret)<='9')) {
            caret++;
            setCaretPosition(caret); }}}
//--------------------------------------------------------------------------
private void insertCurrencyChar(char c) {
    String s=getText();
    int caret=getCaretPosition();
    if (c==KeyEvent.VK_BACK_SPACE) {
        // A caret below 2 would delete the '$' or nothing.
        if (caret<2) return;
        s=s.substring(0,caret-1)+s.substring(caret);
        caret--; }
    else {
        s=s.substring(0,caret)+c+s.substring(caret);
        caret++; }

    // The '$' is stripped so Double can test the rest, then put back. The caret counts the '$', so
    // its position stays valid. Text that does not parse is silently dropped.
    if (s.charAt(0)=='$') s=s.substring(1);
    try {
        new Double(s);
        setText("$"+s);
        setCaretPosition(caret); }
    catch (NumberFormatException x) {
        }}
//--------------------------------------------------------------------------
/**
Get the MaskedTextField value with the type specified, intepreting the text
typed. If the text cannot be interpreted, an empty string is returned.
<UL>
<LI>Byte: create a new Byte based on the text typed</LI>
<LI>Short: create a new Short based on the text typed</LI>
<LI>Integer: create a new Integer based on the text typed</LI>
<LI>Long: create a new Long based on the text typed</LI>
<LI>Character: return the first character of the text typed</LI>
<LI>Float: create a new Float based on the text typed</LI>
<LI>Double: create a new Double based on the text typed</LI>
<LI>String: return the String that is the content of the MaskedTextField</LI>
<LI>Boolean: text starting with t means true, with f false; otherwise null</LI>
<LI>default: return the String that is the content of the MaskedTextField</LI>
</UL>
@return the value
*/
public Object getValue2() {
    Object result=null;
    try {
    switch (type) {
        case 1:
            result=new Byte(getText()); break;
        case 2:
            result=new Short(getText()); break;
        case 3:
            result=new Integer(getText()); break;
        case 4:
            result=new Long(getText()); break;
        case 5:
            result=new Character(getText().charAt(0)); break;
        case 6:
            result=new Float(getText()); break;
        case 7:
            result=new Double(getText()); break;
        case 8:
            result=new String(getText()); break;
        case 9:
            switch (getText().charAt(0)) {
                case 't':
                    result=new Boolean(true); break;
                case 'f':
                    result=new Boolean(false); break; }
            break;
        default:
            result=getText(); break; }}
    catch (Exception x) {
        // Any failure gives "", including a parse error or an empty text for char and boolean. A
        // boolean text starting with neither 't' nor 'f' gives null.
        result=""; }
    return result; }
//--------------------------------------------------------------------------
public byte getByte() {
    Object result=getValue2();
    // A result of "" or null yields 0.
    if (result instanceof Number) return ((Number)result).byteValue();
    else if (result instanceof Character) return (byte)((Character)result).charValue();
    else return 0; } 
//--------------------------------------------------------------------------
public short getShort() {
    Object result=getValue2();
    if (result instanceof Number) return ((Number)result).shortValue();
    else if (result instanceof Character) return (short)((Character)result).charValue();
    else return 0; } 
//--------------------------------------------------------------------------
public int getInt() {
    Object result=getValue2();
    if (result instanceof Number) return ((Number)result).intValue();
    else if (result instanceof Character) return ((Character)result).charValue();
    else return 0; }
//--------------------------------------------------------------------------
public long getLong() {
    Object result=getValue2();
    if (result instanceof Number) return ((Number)result).longValue();
    else if (result instanceof Character) return ((Character)result).charValue();
    else return 0; }
//--------------------------------------------------------------------------
public float getFloat() {
    Object result=getValue2();
    if (result instanceof Number) return ((Number)result).floatValue();
    else if (result instanceof Character) return ((Character)result).charValue();
    else return 0; }
//--------------------------------------------------------------------------
public double getDouble() {
    Object result=getValue2();
    if (result instanceof Number) return ((Number)result).doubleValue();
    else if (result instanceof Character) return ((Character)result).charValue();
    else return 0; }
//--------------------------------------------------------------------------
public char getChar() {
    Object result=getValue2();
    // Numbers go through shortValue and are then cast, so 65 gives 'A'. Non-numeric results give
    // '*'.
    if (result instanceof Number) return (char)((Number)result).shortValue();
    else if (result instanceof Character) return ((Character)result).charValue();
    else return '*'; }
//--------------------------------------------------------------------------
public boolean getBoolean() {
    Object result=getValue2();
    if (result instanceof Boolean) return ((Boolean)result).booleanValue();
    else return false; }
//--------------------------------------------------------------------------
// Other names callers use for the text and for getInt.
public String getString() { return getText(); }
public void setFieldText(String text) { setText(text); }
public int getIntValue() { return getInt(); }
//--------------------------------------------------------------------------
public boolean hasValue() {
    if (isBlank()) return false;
    else return true; }
public boolean isBlank() {
    return getText().trim().equals(""); }
}
