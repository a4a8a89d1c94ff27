// The short name that the app gives Guava's Lists (Guava is served: this hands on to it).
package com.google.common.collect;

import java.util.ArrayList;

public final class L_2 {
    private L_2() {}

    /** A new mutable list holding the elements of elements. */
    public static <E> ArrayList<E> i(Iterable<? extends E> elements) {
        return Lists.newArrayList(elements);
    }
}
