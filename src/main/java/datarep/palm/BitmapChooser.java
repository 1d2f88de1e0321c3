/*
 * A push button that records a chosen bitmap source file (directory plus file name) and turns that
 * file into code, a runtime Bitmap, an AWT Image or a plain PBM file. A click opens a
 * BitmapChooser2 dialog with this button as its owner, then notifies item listeners and refreshes
 * the label, which shows label2 followed by the file name. The default file name "none" means no
 * bitmap, and getName, generateBitmapCode, readBitmap and exportBitmap each treat it specially.
 * loadBitmap, loadImage and writePbm parse the same source layout: a row-byte count after the
 * first ')' and cast byte values between the first pair of braces. writeSettings and readSettings
 * persist the four strings in matching order.
 */
package datarep.palm;

import datarep.common.AppUtils;
import datarep.lawt.PushButton;
import datarep.palm.kjava.Bitmap;
import datarep.palm.kjava.KPartFactory;
import datarep.simplicity.Form;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class BitmapChooser extends PushButton implements ActionListener, ItemSelectable {
	
	//Strings used for labelling
	public String label2;
	public String fileDescription = "Bitmap Files";
	public String directory;
	/**
	 * "none" is the no-bitmap marker tested by getName, hasBitmap, generateBitmapCode, readBitmap
	 * and exportBitmap, and updateLabel also shows "none" when the name is null.
	 */
	public String fileName = "none";
	/**
	 * Supplies the class loader that loadBitmap passes to KPartFactory when it builds a Bitmap.
	 */
	Form form; //For back reference
	/**
	 * addElement allows duplicates, so a listener added twice is called twice per event, and
	 * removeElement drops only its first occurrence.
	 */
	Vector itemListeners = new Vector(2,1);

	public BitmapChooser(Form form) {
		this(form, "Bitmap");
	}
	
	public BitmapChooser(Form form, String label) {
		super();
		this.form = form;
		this.label2 = label;
		// The button has no parent yet at construction, so updateLabel's catch skips the validate
		// step.
		updateLabel(); //Update Label with value of label
		addActionListener(this);
	}

	/**
	 * The stream layout is a version int (1), then label2, fileDescription, fileName and
	 * directory, and readSettings must read them in exactly this order.
	 */
	public void writeSettings(ObjectOutputStream s) throws Exception {
		s.writeInt(1); //version		
		s.writeObject(label2);
		s.writeObject(fileDescription);
		s.writeObject(fileName);
		s.writeObject(directory);
	}

	public void readSettings(ObjectInputStream s) throws Exception {
		// The version is read only to keep the following objects aligned, and its value does not
		// change how the rest is read.
		s.readInt(); //version
		label2 = (String)s.readObject();
		fileDescription = (String)s.readObject();
		fileName = (String)s.readObject();
		directory = (String)s.readObject();
		// Refreshes the label so it shows the restored file name.
		updateLabel();
	}

	public void actionPerformed(ActionEvent e) {
		// The dialog gets this chooser as its owner, and the listener call and label update below
		// run after its constructor returns, so they see the fields as that call left them.
		new BitmapChooser2(AppUtils.getFrame(this), label2, this);
		//Update Properties Editor
		fireItemStateChanged();
		updateLabel();		
	}
	
	public String getName() {
		// Every dot is replaced so that the result can serve as a Java identifier. For example,
		// "icon.v2.bitmap" becomes "icon_v2_bitmap".
		if ((fileName == null) || (fileName.equals("none")) || (fileName.equals("(none)")))
			return "none" + "_" + "Bitmap";
		return fileName.replace('.', '_');
	}
	
	/* Update Label to show file, once selected */
	void updateLabel() {
		// A null fileName is shown as "none".
		setLabel( label2 + ": " + ((fileName == null) ? "none" : fileName) );
		invalidate();
		try {
			// Re-lays out the container so it sizes around the new label, and while there is no
			// parent the NullPointerException from getParent is swallowed.
			getParent().validate();	
		}
		catch (NullPointerException ex) {
			//Ignore - no parent yet
		}
	}
	
    /***********************************************************************
     * Implement ItemSelectable, sending out events when the bitmap changes
     ***********************************************************************/

    //Fire event letting Properties Panel know bitmap chosen is different than before
    private void fireItemStateChanged() {
	// Each event names this chooser as both source and item and always reports SELECTED, and
	// ButtonPropertiesEditor reacts by calling readBitmap.
	ItemEvent itemEvent =
	    new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this,
			  ItemEvent.SELECTED);
	for (Enumeration e = itemListeners.elements(); e.hasMoreElements(); ) {
	    ItemListener itemListener = (ItemListener)e.nextElement();
	    itemListener.itemStateChanged(itemEvent);
	}
    }
    
    
    /***********************************************************************
     * Implements ItemSelectable interface methods
     ***********************************************************************/
    public void addItemListener(ItemListener itemListener) {
	itemListeners.addElement(itemListener);
	}
    public void removeItemListener(ItemListener itemListener) {
	itemListeners.removeElement(itemListener);
	}
    /**
     * Returns a one-element array holding the file name, even when that name is "none" or null.
     */
    public Object[] getSelectedObjects() {
    //Return the selected file name
	return new String[] { fileName };
	}
    
    
	public boolean hasBitmap() {
		// True for any name other than the two markers "none" and "(none)".
		if ((!fileName.equals("none")) && !fileName.equals("(none)")) //NOTE "none" used as default value
			return true;
		return false;
	}
		
	public String generateBitmapCode() {
		// Only the exact string "none" gets this built-in declaration.
		if (fileName.equals("none")) {
			StringBuffer code = new StringBuffer();
			code.append("\tBitmap none_Bitmap = new Bitmap((short)2, new byte[] {");
			code.append("\n\t\t(byte)0xFF, (byte)0xFF,");
			code.append("\n\t\t(byte)0xFF, (byte)0xFF,");
			code.append("\n\t\t(byte)0xFF, (byte)0xFF,");
			code.append("\n\t\t(byte)0xFF, (byte)0xFF,");
			code.append("\n\t\t(byte)0xFF, (byte)0xFF,");
			code.append("\n\t\t(byte)0xFF, (byte)0xFF,");
			code.append("\n\t\t(byte)0xFF, (byte)0xFF,");
			code.append("\n\t\t(byte)0xFF, (byte)0xFF,");
			code.append("\n\t});\n");
			return code.toString();
		}
		// Otherwise the whole file text is returned as the code, so the file must already hold a
		// complete Bitmap declaration.
		File file = new File(directory, fileName);
		try {
			FileReader r = new FileReader(file);
			char[] c = new char[(int)file.length()];
			r.read(c);
			String bitmapCode = String.valueOf(c);
			r.close();
			return bitmapCode;
		}
		catch (Exception ex) {
			// On any read failure the file is printed and null is returned.
			System.out.println("Problem reading " + file);
		}				
		return null;
	}
	
	public Bitmap readBitmap() {
		// Returns null for "none"; otherwise the bitmap is parsed from directory plus fileName.
		if (fileName.equals("none"))
			return null;
		else
			return loadBitmap(new File(directory, fileName));
	}
	
	public void exportBitmap(File outfile, int w, int h) {
		// Nothing is written for "none", and a negative w or h keeps the bitmap's own size as
		// writePbm applies it.
		if (fileName.equals("none"))
			return;
		else
			writePbm(new File(directory, fileName), outfile, w, h);
	}
	
	public Bitmap loadBitmap(File infile) {

		try {
			FileReader r = new FileReader(infile);
			char[] c = new char[(int)infile.length()];
			r.read(c);
			String bitmapCode = String.valueOf(c);
			r.close();	
			
			// Parsing expects text like new Bitmap((short)2, new byte[] {(byte)0x0F, ...}): the
			// first ')' closes the cast, the first ',' ends the row-byte count, and the first
			// braces hold the data, so substring(start+1,end) here is "2".
			int start = bitmapCode.indexOf(')');
			int end = bitmapCode.indexOf(',');
			int startBrace = bitmapCode.indexOf('{');
			int endBrace = bitmapCode.indexOf('}');
				
			int rowBytes = Integer.parseInt( bitmapCode.substring(start+1,end).trim() );					
			StringTokenizer st = new StringTokenizer( bitmapCode.substring(startBrace+1, endBrace), " \n\r\t,()",false);			
			//Each byte is written as two tokens: the cast and the value
			byte[] bytes = new byte[rowBytes * (st.countTokens()/rowBytes/2)];
			for (int i = 0; i<bytes.length; i++) {
				// Skips the cast token "byte".
				st.nextToken();
				String token = st.nextToken();
				// Integer.decode accepts hex such as 0xFF (255), and byteValue turns that into -1.
				bytes[i] =  (Integer.decode( token )).byteValue();
			}
			// A missing file, a bad count or a zero rowBytes dividing above all throw into the
			// catch, which returns null.
			return KPartFactory.createNewBitmap(form.classLoader, (short)rowBytes, bytes);
		}
		catch (Exception ex) {
			System.out.println("Problem reading " + infile);
		}
		
		return null;
	}

	public Image loadImage(File infile) {
		try {
			FileReader r = new FileReader(infile);
			char[] c = new char[(int)infile.length()];
			r.read(c);
			String bitmapCode = String.valueOf(c);
			r.close();	
			
			int start = bitmapCode.indexOf(')');
			int end = bitmapCode.indexOf(',');
			int startBrace = bitmapCode.indexOf('{');
			int endBrace = bitmapCode.indexOf('}');

			int rowBytes = Integer.parseInt( bitmapCode.substring(start+1,end).trim() );					
			StringTokenizer st = new StringTokenizer( bitmapCode.substring(startBrace+1, endBrace), " \n\r\t,()",false);			
			//Each byte is written as two tokens: the cast and the value
			
			int repeats = (st.countTokens()/rowBytes/2);
			
			// Each row holds rowBytes*8 pixels, so rowBytes 2 gives 16 columns.
			boolean[][] pixels = new boolean[repeats][rowBytes*8];
			for (int i = 0; i<repeats; i++) {
				for (int j = 0; j<rowBytes; j++) {
					st.nextToken();
					byte read =  (Integer.decode( st.nextToken() )).byteValue();
					// Bit 7-k of the byte sets pixel j*8+k, so the most significant bit is the
					// leftmost pixel: 0x80 turns on only column j*8.
					for (int k = 7; k>=0; k--) 
						pixels[i][j*8+k] = ((((int)read) & (1 << (7-k)))  > 0);
				}
			}		
			// Component.createImage returns null when the button is not displayable, in which case
			// getGraphics throws and the catch returns null.
			Image image = createImage(pixels[0].length, pixels.length);
			Graphics g = image.getGraphics();
			g.setColor(Color.black);
			for (int i = 0; i< pixels.length; i++) {
				for (int j = 0; j< pixels[0].length; j++) {
					// Only set pixels are drawn, each as a one-point black line.
					if (pixels[i][j])
						g.drawLine(j, i, j, i);
				}
			}		
			g.dispose();
			return image;
		}
		catch (Exception ex) {
			System.out.println("Problem reading " + infile);
		}
		
		return null;
	}
	
	/**
	 * Writes the bitmap in plain PBM (P1) form: the header, then width and height, then one line
	 * of 0/1 digits per row, with 1 for a set bit.
	 */
	public static void writePbm(File infile, File outfile, int w, int h) {

		try {
			FileReader r = new FileReader(infile);
			char[] c = new char[(int)infile.length()];
			r.read(c);
			String bitmapCode = String.valueOf(c);
			r.close();	
			
			int start = bitmapCode.indexOf(')');
			int end = bitmapCode.indexOf(',');
			int startBrace = bitmapCode.indexOf('{');
			int endBrace = bitmapCode.indexOf('}');

			int rowBytes = Integer.parseInt( bitmapCode.substring(start+1,end).trim() );					
			StringTokenizer st = new StringTokenizer( bitmapCode.substring(startBrace+1, endBrace), " \n\r\t,()",false);			
			//Each byte is written as two tokens: the cast and the value
			
			int repeats = (st.countTokens()/rowBytes/2);
			
			boolean[][] pixels = new boolean[repeats][rowBytes*8];
			for (int i = 0; i<repeats; i++) {
				for (int j = 0; j<rowBytes; j++) {
					st.nextToken();
					byte read =  (Integer.decode( st.nextToken() )).byteValue();
					for (int k = 7; k>=0; k--) 
						pixels[i][j*8+k] = ((((int)read) & (1 << (7-k)))  > 0);
				}
			}		

			// Negative sizes fall back to the bitmap's own width and height.
			if (w < 0) w = pixels[0].length;
			if (h < 0) h = pixels.length;

			FileWriter o = new FileWriter(outfile);
			String newline = System.getProperty("line.separator");		
			o.write("P1"); o.write(newline);
			o.write(w + " " + h); o.write(newline);		
			for (int i = 0; i<h; i++) {
				for (int j = 0; j<w; j++) {
					try {
						// A w or h beyond the parsed size indexes past pixels and writes 0, so a
						// 16x8 bitmap exported at 20x10 gets four 0s per row and two all-0 rows,
						// while smaller sizes crop.
						o.write( pixels[i][j] ? "1" : "0");
					} catch (ArrayIndexOutOfBoundsException ex) { //image must be padded out
						o.write("0");
					}
				}
				o.write(newline);
			}
			o.flush();
			o.close();
		}
		catch (Exception ex) {
			// Parse and write errors alike are only printed.
			System.out.println("Problem reading " + infile);
		}
	
	}
}
