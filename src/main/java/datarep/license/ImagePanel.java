/*
 * Paints one image loaded from a URL, tiled, centered, stretched or drawn at the origin according
 * to scaleMode. setImageUrl loads the image and waits for the load to finish before repainting, so
 * paint can use the image's width and height. A null URL drops the image, and the panel is cleared
 * instead.
 */
package datarep.license;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.net.URL;

public class ImagePanel extends Panel
{
    public ImagePanel() {
	super();
	super.setLayout( null );
	imageUrl = null;
	image = null;
	scaleMode = 0;
    }

    public void
    paint( Graphics g )
    {
	Dimension size = getSize();

	if( image != null ) {
	    int imageWidth = image.getWidth( this );
	    int imageHeight = image.getHeight( this );

	    switch( scaleMode ) {
	    case 1: // center image on the panel
		// When the image is larger than the panel the offsets go negative, which crops it equally
		// on each side.
		g.drawImage( image,
			     (size.width-imageWidth)/2,
			     (size.height-imageHeight)/2,
			     imageWidth,
			     imageHeight,
			     this );
		break;
	    case 2: // scale image to the panel
		g.drawImage( image, 0, 0, size.width, size.height, this );
		break;
	    case 3: // draw image directly
		g.drawImage( image, 0, 0, this );
		break;
	    default: // tile image on the panel
		// Any mode other than 1, 2 or 3 tiles, including the default 0. A partial tile counts as a
		// whole one, so a 250-wide panel with a 100-wide image gets 3 columns, with the last one
		// clipped.
		int tileCountHorizontal = size.width / imageWidth;
		if( size.width % imageWidth != 0 )
                    tileCountHorizontal++;

		int tileCountVertical = size.height / imageHeight;
		if( size.height % imageHeight != 0 )
                    tileCountVertical++;

		int y = 0;
		for( int row = 0; row < tileCountVertical; row++ ) {
		    int x = 0;
		    for( int col = 0; col < tileCountHorizontal; col++ ) {
			g.drawImage( image, x, y, imageWidth, imageHeight, this );
			x += imageWidth;
		    }
		    y += imageHeight;
		}
		break;
	    }
	} else
	g.clearRect( 0, 0, size.width, size.height );
	super.paint( g );
    }

    public void
    setImageUrl( URL url )
    {
	this.imageUrl = url;
	if( imageUrl != null ) {
	    // The old image is flushed first to release its resources.
	    if( image != null ) {
		image.flush();
		image = null;
	    }
	    image = getToolkit().getImage( imageUrl );
	    if( image != null ) {
		MediaTracker tracker = new MediaTracker( this );
		try {
		    tracker.addImage( image, 0 );
		    // Blocks the calling thread until the image loads or fails; an interrupt just ends the
		    // wait early.
		    tracker.waitForAll();
		} catch( InterruptedException ignore ) {}
	    }
	} else
	if( image != null ) {
	    image.flush();
	    image = null;
	}
	repaint();
    }

    public void
    setScaleMode( int mode )
    {
	// Repaints only when the mode actually changes.
	if( mode != scaleMode ) {
	    scaleMode = mode;
	    repaint();
	}
    }

    protected int scaleMode;
    private URL imageUrl;
    private transient Image image;
}
