// Stand-in for the RUM SDK's core holder (the SDK is not served): keeps the one initialized core (application, configuration, consent).
package sdk

import android.app.Application
import android.content.Context
import app.featurecore.FeatureScope
import app.featurecore.InternalSdkCore
import java.util.concurrent.ConcurrentHashMap
import config.SdkConfig
import consent.ConsentState

object SdkCoreHolder {
    class Core(val application: Application, val config: SdkConfig, var consent: ConsentState) : InternalSdkCore {
        private val features = ConcurrentHashMap<String, FeatureScope>()

        /** Registers a feature (such as "rum") on this core under [name]. */
        fun registerFeature(name: String, feature: Any) {
            features[name] = FeatureScope(feature)
        }

        override fun getFeature(name: String): FeatureScope? = features[name]
    }

    @Volatile
    var core: Core? = null
        private set

    /** A second call keeps the first core, as the SDK does. */
    @JvmStatic
    fun initialize(context: Context, config: SdkConfig, consent: ConsentState): Core =
        core ?: Core(context.applicationContext as Application, config, consent).also { core = it }
}
