package datarep.regex;

/**
 * A count or a width in characters that may be infinite, as for "*" and "{n,}".
 */
class Quantity {
    private int value;
    private boolean infinite;

    Quantity(int value) {
        this.value = value;
    }

    static Quantity infinite() {
        Quantity q = new Quantity(0);
        q.infinite = true;
        return q;
    }

    public boolean isFinite() {
        return !infinite;
    }

    public int intValue() {
        return infinite ? Integer.MAX_VALUE : value;
    }

    public void increment() {
        if (!infinite) ++value;
    }

    /** Zero times anything, even infinity, is zero. */
    public Quantity times(Quantity q) {
        if ((isFinite() && value == 0) || (q.isFinite() && q.value == 0)) return new Quantity(0);
        if (infinite || q.infinite) return infinite();
        return new Quantity(value * q.value);
    }

    public Quantity plus(Quantity q) {
        return (infinite || q.infinite) ? infinite() : new Quantity(value + q.value);
    }

    /** True if this is no more than q. */
    public boolean atMost(Quantity q) {
        return q.infinite || (!infinite && value <= q.value);
    }

    /** True if this is no less than q. */
    public boolean atLeast(Quantity q) {
        return q.atMost(this);
    }

    /** An infinite quantity prints empty, as the upper bound of "{n,}". */
    public String toString() {
        return infinite ? "" : String.valueOf(value);
    }
}
