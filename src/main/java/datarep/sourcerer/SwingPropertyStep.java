/*
 * Shows a page of radio-style options, one for each readable property of a Swing component, and
 * turns the chosen one into a typed variable declaration and a getter name on a StatementBuilder.
 * The constructor arranges the options in two columns and adds them to the page. applyTo reads the
 * selection from the group inherited from WizardPage and writes the matching pair into the
 * builder. All options share that group, so the field identities compared in applyTo must be the
 * same objects that were added to the layout.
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
 * A page asking which Swing component property to get. The options are laid
 * out in two StackLayout columns.
 */
public class SwingPropertyStep extends WizardPage {

    /**
     * Prompt placed at the top of the page, above the option columns.
     */
    Label2 headerLabel = new Label2("Choose a property to get");

    /**
     * An empty label that adds a blank row between the header and the columns.
     */
    Label2 spacerLabel = new Label2("");

    /**
     * The only option constructed with true, which makes the X alignment the default selection
     * when the page first appears.
     */
    Checkbox2 alignmentXOption =
            new Checkbox2("Its X alignment", group, true);

    Checkbox2 alignmentYOption =
            new Checkbox2("Its Y alignment", group, false);

    /**
     * Autoscrolls maps to a boolean variable but uses the get-prefixed getter getAutoscrolls,
     * unlike the other is-prefixed boolean options.
     */
    Checkbox2 autoscrollsOption =
            new Checkbox2("Autoscrolls?", group, false);

    Checkbox2 borderOption =
            new Checkbox2("Its Border", group, false);

    Checkbox2 doubleBufferedOption =
            new Checkbox2("Is it double buffered?", group, false);

    Checkbox2 focusCycleRootOption =
            new Checkbox2("Is focusCycle Root?", group, false);

    Checkbox2 graphicsOption =
            new Checkbox2("Graphics", group, false);

    Checkbox2 heightOption =
            new Checkbox2("Height", group, false);

    Checkbox2 managingFocusOption =
            new Checkbox2("Is managing focus?", group, false);

    Checkbox2 insetsOption =
            new Checkbox2("Insets", group, false);

    Checkbox2 nextFocusableOption =
            new Checkbox2("Next focusable component", group, false);

    Checkbox2 opaqueOption =
            new Checkbox2("Is it opaque?", group, false);

    Checkbox2 optimizedDrawingOption =
            new Checkbox2("Is optimized Drawing enabled?", group, false);

    Checkbox2 paintingTileOption =
            new Checkbox2("Is painting Tile?", group, false);

    Checkbox2 registeredKeyStrokesOption =
            new Checkbox2("registered Key Strokes", group, false);

    Checkbox2 requestFocusEnabledOption =
            new Checkbox2("Is request Focus enabled?",
                    group, false);

    Checkbox2 rootPaneOption =
            new Checkbox2("Root pane", group, false);

    Checkbox2 toolTipOption =
            new Checkbox2("tool tip text", group, false);

    Checkbox2 topLevelAncestorOption =
            new Checkbox2("top level ancestor", group, false);

    Checkbox2 visibleRectOption =
            new Checkbox2("visible rectangle", group, false);

    Checkbox2 widthOption =
            new Checkbox2("width", group, false);

    /**
     * Constructs a new page for a form.
     * 
     * @param form
     */
    public SwingPropertyStep(Form form) {
        super(form);
        addSimple(headerLabel, 5);
        addSimple(spacerLabel, 5);

        // Add checkboxes to layout panel
        Container leftPanel = new ContainerPanel(new StackLayout(0, 5));
        // Each column is its own container, so an option's row is set only by the order of adds
        // into that column.
        Container rightPanel = new ContainerPanel(new StackLayout(0, 5));
        // The adds alternate between columns but not strictly. The left column receives eleven
        // options, from X alignment to width. The right column receives ten, from Next focusable
        // component to visible rectangle, so the left column ends one row longer.
        leftPanel.add(alignmentXOption);
        rightPanel.add(nextFocusableOption);
        leftPanel.add(alignmentYOption);
        rightPanel.add(opaqueOption);
        leftPanel.add(autoscrollsOption);
        rightPanel.add(optimizedDrawingOption);
        leftPanel.add(borderOption);
        rightPanel.add(paintingTileOption);
        leftPanel.add(doubleBufferedOption);
        leftPanel.add(focusCycleRootOption);
        rightPanel.add(registeredKeyStrokesOption);
        leftPanel.add(graphicsOption);
        rightPanel.add(requestFocusEnabledOption);
        leftPanel.add(heightOption);
        rightPanel.add(rootPaneOption);
        leftPanel.add(managingFocusOption);
        rightPanel.add(toolTipOption);
        leftPanel.add(insetsOption);
        rightPanel.add(topLevelAncestorOption);
        rightPanel.add(visibleRectOption);
        leftPanel.add(widthOption);

        // Places the left column before the right one, in the order they are added.
        Container mainPanel = new ContainerPanel(new AlignedFlowLayout(
                0, 10));
        mainPanel.add(leftPanel);
        mainPanel.add(rightPanel);
        addSimple(mainPanel, 10);
    }

