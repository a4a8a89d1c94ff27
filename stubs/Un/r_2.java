// Stand-in: Kotlin's Function7 under the short name the code uses; it is kotlin.jvm.functions.Function7.
package Un;

import kotlin.jvm.functions.Function7;

public interface r_2<P1, P2, P3, P4, P5, P6, P7, R> extends Function7<P1, P2, P3, P4, P5, P6, P7, R> {
}
