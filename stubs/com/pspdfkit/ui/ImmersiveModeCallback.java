// Stand-in for the PDF SDK's immersive mode callback (no registry serves the SDK): told when the viewer's UI hides or shows its toolbars.
package com.pspdfkit.ui;

public interface ImmersiveModeCallback {
    void isImmersiveModeEnabled(boolean isImmersive);
}
