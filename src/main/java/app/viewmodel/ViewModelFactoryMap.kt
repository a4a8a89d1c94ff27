/*
 * Resolves a requested view model class by trying assisted factories first, which receive the
 * SavedStateHandle. It then tries plain providers, and throws IllegalArgumentException when
 * neither map matches.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.inject.Provider

class ViewModelFactoryMap(
    private val assistedFactories: Map<Class<*>, @JvmSuppressWildcards ViewModelProviderFactory>,
    private val viewModelProviders: Map<Class<*>, @JvmSuppressWildcards Provider<*>>
) {
    fun createSavedStateFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?): AbstractSavedStateViewModelFactory =
        object : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                (findAssistedFactory(modelClass, handle) ?: findProvider(modelClass) ?: throw IllegalArgumentException("Unknown model class $modelClass")) as T
        }

    /**
     * An exact key match wins. Otherwise it takes the first entry, in map iteration order, whose
     * key is a subclass of modelClass, so asking for a base class can yield a registered subclass.
     */
    private fun findAssistedFactory(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? =
        (assistedFactories[modelClass] ?: assistedFactories.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value)?.createViewModel(handle)

    /**
     * Same lookup as findAssistedFactory. A provided object that is not a ViewModel becomes null,
     * which makes create throw.
     */
    private fun findProvider(modelClass: Class<*>): ViewModel? =
        (viewModelProviders[modelClass] ?: viewModelProviders.entries.firstOrNull {
            modelClass.isAssignableFrom(it.key)
        }?.value)?.get() as? ViewModel
}
