// Stand-in: Kotlin's Function12 under the short name the code uses; it is kotlin.jvm.functions.Function12.
package Un;

import kotlin.jvm.functions.Function12;

public interface c_2<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, R> extends Function12<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, R> {
}
