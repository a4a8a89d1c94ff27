// Stand-in: Kotlin's Function15 under the short name the code uses; it is kotlin.jvm.functions.Function15.
package Un;

import kotlin.jvm.functions.Function15;

public interface f_2<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, P13, P14, P15, R> extends Function15<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, P13, P14, P15, R> {
}
