package datarep.common;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import org.junit.Test;

public class GridCellTest
{
  @Test
  public void padsComeBeforeInsetsAndReachTheLayout()
  {
    GridBagLayout layout = new GridBagLayout();
    Container panel = new Container();
    panel.setLayout(layout);
    Component c = new Spacer(4, 4);
    panel.add(c, new GridCell(GridBagConstraints.RELATIVE, 2, GridBagConstraints.REMAINDER, 1,
                              0.5, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                              5, 6, new Insets(1, 2, 3, 4)));
    GridBagConstraints got = layout.getConstraints(c);
    assertEquals(-1, got.gridx);
    assertEquals(0, got.gridwidth);
    assertEquals(5, got.ipadx);
    assertEquals(6, got.ipady);
    assertEquals(new Insets(1, 2, 3, 4), got.insets);
  }

  @Test
  public void toCodeWritesAnEqualJdkConstraint()
  {
    GridBagConstraints gc = new GridBagConstraints(1, 2, 3, 4, 0.5, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(1, 2, 3, 4), 5, 6);
    GridCell copy = new GridCell(gc);
    gc.insets.top = 9;
    assertEquals("new GridBagConstraints(1,2,3,4,0.5,1.0,17,2,new Insets(1,2,3,4),5,6)", copy.toCode());
  }
}
