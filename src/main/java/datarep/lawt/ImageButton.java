package datarep.lawt;

import java.awt.Dimension;
import java.awt.Image;

/**
 * A simple pushbutton implementation which supports labels and images.
 *
 */
public class ImageButton extends PushButton
{
   /**
    * Create an ImageButton with no text or image.
    */
   public ImageButton()
      {
         this(null, null, null);
      }

   /**
    * Create an ImageButton with a tooltip and an image.
    */
   public ImageButton(Image theImage, String tooltip)
      {
         this(theImage, tooltip, null);
      }

   /**
    * Create an ImageButton with a tooltip, and image, and a label.
    */
   public ImageButton(Image theImage, String tooltip, String label)
      {
         super(label);
         // The tooltip string is kept with setText; the tooltip painters in TooltipFrame and
         // TooltipDialog read it back with getText.
         setText(tooltip);
         loadImage(theImage);
      }

   /**
    * (Re-) loads the image for this button.
    * This method blocks until the image has been loaded.
    *
    * @param image the new image to display, or null for none (the size of a 20x20 image is then used)
    */
   public void loadImage(Image image)
      {
         super.loadImage(image);
      }

   public Dimension getPreferredSize()   { return getMinimumSize(); }
   /**
    * Two pixels of border on each side of the image, so a 20x20 image gives 24x24; the label is
    * not counted.
    */
   public Dimension getMinimumSize()
      { return new Dimension(imageWidth+4, imageHeight+4); }
}
