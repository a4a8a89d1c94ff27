// Stand-in for the PDF SDK's image document support (no registry serves the SDK): the stand-in viewer has no image-specific settings, so the configuration stays as given.
package com.pspdfkit.document;

import androidx.annotation.NonNull;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;

public final class ImageDocumentLoader {

    private ImageDocumentLoader() {
    }

    @NonNull
    public static PdfActivityConfiguration getDefaultImageDocumentActivityConfiguration(@NonNull PdfActivityConfiguration configuration) {
        return configuration;
    }
}
