// Stand-in for the PDF SDK's licensed features (no registry serves the SDK): read from the licence, which grants none, so every feature is off.
package com.pspdfkit.internal.utilities;

import androidx.annotation.NonNull;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.LicenseManager;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

public final class PdfFeatures {

    @NonNull private final LicenseManager licenseManager;

    public PdfFeatures(@NonNull LicenseManager licenseManager) {
        this.licenseManager = licenseManager;
    }

    public boolean isAnnotationToolEnabled(@NonNull PdfConfiguration configuration, @NonNull AnnotationTool tool) {
        return isEditAnnotationsEnabled(configuration);
    }

    public boolean isSignatureFeatureEnabled() {
        return licenseManager.isLicenseValid();
    }

    public boolean isEditAnnotationsEnabled(@NonNull PdfConfiguration configuration) {
        return licenseManager.isLicenseValid();
    }

    public boolean isEditContentEnabled(@NonNull PdfConfiguration configuration) {
        return configuration.isContentEditingEnabled() && licenseManager.isLicenseValid();
    }
}
