package app.interop;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface FunctionHolder extends
        Function0,
        Function1,
        Un.a_2,
        Un.b_2,
        Un.c_2,
        Un.d_2,
        Un.e_2,
        Un.f_2,
        Un.g_2,
        Un.h_2,
        Un.i_2,
        Un.j_2,
        Function2,
        Un.k_2,
        Un.l_2,
        Un.m_2,
        Un.n_2,
        Un.o_2,
        Un.p_2,
        Un.q_2,
        Un.r_2,
        Un.s_2,
        Un.t_2,
        kotlin.reflect.c_2 {

    /**
     * Static invokers that call a {@link FunctionHolder} with a fixed number of arguments.
     */
     static abstract class Invokers {
        /**
         * Each overload forwards to call with the same number of arguments. Callers therefore pick
         * the arity at compile time instead of passing an array.
         */
        public static Object call(FunctionHolder k) { return k.call(); }

        public static Object call(FunctionHolder k, Object o1) { return k.call(o1); }

        public static Object call(FunctionHolder k, Object o1, Object o2) { return k.call(o1, o2); }

        public static Object call(FunctionHolder k, Object o1, Object o2, Object o3) { return k.call(o1, o2, o3); }

        public static Object call(FunctionHolder k, Object o1, Object o2, Object o3, Object o4) { return k.call(o1, o2, o3, o4); }

        public static Object call(FunctionHolder k, Object o1, Object o2, Object o3, Object o4, Object o5) { return k.call(o1, o2, o3, o4, o5); }

        public static Object call(FunctionHolder k, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) { return k.call(o1, o2, o3, o4, o5, o6); }

        public static Object call(FunctionHolder k, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) { return k.call(o1, o2, o3, o4, o5, o6, o7); }

        public static Object call(FunctionHolder k, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8, Object o9) { return k.call(o1, o2, o3, o4, o5, o6, o7, o8, o9); }

    }
}
