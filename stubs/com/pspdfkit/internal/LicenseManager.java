// Stand-in for the PDF SDK's licence check (no registry serves the SDK): no licence is installed, so it grants no feature and never reports a valid licence.
package com.pspdfkit.internal;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.internal.jni.NativeLicenseFeatures;
import com.pspdfkit.internal.utilities.PdfFeatures;
import com.pspdfkit.internal.utilities.threading.DefaultSchedulerFactory;
import com.pspdfkit.internal.utilities.threading.SchedulerFactory;

public final class LicenseManager {

    private static final LicenseManager INSTANCE = new LicenseManager();
    private static SchedulerFactory schedulerProvider;

    private LicenseManager() {
    }

    public static LicenseManager getInstance() {
        return INSTANCE;
    }

    /** The features that the licence grants: none. */
    public static PdfFeatures getFeatures() {
        return new PdfFeatures(INSTANCE);
    }

    /** The SDK's worker schedulers, made on first use. */
    public static synchronized SchedulerFactory getSchedulerProvider() {
        if (schedulerProvider == null) {
            schedulerProvider = new DefaultSchedulerFactory();
        }
        return schedulerProvider;
    }

    public boolean isLicenseValid() {
        return false;
    }

    public boolean hasLicenseFeature(NativeLicenseFeatures feature) {
        return false;
    }

    /** Whether the licence lets the viewer select and change the annotation: no licence, so never. */
    public boolean isAnnotationSupported(PdfConfiguration configuration, Annotation annotation) {
        return isLicenseValid();
    }

    /** Forms need the ACRO_FORMS feature. */
    public boolean areFormsAvailable(PdfConfiguration configuration, PdfDocument document) {
        return hasLicenseFeature(NativeLicenseFeatures.ACRO_FORMS);
    }
}
