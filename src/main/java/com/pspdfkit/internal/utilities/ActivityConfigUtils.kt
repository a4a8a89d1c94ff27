package com.pspdfkit.internal.utilities

import android.content.Context

import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.configuration.sharing.ShareFeatures
import com.pspdfkit.document.printing.DocumentPrintManager
import com.pspdfkit.ui.PdfReaderView
import com.pspdfkit.ui.special_mode.controller.AnnotationTool

/** Returns whether [com.pspdfkit.ui.special_mode.controller.AnnotationTool.SIGNATURE] should be enabled. */
internal fun PdfActivityConfiguration.isSignatureToolEnabled(features: PdfFeatures): Boolean {
    // The signature tool must be enabled for the configuration, and in addition either the
    // signature feature is enabled or the signature button is forced into the main toolbar.
    return features.isAnnotationToolEnabled(configuration, AnnotationTool.SIGNATURE) &&
        (features.isSignatureFeatureEnabled || isSignatureButtonPositionForcedInMainToolbar)
}

/**
 * Checks if the configuration has at least one view enabled, that we can display
 * in a single list, i.e. bookmarks, annotations or outline.
 *
 * @return `true` if the document outline can be displayed, `false` otherwise.
 */
internal val PdfActivityConfiguration.hasDocumentOutlineOrLists: Boolean get() = isOutlineEnabled || isAnnotationListEnabled || isBookmarkListEnabled

/** Is sharing/printing enabled. */
internal val PdfActivityConfiguration.canShareOrPrint: Boolean get() = configuration.enabledShareFeatures.contains(ShareFeatures.DOCUMENT_SHARING) || DocumentPrintManager.get().isPrintingAvailable(this)

/** Determines if the PdfReaderView settings are enabled and the current Android version and platform allows us to use the PDF Reader View. */
internal fun PdfActivityConfiguration.isReaderViewAvailable(context: Context): Boolean = isReaderViewEnabled && PdfReaderView.doesDeviceSupportReaderView(context)

/**
 * @return `true` if document info view is enabled and separated from the bottom toolbar,
 * `false` otherwise.
 */
fun PdfActivityConfiguration.isDocumentInfoViewSeparatedEnabled(): Boolean {
    // Both flags are needed: the info view must be enabled and it must be separated from the
    // bottom toolbar.
    return isDocumentInfoViewEnabled && isDocumentInfoViewSeparated
}
