/*
 * Exposes application-wide objects derived from the Application given to the constructor: context,
 * resources, Gson, coroutine dispatchers and scopes, plus one remote flag check. The class holds
 * no state besides that Application and is open so a subclass can override providers.
 */
package app.di3

import android.app.Application
import android.content.Context
import android.content.res.Resources
import app.database.DatabaseWorker
import app.model.AudioPlayerVersion
import app.remote.RemoteApi
import com.google.gson.Gson
import com.solvirel.app.SolvirelApp
import db.GsonProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers

open class CoreModule(private val application: Application) {

    fun provideAppContext(): Context = application.applicationContext

    fun provideGson(): Gson = GsonProvider.getGson()

    fun provideResources(): Resources = application.resources

    /**
     * Asks the RemoteApi on every call whether the SonicRemix identifier is valid; this class does
     * not store the answer.
     */
    fun isSonicRemixEnabled(experimentationRepository: RemoteApi): Boolean {
        return experimentationRepository.isValid(AudioPlayerVersion.SonicRemix.identifier)
    }

    /**
     * The default context comes from DatabaseWorker, not Dispatchers.Default, so work given this
     * context runs wherever that worker's dispatcher runs.
     */
    fun provideDefaultDispatcher(): CoroutineContext = DatabaseWorker.getDispatcher()

    fun provideIoDispatcher(): CoroutineContext = Dispatchers.IO

    fun provideMainDispatcher(): CoroutineContext = Dispatchers.Main

    fun provideUnconfinedDispatcher(): CoroutineContext = Dispatchers.Unconfined

    fun provideApplicationScope(): CoroutineScope = SolvirelApp.getScheduler()

    fun provideGlobalScope(): CoroutineScope = GlobalScope
}
