/*
 * Shows one palette entry as an icon tile. Each constructor picks a base image and, for beans, a
 * badge icon taken from BeanInfo. getPreferredSize reads the shared EditorSettings, clamps the
 * tile width to 1–60 and derives the height and image offset. It then calls renderImage, which in
 * scaled mode draws the badge and a name caption onto a 60×74 image and scales the result to the
 * current width. paint draws a shadow rectangle and the image, shifted by half the grid step while
 * pressed; a hover listener is added when settings.enabled is set.
 */
package datarep.simplicity;

import datarep.lawt.BevelComponent;
import datarep.lawt.HoverHighlighter;
import datarep.palm.PalmButton;
import datarep.palm.PalmCheckBox;
import datarep.palm.RadioButtonPart;
import datarep.palm.ScrollTextBoxPart;
import datarep.palm.SelectScrollTextBoxPart;
import datarep.palm.SliderPart;
import datarep.palm.TextBoxPart;
import datarep.palm.TextFieldPart;
import datarep.palm.ValueSelectorPart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.SystemColor;
import java.beans.BeanInfo;
import java.beans.Introspector;

public class PaletteTile extends BevelComponent
{
    String name;
    String label;
    /**
     * Width and height start at the 60×74 size of the tile art; getPreferredSize later takes them
     * from the settings.
     */
    int width = 60;
    int height = 74;
    /**
     * Index into EditorSettings.DEFAULT_VALUES and EXTRA_VALUES; it is kept equal to
     * settings.offset so the change check in getPreferredSize works.
     */
    int sizeLevel;
    int scaleHints;
    /**
     * Vertical offset of the image inside the tile, derived from EXTRA_VALUES and scaled by
     * width/60.
     */
    int imageOffset;
    boolean pressed = false;
    boolean scaled = false;
    EditorSettings settings;
    /**
     * Being transient, these images are left out of serialization. baseImage is the full-size art,
     * displayImage the copy scaled to the current width, and badgeImage the optional bean icon
     * drawn over the art.
     */
    private transient Image baseImage;
    private transient Image displayImage;
    private transient Image badgeImage;
    /**
     * Cached caption position; textY == 0 means it has not been measured yet, so it is computed
     * only on the first scaled render.
     */
    int textX;
    int textY;
    
    public PaletteTile(EditorSettings settings, String name, int kind, ClassLoader loader)
    {
        this.settings = settings;
        this.name = name;
        this.label = name;
        // Only bean tiles (kind 101) look for a badge. It must be loaded before loadTileImage
        // runs, because case 101 checks badgeImage to choose between Bean2.gif and Bean.gif. If
        // the class fails to load, the exception is swallowed and the plain Bean.gif is used.
        if (kind == 101) {
            try {
                badgeImage = loadBeanIcon(loader.loadClass(name));
            }
            catch (Exception e) {
            }
        }
        // Both references start as the same unscaled image; renderImage later replaces
        // displayImage with a scaled copy when the width is not 60.
        displayImage = baseImage = loadTileImage(kind);
        if(settings.enabled) HoverHighlighter.addHoverListener(this);
    }
                
    /**
     * Same as the loader constructor but never loads a badge, so kind 101 always gets Bean.gif
     * here.
     */
    public PaletteTile(EditorSettings settings, String name, int kind)
    {
        this.settings = settings;
        this.name = name;
        this.label = name;
        displayImage = baseImage = loadTileImage(kind);
        if(settings.enabled) HoverHighlighter.addHoverListener(this);
    }

    public PaletteTile(EditorSettings settings, SimplePart part)
    {
        this.settings = settings;
        this.name = part.getName();
        this.label = name;
        // Parts that are not Palm parts fall through to kind 101 in loadItemImage, so the badge
        // set here also decides between Bean2.gif and Bean.gif.
        if (part instanceof BeanHolder) {
            badgeImage = loadBeanIcon(part.getClazz());
        }
        displayImage = baseImage = loadItemImage(part);
        if(settings.enabled) HoverHighlighter.addHoverListener(this);
    }

    /**
     * Returns name, not label, so setLabel has no effect on this text or on the drawn caption.
     */
    public String getText()
    {
        return name;
    }

    public Image getImage2()
    {
        return displayImage;
    }

    /**
     * Repaints at once, because paint picks the shadow colour and the image shift from this flag.
     */
    public void setPressed(boolean pressed)
    {
        this.pressed = pressed;
        this.repaint();
    }

    /**
     * Does not repaint; the new mode takes effect the next time getPreferredSize calls
     * renderImage.
     */
    public void setScaled(boolean scaled)
    {
        this.scaled = scaled;
    }

