/*
 * Immutable holder of up to three values, where EmptyMarker.INSTANCE marks an absent second or
 * third. The shorter constructors fill the missing slots with that marker, and the with methods
 * return modified copies.
 */
package unnamed;

public final class SentinelTriple {
    public final Object first;
    public final Object second;
    public final Object third;

    public SentinelTriple(Object obj, Object obj2, Object obj3) {
        first = obj;
        second = obj2;
        third = obj3;
    }

    public SentinelTriple(Object obj) {
        this(obj, EmptyMarker.INSTANCE, EmptyMarker.INSTANCE);
    }

    public SentinelTriple(Object obj, Object obj2) {
        this(obj, obj2, EmptyMarker.INSTANCE);
    }

    /**
     * The check is by identity against the marker, so a null slot counts as present.
     */
    public final boolean hasThird() {
        return third != EmptyMarker.INSTANCE;
    }

    public final boolean hasSecond() {
        return second != EmptyMarker.INSTANCE;
    }

    public final Object getThird() {
        return third;
    }

    public final Object getSecond() {
        return second;
    }

    public final Object getFirst() {
        return first;
    }

    public final SentinelTriple withThird(Object obj) {
        return new SentinelTriple(first, second, obj);
    }

    public final SentinelTriple withSecond(Object obj) {
        return new SentinelTriple(first, obj, third);
    }

    public final SentinelTriple withFirst(Object obj) {
        return new SentinelTriple(obj, second, third);
    }
}
