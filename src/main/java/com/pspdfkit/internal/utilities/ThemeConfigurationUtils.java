/*
 * Keeps two process-wide selection style objects built from a Context and derives form and page
 * rendering colors from them, returning 0 for form colors when licensing does not allow forms.
 * initThemeConfigurations must run before any getter that reads the styles, or those getters
 * throw. getPageRenderConfiguration combines the configuration's display flags with the colors
 * from the other getters into one render configuration. Excluded annotation types are the
 * configured ones plus any type whose license feature is missing.
 */
package com.pspdfkit.internal.utilities;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.rendering.PageRenderConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.exceptions.PSPDFKitException;
import com.pspdfkit.internal.LicenseManager;
import com.pspdfkit.internal.configuration.theming.AnnotationSelectionStyle;
import com.pspdfkit.internal.configuration.theming.FormSelectionStyle;
import com.pspdfkit.internal.jni.NativeLicenseFeatures;

import java.util.ArrayList;
import java.util.EnumSet;

public class ThemeConfigurationUtils {

    /**
     * Set only by initThemeConfigurations; each later call replaces both styles with ones built
     * from the new context.
     */
    private static AnnotationSelectionStyle annotationThemeConfig;

    private static FormSelectionStyle formThemeConfig;

    /**
     * This method parses the configuration attributes and handles the creation of {@link FormSelectionStyle} and {@link AnnotationSelectionStyle} objects.
     * This must be called for {@link #getFormThemeConfiguration()} and {@link #getAnnotationThemeConfiguration2()} to work properly.
     *
     * @param context The context to use for loading resources.
     */
    public static void initThemeConfigurations(@NonNull Context context) {
        annotationThemeConfig = new AnnotationSelectionStyle(context);
        formThemeConfig = new FormSelectionStyle(context);
    }

    /**
     * Has three outcomes: 0 when the forms feature is unlicensed, the style's color when it is
     * non-zero, and null when the style color is 0, telling callers to leave the builder's value
     * unset.
     */
    public static @Nullable
    @ColorInt Integer getFormItemHighlightColor() {
        // This check comes before the style lookup, so without the feature the method returns 0
        // even if the styles were never initialized.
        if (!LicenseManager.getInstance().hasLicenseFeature(NativeLicenseFeatures.ACRO_FORMS)) {
            // Hide forms if not available.
            return 0;
        }

        @ColorInt int formItemHighlightColor = getFormThemeConfiguration().itemHighlightColor;
        if (formItemHighlightColor != 0) {
            return formItemHighlightColor;
        }
        return null;
    }

    /**
     * Unlike getFormItemHighlightColor, this and the two following getters ask whether forms are
     * available for the given configuration and document.
     */
    public static @ColorInt int getSignHereOverlayBackgroundColor(@NonNull PdfConfiguration configuration, PdfDocument document) {
        if (LicenseManager.getInstance().areFormsAvailable(configuration, document)) {
            return getFormThemeConfiguration().signHereOverlayBackgroundColor;
        } else {
            // Hide sign here overlays if not available.
            return 0;
        }
    }

    public static @ColorInt
    int getFormHighlightColor(@NonNull PdfConfiguration configuration, PdfDocument document) {
        if (LicenseManager.getInstance().areFormsAvailable(configuration, document)) {
            return getFormThemeConfiguration().highlightColor;
        } else {
            // Hide form overlays if not available.
            return 0;
        }
    }

    public static @ColorInt
    int getFormRequiredFieldBorderColor(@NonNull PdfConfiguration configuration, PdfDocument document) {
        if (LicenseManager.getInstance().areFormsAvailable(configuration, document)) {
            return getFormThemeConfiguration().requiredTextElementBorderColor;
        } else {
            // Hide form overlays if not available.
            return 0;
        }
    }

    @NonNull
    public static PageRenderConfiguration getPageRenderConfiguration(@NonNull PdfConfiguration configuration, PdfDocument document) {
        // Any of the three form colors is 0 when forms are unavailable; when forms are available
        // the styles must already be initialized.
        PageRenderConfiguration.Builder pageRenderBuilder = new PageRenderConfiguration.Builder()
                .paperColor(configuration.getBackgroundColor())
                .formHighlightColor(getFormHighlightColor(configuration, document))
                .formRequiredFieldBorderColor(getFormRequiredFieldBorderColor(configuration, document))
                .signHereOverlayBackgroundColor(getSignHereOverlayBackgroundColor(configuration, document))
                .toGrayscale(configuration.isToGrayscale())
                .invertColors(configuration.isInvertColors())
                .showSignHereOverlay(configuration.getShowSignHereOverlay());
        Integer formItemHighlightColor = getFormItemHighlightColor();
        // A null item color skips the setter, while a 0 from the missing license is still passed
        // on, so the two cases reach the builder differently.
        if (formItemHighlightColor != null) {
            pageRenderBuilder.formItemHighlightColor(formItemHighlightColor);
        }
        return pageRenderBuilder.build();
    }

    @NonNull
    public static EnumSet<AnnotationType> getEffectiveExcludedAnnotationTypes(@NonNull PdfConfiguration configuration) {
        // Determine annotation types which should be disabled/excluded because a feature entitlement is missing.
        final ArrayList<AnnotationType> excludedAnnotationTypes = new ArrayList<>(configuration.getExcludedAnnotationTypes());
        // Adding to the copy leaves the configuration's own list untouched; a REDACT already
        // present collapses into one entry in the EnumSet.
        if (!LicenseManager.getInstance().hasLicenseFeature(NativeLicenseFeatures.REDACTION)) {
            excludedAnnotationTypes.add(AnnotationType.REDACT);
        }
        // EnumSet.copyOf throws IllegalArgumentException for an empty plain collection because it
        // cannot infer the enum type, hence the noneOf branch.
        return excludedAnnotationTypes.isEmpty() ? EnumSet.noneOf(AnnotationType.class) : EnumSet.copyOf(excludedAnnotationTypes);
    }

    /**
     * @return The {@link FormSelectionStyle} object created by
     * {@link #initThemeConfigurations(Context)}.
     */
    @NonNull
    public static FormSelectionStyle getFormThemeConfiguration() {
        // Reads the static field once into a local so the null check and the return see the same
        // value.
        FormSelectionStyle formTheme = formThemeConfig;
        if (formTheme == null) {
            throw new PSPDFKitException("Make sure to call ConfigurationUtils#parseThemeConfigurations() before calling getFormSelectionThemeConfiguration()");
        }
        return formTheme;
    }

    /**
     * @return The {@link AnnotationSelectionStyle} object created by
     * {@link #initThemeConfigurations(Context)}.
     */
    @NonNull
    public static AnnotationSelectionStyle getAnnotationThemeConfiguration() {
        AnnotationSelectionStyle style = annotationThemeConfig;
        if (style == null) {
            throw new PSPDFKitException("Make sure to call ConfigurationUtils#parseThemeConfigurations() before calling getAnnotationThemeConfiguration()");
        }
        return style;
    }
}
