package app.rum.tracking

import android.os.Bundle

/** A fragment's arguments as RUM view attributes, each under "view.arguments.<key>". */
object BundleAttributes {
    @Suppress("DEPRECATION")
    fun toAttributes(bundle: Bundle?): Map<String, Any?> =
        bundle?.keySet()?.associate { "view.arguments.$it" to bundle.get(it) } ?: emptyMap()
}
