/*
 * Layout tab for a ScrollPaneComponent. It edits the object name, the horizontal and vertical
 * scrollbar policies and two switches that decide which empty slots get placeholders. Every change
 * applies straight to the scroll pane. The component reads these public widgets directly when
 * saving, restoring and generating code.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.AlignedFlowLayout;
import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.ScrollPaneConstants;

/**
** The layout panel for JScrollPane form components
*/

class ScrollPaneProperties extends TitledPanel implements TextListener, ItemListener
{
/**
 * The scroll pane that every change is applied to.
 */
private ScrollPaneComponent scrollPane;

public MaskedTextField nameField=new MaskedTextField(18,"",25);
public ChoiceBox verticalPolicyChoice=new ChoiceBox();
public ChoiceBox horizontalPolicyChoice=new ChoiceBox();
/**
 * Shown by default, so a new scroll pane displays a placeholder in its viewport.
 */
public Checkbox2 showEmptyPanels=new Checkbox2("Show empty panels",true);
/**
 * Off by default, hiding placeholders for corners and headers.
 */
public Checkbox2 showAdvancedPanels=new Checkbox2("Show advanced panels",false);

public ScrollPaneProperties (ScrollPaneComponent scrollPane)
  {
  super("JScrollPane Layout Properties");
  this.scrollPane=scrollPane;

  // Item order and text both matter: the index maps to policy constants here and in
  // resetProperties, and the text is upper-cased with underscores into constant names in generated
  // code.
  horizontalPolicyChoice.appendItem("As needed");
  horizontalPolicyChoice.appendItem("Never");
  horizontalPolicyChoice.appendItem("Always");
  verticalPolicyChoice.appendItem("As needed");
  verticalPolicyChoice.appendItem("Never");
  verticalPolicyChoice.appendItem("Always");

  Container c=new ContainerPanel(new StackLayout());
  c.add(new Label2("Object Name"));
  c.add(nameField);
  c.add(new FixedSizeComponent(5,5));
  c.add(new Label2("Horizontal scrollbar display policy"));
  c.add(horizontalPolicyChoice);
  c.add(new FixedSizeComponent(5,5));
  c.add(new Label2("Vertical scrollbar display policy"));
  c.add(verticalPolicyChoice);

  TitledPanel p=new TitledPanel("Empty panels");
  p.setLayout(new StackLayout());
  p.add(showEmptyPanels);
  p.add(showAdvancedPanels);

  setLayout(new AlignedFlowLayout(0,15));
  add(c);
  add(p);

  nameField.addTextListener(this);
  showEmptyPanels.addItemListener(this);
  showAdvancedPanels.addItemListener(this);
  horizontalPolicyChoice.addItemListener(this);
  verticalPolicyChoice.addItemListener(this);
  }

public void textValueChanged (TextEvent t)
  {
  // A name edit is only reported to the form; nothing is repacked.
  if (t.getSource()==nameField) scrollPane.owner.nameChanged(nameField);
  }

public void itemStateChanged (ItemEvent e)
  {
  // Toggling either switch rebuilds every slot so placeholders appear or vanish at once.
  if (e.getSource()==showEmptyPanels || e.getSource()==showAdvancedPanels)
    scrollPane.rebuildPanels();

  if (e.getSource()==horizontalPolicyChoice)
    switch (horizontalPolicyChoice.getSelectedIndex())
      {
      case 0:
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        break;
      case 1:
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        break;
      case 2:
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        break;
      }

  if (e.getSource()==verticalPolicyChoice)
    switch (verticalPolicyChoice.getSelectedIndex())
      {
      case 0:
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        break;
      case 1:
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        break;
      case 2:
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        break;
      }

  // Repacks after any item change, including a rebuild, since placeholders and scrollbars alter
  // the preferred size.
  scrollPane.pack();
  }
}
