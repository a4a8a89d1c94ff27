package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di3.ServiceLocator
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegate(private val modelClass: KClass<ViewModel>) {

    private var viewModel: ViewModel? = null
    private val factory = ServiceLocator.get().lazyViewModelFactoryMap()

    /**
     * The first view model is cached, and later reads return it without asking ViewModelProvider
     * again.
     */
    operator fun getValue(fragment: Fragment, property: KProperty<*>): ViewModel =
        viewModel ?: run {
            // The fragment arguments become the default values of the SavedStateHandle.
            val viewModelFactory = factory.get().createSavedStateFactory(fragment, fragment.arguments)
            ViewModelProvider(fragment, viewModelFactory).get(modelClass).also {
                viewModel = it
            }
        }
}
