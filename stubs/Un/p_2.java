// Stand-in: Kotlin's Function5 under the short name the code uses; it is kotlin.jvm.functions.Function5.
package Un;

import kotlin.jvm.functions.Function5;

public interface p_2<P1, P2, P3, P4, P5, R> extends Function5<P1, P2, P3, P4, P5, R> {
}
