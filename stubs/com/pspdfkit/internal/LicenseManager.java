// Stand-in for the PDF SDK's licence check (no registry serves the SDK): no licence is installed, so it grants no feature and never reports a valid licence.
package com.pspdfkit.internal;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.internal.jni.NativeLicenseFeatures;

public final class LicenseManager {

    private static final LicenseManager INSTANCE = new LicenseManager();

    private LicenseManager() {
    }

    public static LicenseManager getInstance() {
        return INSTANCE;
    }

    public boolean isLicenseValid() {
        return false;
    }

    public boolean hasLicenseFeature(NativeLicenseFeatures feature) {
        return false;
    }

    /** Forms need the ACRO_FORMS feature. */
    public boolean areFormsAvailable(PdfConfiguration configuration, PdfDocument document) {
        return hasLicenseFeature(NativeLicenseFeatures.ACRO_FORMS);
    }
}
