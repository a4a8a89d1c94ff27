// Stand-in for the PDF SDK's scroll state of the document view (no registry serves the SDK).
package com.pspdfkit.listeners.scrolling;

public enum ScrollState {
    IDLE,
    DRAGGED,
    SETTLING
}
