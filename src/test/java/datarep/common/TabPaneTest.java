/*
 * Checks that TabPane keeps each label with its component for all three ways of adding a tab, and
 * that removing or renaming tabs leaves the expected selection.
 */
package datarep.common;

import static org.junit.Assert.*;

import java.awt.Container;
import org.junit.Test;

public class TabPaneTest
{
  @Test
  public void tabsAddedEitherWayKeepLabelsWithTheirComponents()
  {
    TabPane tabs = new TabPane();
    Container paint = new Container(), pen = new Container(), key = new Container();
    tabs.addTab(paint, "Paint");
    tabs.addTab("Pen", pen);
    tabs.add("Key", key);
    tabs.selectTab(pen);
    assertEquals("Pen", tabs.getSelectedLabel());
    // Removing the first tab keeps Pen selected; Pen is now at index 0, where it gets renamed
    // below.
    tabs.removeTab("Paint");
    assertSame(pen, tabs.getSelectedComponent());
    tabs.setTabTitle("Pen2", 0);
    tabs.selectTab("Key");
    assertSame(key, tabs.getSelectedComponent());
    tabs.removeTab("Key");
    // Removing the selected Key tab moves the selection back to the renamed Pen tab.
    assertEquals("Pen2", tabs.getSelectedLabel());
  }
}
