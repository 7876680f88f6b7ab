// Stand-in for the platform's pair of two values.
package com.e1c.g5rt.utils.common.collections;

public record Pair<F, S>(F first, S second) {
    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
