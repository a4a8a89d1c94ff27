package com.pspdfkit.ui.settings.components

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.viewinterop.AndroidView
import com.pspdfkit.R
import com.pspdfkit.internal.ui.dialog.utils.DialogTopBarView
import com.pspdfkit.internal.ui.dialog.utils.DialogStyle
import com.pspdfkit.ui.settings.SettingsDialog

@Composable
internal fun SettingsTopbar(
    modifier: Modifier = Modifier,
    dialogStyle: DialogStyle,
    onSettingsClose: () -> Unit
) {
    // Height in pixels of the status-bar spacer below. It stays 0 until the first layout measures
    // it.
    val topInset = remember { mutableIntStateOf(0) }

    // The caller's modifier goes to the AndroidView, not to this outer Box.
    Box(modifier = Modifier) {
        // update reads topInset, so each new spacer height re-runs it and passes the inset to the
        // view.
        AndroidView(
            factory = { context: Context ->
                DialogTopBarView(context, dialogStyle)
            },
            modifier = modifier,
            update = { dialogTopBarView ->
                dialogTopBarView.apply {
                    this.id = R.id.pspdf__electronic_signatures_layout_title_view
                    setTitle(R.string.pspdf__activity_menu_settings)
                    setBackButtonOnClickListener {
                        onSettingsClose()
                    }
                    showClearButton(true, false)

                    // Outside fullscreen the measured inset is never applied.
                    if (SettingsDialog.isFullscreen(resources)) {
                        // If the settings is displayed fullscreen, apply topInset to update the top bar accordingly.
                        setTopInset(topInset.intValue)
                    }
                }
            }
        )

        // When the settings is displayed fullscreen, we want the top of the topbar
        // to be on the top edge of the screen, so we need apply the top inset to the topbar with
        // an overlay view.
        Box(modifier = Modifier.onSizeChanged { size -> topInset.intValue = size.height }) {
            // Sized only by statusBarsPadding, so its height equals the status bar inset reported
            // to topInset.
            Spacer(modifier = Modifier.statusBarsPadding())
        }
    }
}
