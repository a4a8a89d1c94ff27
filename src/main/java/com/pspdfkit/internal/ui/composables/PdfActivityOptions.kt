/*
 * Decides whether a PdfActivity menu option id should be shown by combining configuration flags,
 * document-dependent helpers and licensed features.
 */
package com.pspdfkit.internal.ui.composables

import android.content.Context
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.internal.LicenseManager
import com.pspdfkit.internal.utilities.canShareOrPrint
import com.pspdfkit.internal.utilities.hasDocumentOutlineOrLists
import com.pspdfkit.internal.utilities.isDocumentInfoViewSeparatedEnabled
import com.pspdfkit.internal.utilities.isReaderViewAvailable
import com.pspdfkit.internal.utilities.isSignatureToolEnabled
import com.pspdfkit.ui.PdfActivity

internal fun PdfActivityConfiguration.isMenuOptionEnabled(
    option: Int,
    context: Context
): Boolean {

    // Features are read once per call, though only the signature, annotation-editing and
    // content-editing branches use them.
    val features = LicenseManager.getFeatures()
    // Unknown option ids fall through to false, so a new menu option stays hidden until it gets
    // its own branch here.
    return when (option) {
        PdfActivity.MENU_OPTION_OUTLINE -> hasDocumentOutlineOrLists
        PdfActivity.MENU_OPTION_READER_VIEW -> isReaderViewAvailable(
            context
        )

        PdfActivity.MENU_OPTION_DOCUMENT_INFO -> isDocumentInfoViewSeparatedEnabled()
        PdfActivity.MENU_OPTION_SHARE -> canShareOrPrint
        PdfActivity.MENU_OPTION_SEARCH -> isSearchEnabled
        PdfActivity.MENU_OPTION_SETTINGS -> isSettingsItemEnabled
        PdfActivity.MENU_OPTION_SIGNATURE -> isSignatureToolEnabled(
            features
        )

        PdfActivity.MENU_OPTION_THUMBNAIL_GRID -> isThumbnailGridEnabled
        // The editing options need both the licensed feature and the wrapped configuration, which
        // is passed to the feature check.
        PdfActivity.MENU_OPTION_EDIT_ANNOTATIONS -> features.isEditAnnotationsEnabled(configuration)
        PdfActivity.MENU_OPTION_EDIT_CONTENT -> features.isEditContentEnabled(configuration)
        else -> false
    }
}
