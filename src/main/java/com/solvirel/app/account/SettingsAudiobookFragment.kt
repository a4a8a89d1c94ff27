/*
 * Shows a switch bound to WazeState's accepted-terms flag. The switch starts from the stored
 * value. Each toggle writes the new value back and logs it to WazeAnalytics, and the host
 * activity's toolbar gets the audiobook preferences title.
 */
package com.solvirel.app.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import app.analytics.SolvirelAnalytics.WazeAnalytics
import app.di3.ServiceLocator
import app.injection2.UserManager
import app.preferences.WazeState
import app.resources.AppResourceIds
import com.solvirel.app.ui.SolvirelActionBarActivity
import javax.inject.Inject
import res.R

/**
 * The audiobook preferences page of Settings, opened in place of the settings list. Its switch is
 * the Waze connection permission, the audiobook setting that WazeState keeps.
 */
class SettingsAudiobookFragment : Fragment() {

    @Inject
    lateinit var userManager: UserManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs right after super.onAttach, so userManager is set before any view is
        // created.
        ServiceLocator.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings_audiobook, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val wazeSwitch = view.findViewById<SwitchCompat>(R.id.waze_switch)
        // The stored value is applied before the listener is attached, so restoring it neither
        // writes it back nor logs a toggle. The toolbar title below needs the host to be a
        // SolvirelActionBarActivity, or the cast throws.
        wazeSwitch.isChecked = WazeState.INSTANCE.hasAcceptedTerms()
        wazeSwitch.setOnCheckedChangeListener { _, isChecked ->
            WazeState.INSTANCE.setAcceptedTerms(isChecked)
            WazeAnalytics.WAZE_CONNECTION_PERMISSION_TOGGLED.logPermissionToggled(isChecked)
        }
        (requireActivity() as SolvirelActionBarActivity).toolbar.setTitle(AppResourceIds.audiobookPreferences)
    }
}
