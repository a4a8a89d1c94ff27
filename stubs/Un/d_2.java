// Stand-in: Kotlin's Function13 under the short name the code uses; it is kotlin.jvm.functions.Function13.
package Un;

import kotlin.jvm.functions.Function13;

public interface d_2<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, P13, R> extends Function13<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, P13, R> {
}
