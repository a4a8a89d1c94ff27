// Stand-in: Kotlin's Function9 under the short name the code uses; it is kotlin.jvm.functions.Function9.
package Un;

import kotlin.jvm.functions.Function9;

public interface t_2<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> extends Function9<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> {
}