    public void renderImage()
    {
        // Scaled mode draws a fresh 60×74 image: base art, badge at (27,2) and a caption strip at
        // the bottom.
        if (scaled) {
            // The images come from Toolkit.getImage and may still be loading, so waitForAll blocks
            // until they are complete before drawing. An interruption is swallowed and drawing
            // goes on anyway.
            MediaTracker iTracker = new MediaTracker(this);
            iTracker.addImage(baseImage, 0);
            if (badgeImage != null)
                iTracker.addImage(badgeImage, 0);
            try {
                iTracker.waitForAll();
            }
            catch (Exception e) {
            }
            Image newImage = baseImage;
            // The composed picture replaces baseImage, so later scaling works from the image that
            // carries the caption.
            baseImage = createImage(60, 74);
            Graphics g = baseImage.getGraphics();
            g.drawImage(newImage, 0, 0, this);
            if (badgeImage != null)
                g.drawImage(badgeImage, 27, 2, this);
            g.setColor(new Color(0, 0, 134));
            // The caption strip spans x 1–58 and y 55–72, and the clip keeps long names inside it.
            g.fillRect(1, 55, 58, 18);
            g.setColor(Color.white);
            g.setClip(1, 55, 58, 18);
            g.setFont(new Font("Dialog", Font.BOLD, 12));
            if (textY == 0) {
                FontMetrics fm = getFontMetrics(g.getFont());
                // Names narrower than 59 px are centred; a 40 px name gives textX = (60-40)/2 =
                // 10. Wider names are right-aligned so their end stays visible; a 70 px name gives
                // textX = 59-70 = -11, and the clip cuts off the start.
                if (fm.stringWidth(name) < 59) {
                    textX = (60 - fm.stringWidth(name)) / 2;
                }
                else {
                    textX = 59 - fm.stringWidth(name);
                }
                // Centres the text on y = 64, the middle of the 18 px strip starting at 55. With
                // ascent 12 and height 15 the baseline is 64 + 12 - 7 = 69.
                textY = 64 + fm.getAscent() - fm.getHeight() / 2;
            }
            g.drawString(name, textX, textY);
            g.dispose();
        }
        // A width of 60 needs no scaling. Otherwise the height always comes from DEFAULT_VALUES[0]
        // rather than sizeLevel; for width 30 that is DEFAULT_VALUES[0] * 30 / 60, half the entry.
        if (width == 60)
            displayImage = baseImage;
        else {
            displayImage = baseImage.getScaledInstance(width, EditorSettings.DEFAULT_VALUES[0] * width / 60, scaleHints);
        }
    }

    public Dimension getPreferredSize()
    {
        // Sizes are recomputed only when the width, level or hints differ from the settings. With
        // the initial values (60, 0, 0) and matching settings the block is skipped, so height
        // stays 74 and imageOffset stays 0. A timeout above 60 is clamped and never equals the
        // cached width, so it is recomputed on every call.
        if (width != settings.timeout || sizeLevel != settings.offset || scaleHints != settings.snapDistance) {
            width = settings.timeout;
            sizeLevel = settings.offset;
            // In scaled mode, level 1 is treated as level 0 while the height and offset are
            // computed.
            if (scaled && sizeLevel == 1)
                sizeLevel = 0;
            scaleHints = settings.snapDistance;
            // Clamps the width to 1–60; for example a timeout of 90 gives 60 and 0 gives 1.
            if (width > 60)
                width = 60;
            if (width < 1)
                width = 1;
            height = EditorSettings.DEFAULT_VALUES[sizeLevel] * width / 60;
            imageOffset = EditorSettings.EXTRA_VALUES[sizeLevel] * width / 60;
            // Restores the raw setting after the level-1 substitution so the next comparison with
            // settings.offset does not see a change.
            sizeLevel = settings.offset;
        }
        // The image is rendered on every call, even when the sizes did not change.
        renderImage();
        // gridStep is added to both sides to make room for the shadow that paint draws offset by
        // gridStep.
        return new Dimension(width + settings.gridStep, height + settings.gridStep);
    }

    public Dimension getMinimumSize()
    {
        // Reports the preferred size as the minimum, so layouts cannot shrink the tile below its
        // art.
        return getPreferredSize();
    }

