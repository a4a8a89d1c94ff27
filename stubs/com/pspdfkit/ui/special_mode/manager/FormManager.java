// Stand-in for the PDF SDK's form editing events (no registry serves the SDK).
package com.pspdfkit.ui.special_mode.manager;

public interface FormManager {

    /** Told when form element editing starts, changes or ends; the stand-in viewer has no form mode. */
    interface OnFormElementEditingModeChangeListener {
    }
}
