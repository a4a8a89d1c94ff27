package app.di3

import javax.inject.Qualifier

/**
 * Marks the CoroutineContext that CoreModule.provideDefaultDispatcher supplies.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultDispatcher
