package datarep.sourcerer;

import datarep.common.ImageButton;
import datarep.common.TitledPanel;
import datarep.common.WrapLabel;
import datarep.intelligence.TypedValue;
import datarep.lawt.ChoiceBox;
import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.simplicity.Form;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.SimplePart;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextComponent;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

/**
 * Page asking where a text value comes from: the given text, the text of
 * another part, or a variable expression.
 * 
 * The "other part" uses the partList to get the actual value of the named part.
 * 
 */
public class ComponentValueStep extends WizardPage {

    /**
     * Starts selected, so the shared group always has a choice before the user picks one.
     */
    Checkbox2 textChoice =
            new Checkbox2("The following text", group, true);

    Checkbox2 partChoice;

    Checkbox2 variableChoice =
            new Checkbox2("The following variable expression", group, false);

    LineEditor textField = new LineEditor(20);

    ChoiceBox partList = new ChoiceBox();

    LineEditor variableField = new LineEditor("string", 20);

    Object firstPart; // first entry of the form's parts

    /**
     * Constructs a new page using "Where should the text come from?" for the
     * label with no text on the text field.
     * 
     * @param form
     */
    public ComponentValueStep(Form form) {
        this(form, "", "");
    }

    /**
     * Constructs a new page prompting for the text given an initial label and
     * text for the text field.
     * 
     * @param form
     * @param label
     * @param defaultText
     */
    public ComponentValueStep(Form form, String label, String defaultText) {
        super(form);
        // Requires form.parts to hold at least one element; elementAt(0) fails on an empty list.
        firstPart = form.parts.elementAt(0);
        // Set up choices
        partChoice =
                new Checkbox2("Another part", group, false);

        // Entries are appended in form.parts order. applyTo emits "this" for entry 0 whatever its
        // name, so that order decides which part stands for the enclosing one.
        Enumeration partEnum = form.parts.elements();
        while (partEnum.hasMoreElements()) {
            SimplePart partWrap = (SimplePart) partEnum.nextElement();
            Object part = partWrap.getPart();
            // Only add to list if it is a "text type"
            if (part instanceof Button || part instanceof Checkbox
                    || part instanceof Choice || part instanceof List
                    || part instanceof TextComponent
                    || part instanceof ImageButton || part instanceof Frame
                    || part instanceof Dialog || part instanceof TitledPanel
                    || part instanceof WrapLabel || part instanceof Label
                    || part instanceof AbstractButton || part instanceof JLabel
                    || part instanceof JComboBox || part instanceof JList
                    || part instanceof JTextComponent
                    || part instanceof JProgressBar
                    || part instanceof JTabbedPane) {
                partList.appendItem(partWrap.getName());
            }
        }

        // Add controls to page
        if (label == null || label.equals("")) {
            addSingle(new Label2("Where should the text come from?"));
        } else {
            WrapLabel wrap = new WrapLabel(label);
            addWide(wrap);
        }
        // A null default leaves the field empty.
        if (defaultText != null) {
            textField.setText(defaultText);
        }
        addSpacer();
        addSpacer();
        addLabeled(textChoice, textField);
        addSpacer();
        addLabeled(partChoice, partList);
        addSpacer();
        addLabeled(variableChoice, variableField);
    }

    /**
     * Given a statement builder, adjusts the builder according to the user
     * response to this page.
     * 
     * @param builder
     *            is the {@link StatementBuilder} to use
     */
    public void applyTo(StatementBuilder builder) {
        // At most one of the three branches below runs. If the selection matches none of them, no
        // argument is added.
        Checkbox2 resp = group.getSelected();
        if (resp == textChoice) {
            String s = textField.getText();
            // Backslashes and quotes are escaped so the text can sit inside a string literal. For
            // example, say "hi" becomes say \"hi\", and C:\ becomes C:\\.
            // The quotes turn the escaped text into a Java string literal argument.
            builder.argumentNames.addElement("\"" + JavaSourceWriter.escapeLiteral(s) + "\"");
        }

        if (resp == partChoice) {
            String part = partList.getSelectedItem();
            // Entry 0 stands for the form itself, so the generated code refers to it as "this".
            if (partList.getSelectedIndex() == 0)
                part = "this";
            // Every listed name, and "this", must map in database.symbols to a binding whose
            // getValue() is a TypedValue. Otherwise the lookup or the cast fails.
            Object value = ((TypedValue) (super.database.symbols.getSymbol(part))
                    .getValue()).getValue();

            // Order matters: JPasswordField is a JTextComponent, so it must be tested before the
            // getText branch.
            if (value instanceof ImageButton || value instanceof Button
                    || value instanceof Checkbox) {
                part += ".getLabel()";
            } else if (value instanceof JPasswordField) {
                part = "new String(" + part + ".getPassword())";
            } else if (value instanceof TextComponent
                    || value instanceof JTextComponent
                    || value instanceof AbstractButton
                    || value instanceof JLabel || value instanceof Label
                    || value instanceof WrapLabel
                    || value instanceof TitledPanel) {
                part += ".getText()";
            } else if (value instanceof Choice || value instanceof List) {
                part += ".getSelectedItem()";
            } else if (value instanceof Frame || value instanceof Dialog) {
                part += ".getTitle()";
            } else if (value instanceof JComboBox) {
                part += ".getSelectedItem().toString()";
            } else if (value instanceof JList) {
                part += ".getSelectedValue().toString()";
            } else if (value instanceof JProgressBar) {
                part += ".getString()";
            } else if (value instanceof JTabbedPane) {
                // The name is used twice. For example, tabs becomes
                // tabs.getTitleAt(tabs.getSelectedIndex()).
                part += ".getTitleAt(" + part + ".getSelectedIndex())";
            }

            // A value that matches no branch is passed as the bare part name.
            builder.argumentNames.addElement(part);
        }
        if (resp == variableChoice) {
            String expr = variableField.getText();
            // The expression is inserted verbatim. String.valueOf turns any type into a String,
            // for example String.valueOf(count + 1).
            builder.argumentNames.addElement("String.valueOf(" + expr + ")");
        }
    }

    /**
     * Every choice yields an argument, even with an empty field, so the page never blocks.
     */
    public boolean isComplete() {
        return true;
    }
}
