package common;

/**
 * Four values held together, e.g. a temperature range: upper limit, lower limit, step and default.
 */
public final class Tuple4Values {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public Tuple4Values(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
