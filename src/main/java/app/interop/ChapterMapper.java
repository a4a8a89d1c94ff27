package app.interop;

import kotlin.jvm.functions.Function2;

/**
 * Runs a Kotlin comparison function for Java callers.
 */
final class ChapterMapper {
    private ChapterMapper() {
    }

    /**
     * The function's result is the comparison: negative, zero or positive.
     */
    static int compareWith(Function2 compareFunction, Object o1, Object o2) {
        return ((Number) compareFunction.invoke(o1, o2)).intValue();
    }
}
