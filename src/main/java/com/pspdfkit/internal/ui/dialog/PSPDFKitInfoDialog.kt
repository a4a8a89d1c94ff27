/*
 * Shows an alert with the raw license JSON over the current activity. Returns false only when no
 * activity is available.
 */
package com.pspdfkit.internal.ui.dialog

import android.app.AlertDialog
import com.pspdfkit.R
import com.pspdfkit.internal.jni.NativeLicense
import com.pspdfkit.internal.utilities.ActivityHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun showPSPDFInfoDialog(): Boolean {

    return ActivityHolder.getActivity()?.let { activity ->

        CoroutineScope(Dispatchers.Main).launch {
            AlertDialog.Builder(activity)
                .setTitle("PSPDFKit for Android 2024.8.1")
                .setMessage(
                    NativeLicense.rawJsonString()
                )
                .setPositiveButton(activity.getText(R.string.pspdf__ok), null)
                .create()
                .show()
        }
        true
    } ?: false
}
