// Stand-in: Kotlin's Function3 under the short name the code uses; it is kotlin.jvm.functions.Function3.
package Un;

import kotlin.jvm.functions.Function3;

public interface n_2<P1, P2, P3, R> extends Function3<P1, P2, P3, R> {
}
