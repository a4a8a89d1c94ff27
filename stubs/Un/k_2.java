// Stand-in: Kotlin's Function20 under the short name the code uses; it is kotlin.jvm.functions.Function20.
package Un;

import kotlin.jvm.functions.Function20;

public interface k_2<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, P13, P14, P15, P16, P17, P18, P19, P20, R> extends Function20<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, P13, P14, P15, P16, P17, P18, P19, P20, R> {
}
