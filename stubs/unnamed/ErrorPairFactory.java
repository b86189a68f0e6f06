// Stand-in for a decompiled Kotlin stdlib helper (outside code): building a pair, as kotlin.Pair / `to`.
package unnamed;

import kotlin.Pair;

public final class ErrorPairFactory<A, B> {
    private final A first;
    private final B second;

    public ErrorPairFactory(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A component1() {
        return first;
    }

    public B component2() {
        return second;
    }

    public static <A, B> Pair<A, B> of(A first, B second) {
        return new Pair<>(first, second);
    }

    public static <A, B> Pair<A, B> pairOf(A first, B second) {
        return new Pair<>(first, second);
    }
}
