package datarep.common;

/**
 * A fixed-size gap; the name generated form code and the designer's editors use for
 * FixedSizeComponent.
 */
public class Spacer extends FixedSizeComponent {

    public Spacer(int width) {
        super(width);
    }

    public Spacer(int width, int height) {
        super(width, height);
    }
}
