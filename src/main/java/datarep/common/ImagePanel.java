/*
 * Displays one AWT image centered in a component whose preferred and minimum size equal the
 * image's pixel size. Both setters, and addNotify when no image is set yet, pass through
 * loadImage. loadImage blocks on a MediaTracker until the image is loaded, records its dimensions,
 * resizes the component and asks the parent to relayout. When reloadPending is set, update first
 * refetches the image as a class resource named by resourceName. While attached, the panel
 * repaints whenever any enclosing ScrollPane scrolls.
 */
package datarep.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.ScrollPane;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.net.URL;

/**
 * draw an image centered inside this Component (to be placed, for
 * example, in a ScrollPane).
 */
public class ImagePanel extends Component implements AdjustmentListener {
  // not serialized
  private transient Image image;

  /**
   * Pixel size read by loadImage once the tracker finishes; paint centers by it and both size
   * methods return it.
   */
  int                     imageWidth;
  int                     imageHeight;

  // when set, the image is reloaded from resourceName on the next update
  boolean                 reloadPending = false;
  String                  resourceName;


  public ImagePanel() {
  }


  public ImagePanel(File imgFile) {
    setImage4(imgFile);
  }


  public ImagePanel(Image image) {
    setImage3(image);
  }


  public void setImage4(File imgFile) {
    // Toolkit images load asynchronously, so loadImage waits for this one before reading its size.
    image = getToolkit().getImage(imgFile.getAbsolutePath());
    loadImage();
    reloadPending = false;
  }


  public void setImage3(Image image) {
    this.image = image;
    loadImage();
    reloadPending = false;
  }


  private void loadImage() {
    if (image == null) {
      image = createImage(20, 20);  // blank placeholder
    }
    MediaTracker tracker = new MediaTracker(this);
    tracker.addImage(image, 0);
    try {
      tracker.waitForAll();
    } catch (Exception e) {
      return;
    }
    imageHeight = image.getHeight(this);
    imageWidth = image.getWidth(this);
    setSize(getPreferredSize());
    try {
      invalidate();
      // getParent() is null before the panel is added to a container; the catch swallows that so
      // the constructors can call this early.
      getParent().validate();
      repaint();
    } catch (Exception ewd) {
    }
  }


  public void addNotify() {
    super.addNotify();
    // createImage can yield null before the component is displayable, so loading is retried here
    // once the peer exists.
    if (image == null) loadImage();
    Component c = this;
    while (c != null) {
      c = c.getParent();
      if (c instanceof ScrollPane) {
        ((ScrollPane)c).getHAdjustable().addAdjustmentListener(this);
        ((ScrollPane)c).getVAdjustable().addAdjustmentListener(this);
      }
    }
  }


  public void removeNotify() {
    Component c = this;
    while (c != null) {
      c = c.getParent();
      if (c instanceof ScrollPane) {
        ((ScrollPane)c).getHAdjustable().removeAdjustmentListener(this);
        ((ScrollPane)c).getVAdjustable().removeAdjustmentListener(this);
      }
    }
    super.removeNotify();
  }


  public void adjustmentValueChanged(AdjustmentEvent e) {
    repaint();
  }


  /**
   * reloads a pending image resource before the usual update
   */
  public void update(Graphics g) {
    // reload the image from the resource name if requested
    if (reloadPending) {
      try {
        // If this line or the next throws, reloadPending stays set and the next update tries
        // again.
        URL imgReference = AppUtils.getWindowOrApplet(this).getClass().getResource(resourceName);
        image = getToolkit().getImage(imgReference);
        // Cleared before loadImage, whose repaint leads back into update, so the reload runs only
        // once.
        reloadPending = false;
        loadImage();
      } catch (Exception ignored) {
      }
    }
    super.update(g);
  }


  /**
   * Example: width 200 and image 120 give x = 40; a component smaller than its image gets a
   * negative offset and crops evenly on both sides.
   */
  public void paint(Graphics g) {
    // center the image at the current size
    g.drawImage(image,
                (getSize().width - imageWidth) / 2,
                (getSize().height - imageHeight) / 2, getBackground(), this);
  }


  public Dimension getPreferredSize() {
    return new Dimension(imageWidth, imageHeight);
  }


  public Dimension getMinimumSize() {
    return new Dimension(imageWidth, imageHeight);
  }


}
