/*
 * Shows a single-choice list dialog of jump lengths and passes the user's pick to an injected
 * presenter. The constructor injects the presenter before showDialog reads its labels, selected
 * index and title. The result listener goes back through the companion's onDialogResult, which
 * acts only on result code 801 and forwards the chosen index from the bundle.
 */
package app.audioplayer2

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.di3.ServiceLocator
import app.reader.theme.ReaderColors
import app.resources.AppResourceIds
import com.solvirel.app.ui.dialogs.ListPickerDialog
import javax.inject.Inject

class ArmadilloJumpLengthDialog(
    private val activity: FragmentActivity,
    private val initialSelection: ReaderColors?
) {
    @Inject
    lateinit var presenter: ArmadilloJumpLengthPresenter

    init {
        // Must run before showDialog, because the lateinit presenter field throws if it is read
        // before injection.
        ServiceLocator.get().inject(this)
    }

    private fun showDialog() {
        val dialog = ListPickerDialog.Builder()
            .setInitialSelectedItem(presenter.selectedIndex)
            .setListSelections(presenter.labels)
            .setTitleRes(presenter.titleRes)
            .setPositiveRes(AppResourceIds.dialogPositive)
            .setNegativeRes(AppResourceIds.dialogNegative)
            .setResultListener { i, bundle -> onDialogResult(this@ArmadilloJumpLengthDialog, i, bundle ?: Bundle.EMPTY) }
        // The theme is applied only when one was given; otherwise the builder keeps its own
        // default.
        this@ArmadilloJumpLengthDialog.initialSelection?.let { theme: ReaderColors ->
            dialog.setTheme(theme)
        }
        dialog.show(this@ArmadilloJumpLengthDialog.activity.supportFragmentManager, "ArmadilloJumpLengthDialog")
    }

    companion object {
        fun show(
            activity: FragmentActivity,
            initialSelection: ReaderColors?
        ) {
            ArmadilloJumpLengthDialog(activity, initialSelection).showDialog()
        }

        private fun onDialogResult(dialog: ArmadilloJumpLengthDialog, i: Int, bundle: Bundle) {
            if (i == 801) {
                // Gives -1 when the key is absent, which applySelection logs and ignores.
                val i1 = bundle.getInt("SELECTED_INDEX", -1)
                dialog.presenter.applySelection(i1)
            }
        }
    }
}