    public void paint(Graphics g)
    {
        getSize();
        // Released state: the shadow sits at (gridStep, gridStep) and the image at (0,
        // imageOffset). Pressed state: a darker shadow, with the image moved by half the grid
        // step; with gridStep 4 the image goes to (2, imageOffset+2), so the tile looks pushed in.
        if (!pressed) {
            g.setColor(SystemColor.controlShadow);
            g.fillRect(settings.gridStep, settings.gridStep, width, height);
            g.clipRect(0, 0, width, height);
            g.drawImage(displayImage, 0, imageOffset, this);
        }
        else {
            g.setColor(SystemColor.controlDkShadow);
            g.fillRect(settings.gridStep, settings.gridStep, width, height);
            g.clipRect(settings.gridStep / 2, settings.gridStep / 2, width, height);
            g.drawImage(displayImage, settings.gridStep / 2, imageOffset + settings.gridStep / 2, this);
        }
    }
    
    /**
     * Maps a kind code to a GIF found relative to this class: Palm codes 300–308 use TilesPalm/
     * and all others use Tiles/. Several codes share one file, such as 13 and 31 for Button.gif. A
     * code with no case, or any exception, gives null.
     */
    private Image loadTileImage(int kind)
    {
        String bPath = "Tiles/";
        String bPathPalm = "TilesPalm/";
        try {
            switch(kind) {
            case 1: return getToolkit().getImage(this.getClass().getResource(bPath + "Border.gif"));
            case 2: return getToolkit().getImage(this.getClass().getResource(bPath + "Flow.gif"));
            case 3: return getToolkit().getImage(this.getClass().getResource(bPath + "Grid.gif"));
            case 4: return getToolkit().getImage(this.getClass().getResource(bPath + "GridBag.gif"));
            case 5: return getToolkit().getImage(this.getClass().getResource(bPath + "Card.gif"));
            case 6: return getToolkit().getImage(this.getClass().getResource(bPath + "TabbedCard.gif"));
            case 7: return getToolkit().getImage(this.getClass().getResource(bPath + "LeftSide.gif"));
            case 8: return getToolkit().getImage(this.getClass().getResource(bPath + "Bottom.gif"));
            case 9: return getToolkit().getImage(this.getClass().getResource(bPath + "ScrollPane.gif"));
            case 10: return getToolkit().getImage(this.getClass().getResource(bPath + "Label.gif"));
            case 11: return getToolkit().getImage(this.getClass().getResource(bPath + "CheckBox.gif"));
            case 12: return getToolkit().getImage(this.getClass().getResource(bPath + "RadioButton.gif"));
            case 13: return getToolkit().getImage(this.getClass().getResource(bPath + "Button.gif"));
            case 14: return getToolkit().getImage(this.getClass().getResource(bPath + "TextField.gif"));
            case 15: return getToolkit().getImage(this.getClass().getResource(bPath + "Choice.gif"));
            case 16: return getToolkit().getImage(this.getClass().getResource(bPath + "ListBox.gif"));
            case 17: return getToolkit().getImage(this.getClass().getResource(bPath + "TextArea.gif"));
            case 18: return getToolkit().getImage(this.getClass().getResource(bPath + "Scrollbar.gif"));
            case 19: return getToolkit().getImage(this.getClass().getResource(bPath + "Spacer.gif"));
            case 20: return getToolkit().getImage(this.getClass().getResource(bPath + "InsetSizer.gif"));
            case 21: return getToolkit().getImage(this.getClass().getResource(bPath + "Validated.gif"));
            case 22: return getToolkit().getImage(this.getClass().getResource(bPath + "WrapLabel.gif"));
            case 23: return getToolkit().getImage(this.getClass().getResource(bPath + "ImageButton.gif"));
            case 24: return getToolkit().getImage(this.getClass().getResource(bPath + "Image.gif"));
            case 25: return getToolkit().getImage(this.getClass().getResource(bPath + "GroupBox.gif"));
            case 26: return getToolkit().getImage(this.getClass().getResource(bPath + "ProgressBar.gif"));
            case 27: return getToolkit().getImage(this.getClass().getResource(bPath + "Flyer.gif"));
            case 28: return getToolkit().getImage(this.getClass().getResource(bPath + "Animator.gif"));
            case 31: return getToolkit().getImage(this.getClass().getResource(bPath + "Button.gif"));
            case 32: return getToolkit().getImage(this.getClass().getResource(bPath + "JToggleButton.gif"));
            case 33: return getToolkit().getImage(this.getClass().getResource(bPath + "CheckBox.gif"));
            case 34: return getToolkit().getImage(this.getClass().getResource(bPath + "RadioButton.gif"));
            case 35: return getToolkit().getImage(this.getClass().getResource(bPath + "Label.gif"));
            case 36: return getToolkit().getImage(this.getClass().getResource(bPath + "JComboBox.gif"));
            case 37: return getToolkit().getImage(this.getClass().getResource(bPath + "ListBox.gif"));
            case 38: return getToolkit().getImage(this.getClass().getResource(bPath + "JSlider.gif"));
            case 39: return getToolkit().getImage(this.getClass().getResource(bPath + "Scrollbar.gif"));
            case 40: return getToolkit().getImage(this.getClass().getResource(bPath + "ProgressBar.gif"));
            case 41: return getToolkit().getImage(this.getClass().getResource(bPath + "TextField.gif"));
            case 42: return getToolkit().getImage(this.getClass().getResource(bPath + "JPassword.gif"));
            case 43: return getToolkit().getImage(this.getClass().getResource(bPath + "ScrollPane.gif"));
            case 44: return getToolkit().getImage(this.getClass().getResource(bPath + "TextArea.gif"));
            case 45: return getToolkit().getImage(this.getClass().getResource(bPath + "JEditorPane.gif"));
            case 46: return getToolkit().getImage(this.getClass().getResource(bPath + "JTextPane.gif"));
            case 47: return getToolkit().getImage(this.getClass().getResource(bPath + "JSplitPane.gif"));
            case 48: return getToolkit().getImage(this.getClass().getResource(bPath + "TabbedCard.gif"));
            case 49: return getToolkit().getImage(this.getClass().getResource(bPath + "JToolBar.gif"));
            case 50: return getToolkit().getImage(this.getClass().getResource(bPath + "JTree.gif"));
            case 51: return getToolkit().getImage(this.getClass().getResource(bPath + "JTable.gif"));
            case 61: return getToolkit().getImage(this.getClass().getResource(bPath + "Absolute.gif"));
            case 71: return getToolkit().getImage(this.getClass().getResource(bPath + "MenuBar.gif"));
            case 72: return getToolkit().getImage(this.getClass().getResource(bPath + "Menu.gif"));
            case 73: return getToolkit().getImage(this.getClass().getResource(bPath + "MenuItem.gif"));
            case 74: return getToolkit().getImage(this.getClass().getResource(bPath + "CheckBoxMenuItem.gif"));
            case 75: return getToolkit().getImage(this.getClass().getResource(bPath + "RadioButtonMenuItem.gif"));
            case 76: return getToolkit().getImage(this.getClass().getResource(bPath + "Separator.gif"));
            //Beans
            case 101: 
                // Depends on the constructor having set badgeImage already; a badge selects
                // Bean2.gif.
                if(badgeImage != null) return getToolkit().getImage(this.getClass().getResource(bPath + "Bean2.gif"));
                else return getToolkit().getImage(this.getClass().getResource(bPath + "Bean.gif"));
            case 201: return getToolkit().getImage(this.getClass().getResource(bPath + "Rectangle.gif"));
            case 202: return getToolkit().getImage(this.getClass().getResource(bPath + "FilledRectangle.gif"));
            case 203: return getToolkit().getImage(this.getClass().getResource(bPath + "RoundRectangle.gif"));
            case 204: return getToolkit().getImage(this.getClass().getResource(bPath + "FilledRoundRectangle.gif"));
            case 205: return getToolkit().getImage(this.getClass().getResource(bPath + "Oval.gif"));
            case 206: return getToolkit().getImage(this.getClass().getResource(bPath + "FilledOval.gif"));
            case 207: return getToolkit().getImage(this.getClass().getResource(bPath + "Polygon.gif"));
            case 208: return getToolkit().getImage(this.getClass().getResource(bPath + "FilledPolygon.gif"));
            case 209: return getToolkit().getImage(this.getClass().getResource(bPath + "Arc.gif"));
            case 210: return getToolkit().getImage(this.getClass().getResource(bPath + "FilledArc.gif"));
            case 211: return getToolkit().getImage(this.getClass().getResource(bPath + "Line.gif"));
            case 212: return getToolkit().getImage(this.getClass().getResource(bPath + "Text.gif"));
            case 213: return getToolkit().getImage(this.getClass().getResource(bPath + "Image.gif"));
            case 214: return getToolkit().getImage(this.getClass().getResource(bPath + "Clip.gif"));
            case 215: return getToolkit().getImage(this.getClass().getResource(bPath + "Translate.gif"));
            case 216: return getToolkit().getImage(this.getClass().getResource(bPath + "PolyLine.gif"));
            case 217: return getToolkit().getImage(this.getClass().getResource(bPath + "Font.gif"));
            //Colors
            case 250: return getToolkit().getImage(this.getClass().getResource(bPath + "Black.gif"));
            case 251: return getToolkit().getImage(this.getClass().getResource(bPath + "Blue.gif"));
            case 252: return getToolkit().getImage(this.getClass().getResource(bPath + "Cyan.gif"));
            case 253: return getToolkit().getImage(this.getClass().getResource(bPath + "DarkGray.gif"));
            case 254: return getToolkit().getImage(this.getClass().getResource(bPath + "Gray.gif"));
            case 255: return getToolkit().getImage(this.getClass().getResource(bPath + "Green.gif"));
            case 256: return getToolkit().getImage(this.getClass().getResource(bPath + "LightGray.gif"));
            case 257: return getToolkit().getImage(this.getClass().getResource(bPath + "Magenta.gif"));
            case 258: return getToolkit().getImage(this.getClass().getResource(bPath + "Orange.gif"));
            case 259: return getToolkit().getImage(this.getClass().getResource(bPath + "Pink.gif"));
            case 260: return getToolkit().getImage(this.getClass().getResource(bPath + "Red.gif"));
            case 261: return getToolkit().getImage(this.getClass().getResource(bPath + "White.gif"));
            case 262: return getToolkit().getImage(this.getClass().getResource(bPath + "Yellow.gif"));
            case 263: return getToolkit().getImage(this.getClass().getResource(bPath + "ColorChoice.gif"));
            //Palm Components
            case 300: return getToolkit().getImage(this.getClass().getResource(bPathPalm + "button.gif"));
            case 301: return getToolkit().getImage(this.getClass().getResource(bPathPalm + "checkbox.gif"));
            case 302: return getToolkit().getImage(this.getClass().getResource(bPathPalm + "radio.gif"));
            case 303: return getToolkit().getImage(this.getClass().getResource(bPathPalm + "textbox.gif"));
            case 304: return getToolkit().getImage(this.getClass().getResource(bPathPalm + "scrolltext.gif"));
            case 305: return getToolkit().getImage(this.getClass().getResource(bPathPalm + "selectscroll.gif"));
            case 306: return getToolkit().getImage(this.getClass().getResource(bPathPalm + "textfield.gif"));
            case 307: return getToolkit().getImage(this.getClass().getResource(bPathPalm + "slider.gif"));
            case 308: return getToolkit().getImage(this.getClass().getResource(bPathPalm + "valueselector.gif"));
            }
        }
        catch (Exception e) { 
        }
        return null;
    }
    
