// Stand-in: Kotlin's Function22 under the short name the code uses; it is kotlin.jvm.functions.Function22.
package Un;

import kotlin.jvm.functions.Function22;

public interface m_2<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, P13, P14, P15, P16, P17, P18, P19, P20, P21, P22, R> extends Function22<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, P13, P14, P15, P16, P17, P18, P19, P20, P21, P22, R> {
}
