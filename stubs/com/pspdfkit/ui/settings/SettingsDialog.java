// Stand-in for the PDF SDK's viewer settings dialog (no registry serves the SDK; the viewer is not rebuilt): whether it fills the screen, which it does on phone-sized screens.
package com.pspdfkit.ui.settings;

import android.content.res.Resources;

import androidx.annotation.NonNull;

public final class SettingsDialog {

    private SettingsDialog() {
    }

    public static boolean isFullscreen(@NonNull Resources resources) {
        return resources.getConfiguration().smallestScreenWidthDp < 600;
    }
}
