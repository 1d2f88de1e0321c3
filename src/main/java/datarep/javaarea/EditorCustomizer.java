/*
 * Builds a settings panel of color choosers, a font chooser, two checkboxes and a tab-size field
 * above a small EditorPane preview, all bound to one StyleSettings object. The constructor lays
 * out the controls, registers this panel as the listener of each one, and ends with loadSettings
 * to copy the stored values into the controls. After that, every item or text change runs
 * saveSettings, which writes all controls back into the same StyleSettings, and then reapplies it
 * to the preview so the sample redraws. saveSettings and loadSettings must pair the same fields
 * with the same controls, or values will drift between the panel and the settings.
 */
package datarep.javaarea;

import datarep.common.TitledPanel;
import datarep.common.GridCell;
import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.simplicity.ColorChoice;
import datarep.simplicity.FontChooser;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * A panel for customizing the colors, font and tab settings of the Java
 * editor, with a live preview.
 */
public class EditorCustomizer
    extends TitledPanel
    implements TextListener, ItemListener
{
    /**
     * A five-row, sixty-column preview whose JavaEditor is restyled with the shared settings after
     * each change.
     */
    EditorPane editorPreview = new EditorPane(5, 60);
    ColorChoice backgroundColor = new ColorChoice();
    ColorChoice foregroundColor = new ColorChoice();
    ColorChoice keywordColor = new ColorChoice();
    ColorChoice numberColor = new ColorChoice();
    ColorChoice stringColor = new ColorChoice();
    ColorChoice characterColor = new ColorChoice();
    ColorChoice operatorColor = new ColorChoice();
    ColorChoice commentColor = new ColorChoice();
    ColorChoice errorColor = new ColorChoice();
    FontChooser screenFont = new FontChooser("Screen Font");
    Checkbox2 autoTabCheck = new Checkbox2("Enable Auto-tab", true);
    Checkbox2 substituteSpacesCheck =
	    new Checkbox2("Substitute spaces for tabs", false);
    MaskedTextField tabSizeField = new MaskedTextField(3, "", 8);
    /**
     * Holds the caller's object itself, not a copy, so saveSettings changes it directly as soon as
     * any control changes.
     */
    public StyleSettings settings;


    public EditorCustomizer(StyleSettings properties)
    {
	super("Java Editor Customizer", new GridBagLayout());
	settings = properties;

	setBackground(SystemColor.control);
	setForeground(SystemColor.controlText);
	// Starting colors for each chooser; loadSettings at the end of the constructor then selects
	// each chooser by a stored index.
	backgroundColor.setColor(Color.white);
	foregroundColor.setColor(Color.black);
	keywordColor.setColor(Color.black);
	numberColor.setColor(Color.black);
	stringColor.setColor(Color.black);
	characterColor.setColor(Color.black);
	operatorColor.setColor(Color.black);
	commentColor.setColor(Color.black);
	errorColor.setColor(Color.black);
	screenFont.setDefaultFont(new Font("Courier", Font.PLAIN, 12));
	// Every control reports to this panel, so any change saves all settings at once; the font
	// chooser is observed through its family, size and style parts one by one.
	backgroundColor.addItemListener(this);
	foregroundColor.addItemListener(this);
	keywordColor.addItemListener(this);
	numberColor.addItemListener(this);
	stringColor.addItemListener(this);
	characterColor.addItemListener(this);
	operatorColor.addItemListener(this);
	commentColor.addItemListener(this);
	errorColor.addItemListener(this);
	screenFont.familyChoice.addItemListener(this);
	screenFont.sizeField.addTextListener(this);
	screenFont.styleChoice.addItemListener(this);
	autoTabCheck.addItemListener(this);
	substituteSpacesCheck.addItemListener(this);
	tabSizeField.addTextListener(this);

	// Styles the preview with the caller's settings before any control has been read back into
	// them.
	editorPreview.getTextArea().setStyle(settings);
	// Sample text with a block comment, string and character literals, numbers, operators and a
	// line comment, so the token colors have something to show.
	editorPreview.getTextArea().setText(
		"/* Sample Java editor */\n" +
		"String message = \"Hello \" + \"World\" + '!';\n" +
		"double hyp, x=3.0, y=4.0;  // do a computation\n" +
		"hyp = Math.sqrt( x*x + y*y );");

	// The tab-size field sits in its own titled panel, placed in the third column below the font
	// chooser.
	Container container = new TitledPanel("Tab Size");
	container.add(tabSizeField);
	// Layout
	this.add(new Label2("Background"), new GridCell(0, 0, 1, 1, 0.0, 1.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	// In the GridCell values, labels use column 0 and their choosers column 1, with one row per
	// color from 0 through 8.
	this.add(backgroundColor, new GridCell(1, 0, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(new Label2("Foreground"), new GridCell(0, 1, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(foregroundColor, new GridCell(1, 1, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(new Label2("Keywords"), new GridCell(0, 2, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(keywordColor, new GridCell(1, 2, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(new Label2("Numbers"), new GridCell(0, 3, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(numberColor, new GridCell(1, 3, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(new Label2("Strings"), new GridCell(0, 4, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(stringColor, new GridCell(1, 4, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(new Label2("Characters"), new GridCell(0, 5, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(characterColor, new GridCell(1, 5, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(new Label2("Operators"), new GridCell(0, 6, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(operatorColor, new GridCell(1, 6, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(new Label2("Comments"), new GridCell(0, 7, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(commentColor, new GridCell(1, 7, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(new Label2("Errors"), new GridCell(0, 8, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(errorColor, new GridCell(1, 8, 1, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	// The two checkboxes span both columns, on rows 9 and 10.
	this.add(autoTabCheck, new GridCell(0, 9, 2, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	this.add(substituteSpacesCheck, new GridCell(0, 10, 2, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 0, 0, 0)));
	// The font chooser takes column 2 across eight rows with a 20-pixel left inset; the tab-size
	// panel below it covers rows 8 and 9.
	this.add(screenFont, new GridCell(2, 0, 1, 8, 1.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 20, 0, 0)));
	this.add(container, new GridCell(2, 8, 1, 2, 1.0, 0.0,
		GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(0, 20, 0, 0)));
	// The preview spans all three columns on row 11, with 10 pixels of space above it and 5 below.
	this.add(editorPreview, new GridCell(0, 11, 3, 1, 0.0, 0.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, 0, 0,
		new Insets(10, 0, 5, 0)));

	// Runs last so the controls show the stored settings instead of the defaults set above.
	loadSettings();
    }


    /**
     * Any checkbox or choice change rewrites every setting, not only the one that changed, and
     * then restyles the preview.
     */
    public void itemStateChanged(ItemEvent evt)
    {
	// Copy the controls into the settings
	saveSettings();

	// Redraw the preview with the new settings
	editorPreview.getTextArea().setStyle(settings);
    }


    /**
     * Text changes come from the font size field and the tab-size field, and they take the same
     * path as item changes.
     */
    public void textValueChanged(TextEvent evt)
    {
	// Copy the controls into the settings
	saveSettings();

	// Redraw the preview with the new settings
	editorPreview.getTextArea().setStyle(settings);
    }


    /**
     * Each color chooser is stored twice: its selected index goes into a numeric field and its
     * color into a color field. For example, the keyword chooser writes indentWidth and
     * errorColor, and TokenLine draws every token type that has no case of its own in errorColor.
     * The comment chooser writes disabledColor, which TokenLine uses for several token types.
     */
    public void saveSettings()
    {
	settings.marginWidth = backgroundColor.getSelectedIndex();
	settings.topMargin = foregroundColor.getSelectedIndex();
	settings.indentWidth = keywordColor.getSelectedIndex();
	settings.gutterGap = numberColor.getSelectedIndex();
	settings.leftPadding = stringColor.getSelectedIndex();
	settings.rightPadding = characterColor.getSelectedIndex();
	settings.lineSpacing = operatorColor.getSelectedIndex();
	settings.caretWidth = commentColor.getSelectedIndex();
	settings.tabSize = errorColor.getSelectedIndex();

	settings.backgroundColor = backgroundColor.getColor();
	settings.textColor = foregroundColor.getColor();
	settings.errorColor = keywordColor.getColor();
	settings.selectionColor = numberColor.getColor();
	settings.linkColor = stringColor.getColor();
	settings.highlightColor = characterColor.getColor();
	settings.borderColor = operatorColor.getColor();
	settings.disabledColor = commentColor.getColor();
	settings.warningColor = errorColor.getColor();

	settings.codeFont = screenFont.getFont2();

	// The checkbox states and the tab-size number are stored under showLineNumbers, wordWrap and
	// indentStep.
	settings.showLineNumbers = autoTabCheck.getState();
	settings.wordWrap = substituteSpacesCheck.getState();
	settings.indentStep = tabSizeField.getInt();
    }


    /**
     * Reverse of saveSettings: each color chooser is restored by its selected index only, so the
     * stored Color fields are not read back here; they are rebuilt from the choosers on the next
     * save.
     */
    public void loadSettings()
    {
	backgroundColor.select(settings.marginWidth);
	foregroundColor.select(settings.topMargin);
	keywordColor.select(settings.indentWidth);
	numberColor.select(settings.gutterGap);
	stringColor.select(settings.leftPadding);
	characterColor.select(settings.rightPadding);
	operatorColor.select(settings.lineSpacing);
	commentColor.select(settings.caretWidth);
	errorColor.select(settings.tabSize);

	screenFont.familyChoice.selectItem(settings.codeFont.getName());
	// The size is written as text, so a 12-point font puts "12" in the field.
	screenFont.sizeField.setText2(String.valueOf(settings.codeFont.getSize()));
	// Maps AWT style bits to the style list: PLAIN to 0, BOLD to 1, ITALIC to 2, and BOLD plus
	// ITALIC (1 + 2 = 3) to 3; any other style value leaves the current selection unchanged.
	switch (settings.codeFont.getStyle())
	{
	    case Font.PLAIN :
		screenFont.styleChoice.select(0);
		break;

	    case Font.BOLD :
		screenFont.styleChoice.select(1);
		break;

	    case Font.ITALIC :
		screenFont.styleChoice.select(2);
		break;

	    case Font.BOLD + Font.ITALIC :
		screenFont.styleChoice.select(3);
		break;
	}

	screenFont.refreshEnabled();
	autoTabCheck.setState(settings.showLineNumbers);
	substituteSpacesCheck.setState(settings.wordWrap);
	// Shows indentStep, the same field that saveSettings fills from this control.
	tabSizeField.setText(String.valueOf(settings.indentStep));
    }
}
