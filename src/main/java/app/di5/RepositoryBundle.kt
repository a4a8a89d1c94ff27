/*
 * Bundles an API service, shared-preferences repository, application, IO coroutine context and
 * logger into one DependencyProvider.
 */
package app.di5

import android.app.Application
import app.api.ApiService
import app.logging.Logger
import app.provider.DependencyProvider
import app.settings.SharedPrefsRepository
import kotlin.coroutines.CoroutineContext

class RepositoryBundle(
    private val apiRepo: ApiService,
    private val sharedPrefsRepo: SharedPrefsRepository,
    private val application: Application,
    private val ioDispatcher: CoroutineContext,
    private val logger: Logger
) : DependencyProvider {

    /**
     * The empty companion can be a target for extension functions.
     */
    companion object
}
