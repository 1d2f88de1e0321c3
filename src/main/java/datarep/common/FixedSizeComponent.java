/*
 * An empty AWT component that reports one fixed width and height as both its preferred and minimum
 * size, so a layout keeps it that size, as a spacer would be.
 */
package datarep.common;

import java.awt.Component;
import java.awt.Dimension;

public class FixedSizeComponent extends Component {

    int width, height;

    public FixedSizeComponent() {
        setFixedSize(0, 0);
    }
    
    public FixedSizeComponent(int width) {
        setFixedSize(width, 0);
    }

    public FixedSizeComponent(int width, int height) {
        setFixedSize(width, height);
    }

    /**
     * Keeps the size for the two size queries and also applies it as the current size.
     */
    public void setFixedSize(int width, int height) {
        this.width = width;
        this.height = height;
        super.setSize(width, height);
    }

    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }

    public Dimension getMinimumSize() {
        return new Dimension(width, height);
    }

}
