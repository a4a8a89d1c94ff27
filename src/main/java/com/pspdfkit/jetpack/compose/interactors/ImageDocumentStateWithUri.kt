/*
 * The image counterpart of the URI state. It builds one image descriptor and the configuration
 * into a new Bundle on each read. The title falls back to an empty string when the URI can't be
 * resolved.
 */
package com.pspdfkit.jetpack.compose.interactors

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.ui.DocumentDescriptor

import java.util.ArrayList

import naming.displayName
import resolver.resolve

/** Keeps track of an image document that was opened by a URI. */
public class ImageDocumentStateWithUri internal constructor(
    context: Context,
    public val documentUri: Uri,
    configuration: PdfActivityConfiguration,
) : DocumentState(context, configuration) {

    override val arguments: Bundle
        get() = Bundle().apply {
            ArrayList<DocumentDescriptor>().apply {
                // Takes the single URI directly; no extra lists are passed, unlike the regular URI
                // descriptor.
                val document = DocumentDescriptor.imageDocumentFromUri(documentUri)
                add(document)
            }.let {
                putParcelableArrayList("PSPDF.DocumentDescriptors", it)
            }
            putParcelable("PSPDF.Configuration", configuration)
        }

    /**
     * Same fallback as the regular URI state: any exception becomes an empty string, not null.
     */
    override val title: String?
        get() = try {
            documentUri.resolve().displayName
        } catch (e: Exception) {
            ""
        }
}
