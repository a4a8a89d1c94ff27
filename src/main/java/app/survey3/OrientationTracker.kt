/*
 * Tracks screen orientation through configuration callbacks registered on the given context. Each
 * configuration maps to landscape or portrait, and listeners are notified only when that mapped
 * value changes.
 */
package app.survey3

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import app.survey.common.Logger
import app.survey.common.OrientationNotifier
import app.ui.list.Orientation

internal class OrientationTracker(
    private val appContext: Context,
    private val logger: Logger
) : OrientationSource {
    private val listener = OrientationNotifier()
    /**
     * Seeded from the live configuration at construction, so the first callback compares against a
     * real value.
     */
    private var activeOrientation = currentOrientation

    override val currentOrientation: Orientation
        get() = orientationFor(appContext.resources.configuration.orientation)

    override val notifier: OrientationNotifier
        get() = listener

    init {
        appContext.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                val nextOrientation = orientationFor(newConfig.orientation)
                // Changes such as locale or night mode also arrive here, and this comparison drops
                // the ones that leave the orientation unchanged.
                if (nextOrientation != activeOrientation) {
                    logger.log("screen orientation changed to: $nextOrientation")
                    listener.notifyOrientation(nextOrientation)
                    activeOrientation = nextOrientation
                }
            }

            override fun onLowMemory() {}
        })
    }

    /**
     * Every value other than landscape, including undefined and square, maps to portrait.
     */
    private fun orientationFor(orientation: Int): Orientation =
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Orientation.LANDSCAPE
        } else {
            Orientation.PORTRAIT
        }
}
