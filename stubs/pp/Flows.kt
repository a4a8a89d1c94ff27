// Stand-in: kotlinx.coroutines.flow under the short names the code uses; each hands on to kotlinx.coroutines.flow.
package pp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** first. */
suspend fun <T> Flow<T>.z(): T = first()
