// Stand-in: Kotlin's Function4 under the short name the code uses; it is kotlin.jvm.functions.Function4.
package Un;

import kotlin.jvm.functions.Function4;

public interface o_2<P1, P2, P3, P4, R> extends Function4<P1, P2, P3, P4, R> {
}