    /**
     * Returns true unconditionally; a default option is selected from construction, so the page
     * can be passed without input.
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
        // Matched by reference against each option field; a selection that matches none of them
        // leaves the builder untouched.
        Checkbox2 response = group.getSelected();
        if (response == alignmentXOption) {
            // Each variable string combines a declared type and a name, for example "float
            // alignmentX", and the method name is the getter whose result fills it.
            builder.variable = "float alignmentX";
            builder.methodName = "getAlignmentX";
        } else if (response == alignmentYOption) {
            builder.variable = "float alignmentY";
            builder.methodName = "getAlignmentY";
        } else if (response == autoscrollsOption) {
            builder.variable = "boolean autoscrolls";
            builder.methodName = "getAutoscrolls";
        } else if (response == borderOption) {
            builder.variable = "Border border";
            builder.methodName = "getBorder";
        } else if (response == doubleBufferedOption) {
            builder.variable = "boolean doubleBuffered";
            builder.methodName = "isDoubleBuffered";
        } else if (response == focusCycleRootOption) {
            builder.variable = "boolean focusCycleRoot";
            builder.methodName = "isFocusCycleRoot";
        } else if (response == graphicsOption) {
            builder.variable = "Graphics graphics";
            builder.methodName = "getGraphics";
        } else if (response == heightOption) {
            builder.variable = "int height";
            builder.methodName = "getHeight";
        } else if (response == managingFocusOption) {
            builder.variable = "boolean managingFocus";
            builder.methodName = "isManagingFocus";
        } else if (response == insetsOption) {
            builder.variable = "Insets insets";
            builder.methodName = "getInsets";
        } else if (response == nextFocusableOption) {
            // The variable is declared as Component, matching the type that
            // getNextFocusableComponent returns.
            builder.variable = "Component nextFocusableComponent";
            builder.methodName = "getNextFocusableComponent";
        } else if (response == opaqueOption) {
            builder.variable = "boolean opaque";
            builder.methodName = "isOpaque";
        } else if (response == optimizedDrawingOption) {
            builder.variable = "boolean optimizedDrawingEnabled";
            builder.methodName = "isOptimizedDrawingEnabled";
        } else if (response == paintingTileOption) {
            builder.variable = "boolean paintingTile";
            builder.methodName = "isPaintingTile";
        } else if (response == registeredKeyStrokesOption) {
            // The declared type is an array, so the generated variable holds every registered key
            // stroke at once.
            builder.variable = "KeyStroke[] registeredKeystrokes";
            builder.methodName = "getRegisteredKeyStrokes";
        } else if (response == requestFocusEnabledOption) {
            builder.variable = "boolean requestFocusEnabled";
            builder.methodName = "isRequestFocusEnabled";
        } else if (response == rootPaneOption) {
            // The root pane and the top-level ancestor are read as separate properties, with the
            // types JRootPane and Container.
            builder.variable = "JRootPane rootPane";
            builder.methodName = "getRootPane";
        } else if (response == toolTipOption) {
            builder.variable = "String toolTipText";
            builder.methodName = "getToolTipText";
        } else if (response == topLevelAncestorOption) {
            builder.variable = "Container topLevelAncestor";
            builder.methodName = "getTopLevelAncestor";
        } else if (response == visibleRectOption) {
            // The visible rectangle uses a Rectangle variable named visibleRect.
            builder.variable = "Rectangle visibleRect";
            builder.methodName = "getVisibleRect";
        } else if (response == widthOption) {
            // The last branch in the chain. No branch in this method adds to argumentNames, so
            // every getter here is generated with no arguments.
            builder.variable = "int width";
            builder.methodName = "getWidth";
        }
    }
}
