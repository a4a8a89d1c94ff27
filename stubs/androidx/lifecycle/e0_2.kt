// Stand-in: the viewModelScope extension under the short name the code uses; hands on to androidx.lifecycle.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

object e0_2 {
    /** The view model's viewModelScope. */
    @JvmStatic
    fun a(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
