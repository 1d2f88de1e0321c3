/*
 * Shows a page of radio-style options, one for each readable property of an AWT component, and
 * turns the chosen one into a variable declaration and a getter name on a StatementBuilder. The
 * constructor lays the options out in two columns and adds them to the page. applyTo later reads
 * the group's current selection and writes the matching pair into the builder. Every option is
 * created in the shared group inherited from WizardPage, so applyTo's identity checks against
 * these fields are the only link between the layout and the generated code.
 */
package datarep.sourcerer;

import datarep.common.AlignedFlowLayout;
import datarep.common.StackLayout;
import datarep.lawt.Checkbox2;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.simplicity.Form;

import java.awt.Container;

/**
 * A page asking which component property to get. The options are laid out in
 * two {@link StackLayout} columns.
 */
public class ComponentPropertyStep extends WizardPage {

    /**
     * Prompt placed at the top of the page, above the options.
     */
    Label2 headerLabel = new Label2("Choose a property to get");

    /**
     * An empty label added right after the header, giving a blank row before the two option
     * columns.
     */
    Label2 spacerLabel = new Label2("");

    /**
     * The only option created with true, so it is the preselected default and applyTo has a
     * selection to match even if the user never clicks.
     */
    Checkbox2 parentOption =
            new Checkbox2("its Parent", group, true);

    Checkbox2 backgroundOption =
            new Checkbox2("Background Color", group, false);

    Checkbox2 foregroundOption =
            new Checkbox2("Foreground Color", group, false);

    Checkbox2 cursorOption =
            new Checkbox2("Cursor", group, false);

    Checkbox2 fontOption =
            new Checkbox2("Font", group, false);

    Checkbox2 fontMetricsOption =
            new Checkbox2("FontMetrics", group, false);

    Checkbox2 sizeOption =
            new Checkbox2("Size", group, false);

    Checkbox2 preferredSizeOption =
            new Checkbox2("Preferred Size", group, false);

    Checkbox2 minimumSizeOption =
            new Checkbox2("Minimum Size", group, false);

    Checkbox2 maximumSizeOption =
            new Checkbox2("Maximum Size", group, false);

    Checkbox2 locationOption =
            new Checkbox2("Location on parent", group, false);

    Checkbox2 screenLocationOption =
            new Checkbox2("Location on Screen", group, false);

    Checkbox2 boundsOption =
            new Checkbox2("Bounds", group, false);

    Checkbox2 colorModelOption =
            new Checkbox2("Color Model", group, false);

    Checkbox2 localeOption =
            new Checkbox2("Locale", group, false);

    Checkbox2 toolkitOption =
            new Checkbox2("Toolkit", group, false);

    Checkbox2 treeLockOption =
            new Checkbox2("Tree Lock", group, false);

    /**
     * From here on, the options map to boolean variables and is-prefixed getters rather than
     * get-prefixed ones.
     */
    Checkbox2 enabledOption =
            new Checkbox2("is Enabled?", group, false);

    Checkbox2 focusTraversableOption =
            new Checkbox2("is Focus Traversable?", group, false);

    Checkbox2 showingOption =
            new Checkbox2("is Showing?", group, false);

    Checkbox2 validOption =
            new Checkbox2("is Valid?", group, false);

    Checkbox2 visibleOption =
            new Checkbox2("is Visible?", group, false);

    /**
     * Constructs a new page for a form.
     * 
     * @param form
     */
    public ComponentPropertyStep(Form form) {
        super(form);
        addSimple(headerLabel, 5);
        addSimple(spacerLabel, 5);

        // Add checkboxes to layout panel
        Container leftPanel = new ContainerPanel(new StackLayout(0, 5));
        // The two columns are separate containers, so the vertical order of options depends only
        // on the order of adds within each column.
        Container rightPanel = new ContainerPanel(new StackLayout(0, 5));
        // Adds alternate between columns so that each source line pairs a left entry with the
        // right entry on the same row. Each column receives eleven options: the left runs from
        // Parent to Location on parent, and the right from Location on Screen to is Visible?.
        leftPanel.add(parentOption);
        rightPanel.add(screenLocationOption);
        leftPanel.add(backgroundOption);
        rightPanel.add(boundsOption);
        leftPanel.add(foregroundOption);
        rightPanel.add(colorModelOption);
        leftPanel.add(cursorOption);
        rightPanel.add(localeOption);
        leftPanel.add(fontOption);
        rightPanel.add(toolkitOption);
        leftPanel.add(fontMetricsOption);
        rightPanel.add(treeLockOption);
        leftPanel.add(sizeOption);
        rightPanel.add(enabledOption);
        leftPanel.add(preferredSizeOption);
        rightPanel.add(focusTraversableOption);
        leftPanel.add(minimumSizeOption);
        rightPanel.add(showingOption);
        leftPanel.add(maximumSizeOption);
        rightPanel.add(validOption);
        leftPanel.add(locationOption);
        rightPanel.add(visibleOption);

        // Holds the two columns side by side, left column first because it is added first.
        Container mainPanel = new ContainerPanel(new AlignedFlowLayout(
                0, 10));
        mainPanel.add(leftPanel);
        mainPanel.add(rightPanel);
        addSimple(mainPanel, 10);
    }

