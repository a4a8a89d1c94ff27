/*
 * Describes a document read from a DataProvider. Each read of arguments builds a new Bundle
 * holding a one-element descriptor list and the configuration. The title comes straight from the
 * provider.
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

/** Keeps track of a document that was opened from a data provider. */
public class DocumentStateWithDataProvider internal constructor(
    context: Context,
    public val dataProvider: DataProvider,
    configuration: PdfActivityConfiguration,
) : DocumentState(context, configuration) {

    /**
     * A fresh Bundle is built on every read, so changes to a returned Bundle don't carry over to
     * the next read.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            ArrayList<DocumentDescriptor>().apply {
                val documentDataProvider = dataProvider as? Parcelable
                // Bundle arguments must be parcelable, so a provider that isn't Parcelable throws
                // PSPDFKitException instead of producing arguments.
                if (documentDataProvider != null) {
                    // Only the one provider is passed; the two empty lists add no further entries
                    // to the descriptor.
                    val document = DocumentDescriptor.fromDataProviders(
                        listOf(dataProvider),
                        listOf(),
                        listOf(),
                    )
                    add(document)
                } else {
                    throw PSPDFKitException("The DataProvider must implement Parcelable when used with the PdfActivity.")
                }
            }.let {
                // Stores the list, always of size one here, under the descriptor key, next to the
                // configuration under its own key.
                putParcelableArrayList("PSPDF.DocumentDescriptors", it)
            }
            putParcelable("PSPDF.Configuration", configuration)
        }
    override val title: String?
        get() = dataProvider.title
}
