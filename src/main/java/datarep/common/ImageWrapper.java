package datarep.common;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.lang.reflect.Constructor;

/**
 * Wraps an image, so that it can be easily manipluated (e.g. cropped, scaled).
 * Immutable (functional), so that each transformation generates a new image.
 */
public class ImageWrapper {
	Image image;
	Component component;
	/**
	 * Smooth scaling is the default hint for scale().
	 */
	int scaleHint = Image.SCALE_SMOOTH;
/**
 * Creates a wrapper for the specified iamgge, bound to the component specified.
 */
public ImageWrapper(Image image, Component comp) {
	this.image = image;
	this.component = comp;
}
/**
 * Returns the dressed-up imah.
 */
public Image getImage() {
	return image;
}
/**
 * Scales the image to the size specified.  Returns a new image.
 */
public ImageWrapper scale( int newWidth, int newHeight ) {
	// A width or height of -1 keeps the aspect ratio, as getScaledInstance defines.
	return new ImageWrapper(image.getScaledInstance(newWidth, newHeight, scaleHint), component);
}
/**
 * Crops the image to the size specified.  Returns a new image.
 */
public ImageWrapper crop(int x, int y, int width, int height) {
	try {
	 //create base image
		 Image img = component.createImage(width, height);
		 // createImage returns null while the component has no peer, and then the current wrapper
		 // is returned.
		 if(img==null) return this; //use exisitng
		//draw cropped icon at origin of new Image
		Graphics g = img.getGraphics();
		// Areas outside the source image show the component background.
		g.setColor(component.getBackground()); //fill background first
		g.fillRect(0,0,width,height);
		//draw image
		g.drawImage(image, -x, -y, component); //!!!check this
		g.dispose();
		return new ImageWrapper(img, component);
	} catch(Exception e) {
		  return this; //use exisitng
	}
}
/**
 * Grays the image based on the rules defined by GrayFilter.  Returns a new image.
 * Uses reflection to create the GrayFilter.
 */
public ImageWrapper grayscale(boolean bTransparency, int grayPct) {
	try {
		// Loaded by name, so this class has no compile-time dependency on Swing. Any failure
		// returns this wrapper unchanged.
		Class c = Class.forName("javax.swing.GrayFilter");
		Constructor ctor = c.getConstructor(new Class[]{Boolean.TYPE, Integer.TYPE});
		Object filter = ctor.newInstance(new Object[] { new Boolean(bTransparency), new Integer(grayPct) });
		ImageProducer producer = new FilteredImageSource(image.getSource(), (ImageFilter)filter);
		Image newImage = Toolkit.getDefaultToolkit().createImage(producer);
		return new ImageWrapper(newImage, component);
	} catch(Exception e) { return this; } //give up
}
}
