// Stand-in: Kotlin's Function11 under the short name the code uses; it is kotlin.jvm.functions.Function11.
package Un;

import kotlin.jvm.functions.Function11;

public interface b_2<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, R> extends Function11<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, R> {
}
