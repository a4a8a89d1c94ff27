/*
 * Decides whether an external media browser client is accepted by matching its package name
 * against a fixed list. Matched clients other than the samsung package also trigger two analytics
 * calls. The list is rebuilt on each call, and two test controllers are added in builds that are
 * not external.
 */
package app.mediabrowser

import app.audio4.AudioSessionLogger
import app.di3.ServiceLocator
import com.solvirel.app.build.BuildConfig
import dagger.Lazy
import javax.inject.Inject
import media.browser.ExternalClient

class TrustedClientChecker : ItemFilter {
    @Inject
    lateinit var armadilloAnalytics: Lazy<AudioSessionLogger>

    init {
        // Injection happens here, so armadilloAnalytics is set before accept can run.
        ServiceLocator.get().inject(this)
    }

    override fun accept(client: ExternalClient): Boolean {
        // Matching uses only the package name, and the first constructor argument is null in every
        // list entry. Every listed name is non-null, so a match means the client name is non-null
        // too.
        val trusted: Boolean = getTrustedClients().any { it.clientPackageName == client.clientPackageName }
        if (trusted && !("com.solvirel.app.samsung" == client.clientPackageName)) {
            armadilloAnalytics.get().logAudiobookPause("outside")
            armadilloAnalytics.get().logOpenScreen(client.clientPackageName!!)
        }
        return trusted
    }

    fun getTrustedClients(): MutableList<ExternalClient> {
        val clients: MutableList<ExternalClient> = mutableListOf(ExternalClient(null, "com.solvirel.app.samsung"), ExternalClient(null, "com.waze"), ExternalClient(null, "com.google.android.projection.gearhead"), ExternalClient(null, "com.android.systemui"))
        // test controllers are only trusted in internal builds
        if (!BuildConfig.isExternalBuild()) {
            clients.add(ExternalClient(null, "com.solvirel.app.player.mediasession"))
            clients.add(ExternalClient(null, "com.example.android.mediacontroller"))
        }
        return clients
    }
}
