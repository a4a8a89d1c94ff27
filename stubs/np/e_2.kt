// Stand-in: kotlinx.coroutines.android's Handler dispatcher under the short name the code uses.
package np

import android.os.Handler
import kotlinx.coroutines.android.asCoroutineDispatcher
import mp.K_2

object e_2 {
    @JvmStatic
    fun b(handler: Handler): K_2 = K_2(handler.asCoroutineDispatcher())
}
