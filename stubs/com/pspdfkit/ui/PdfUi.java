// Stand-in for the PDF SDK's viewer UI (no registry serves the SDK): the UI whose immersive mode changes are reported to a callback.
package com.pspdfkit.ui;

import androidx.annotation.Nullable;

public interface PdfUi {
    void setImmersiveModeCallback(@Nullable ImmersiveModeCallback callback);
}
