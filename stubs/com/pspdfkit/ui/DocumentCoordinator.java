// Stand-in for the PDF SDK's coordinator of the documents a viewer shows (no registry serves the SDK).
package com.pspdfkit.ui;

public interface DocumentCoordinator {

    /** Told when another of the coordinator's documents comes into view. */
    interface OnDocumentVisibleListener {
    }
}
