// Stand-in for the PDF SDK's text selection events (no registry serves the SDK).
package com.pspdfkit.ui.special_mode.manager;

import com.pspdfkit.datastructures.TextSelection;

public interface TextSelectionManager {

    interface OnTextSelectionChangeListener {
        /** False keeps the selection from changing. */
        boolean onBeforeTextSelectionChange(TextSelection oldSelection, TextSelection newSelection);

        void onAfterTextSelectionChange(TextSelection oldSelection, TextSelection newSelection);
    }
}
