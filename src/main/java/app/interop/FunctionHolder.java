/*
 * Gathers every Kotlin function arity from zero to twenty-two, plus KCallable, into one interface,
 * so a single reference can be passed wherever any of those types is expected. The nested Invokers
 * class gives Java callers static entry points with a fixed number of arguments, and every one of
 * them funnels into KCallable's variadic call.
 */
package app.interop;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function13;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function15;
import kotlin.jvm.functions.Function16;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function18;
import kotlin.jvm.functions.Function19;
import kotlin.jvm.functions.Function20;
import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function22;
import kotlin.reflect.KCallable;

/**
 * An implementer has to supply an invoke method for each arity, because every FunctionN it extends
 * declares its own abstract invoke, and it also has to supply the KCallable members.
 */
public interface FunctionHolder extends
        Function0,
        Function1,
        Function10,
        Function11,
        Function12,
        Function13,
        Function14,
        Function15,
        Function16,
        Function17,
        Function18,
        Function19,
        Function2,
        Function20,
        Function21,
        Function22,
        Function3,
        Function4,
        Function5,
        Function6,
        Function7,
        Function8,
        Function9,
        KCallable {

    /**
     * Static invokers that call a {@link FunctionHolder} with a fixed number of arguments.
     */
     static abstract class Invokers {
        /**
         * Each overload packs its arguments into the varargs array of KCallable.call in the given
         * order and returns the result unchanged; this zero-argument form passes an empty array.
         */
        public static Object call(FunctionHolder k) { return k.call(); }

        public static Object call(FunctionHolder k, Object o1) { return k.call(o1); }

        public static Object call(FunctionHolder k, Object o1, Object o2) { return k.call(o1, o2); }

        public static Object call(FunctionHolder k, Object o1, Object o2, Object o3) { return k.call(o1, o2, o3); }

        public static Object call(FunctionHolder k, Object o1, Object o2, Object o3, Object o4) { return k.call(o1, o2, o3, o4); }

        public static Object call(FunctionHolder k, Object o1, Object o2, Object o3, Object o4, Object o5) { return k.call(o1, o2, o3, o4, o5); }

        public static Object call(FunctionHolder k, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) { return k.call(o1, o2, o3, o4, o5, o6); }

        public static Object call(FunctionHolder k, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) { return k.call(o1, o2, o3, o4, o5, o6, o7); }

        /**
         * This is the widest overload, and its arguments reach call in order from o1 to o9.
         */
        public static Object call(FunctionHolder k, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8, Object o9) { return k.call(o1, o2, o3, o4, o5, o6, o7, o8, o9); }

    }
}