    /**
     * The first matching instanceof wins, so the order of these checks decides the tile when a
     * part matches more than one class. Any part that is not one of the listed Palm parts gets the
     * bean image.
     */
    private Image loadItemImage(SimplePart part) {
        if (part instanceof PalmButton) return loadTileImage(300);
        else if (part instanceof PalmCheckBox) return loadTileImage(301);
        else if (part instanceof RadioButtonPart) return loadTileImage(302);
        else if (part instanceof TextBoxPart) return loadTileImage(303);
        else if (part instanceof ScrollTextBoxPart) return loadTileImage(304);
        else if (part instanceof SelectScrollTextBoxPart) return loadTileImage(305);
        else if (part instanceof TextFieldPart) return loadTileImage(306);
        else if (part instanceof SliderPart) return loadTileImage(307);
        else if (part instanceof ValueSelectorPart) return loadTileImage(308);
        else return loadTileImage(101);
    }
    
    private Image loadBeanIcon(Class beanClass) {
        try {
            // Any failure while introspecting the bean leaves it without an icon.
            BeanInfo bi = Introspector.getBeanInfo (beanClass);

            Image img;

            // Tries colour 32×32, then colour 16×16, then the mono 32 and 16 sizes, and returns
            // null when the BeanInfo supplies none.
            img = bi.getIcon (BeanInfo.ICON_COLOR_32x32);
            if (img == null) {
                img = bi.getIcon (BeanInfo.ICON_COLOR_16x16);
            }
            if (img == null) {
                img = bi.getIcon (BeanInfo.ICON_MONO_32x32);
            }
            if (img == null) {
                img = bi.getIcon (BeanInfo.ICON_MONO_16x16);
            }
            return img;
        } 
        catch (Throwable e) {
            return null;
        }
    }
    
    /**
     * Returns the same name as getText, not the label.
     */
    public String getCaption()
    {
        return name;
    }
    
    /**
     * Stores a separate label string; name, which the caption and getText use, is not changed.
     */
    public void setLabel(String str)
    {
        label = str;
    }
    
    public String getLabel()
    {
        return label;
    }
    
    /**
     * Returning true lets the tile take keyboard focus.
     */
    public boolean isFocusTraversable()
    {
        return(true);
    }
}
