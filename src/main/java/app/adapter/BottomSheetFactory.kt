package app.adapter

import android.app.Dialog
import android.view.View
import androidx.annotation.Px
import com.google.android.material.bottomsheet.BottomSheetDialog

object BottomSheetFactory {

    /**
     * Used to obtain implementation of [AttachableController] depending on whether passed [targetDialog] wrapped in
     * BottomSheetDialog or not
     */
    fun createController(
        targetDialog: Dialog,
        @Px offsetBehind: Int,
        container: View,
        innerContent: View,
        startFromPercent: Float,
        noMinMaxLimit: Boolean
    ): AttachableController =
        if (targetDialog is BottomSheetDialog) {
            // Only the bottom-sheet path uses offsetBehind and noMinMaxLimit.
            BottomSheetPadder(targetDialog, offsetBehind, container, innerContent, startFromPercent, noMinMaxLimit)
        } else {
            // Non-bottom-sheet dialogs ignore offsetBehind and noMinMaxLimit.
            ContentPadder(container, innerContent, startFromPercent)
        }
}
