/*
 * Holds an index to swap to together with a Bundle of accompanying state.
 */
package app.state

import android.os.Bundle

data class CombinedActionState(val swapToIndex:Int, val bundle:Bundle)
