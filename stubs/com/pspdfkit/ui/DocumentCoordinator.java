// Stand-in for the PDF SDK's coordinator of the documents a viewer shows (no registry serves the SDK).
package com.pspdfkit.ui;

import androidx.annotation.NonNull;

public interface DocumentCoordinator {

    /** Adds the document to those the viewer holds, without showing it. */
    void addDocument(@NonNull DocumentDescriptor descriptor);

    /** Shows the document, if the viewer holds it. */
    void setVisibleDocument(@NonNull DocumentDescriptor descriptor);

    /** Replaces all of the viewer's documents with this one, and shows it. */
    void setDocument(@NonNull DocumentDescriptor descriptor);

    /** Told when another of the coordinator's documents comes into view. */
    interface OnDocumentVisibleListener {
    }
}
