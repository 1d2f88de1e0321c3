/*
 * Builds a panel of printer controls (font, line wrap, page headers, four margins and a tab size)
 * bound to a StyleSettings object, with a small page preview drawn from the same settings. The
 * constructor loads the controls from the settings through updateControls. After that, any item or
 * text change runs updateSettings, which copies every control back into the settings, and then
 * repaints the preview. Each control is stored in one settings field, and updateSettings and
 * updateControls must keep the same pairing.
 */
package datarep.javaarea;

import datarep.common.GridCell;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.lawt.ContainerPanel;
import datarep.lawt.MaskedTextField;
import datarep.simplicity.FontChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/** Customizer for the Java printer settings, with a page preview. */

public class PrinterCustomizer extends datarep.common.TitledPanel
        implements java.awt.event.TextListener, java.awt.event.ItemListener {

    /**
     * The family choice, style choice and size field inside this chooser each get a listener, so
     * any font edit refreshes the settings and the preview.
     */
    FontChooser fontChooser = new FontChooser("Printer Font");
    Checkbox2 wrapCheckbox = new Checkbox2("Wrap long lines", false);
    Checkbox2 headersCheckbox = new Checkbox2("Print page headers", true);

    MaskedTextField topField = new MaskedTextField(6, "", 8);
    MaskedTextField bottomField = new MaskedTextField(6, "", 8);
    MaskedTextField leftField = new MaskedTextField(6, "", 8);
    MaskedTextField rightField = new MaskedTextField(6, "", 8);
    MaskedTextField tabSizeField = new MaskedTextField(6, "", 8);

    /**
     * This object is not copied: every control change writes straight into it, and the preview
     * reads it on each paint.
     */
    public StyleSettings settings;

    Sample preview = new Sample();

    /** Create a new PrinterCustomizer. */

    public PrinterCustomizer(StyleSettings styleSettings) {
        super("Java Printer Customizer", new GridBagLayout());

        settings = styleSettings;

        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);

        // Dialog, plain, 10 point is handed to the chooser as its default font.
        fontChooser.setDefaultFont(new Font("Dialog", Font.PLAIN, 10));
        fontChooser.familyChoice.addItemListener(this);
        fontChooser.sizeField.addTextListener(this);
        fontChooser.styleChoice.addItemListener(this);
        wrapCheckbox.addItemListener(this);
        headersCheckbox.addItemListener(this);
        topField.addTextListener(this);
        leftField.addTextListener(this);
        bottomField.addTextListener(this);
        rightField.addTextListener(this);
        tabSizeField.addTextListener(this);

        Container titledPanel1 = new TitledPanel("Preview");
        titledPanel1.add(preview);

        Container containerPanel1 = new ContainerPanel(new GridBagLayout());

        containerPanel1.add(new Label2("Margins (Inches)"),
                new GridCell(0, 0, 2, 1, 0.0, 1.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0,
                        new Insets(10, 10, 10, 0)));

        containerPanel1.add(new Label2("Top:"),
                new GridCell(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0,
                        new Insets(0, 10, 0, 0)));

        containerPanel1.add(new Label2("Bottom:"),
                new GridCell(0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0,
                        new Insets(0, 10, 0, 0)));

        containerPanel1.add(new Label2("Left:"),
                new GridCell(0, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0,
                        new Insets(0, 10, 0, 0)));

        containerPanel1.add(new Label2("Right:"),
                new GridCell(0, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0,
                        new Insets(0, 10, 20, 0)));

        containerPanel1.add(new Label2("Tab size:"),
                new GridCell(0, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0,
                        new Insets(0, 10, 20, 0)));

        containerPanel1.add(topField,
                new GridCell(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0,
                        new Insets(0, 0, 0, 0)));

        containerPanel1.add(bottomField,
                new GridCell(1, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0,
                        new Insets(0, 0, 0, 0)));

        containerPanel1.add(leftField,
                new GridCell(1, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0,
                        new Insets(0, 0, 0, 0)));

        containerPanel1.add(rightField,
                new GridCell(1, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0,
                        new Insets(0, 0, 20, 0)));

        containerPanel1.add(tabSizeField,
                new GridCell(1, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0,
                        new Insets(0, 0, 20, 0)));

        containerPanel1.add(wrapCheckbox,
                new GridCell(0, 7, 2, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0,
                        new Insets(0, 10, 0, 0)));

        containerPanel1.add(headersCheckbox,
                new GridCell(0, 8, 2, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0,
                        new Insets(0, 10, 0, 0)));

        containerPanel1.add(fontChooser,
                new GridCell(0, 9, 2, 2, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0,
                        new Insets(10, 10, 10, 0)));

        containerPanel1.add(titledPanel1,
                new GridCell(2, 0, 1, 11, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 0, 0,
                        new Insets(20, 40, 10, 20)));

        add(containerPanel1);

        // The controls are loaded last, after every control exists and the preview is attached.
        updateControls();
    }

    /**
     * Draws a miniature page, 150 by 194 pixels preferred (the 8.5 by 11 ratio), that sketches
     * margins, headers and text lines from the settings.
     */
    class Sample extends Component {

        public Dimension getPreferredSize() {
            return new Dimension(150, 194);
        }

        Sample() {}

        public void paint(Graphics g) {
            Dimension d = getSize();

            // margins are in inches on an 8.5 x 11 page
            int y1 = (int) (settings.shadeRatio / 11.0 * d.height),
                    y2 = d.height - 1 - (int) (settings.dimRatio / 11.0 * d.height),
                    x1 = (int) (settings.zoomFactor / 8.5 * d.width),
                    x2 = d.width - 1 - (int) (settings.contrastRatio / 8.5 * d.width);

            g.setColor(Color.white);
            g.fillRect(0, 0, d.width, d.height);

            g.setColor(Color.gray);
            // For a 150 by 194 sample with 1-inch margins: y1 = (int)(194 / 11) = 17, y2 = 193 -
            // 17 = 176, x1 = (int)(150 / 8.5) = 17 and x2 = 149 - 17 = 132.
            g.drawRect(x1, y1, x2 - x1, y2 - y1);

            // Shrinking by one on each side keeps the bars inside the gray margin line; in the
            // example the box becomes 18 to 131 across and 18 to 175 down.
            x1++;
            y1++;
            x2--;
            y2--;

            g.setColor(Color.black);

            // With page headers on, three header bars are drawn: one across 40 percent of the
            // inner width at the left, one half that width at the right and one centred 10 pixels
            // lower. In the example w = (int)(113 * 0.4) = 45. The text lines then start 20 pixels
            // lower.
            if (settings.highlightCurrentLine) {
                int w = (int) ((x2 - x1) * .4);

                g.fillRect(x1 + 1, y1 + 1, w, 2);
                g.fillRect(x2 - 1 - (w / 2), y1 + 1, w / 2, 2);
                g.fillRect((d.width - w) / 2, y1 + 10, w, 2);

                y1 += 20;
            }

            g.setColor(Color.darkGray);

            // With wrap on, 14 bars 5 pixels apart alternate between indented full-width lines and
            // short one-third-width lines at the margin; with it off, 7 indented full-width lines
            // are drawn.
            if (settings.autoIndent) {
                g.fillRect(x1 + 6, y1, x2 - x1 - 6, 2);
                g.fillRect(x1 + 1, y1 + 5, (x2 - x1) / 3, 2);
                g.fillRect(x1 + 6, y1 + 10, x2 - x1 - 6, 2);
                g.fillRect(x1 + 1, y1 + 15, (x2 - x1) / 3, 2);
                g.fillRect(x1 + 6, y1 + 20, x2 - x1 - 6, 2);
                g.fillRect(x1 + 1, y1 + 25, (x2 - x1) / 3, 2);
                g.fillRect(x1 + 6, y1 + 30, x2 - x1 - 6, 2);
                g.fillRect(x1 + 1, y1 + 35, (x2 - x1) / 3, 2);
                g.fillRect(x1 + 6, y1 + 40, x2 - x1 - 6, 2);
                g.fillRect(x1 + 1, y1 + 45, (x2 - x1) / 3, 2);
                g.fillRect(x1 + 6, y1 + 50, x2 - x1 - 6, 2);
                g.fillRect(x1 + 1, y1 + 55, (x2 - x1) / 3, 2);
                g.fillRect(x1 + 6, y1 + 60, x2 - x1 - 6, 2);
                g.fillRect(x1 + 1, y1 + 65, (x2 - x1) / 3, 2);
            } else {
                g.fillRect(x1 + 6, y1, x2 - x1 - 6, 2);
                g.fillRect(x1 + 6, y1 + 5, x2 - x1 - 6, 2);
                g.fillRect(x1 + 6, y1 + 10, x2 - x1 - 6, 2);
                g.fillRect(x1 + 6, y1 + 15, x2 - x1 - 6, 2);
                g.fillRect(x1 + 6, y1 + 20, x2 - x1 - 6, 2);
                g.fillRect(x1 + 6, y1 + 25, x2 - x1 - 6, 2);
                g.fillRect(x1 + 6, y1 + 30, x2 - x1 - 6, 2);
            }
        }
    }

    /**
     * A checkbox or choice change stores every control and repaints the preview.
     */
    public void itemStateChanged(ItemEvent e) {
        updateSettings();
        preview.repaint();
    }

    /**
     * Field text changes take the same path, so each keystroke in a margin, tab or size field
     * updates the settings at once.
     */
    public void textValueChanged(TextEvent e) {
        updateSettings();
        preview.repaint();
    }

    /**
     * Copies every control into settings: the font to labelFont, wrap to autoIndent, headers to
     * highlightCurrentLine, the top, left, bottom and right margins to shadeRatio, zoomFactor,
     * dimRatio and contrastRatio, and the tab size to blendRatio.
     */
    public void updateSettings() {
        settings.labelFont = fontChooser.getFont2();
        settings.autoIndent = wrapCheckbox.getState();
        settings.highlightCurrentLine = headersCheckbox.getState();

        settings.shadeRatio = topField.getFloat();
        settings.zoomFactor = leftField.getFloat();
        settings.dimRatio = bottomField.getFloat();
        settings.contrastRatio = rightField.getFloat();
        settings.blendRatio = tabSizeField.getFloat();
    }

    /**
     * Does the reverse of updateSettings with the same pairing of controls and fields; the
     * constructor calls it to fill the controls.
     */
    public void updateControls() {
        // selectItem changes nothing when the family is not in the list.
        fontChooser.familyChoice.selectItem(settings.labelFont.getName());
        fontChooser.sizeField.setText(String.valueOf(settings.labelFont.getSize()));

        // The style values PLAIN 0, BOLD 1, ITALIC 2 and BOLD+ITALIC 3 map to choice indexes 0 to
        // 3; any other style leaves the choice as it is.
        switch (settings.labelFont.getStyle()) {
            case Font.PLAIN:
                fontChooser.styleChoice.select(0);
                break;

            case Font.BOLD:
                fontChooser.styleChoice.select(1);
                break;

            case Font.ITALIC:
                fontChooser.styleChoice.select(2);
                break;

            case Font.BOLD + Font.ITALIC:
                fontChooser.styleChoice.select(3);
                break;
        }

        fontChooser.refreshEnabled();

        wrapCheckbox.setState(settings.autoIndent);
        headersCheckbox.setState(settings.highlightCurrentLine);

        // Each value is written as its String.valueOf text.
        topField.setText(String.valueOf(settings.shadeRatio));
        leftField.setText(String.valueOf(settings.zoomFactor));
        bottomField.setText(String.valueOf(settings.dimRatio));
        rightField.setText(String.valueOf(settings.contrastRatio));
        tabSizeField.setText(String.valueOf(settings.blendRatio));
    }

}
