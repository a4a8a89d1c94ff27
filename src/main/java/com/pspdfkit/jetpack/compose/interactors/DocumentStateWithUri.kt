/*
 * Describes a document opened from a URI. Each read of arguments builds a new Bundle with a single
 * descriptor for that URI plus the configuration. The title is taken from the resolved URI.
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

/** Keeps track of a document that was opened by a URI. */
public class DocumentStateWithUri internal constructor(
    context: Context,
    public val documentUri: Uri,
    configuration: PdfActivityConfiguration,
) : DocumentState(context, configuration) {

    override val arguments: Bundle
        get() = Bundle().apply {
            ArrayList<DocumentDescriptor>().apply {
                // Wraps the single URI, with empty second and third lists, into one descriptor.
                val document = DocumentDescriptor.fromUris(
                    listOf(documentUri),
                    listOf(),
                    listOf(),
                )
                add(document)
            }.let {
                putParcelableArrayList("PSPDF.DocumentDescriptors", it)
            }
            putParcelable("PSPDF.Configuration", configuration)
        }
    /**
     * Any exception while resolving the URI or reading its name yields an empty string, so this
     * getter returns "" rather than null on failure.
     */
    override val title: String?
        get() = try {
            documentUri.resolve().displayName
        } catch (e: Exception) {
            ""
        }
}
