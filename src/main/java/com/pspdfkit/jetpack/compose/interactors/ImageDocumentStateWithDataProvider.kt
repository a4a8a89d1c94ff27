/*
 * The image counterpart of the data-provider state. Arguments hold one image descriptor and the
 * configuration, built anew on each read. The title comes from the provider. A provider that isn't
 * Parcelable makes reading arguments throw.
 */
package com.pspdfkit.jetpack.compose.interactors

import android.content.Context
import android.os.Bundle
import android.os.Parcelable

import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.providers.DataProvider
import com.pspdfkit.exceptions.PSPDFKitException
import com.pspdfkit.ui.DocumentDescriptor

import java.util.ArrayList

/** Keeps track of an image document that was opened from a data provider. */
public class ImageDocumentStateWithDataProvider internal constructor(
    context: Context,
    public val dataProvider: DataProvider,
    configuration: PdfActivityConfiguration,
) : DocumentState(context, configuration) {

    override val arguments: Bundle
        get() = Bundle().apply {
            // The list gets exactly one descriptor, or none because the else branch throws before
            // anything is stored.
            ArrayList<DocumentDescriptor>().apply {
                val documentDataProvider = dataProvider as? Parcelable
                if (documentDataProvider != null) {
                    // Builds an image descriptor from just this provider, unlike the multi-list
                    // form used for regular documents.
                    val document = DocumentDescriptor.imageDocumentFromDataProvider(
                        dataProvider,
                    )
                    add(document)
                } else {
                    // Thrown from the arguments getter, so the failure appears when arguments are
                    // read, not when the state is created.
                    throw PSPDFKitException("The ImageDocument data provider must implement Parcelable when used with the PdfActivity.")
                }
            }.let {
                putParcelableArrayList("PSPDF.DocumentDescriptors", it)
            }
            putParcelable("PSPDF.Configuration", configuration)
        }
    override val title: String?
        get() = dataProvider.title
}
