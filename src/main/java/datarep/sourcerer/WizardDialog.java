/*
 * Runs the wizard as a dialog. The pages vector is a stack whose top page is shown in a scrolling
 * holder: Next pushes currentPage().nextPage() and Back pops. Done builds a fresh StatementBuilder
 * by calling applyTo on every page in visiting order. It then either adds a ReturnValuePage to ask
 * for a variable or renders the code into result, appending it to outputArea when one is given.
 * The constructor adds the first page and shows the dialog; getResult reads the text afterwards,
 * which is empty after Cancel or closing the window.
 */
package datarep.sourcerer;

import datarep.common.FixedSizeComponent;
import datarep.lawt.ContainerPanel;
import datarep.lawt.PlainTextArea;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;
import datarep.palm.sourcerer.OperationMenu;
import datarep.simplicity.Form;
import datarep.simplicity.ScrollPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

/**
  The interface for the Code Sourcerer.  The basic operation is to create
  with a parent window, fill in some pages, and then retrieve the string
  generated from the pages.  The functionality of the selectors plugged
  into this dialog are structured like a [wizard].
*/

public class WizardDialog extends TooltipDialog implements
 ActionListener, WindowListener {

    // Fields

    ContainerPanel buttonPanel = new ContainerPanel(new FlowLayout(FlowLayout.CENTER));
    PushButton backButton = new PushButton("<- Back");
    PushButton nextButton = new PushButton("Next ->");
    PushButton cancelButton = new PushButton("Cancel");
    PushButton doneButton = new PushButton("Done");
    /**
     * Ok is not in the button panel until Done swaps it in for the return-value step.
     */
    PushButton okButton = new PushButton("Ok");
    StatementBuilder statement;
    Vector pages = new Vector(8, 3);
    ContainerPanel pageHolder = new ContainerPanel(new BorderLayout());
    ScrollPanel pageScroll;
    String result = "";
    Form owner;
    PlainTextArea outputArea;

    // Methods

    public WizardDialog(Form owner) {
	this(owner, null, null);
    }

    public WizardDialog(Form owner, PlainTextArea outputArea,
     MetadataSource source) {
        super(owner, "Code Sourcerer", true);

        this.outputArea = outputArea;
	this.owner = owner;
	setResizable(true);
	setBackground(SystemColor.control);
	setForeground(SystemColor.controlText);
        setLayout(new BorderLayout());

	buttonPanel.add(backButton);
	buttonPanel.add(nextButton);
	buttonPanel.add(new FixedSizeComponent(20, 1));
	buttonPanel.add(cancelButton);
	buttonPanel.add(doneButton);
        add("South", buttonPanel);

	pageScroll = new ScrollPanel(pageHolder);
	pageScroll.setUseContentSize(true);
	add("Center", pageScroll);

	backButton.addActionListener(this);
	nextButton.addActionListener(this);
	cancelButton.addActionListener(this);
	doneButton.addActionListener(this);
	okButton.addActionListener(this);

	addWindowListener(this);

	// With a metadata source the flow starts at OperationPage; without one it starts at
	// OperationMenu.
	if ( source != null )
	    addPage(new OperationPage(this.owner, source));
	else
	    addPage(new OperationMenu(this.owner));

	pack();
        // Any exception from setVisible is swallowed.
        try { setVisible(true); } catch (Exception e) {}
    }

    public String getResult() { return result; };

    public void actionPerformed(ActionEvent e) {
	if ( e.getSource() == backButton )
	    goBack();
	else if ( e.getSource() == nextButton )
	     addPage(currentPage().nextPage());
	else if ( e.getSource() == cancelButton ) {
	     result = "";
	     setVisible(false);
	} else if ( e.getSource() == doneButton ) {
	     // A new builder each time keeps repeated Done presses from piling up fields. Pages apply
	     // in visiting order, so later pages overwrite fields set earlier.
	     statement = new StatementBuilder();
	     Enumeration pageWalk = pages.elements();
	     while ( pageWalk.hasMoreElements() )
		 ((WizardPage) pageWalk.nextElement()).applyTo(statement);
	     // The return-value step appears only when some page set a variable and there is no output
	     // area. Ok then pushes that page's nextPage, which is the WizardPage default NullPage,
	     // and renders the statement.
	     if ( statement.variable != null && outputArea == null ) {
		 buttonPanel.removeAll();
		 buttonPanel.add(okButton);
		 addPage(new ReturnValuePage(owner, statement));
	    } else {
		 result = statement.toCode();
		 // With an output area the dialog stays open, so each further Done appends the code again.
		 if ( outputArea != null )
		     outputArea.append(result);
		 else
		     setVisible(false);
	     }
	} else if ( e.getSource() == okButton ) {
	     addPage(currentPage().nextPage());
	     result = statement.toCode();
	     setVisible(false);
	}
    }

    public void addPage(WizardPage nextPage) {
        // The page is pushed, then made the only child of the holder before the buttons and size
        // are refreshed.
        pages.addElement(nextPage);
	pageHolder.removeAll();
	pageHolder.add("Center", nextPage);
        updateButtons();
	pack();
    }

    public void goBack() {
	// This assumes at least two pages; updateButtons disables Back when only one is left, which
	// keeps the stack from emptying.
	pages.removeElementAt(pages.size() - 1);
	pageHolder.removeAll();
	pageHolder.add("Center", ((Component) pages.elementAt(pages.size() - 1)));
        updateButtons();
        pack();
    }

    public WizardPage currentPage() {
        return (WizardPage) pages.elementAt(pages.size() - 1);
    }

    public void updateButtons() {
	if ( pages.size() < 2 )
	    backButton.setEnabled(false);
	else
	    backButton.setEnabled(true);

	// A complete page ends the flow by enabling Done instead of Next; an invalid page then
	// disables both, whatever isComplete says.
	if ( currentPage().isComplete() ) {
	    nextButton.setEnabled(false);
	    doneButton.setEnabled(true);
        } else {
	    nextButton.setEnabled(true);
	    doneButton.setEnabled(false);
        }

	if ( ! currentPage().valid ) {
	    nextButton.setEnabled(false);
	    doneButton.setEnabled(false);
        }
    }

    public void pack() {
	super.pack();

	// Make sure it fits on the screen.
	Insets insets = getInsets();
	// A negative bottom inset grows the height by left minus bottom; for example, left 4 and
	// bottom -20 add 24 pixels.
	if ( insets.bottom < 0 ) {
	    Dimension size = getSize();
	    size.height += insets.left - insets.bottom;
	    this.setSize(size);
        }
	Dimension screenSize = getToolkit().getScreenSize();
	// A dialog taller than 95% of the screen is cut to 80%: on a 1000-pixel screen a 960-pixel
	// dialog becomes 800. It is then centred.
	if ( getSize().height > (int) (screenSize.height * 0.95) ) {
	    setSize(getSize().width, (int) (screenSize.height * 0.80));
	    validate();
        }

	setLocation((screenSize.width - getSize().width)/2,
		(screenSize.height - getSize().height)/2);
    }

    // Window listener

    public void windowActivated(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    /**
     * Closing the window clears the result and hides the dialog, just as Cancel does.
     */
    public void windowClosing(WindowEvent e) {
	result = "";
	setVisible(false);
    }
    public void windowDeactivated(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}
}
