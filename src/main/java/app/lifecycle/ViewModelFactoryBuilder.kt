/*
 * Wraps the lifecycle library's InitializerViewModelFactoryBuilder: add registers one initializer
 * per class, and build returns the finished factory.
 */
package app.lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import kotlin.reflect.KClass

/** Builds a ViewModelProvider.Factory from one initializer per view model class. */
class ViewModelFactoryBuilder<T : ViewModel> {
    private val builder = InitializerViewModelFactoryBuilder()

    /**
     * Each entry takes a KClass<T> and an initializer returning T, so every entry in one builder
     * shares the type T.
     */
    fun add(type: KClass<T>, initializer: CreationExtras.() -> T) {
        builder.addInitializer(type, initializer)
    }

    fun build(): ViewModelProvider.Factory = builder.build()
}
