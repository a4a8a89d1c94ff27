package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates view models through their constructor that takes a single [Bundle].
 */
class BundleViewModelFactory(
    private val args: Bundle?
) : ViewModelProvider.Factory {
    /**
     * Throws NoSuchMethodException when modelClass has no public constructor taking exactly one
     * Bundle.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Bundle::class.java).newInstance(args)
}
