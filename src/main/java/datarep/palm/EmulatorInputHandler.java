package datarep.palm;

import datarep.simplicity.Form;
import datarep.simplicity.PalettePanel;
import datarep.simplicity.SimplePart;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;

/**
 * Routes mouse input on the emulator and palette selection to the form's parts. While a palette
 * item is chosen, its image is also drawn as a cursor.
 */
public class EmulatorInputHandler
    implements MouseListener, MouseMotionListener, ItemListener, Paintable {
    PalmEmulator emulator;
    PalettePanel selector;
    Form objectList;
    Image cursorImage;
    int cursorX, cursorY;
    
    /** link the given emulator with the given selector and object list */
    public EmulatorInputHandler
        (PalmEmulator emulator, PalettePanel selector, Form objectList) {
        this.emulator = emulator;
        this.selector = selector;
        this.objectList = objectList;
        emulator.addMouseListener(this);
        emulator.addMouseMotionListener(this);
        selector.addItemListener(this);
    }
    
    /**
     * Removes all three listeners and drops references. Once detached, the handler cannot take
     * events, since emulator is null.
     */
    public void detach() {
        emulator.removeMouseListener(this);
        emulator.removeMouseMotionListener(this);
        selector.removeItemListener(this);
        emulator = null;
        selector = null;
        cursorImage = null;
    }

    /** paint any cursor images at the last mouse position over the emulator on repaint */
    public void paint(Graphics g) {
        // A cursorX of -1 means the cursor image is hidden.
        if(cursorImage != null && cursorX > -1) {
            g.drawImage(cursorImage, cursorX, cursorY, emulator);
        }
    }

    /** place the selected object at the clicked location, or select the object there */
    public void mousePressed(MouseEvent event) {
        Point p = event.getPoint();
        // With scaling on, the display is doubled, so a click at (100, 60) is tested as (50, 30).
        if(emulator.scale.getState()) {
            p.x = p.x / 2;
            p.y = p.y / 2;
        }
        if(!emulator.screenRectangle.contains(p))
            return;
        // From here on, p is relative to the emulated screen's top-left corner.
        p.x -= emulator.screenRectangle.x;
        p.y -= emulator.screenRectangle.y;
        // if there is a selected object, place it at the clicked position
        int n = objectList.addSelectedPart();
        // Index 0 never places anything; only an index above 0 is treated as a chosen object.
        if(n > 0) {
            emulator.removePaintable(this);
            cursorImage = null;
            Object selected = objectList.parts.elementAt(n);
            if(selected instanceof PalmPart) {
                ((PalmPart)selected).setLocation(p.x, p.y);
                ((PalmPart)selected).paint();
            }
            selector.mousePressed(null);
            return;
        }
        // otherwise, select the first object at that location whose position is 0
        for(Enumeration i = objectList.parts.elements(); i.hasMoreElements(); ) {
            Object o = i.nextElement();
            if((o instanceof PalmPart) && (o instanceof SimplePart) &&
               ((PalmPart)o).getBounds().contains(p)) {
                if(((SimplePart)o).getPos() != 0)
                    continue;
                objectList.select((SimplePart)o);
                return;
            }
        }
        // nothing found there: select the 0th element
        objectList.select((SimplePart)objectList.parts.elementAt(0));
    }

    public void mouseReleased(MouseEvent event) {}
    public void mouseEntered(MouseEvent event) {}
    public void mouseExited(MouseEvent event) {
        // erase the cursor image whenever the mouse passes outside the emulator
        cursorX = -1;
        emulator.repaint();
    }
    public void mouseClicked(MouseEvent event) {}
    public void mouseMoved(MouseEvent event) {
        Point p = event.getPoint();
        if(emulator.scale.getState()) {
            p.x = p.x / 2;
            p.y = p.y / 2;
        }
        if(emulator.screenRectangle.contains(p)) {
            // Keeps the raw event coordinates, not the halved ones, because paint draws at them
            // directly.
            cursorX = event.getX();
            cursorY = event.getY();
        }
        else
            cursorX = -1;
        // Repaints only while an image is attached and the pointer is over the screen.
        if(cursorImage != null && cursorX != -1)
            emulator.repaint();
    }
    public void mouseDragged(MouseEvent event) {}

    /** selecting an item from the palette attaches the image of that item to the cursor position */
    public void itemStateChanged(ItemEvent event) {
        // A null selected item surfaces as a NullPointerException, which clears the cursor and
        // stops painting it.
        try {
            cursorImage = ((PalettePanel)event.getItemSelectable()).getSelectedItem().getImage2();
            emulator.addPaintable(this);
        }
        catch(NullPointerException x) {
            cursorImage = null;
            emulator.removePaintable(this);
        }
    }
}
