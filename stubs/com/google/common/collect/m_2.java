// The short name that the app gives Guava's Collections2 (Guava is served: this hands on to it).
package com.google.common.collect;

import com.google.common.base.Predicate;
import java.util.Collection;

public final class m_2 {
    private m_2() {}

    /** A live view of the elements of unfiltered that satisfy predicate. */
    public static <E> Collection<E> b(Collection<E> unfiltered, Predicate<? super E> predicate) {
        return Collections2.filter(unfiltered, predicate);
    }
}
