package device.brightness

import android.app.Application
import android.provider.Settings
import api.ids.IdSource

class ScreenBrightnessReader(
    private val application: Application
) : IdSource {

    // Throws Settings.SettingNotFoundException when no brightness value is stored.
    override fun getId(): Int {
        // The id is the system brightness setting, so it changes whenever brightness does.
        return Settings.System.getInt(application.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
    }
}
