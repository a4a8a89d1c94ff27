/*
 * Property delegate that builds a fragment's view model on first read through a saved-state
 * factory from the service locator's map. It caches the result, so later reads skip the lookup.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di3.ServiceLocator
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegate<VM : ViewModel>(private val modelClass: KClass<VM>) {

    private var viewModel: VM? = null
    private val factory = ServiceLocator.get().lazyViewModelFactoryMap()

    operator fun getValue(fragment: Fragment, property: KProperty<*>): VM =
        viewModel ?: run {
            // The fragment's arguments become the factory's default saved-state values.
            val viewModelFactory = factory.get().createSavedStateFactory(fragment, fragment.arguments)
            ViewModelProvider(fragment, viewModelFactory)[modelClass.java].also {
                viewModel = it
            }
        }
}
