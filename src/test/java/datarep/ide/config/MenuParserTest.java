/*
 * Checks that MenuParser turns a tag-based menu description into AWT menus on a supplied MenuBar.
 * Menus nest, and items carry labels, keyboard shortcuts and action objects. Quoted attribute
 * values are read up to their own closing quote. Each test builds through the build helper and
 * then walks the resulting bar by index.
 */
package datarep.ide.config;

import static org.junit.Assert.*;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.event.KeyEvent;
import org.junit.Test;

public class MenuParserTest
{
  /**
   * The parser fills the bar it is given, so the helper passes a new bar and returns it once build
   * has run.
   */
  static MenuBar build(String text)
  {
    MenuBar bar = new MenuBar();
    new MenuParser(text, bar).build();
    return bar;
  }

  @Test
  public void buildsNestedMenusItemsShortcutsAndActions()
  {
    // The description mixes quoted and bare values, a trailing "#" remark, an empty separator tag
    // and an empty Help menu, so one tree covers every element kind the asserts below check.
    MenuBar bar = build(
      "<menubar name=main>\n" +
      "  <menu label=File>\n" +
      "    <menuitem label=\"Save As\" shortcut=S alwaysenabled=true>\n" +
      "      <action class=datarep.ide.config.CommandAction command=ls>\n" +
      "      <action class=datarep.ide.config.ActionBase>\n" +
      "    <separator>\n" +
      "    <menu label=Recent>  # a nested menu\n" +
      "      <menuitem label=One shortcut=f1>\n" +
      "    </menu>\n" +
      "    <checkboxmenuitem label=Wrap state=TRUE>\n" +
      "  </menu>\n" +
      "  <menu label=Help></menu>\n" +
      "</menubar>\n");

    assertEquals("main", bar.getName());
    assertEquals(2, bar.getMenuCount());
    Menu file = bar.getMenu(0);
    assertEquals("Help", bar.getMenu(1).getLabel());
    // File holds four items: Save As, the separator, the Recent submenu and the Wrap checkbox
    // item.
    assertEquals(4, file.getItemCount());

    ActionMenuItem save = (ActionMenuItem)file.getItem(0);
    assertEquals("Save As", save.getLabel());
    // The uppercase letter S yields VK_S with shift, while the lowercase "f1" on the Recent item
    // gives VK_F1 without shift.
    assertEquals(KeyEvent.VK_S, save.getShortcut().getKey());
    assertTrue(save.getShortcut().usesShiftModifier());
    // Because of alwaysenabled=true, the item stays enabled after setEnabled(false), as the next
    // assert checks.
    save.setEnabled(false);
    assertTrue(save.isEnabled());
    // "class" wins over "command": the named class is instantiated.
    assertEquals(2, save.actions.size());
    assertEquals(ActionBase.class, save.actions.elementAt(1).getClass());
    // Actions are kept in the order their tags appear.
    assertEquals(CommandAction.class, save.actions.elementAt(0).getClass());

    // A separator reads back with the label "-".
    assertEquals("-", file.getItem(1).getLabel());
    Menu recent = (Menu)file.getItem(2);
    assertEquals("One", recent.getItem(0).getLabel());
    assertEquals(KeyEvent.VK_F1, recent.getItem(0).getShortcut().getKey());
    assertFalse(recent.getItem(0).getShortcut().usesShiftModifier());
    assertTrue(((ActionCheckboxMenuItem)file.getItem(3)).getState());
  }

  @Test
  public void unloadableActionClassFallsBackToCommandThenPlainAction()
  {
    // Item A names a class that cannot be loaded, so its command value builds a CommandAction.
    // Item B names a loadable class that is not an ActionBase and gives no command, so it gets a
    // plain ActionBase.
    MenuBar bar = build(
      "<menubar><menu label=Tools>" +
      "<menuitem label=A><action class=no.such.Action command='echo hi'>" +
      "<menuitem label=B><action class=java.lang.String>" +
      "</menu></menubar>");
    Menu tools = bar.getMenu(0);
    Object a = ((ActionMenuItem)tools.getItem(0)).actions.elementAt(0);
    assertEquals(CommandAction.class, a.getClass());
    assertEquals("echo hi", ((CommandAction)a).command);
    // A class that is no ActionBase gives the plain default action.
    assertEquals(ActionBase.class,
                 ((ActionMenuItem)tools.getItem(1)).actions.elementAt(0).getClass());
  }

  @Test
  public void anEmptyQuotedValueEndsAtItsOwnClosingQuote()
  {
    // label='' must close at its second quote, so the first menu gets an empty label and the
    // second menu still reads Help.
    MenuBar bar = build("<menubar><menu label=''></menu><menu label='Help'></menu></menubar>");
    assertEquals(2, bar.getMenuCount());
    assertEquals("", bar.getMenu(0).getLabel());
    assertEquals("Help", bar.getMenu(1).getLabel());
  }
}
