// Stand-in: Kotlin's Function8 under the short name the code uses; it is kotlin.jvm.functions.Function8.
package Un;

import kotlin.jvm.functions.Function8;

public interface s_2<P1, P2, P3, P4, P5, P6, P7, P8, R> extends Function8<P1, P2, P3, P4, P5, P6, P7, P8, R> {
}
