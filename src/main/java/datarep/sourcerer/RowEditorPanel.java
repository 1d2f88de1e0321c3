/*
 * Keeps a list of condition strings and edits them through a SearchCriteriaPanel that a subclass
 * must create and assign to criteria before any event arrives. A change to the column, operator or
 * text rebuilds the condition: with no entry selected it is appended and selected, otherwise it
 * replaces the selected entry. Create New adds an empty entry and resets the criteria, Delete
 * removes the selected one, and applyTo copies all entries into the builder's conditions.
 */
package datarep.sourcerer;

import datarep.common.AlignedFlowLayout;
import datarep.common.StackLayout;
import datarep.lawt.ContainerPanel;
import datarep.lawt.ListBox;
import datarep.lawt.PushButton;
import datarep.simplicity.Form;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * The panel for building a list of search conditions.
 */
public class RowEditorPanel extends SelectionPage
    implements ActionListener,TextListener
{
    PushButton createButton=new PushButton("Create New"),
	deleteButton=new PushButton("Delete");
    ColumnNames columnData;
    ListBox valueField=new ListBox(10,false);
    SearchCriteriaPanel criteria;
    /**
     * Holds the Create New and Delete buttons; a subclass adds the criteria panel to it and places
     * it on the page.
     */
    ContainerPanel criteriaPanel=
	new ContainerPanel(new StackLayout(0,9,true));

    public RowEditorPanel(Form db)
    {
	super(db);
	setLayout(new BorderLayout(5,5));
	Container buttons=new ContainerPanel(new
		AlignedFlowLayout(FlowLayout.CENTER,90,true));
	buttons.add(createButton);
	buttons.add(deleteButton);
	criteriaPanel.add(buttons);

	add("Center",valueField);
    }

    public void itemStateChanged(ItemEvent e)
    {
	if (e.getSource()==criteria.columnChoice)
	{
	    // The new column choice is applied to the criteria panel first, so the rebuilt condition
	    // uses it.
	    criteria.applyCriteria();
	    if (valueField.getSelectedItem()==null)
	    {
		valueField.addItem(criteria.buildCondition());
		valueField.select(valueField.countItems()-1);
	    }
	    else
	    {
		valueField.replaceItem(criteria.buildCondition(),
			valueField.getSelectedIndex());
	    }
	}
	else if (e.getSource()==criteria.caseSensitiveBox)
	{
	    // Only updates a selected entry; changing case sensitivity alone never adds one.
	    if (valueField.getSelectedItem()!=null)
	    {
		valueField.replaceItem(criteria.buildCondition(),
			valueField.getSelectedIndex());
	    }
	}
	else if (e.getSource()==criteria.operatorChoice)
	{
	    if (valueField.getSelectedItem()==null)
	    {
		valueField.addItem(criteria.buildCondition());
		valueField.select(valueField.countItems()-1);
	    }
	    else
	    {
		valueField.replaceItem(criteria.buildCondition(),
			valueField.getSelectedIndex());
	    }
	}
	else
	{
	    if (valueField.getSelectedItem()==null)
	    {
		valueField.addItem(criteria.buildCondition());
		valueField.select(valueField.countItems()-1);
	    }
	    else
	    {
		valueField.replaceItem(criteria.buildCondition(),
			valueField.getSelectedIndex());
	    }
	}
    }

    public void actionPerformed(ActionEvent e)
    {
	if (e.getSource()==createButton)
	{
	    // The new empty entry is selected, so the next criteria change replaces it rather than
	    // adding another.
	    valueField.addItem("");
	    valueField.select(valueField.countItems()-1);
	    criteria.reset();
	}
	if (e.getSource()==deleteButton)
	{
	    int index=valueField.getSelectedIndex();
	    if (index>valueField.countItems())
	    {
		valueField.deselect(index);
		return;
	    }
	    // A negative index means nothing is selected, and the list is left alone.
	    if (index<0)
	    {
		return;
	    }
	    valueField.removeItem(index);
	}
    }

    /**
     * Typed text follows the same add-or-replace rule as a choice change.
     */
    public void textValueChanged(TextEvent e)
    {
	if (valueField.getSelectedItem()==null)
	{
	    valueField.addItem(criteria.buildCondition());
	    valueField.select(valueField.countItems()-1);
	}
	else
	{
	    valueField.replaceItem(criteria.buildCondition(),
		    valueField.getSelectedIndex());
	}
    }

    public void applyTo(StatementBuilder sb)
    {
	// Entries are appended in list order.
	appendAll(valueField.getItems(), sb.conditions);
    }

    public boolean isComplete()
    {
	return true;
    }

    public WizardPage nextPage()
    {
	return new NullPage(super.database);
    }
}
