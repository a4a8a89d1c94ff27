/*
 * Adapts a two-argument Kotlin function to a raw Java Comparator.
 */
package app.interop;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

class FunctionComparator implements Comparator {

    private final Function2 compareFunction;

    public FunctionComparator(Function2 compareFunction) {
        this.compareFunction = compareFunction;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // The ordering comes entirely from ChapterMapper.compareWith, which receives the stored
        // function and both operands unchanged.
        return ChapterMapper.compareWith(compareFunction, o1, o2);
    }
}
