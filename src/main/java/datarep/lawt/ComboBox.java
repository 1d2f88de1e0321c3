/*
 * Editable combo box built from a LineEditor laid over the left part of a ChoiceBox, leaving the
 * choice's arrow box uncovered so a press there opens the choice's popup. One inner listener keeps
 * the two in step: a selection change copies the selected item into the field, Enter or losing
 * focus in the field selects the matching item, and in listening mode each text change overwrites
 * the selected item. getText reports the choice's selected item, not the raw field text.
 */
package datarep.lawt;

import java.awt.Dimension;
import java.awt.ItemSelectable;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class ComboBox
    extends ContainerPanel
    implements ItemSelectable
{
    private ChoiceBox choice;
    private LineEditor input;

    /**
     * One object serves as item, action, focus and text listener for both children.
     */
    private ChangeListener listener = new ChangeListener();

    public ComboBox()
    {
        this(new String[0], -1, 0);
    }

    public ComboBox(String[] items, int columns)
    {
        this(items, (items != null && items.length == 0) ? -1 : 0, columns);
    }

    /**
     * The three-argument ChoiceBox constructor is used, so the choice's columns is -1 and its
     * width follows its items; columns sizes only the text field.
     */
    public ComboBox(String[] items, int selectedIndex, int columns)
    {
        choice = new ChoiceBox(items, selectedIndex);
        input = new LineEditor(columns);
        // Fills the field before the children are added, so it starts showing the initial
        // selection.
        syncInput();

        // Goes through super because this class's own setLayout ignores its argument.
        super.setLayout(null);

        // Added first, the field sits above the choice in AWT's stacking order and covers it
        // everywhere except the arrow area.
        add(input);
        add(choice);

        choice.addItemListener(listener);
        input.addActionListener(listener);
        input.addFocusListener(listener);
    }

    public void setEnabled(boolean e)
    {
        input.setEnabled(e);
        choice.setEnabled(e);
        super.setEnabled(e);
    }

    public void requestFocus()
    {
        input.requestFocus();
    }

    /**
     * Removing first keeps repeated calls with true from registering the listener twice.
     */
    public void setListening(boolean yes)
    {
        // when listening, edits in the field replace the selected item
        input.removeTextListener(listener);
        if (yes)
            input.addTextListener(listener);
    }

    public Dimension getPreferredSize()
    {
        Dimension d = input.getPreferredSize();
        // 18 covers the 16-pixel arrow box and its 2-pixel margin in ChoiceBox.paint.
        d.width += 18;    // room for the arrow button
        return (d);
    }

    public Dimension getMinimumSize()
    {
        Dimension d = input.getPreferredSize();
        d.width += 18;    // room for the arrow button
        return (d);
    }

    /**
     * If setting the text fails, as may happen with no selection when getSelectedItem returns
     * null, the field is cleared instead. The caret, scroll position and selection are then reset
     * so the text shows from its start.
     */
    void syncInput()
    {
        try
        {
            input.setText(choice.getSelectedItem());
        }
        catch (Exception e)
        {
            input.setText("");
        }
        input.caretPosition = 0;
        input.scrollOffset = 0;
        input.setSelection(0, 0);
    }

    public void setLayout(LayoutManager manager)
    {
        // no layout manager, we free to arrange it
        // as we like.
    }

    public void doLayout()
    {
        choice.setBounds(0, 0,
                         getSize().width,
                         getSize().height);

        // Leaves the right 18 pixels, the choice's arrow box, uncovered.
        input.setBounds(0, 0,
                        getSize().width - 16 - 2,
                        getSize().height);
    }

    /**
     * Selects an existing equal item; otherwise inserts the text at the front and selects it.
     * Example: items [b, c] and setText("a") give [a, b, c] with index 0 selected. select fires no
     * ItemEvent, so syncInput is called explicitly.
     */
    public void setText(String text)
    {
        choice.selectItem(text);

        if (!text.equals(choice.getSelectedItem()))
        {
            choice.insertItem(text, 0);

            choice.selectItem(text);
            input.caretPosition = 0;
            input.scrollOffset = 0;
            input.setSelection(0, 0);
        }

        syncInput();
    }

    public String getText() { return (choice.getSelectedItem()); }

    public boolean isFocusTraversable() { return (true); }

    public Object[] getSelectedObjects() { return (choice.getSelectedObjects()); }

    public void remove(int position)
    {
        choice.removeItemAt(position);
        // Refreshes the field, since removal may move or clear the selection without an ItemEvent.
        syncInput();
    }

    public void removeAll()
    {
        choice.removeAllItems();
        syncInput();
    }

    public void addItemListener(ItemListener listener)
    {
        choice.addItemListener(listener);
    }

    public void removeItemListener(ItemListener listener)
    {
        choice.removeItemListener(listener);
    }

    public void addTextListener(TextListener listener)
    {
        input.addTextListener(listener);
    }

    class ChangeListener
        implements ItemListener,
        ActionListener,
        FocusListener,
        TextListener
    {
        private final ComboBox owner = ComboBox.this;

        public void focusGained(FocusEvent evt)
        {
            // ignore
        }

        /**
         * Passes null because actionPerformed ignores its argument, so leaving the field commits
         * its text the same way Enter does.
         */
        public void focusLost(FocusEvent evt)
        {
            // fake action event
            actionPerformed(null);
        }

        public void itemStateChanged(ItemEvent e)
        {
            owner.syncInput();
        }

        /**
         * If the text matches no item the selection stays and syncInput puts the selected item
         * back into the field, discarding the typed text.
         */
        public void actionPerformed(ActionEvent e)
        {
            owner.choice.selectItem(owner.input.getText());
            owner.syncInput();
        }

        public void textValueChanged(TextEvent e)
        {
            // Keeps the list entry in step with typing while listening mode is on.
            owner.choice.replaceItem(owner.input.getText(), owner.choice.getSelectedIndex());
        }
    }
}
