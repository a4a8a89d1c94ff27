/*
 * Shows a dialog that asks whether to keep jump-back-in reminders and logs an analytics event for
 * each outcome. Dismissing it without a button clears the session in the injected settings store.
 * The negative button writes a setting and shows a toast, while the positive button only logs.
 */
package app.di2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.collection2.BaseDialogFragment
import app.di3.ServiceLocator
import app.resources.AppResourceIds
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.ui.Toaster
import javax.inject.Inject

class JumpBackInRemindersDialog : BaseDialogFragment() {
    init {
        // Injection runs in the constructor, so the lateinit jumpBackInPrefs is expected to be
        // filled before onCancel or the negative button reads it; reading it while unset throws.
        ServiceLocator.get().inject(this)
    }

    @Inject
    lateinit var jumpBackInPrefs: SettingsStore

    override fun onCancel(dialog: DialogInterface) {
        Scranalytics.logEvent2("JUMP_BACK_IN_DISMISSED_REMINDERS")
        jumpBackInPrefs.clearSession()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity())
            .setTitle(AppResourceIds.jump_back_in_reminders_title)
            .setNegativeButton(AppResourceIds.jump_back_in_reminders_turn_off) { _, _ ->
                Scranalytics.logEvent2("JUMP_BACK_IN_DISABLED_REMINDERS")
                jumpBackInPrefs.setDarkModeEnabled(false)
                Toaster.toastResource(AppResourceIds.jump_back_in_reminders_turned_off, 1)
            }
            .setPositiveButton(AppResourceIds.jump_back_in_reminders_keep) { _, _ ->
                Scranalytics.logEvent2("JUMP_BACK_IN_ENABLED_REMINDERS")
            }
            .create()
    }
}
