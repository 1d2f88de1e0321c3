/*
 * Tests the designer window on a Form read from the IDE's Empty.Spotlet template. Parts are added
 * as a user adds them, by pressing a palette tile and then calling addSelectedPart. The tests
 * check each part's type code and position, its binding in the form's symbol table and its entry
 * in partList. Renaming goes through the name field and Form.nameChanged, and recycling through
 * the toolbar and menu actions. One test round-trips the form through an object stream, and the
 * last feeds readFrom a hand-built stream whose root is not a Spotlet.
 */
package datarep.simplicity;

import datarep.TestServices;
import static org.junit.Assert.*;

import datarep.ide.SimplicityIDE;
import datarep.intelligence.TypedValue;
import datarep.lawt.EditField;
import datarep.lawt.MaskedTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The designer window on a new Spotlet: placing, renaming and recycling parts, and refusing
 * AWT/Swing forms. Needs a display (Xvfb) and the Kjava stand-in (target/lib/drkjem.jar or
 * stubs/drkjem on the class path).
 */
public class FormTest
{
    Form form;

    @Before
    public void openNewSpotlet() throws Exception
    {
        TestServices.install(new File("target"));
        // Each test gets a fresh Form from the template; close disposes it even when the test
        // fails.
        form = new Form();
        form.readFrom(new ObjectInputStream(SimplicityIDE.class.getResourceAsStream("Templates/Empty.Spotlet")));
    }

    @After
    public void close()
    {
        form.dispose();
    }

    /** Click a palette tile, then place the part as the emulator does on a click. */
    int place(Container panel, String label)
    {
        // addSelectedPart returns the new part's index in form.parts, or -1 when nothing is
        // selected; a placement uses up the selection, so a second call right after returns -1.
        for (Component c : panel.getComponents())
            if (c instanceof PaletteTile && ((PaletteTile) c).getLabel().equals(label))
                form.palette.mousePressed(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        return form.addSelectedPart();
    }

    /**
     * Depth-first search of the properties panel for the first MaskedTextField, which is taken as
     * the name field and returned as an EditField.
     */
    static EditField nameField(Container c)
    {
        for (Component k : c.getComponents())
        {
            if (k instanceof MaskedTextField)
                return (EditField) k;
            if (k instanceof Container && nameField((Container) k) != null)
                return nameField((Container) k);
        }
        return null;
    }

    Object bound(String name)
    {
        // A bound symbol holds a TypedValue wrapping the part's object; an unbound name gives
        // null.
        return form.symbols.getSymbol(name) == null ? null : ((TypedValue) form.symbols.getSymbol(name).getValue()).getValue();
    }

    @Test
    public void everyKjavaTileGivesItsPartBoundByName()
    {
        for (int i = 0; i < Form.KJAVA_LABELS.length; i++)
        {
            int n = place(form.palette.kjavaPanel, Form.KJAVA_LABELS[i]);
            SimplePart part = (SimplePart) form.parts.elementAt(n);
            // Tile i of KJAVA_LABELS must make a part of code 0x55f2 + i, placed at position 0 and
            // bound under its name, and the new part becomes the selected list entry.
            assertEquals(0x55f2 + i, PartFactory.typeCode(part));
            assertEquals(0, part.getPos());
            assertSame(part.getPart(), bound(part.getName()));
            assertEquals(part.getName(), form.partList.getSelectedItem());
        }
        // The template's root plus every placed part make ten list entries.
        assertEquals(10, form.partList.getItemCount());
        assertEquals(-1, form.addSelectedPart());
    }

    @Test
    public void renameRefusesDuplicatesAndNonIdentifiers()
    {
        SimplePart button = (SimplePart) form.parts.elementAt(place(form.palette.kjavaPanel, "kjava.Button"));
        SimplePart box = (SimplePart) form.parts.elementAt(place(form.palette.kjavaPanel, "kjava.CheckBox"));
        form.select(button);
        EditField field = nameField(button.getProperties());
        String old = button.getName();
        // Each refused name covers one rule: a name another part already has, a leading digit, a
        // space, and a Java keyword. The part keeps its old name after each.
        for (String refused : new String[] { box.getName(), "1st", "my button", "class" })
        {
            field.setText(refused);
            form.nameChanged(field);
            assertEquals(old, button.getName());
        }
        field.setText("okButton");
        form.nameChanged(field);
        // An accepted name moves the binding: the part's object is bound as okButton and the old
        // name is unbound.
        assertEquals("okButton", form.partList.getSelectedItem());
        assertSame(button.getPart(), bound("okButton"));
        assertNull(bound(old));
    }

    @Test
    public void recycledPartLeavesTheDesignAndComesBackFromTheBin()
    {
        int n = place(form.palette.kjavaPanel, "kjava.Slider");
        SimplePart slider = (SimplePart) form.parts.elementAt(n);
        form.select(slider);
        form.actionPerformed(new ActionEvent(form.toolbar.recycleButton, ActionEvent.ACTION_PERFORMED, ""));
        // Recycling sets position -1 and drops the name from the symbol table and from partList,
        // which is left with only the root.
        assertEquals(-1, slider.getPos());
        assertNull(bound(slider.getName()));
        assertEquals(1, form.partList.getItemCount());

        // The bin's tile is labelled with the part's index, and placing it back returns that same
        // index rather than appending a new slot.
        assertEquals(n, place(form.palette.recycledPanel, "recycled" + n));
        assertEquals(0, slider.getPos());
        assertSame(slider.getPart(), bound(slider.getName()));
        assertEquals(2, form.partList.getItemCount());
    }

    @Test
    public void emptiedBinKeepsTheOtherPartsIndexesThroughSaveAndReopen() throws Exception
    {
        form.select((SimplePart) form.parts.elementAt(place(form.palette.kjavaPanel, "kjava.Button")));
        String field = ((SimplePart) form.parts.elementAt(place(form.palette.kjavaPanel, "kjava.TextField"))).getName();
        form.select((SimplePart) form.parts.elementAt(1));
        // Recycles the button at index 1 and then empties the bin, which leaves a NullPart in its
        // slot instead of removing it, so the text field stays at index 2.
        form.recycleCurrentPart();
        form.actionPerformed(new ActionEvent(form.menu.emptyRecycleBinItem, ActionEvent.ACTION_PERFORMED, ""));
        assertTrue(form.parts.elementAt(1) instanceof NullPart);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        form.writeTo(out);
        out.close();
        form.dispose();
        form = new Form();
        form.readFrom(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        // The NullPart is written and read back as a slot, so the text field keeps index 2 and its
        // name, while partList counts only the root and the text field.
        assertEquals(3, form.parts.size());
        assertTrue(form.parts.elementAt(1) instanceof NullPart);
        assertEquals(field, ((SimplePart) form.parts.elementAt(2)).getName());
        assertEquals(2, form.partList.getItemCount());
    }

    @Test
    public void anAwtFrameFileIsRefused() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // Two ints and then the root's part code are enough for readFrom to reach the root and
        // refuse it with IllegalArgumentException.
        out.writeInt(1);
        out.writeInt(1);
        out.writeInt(0x03ea); // PartFactory's code of a LegacyFormFrame root (.frame)
        out.close();
        Form frame = new Form();
        try
        {
            frame.readFrom(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
            // Reaching this line means readFrom accepted the file.
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("This file cannot be opened using Simplicity for Palm OS Platform.", e.getMessage());
        }
        finally
        {
            frame.dispose();
        }
    }
}
