package datarep.regex;

/**
 * Base class for matchers that always consume exactly one character.
 */
class UnitWidthNode extends CharMatcher {
    /**
     * Minimum and maximum width are both 1, so isSimpleTree accepts these matchers.
     */
    public Quantity getMinWidth() {
        return new Quantity(1);
    }

    public Quantity getMaxWidth() {
        return new Quantity(1);
    }
}
