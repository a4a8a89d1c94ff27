// Stand-in for the PDF SDK's content editing events (no registry serves the SDK): who is told when content editing starts and ends.
package com.pspdfkit.ui.special_mode.manager;

import com.pspdfkit.ui.special_mode.controller.ContentEditingController;

public interface ContentEditingManager {

    interface OnContentEditingModeChangeListener {
        void onEnterContentEditingMode(ContentEditingController controller);

        void onExitContentEditingMode(ContentEditingController controller);
    }

    void addOnContentEditingModeChangeListener(OnContentEditingModeChangeListener listener);

    void removeOnContentEditingModeChangeListener(OnContentEditingModeChangeListener listener);
}
