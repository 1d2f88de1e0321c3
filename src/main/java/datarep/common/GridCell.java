package datarep.common;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints built in one call, with the internal padding given before the insets.
 */
public class GridCell extends GridBagConstraints {

    public GridCell(int gridx, int gridy, int gridwidth, int gridheight,
                    double weightx, double weighty, int anchor, int fill,
                    int ipadx, int ipady, Insets insets) {
        super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
              insets, ipadx, ipady);
    }

    /** A copy of the given constraints. */
    public GridCell(GridBagConstraints c) {
        this(c.gridx, c.gridy, c.gridwidth, c.gridheight, c.weightx, c.weighty,
             c.anchor, c.fill, c.ipadx, c.ipady, (Insets) c.insets.clone());
    }

    /** The Java source of an equal GridBagConstraints, for generated code. */
    public String toCode() {
        return "new GridBagConstraints(" + gridx + "," + gridy + "," + gridwidth + ","
            + gridheight + "," + weightx + "," + weighty + "," + anchor + "," + fill
            + ",new Insets(" + insets.top + "," + insets.left + "," + insets.bottom + ","
            + insets.right + ")," + ipadx + "," + ipady + ")";
    }
}
