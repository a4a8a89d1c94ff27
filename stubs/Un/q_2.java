// Stand-in: Kotlin's Function6 under the short name the code uses; it is kotlin.jvm.functions.Function6.
package Un;

import kotlin.jvm.functions.Function6;

public interface q_2<P1, P2, P3, P4, P5, P6, R> extends Function6<P1, P2, P3, P4, P5, P6, R> {
}
