/*
 * Offers six fixed skip lengths, 5 to 30 seconds, as localized plural labels and preselects the
 * stored one. On a pick it logs the length, saves it, posts it on the event bus and passes it to
 * the playback controller. labels and selectedIndex are computed once at construction, so they
 * show the setting as stored at that moment.
 */
package app.audioplayer2

import app.analytics.SolvirelAnalytics
import app.audiobook2.ChapterIndex
import app.injection2.Log
import app.preferences.DisplaySettings
import app.resources.AppPluralIds
import app.resources.AppResourceIds
import app.time.units.Interval
import app.time.units.intervalOfSeconds
import com.solvirel.app.SolvirelApp
import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class ArmadilloJumpLengthPresenter @Inject constructor(
    private val audioPresenter: AudiobookPlaybackController,
    private val audioPrefs: DisplaySettings
) {
    private val skipOptions: Array<Int> = arrayOf(5, 10, 15, 20, 25, 30)
    val titleRes: Int = AppResourceIds.jumpLengthTitle
    val labels: List<String> = skipOptions.map {
        SolvirelApp.getInstance().resources.getQuantityString(AppPluralIds.jumpLengthOption, it, it)
    }

    // Falls back to the 30 option, then to the last one, when the stored value is not offered
    val selectedIndex: Int = skipOptions.indexOfFirst { it == audioPrefs.jumpSeconds }.takeIf { it != -1 }
        ?: skipOptions.indexOf(30).takeIf { it != -1 }
        ?: skipOptions.size - 1

    fun applySelection(i: Int) {
        // Negative indices, such as the -1 the dialog sends when the bundle has no index, are
        // logged and nothing is changed.
        if (i <= -1) {
            Log.fatalWithTag(
                "ArmadilloJumpLengthPresenter",
                "Missing selection from audio skip distance dialog."
            )
            return
        }
        // The same interval supplies the seconds value for analytics and preferences, and its
        // millisecond form for the posted ChapterIndex event.
        val distance: Interval = intervalOfSeconds(skipOptions[i])
        SolvirelAnalytics.SettingsAnalytics.logJumpTimeSelected(distance.longValue.toInt())
        audioPrefs.setJumpSeconds(distance.longValue.toInt())
        EventBus.getDefault().post(ChapterIndex(distance.inMilliseconds.longValue.toInt()))
        audioPresenter.setCurrentAudiobook(distance)
    }

    companion object
}
