package mp;

import kotlinx.coroutines.CoroutineScope;

/** Stand-in: kotlinx.coroutines' CoroutineScope under the short name the DI factories use. */
public interface M_2 extends CoroutineScope {
}