    /**
     * Returns true unconditionally, so this page never blocks progress; an option is always
     * preselected.
     */
    public boolean isComplete() {
        return true;
    }

    /**
     * Given a statement builder, adjusts the builder according to the user
     * response to this page.
     * 
     * @param builder is the {@link StatementBuilder} to use
     */
    public void applyTo(StatementBuilder builder) {
        // Compared by reference against each option field; if the selection matches none of them,
        // no branch runs and the builder is left unchanged.
        Checkbox2 response = group.getSelected();
        if (response == parentOption) {
            // The variable string carries both a type and a name separated by a space, for example
            // "Component component" for the Parent option.
            builder.variable = "Component component";
            builder.methodName = "getParent";
        } else if (response == backgroundOption) {
            builder.variable = "Color color";
            builder.methodName = "getBackground";
        } else if (response == foregroundOption) {
            builder.variable = "Color color";
            builder.methodName = "getForeground";
        } else if (response == cursorOption) {
            builder.variable = "Cursor cursor";
            builder.methodName = "getCursor";
        } else if (response == fontOption) {
            builder.variable = "Font font";
            builder.methodName = "getFont";
        } else if (response == fontMetricsOption) {
            // FontMetrics is the one branch that also adds an argument. It appends the expression
            // getFont(), so the generated call passes the component's own font. Every other branch
            // leaves argumentNames as it was.
            builder.variable = "FontMetrics fontMetrics";
            builder.methodName = "getFontMetrics";
            builder.argumentNames.addElement("getFont()");
        } else if (response == sizeOption) {
            builder.variable = "Dimension size";
            builder.methodName = "getSize";
        } else if (response == preferredSizeOption) {
            builder.variable = "Dimension preferredSize";
            builder.methodName = "getPreferredSize";
        } else if (response == minimumSizeOption) {
            builder.variable = "Dimension minimumSize";
            builder.methodName = "getMinimumSize";
        } else if (response == maximumSizeOption) {
            builder.variable = "Dimension maximumSize";
            builder.methodName = "getMaximumSize";
        } else if (response == locationOption) {
            builder.variable = "Point point";
            builder.methodName = "getLocation";
        } else if (response == screenLocationOption) {
            // Both location options produce the same variable "Point point" and differ only in the
            // getter name.
            builder.variable = "Point point";
            builder.methodName = "getLocationOnScreen";
        } else if (response == boundsOption) {
            builder.variable = "Rectangle rectangle";
            builder.methodName = "getBounds";
        } else if (response == colorModelOption) {
            builder.variable = "ColorModel colorModel";
            builder.methodName = "getColorModel";
        } else if (response == localeOption) {
            builder.variable = "Locale locale";
            builder.methodName = "getLocale";
        } else if (response == toolkitOption) {
            builder.variable = "Toolkit toolkit";
            builder.methodName = "getToolkit";
        } else if (response == treeLockOption) {
            // The tree lock is declared as a plain Object because only its identity is of use.
            builder.variable = "Object treeLock";
            builder.methodName = "getTreeLock";
        } else if (response == enabledOption) {
            builder.variable = "boolean enabled";
            builder.methodName = "isEnabled";
        } else if (response == focusTraversableOption) {
            builder.variable = "boolean focusTraversable";
            builder.methodName = "isFocusTraversable";
        } else if (response == showingOption) {
            builder.variable = "boolean showing";
            builder.methodName = "isShowing";
        } else if (response == validOption) {
            builder.variable = "boolean valid";
            builder.methodName = "isValid";
        } else if (response == visibleOption) {
            builder.variable = "boolean visible";
            builder.methodName = "isVisible";
        }
    }
}
