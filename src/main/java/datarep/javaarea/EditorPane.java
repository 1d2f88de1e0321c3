/*
 * Wraps a JavaEditor in a BorderLayout, with a vertical scroll bar on the east and a south strip
 * holding the horizontal scroll bar, a status label and a corner spacer. Scroll bar moves become a
 * scroll offset on the editor, and the editor is handed both bars and the label. A line gutter can
 * be added on the west on request.
 */
package datarep.javaarea;

import datarep.common.FixedSizeComponent;
import datarep.lawt.ContainerPanel;
import datarep.lawt.ScrollBar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * A JavaEditor with vertical and horizontal scrollbars and a status label.
 *
 */
public class EditorPane
    extends Container
    implements AdjustmentListener
{
    JavaEditor textArea;
    ScrollBar horizontalScrollbar;
    ScrollBar verticalScrollbar;
    MessageLabel statusLabel;
    FixedSizeComponent cornerSpacer;
    LineGutter lineNumbers;


    public EditorPane()
    {
	this("", 20, 80);
    }


    public EditorPane(String content)
    {
	this(content, 20, 80);
    }


    public EditorPane(int rows, int columns)
    {
	this("", rows, columns);
    }


    public EditorPane(String content, int rows, int columns)
    {
	setLayout(new BorderLayout(0, 0));
	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	textArea = new JavaEditor(content, rows, columns);
	verticalScrollbar = new ScrollBar(1);
	Container bottomPanel = new ContainerPanel(new BorderLayout(0, 0));
	bottomPanel.add("Center",
		horizontalScrollbar = new ScrollBar(0));
	bottomPanel.add("East", cornerSpacer = new FixedSizeComponent(10, 10));
	bottomPanel.add("West", statusLabel = new MessageLabel());
	add("Center", textArea);
	add("East", verticalScrollbar);
	add("South", bottomPanel);

	// Listen for changes to the scroll bars
	horizontalScrollbar.addAdjustmentListener(this);
	verticalScrollbar.addAdjustmentListener(this);

	// Associate the scrollbars with the textArea
	textArea.setScrollBars(horizontalScrollbar, verticalScrollbar);
	textArea.setStatusListener(statusLabel);
    }


    public void addNotify()
    {
	super.addNotify();

        // Runs once the peer exists, when the vertical bar can report its width; the corner square
        // is given that width so the horizontal bar stops where the vertical one begins.
        int default_scrl_bar_width = verticalScrollbar.getPreferredSize().width;
        cornerSpacer.setFixedSize(default_scrl_bar_width, default_scrl_bar_width);
    }


    public JavaEditor getTextArea()
    {
	return textArea;
    }


    public LineGutter getLineNumbers()
    {
	return lineNumbers;
    }


    public void setText(String text)
    {
	textArea.setText(text);
    }


    public void adjustmentValueChanged(AdjustmentEvent event)
    {
	// The horizontal value is in pixels and is cut to whole columns, so with charWidth 7 a value
	// of 45 gives column 6; the vertical value is passed unchanged.
	textArea.setScrollOffset(
		horizontalScrollbar.getValue() / textArea.charWidth,
		verticalScrollbar.getValue());
    }


    public void showLineNumbers()
    {
	// Created once and reused, so later calls add the same gutter to the west again.
	if (lineNumbers == null)
	    lineNumbers = new LineGutter(textArea);

	add("West", lineNumbers);
	textArea.setSibling(lineNumbers);
    }
}
