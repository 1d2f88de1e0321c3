package datarep.sourcerer;

import datarep.common.FixedSizeComponent;
import datarep.lawt.Checkbox2;
import datarep.lawt.CheckboxGroup;
import datarep.lawt.ContainerPanel;
import datarep.simplicity.Form;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;

/**
  A page in the wizard dialog.  Can be filled in and used to generate the
  string to return, and can return a next page to place in the wizard dialog.
  The layout of the page is done with a GridBagLayout.
*/

public abstract class WizardPage extends Container implements ItemListener {

    // Fields

    public Form database;
    /**
     * Shared by every checkbox a subclass adds, which makes them behave as radio buttons.
     */
    public CheckboxGroup group = new CheckboxGroup();
    /**
     * Maps each checkbox to the component it enables. Boxes added alone map to an empty panel, so
     * selecting one disables every mapped component.
     */
    Hashtable itemPanels = new Hashtable(5);
    GridBagConstraints constraints = new GridBagConstraints();
    /**
     * Next free GridBag row; each add method takes one row and advances it.
     */
    int row;
    /**
     * False disables both Next and Done in the dialog.
     */
    public boolean valid = true;

    // Methods

    public WizardPage(Form db) {
        setLayout(new GridBagLayout());
	database = db;

	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.gridheight = 1;
	constraints.gridwidth = 1;
	constraints.gridx = constraints.gridy = row;
    }

    /**
     * False means the dialog offers Next rather than Done.
     */
    public boolean isComplete() { return false; }

    public WizardPage nextPage() { return new NullPage(database); }

    // Add a component centered across both columns
    public void addWide(Component comp) {
	constraints.anchor = GridBagConstraints.CENTER;
	constraints.gridwidth = 2;
	constraints.gridx = 0;
	constraints.gridy = row++;
	add(comp, constraints);

        if ( comp instanceof Checkbox2 ) {
	    itemPanels.put(comp, new ContainerPanel());
	    ((Checkbox2) comp).addItemListener(this);
        }
    }

    // Add a component across both columns
    public void addRow(Component comp) {
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.gridwidth = 2;
	constraints.gridx = 0;
	constraints.gridy = row++;
	add(comp, constraints);

        if ( comp instanceof Checkbox2 ) {
	    itemPanels.put(comp, new ContainerPanel());
	    ((Checkbox2) comp).addItemListener(this);
        }
    }

    // Add a component in the first column; the width is ignored
    public void addSimple(Component comp, int width) {
        addSingle(comp);
    }

    // Add a component in the first column
    public void addSingle(Component comp) {
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.gridwidth = 1;
	constraints.gridx = 0;
	constraints.gridy = row++;
	add(comp, constraints);

        if ( comp instanceof Checkbox2 ) {
	    itemPanels.put(comp, new ContainerPanel());
	    ((Checkbox2) comp).addItemListener(this);
        }
    }

    // Add a pair of components on one row; the widths are ignored
    public void addPair(Component left, int leftWidth,
			 Component right, int rightWidth) {
	addLabeled(left, right);
    }

    // Add a pair of components on one row; a checkbox on the left
    // enables the right component when it is selected
    public void addLabeled(Component left, Component right) {
	// Left goes in column 0 and right in column 1 of the same row.
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.gridwidth = 1;
	constraints.gridx = 0;
	constraints.gridy = row++;
	add(left, constraints);

	constraints.gridx = 1;
	add(right, constraints);

        if ( left instanceof Checkbox2 ) {
	    itemPanels.put((Checkbox2) left, right);
	    ((Checkbox2) left).addItemListener(this);
        }
    }

    // Add blank space to the page
    public void addSpacer() {
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.gridwidth = 1;
	constraints.gridx = 0;
	constraints.gridy = row++;
	add(new FixedSizeComponent(8, 8), constraints);
    }

    public void applyTo(StatementBuilder statement) {}

    public void itemStateChanged(ItemEvent e) {
	refreshEnabled();

	// Any failure here, such as no selected box or no entry for it, is ignored so the state change
	// still completes.
	try {
	    ((Component) itemPanels.get(group.getSelectedCheckbox())).requestFocus();
	} catch (Exception exception) {}
    }

    public void refreshEnabled() {
	// Pages sit inside the dialog's holder and scroll panels, so the walk climbs parents until it
	// finds the dialog.
	Component dialog = getParent();
	while ( dialog != null && ! ( dialog instanceof WizardDialog ) )
	    dialog = dialog.getParent();
	if ( dialog != null ) {
	    ((WizardDialog) dialog).updateButtons();
        }

	Checkbox2 box = group.getSelectedCheckbox();
	// With no selected box or no mapping for it, enabled states are left unchanged.
	if ( box == null )
	    return;
	Component selectedPanel = (Component) itemPanels.get(box);
	if ( selectedPanel == null )
	    return;

	Enumeration panels = itemPanels.elements();
	while ( panels.hasMoreElements() )
	    ((Component) panels.nextElement()).setEnabled(false);
	selectedPanel.setEnabled(true);
    }

    public void addNotify() {
        super.addNotify();
	// Runs once the page is attached, so the buttons match this page as soon as it is shown.
	refreshEnabled();
    }

    // Leave a 20-pixel margin on every side of the page.

    public Insets getInsets() {
        return new Insets(20, 20, 20, 20);
    }
}
