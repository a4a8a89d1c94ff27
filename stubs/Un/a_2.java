// Stand-in: Kotlin's Function10 under the short name the code uses; it is kotlin.jvm.functions.Function10.
package Un;

import kotlin.jvm.functions.Function10;

public interface a_2<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R> extends Function10<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R> {
}
