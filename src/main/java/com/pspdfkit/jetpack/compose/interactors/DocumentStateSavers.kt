/*
 * Builds Compose savers that keep a document state's source and configuration in a Bundle and
 * rebuild the state from them. One generic saver takes a function that picks a Parcelable source
 * and a function that rebuilds the state. Four typed savers plug in either the document Uri or the
 * data provider, each using the given Context to rebuild. Saving gives null when there is no
 * source; restoring gives null unless both values are read back.
 */
package com.pspdfkit.jetpack.compose.interactors

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.saveable.Saver
import androidx.core.os.BundleCompat
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.providers.DataProvider

/**
 * Save and restore use the same keys, so changing one makes restore return null for bundles saved
 * before.
 */
private const val KEY_SOURCE = "source"
private const val KEY_CONFIGURATION = "configuration"

/** Saves the source and the configuration of a document state in a Bundle; null (nothing saved) when the source is not Parcelable. */
private fun <T : DocumentState> documentStateSaver(
    source: (T) -> Parcelable?,
    restore: (Parcelable, PdfActivityConfiguration) -> T,
): Saver<T, Bundle> = Saver(
    save = { state ->
        source(state)?.let {
            Bundle().apply {
                putParcelable(KEY_SOURCE, it)
                // The configuration is stored beside the source; restore needs both to be
                // non-null.
                putParcelable(KEY_CONFIGURATION, state.configuration)
            }
        }
    },
    restore = { bundle ->
        val source = BundleCompat.getParcelable(bundle, KEY_SOURCE, Parcelable::class.java)
        val configuration = BundleCompat.getParcelable(bundle, KEY_CONFIGURATION, PdfActivityConfiguration::class.java)
        if (source != null && configuration != null) restore(source, configuration) else null
    },
)

/**
 * The saved Parcelable is cast back to Uri on restore.
 */
internal fun getDocumentStateSaverWithUri(context: Context): Saver<DocumentStateWithUri, Bundle> =
    documentStateSaver({ it.documentUri }) { uri, configuration -> DocumentStateWithUri(context, uri as Uri, configuration) }

internal fun getImageDocumentStateSaverWithUri(context: Context): Saver<ImageDocumentStateWithUri, Bundle> =
    documentStateSaver({ it.documentUri }) { uri, configuration -> ImageDocumentStateWithUri(context, uri as Uri, configuration) }

/**
 * A data provider that isn't Parcelable turns into null here, so nothing is saved for that state.
 */
internal fun getDocumentStateSaverWithDataProvider(context: Context): Saver<DocumentStateWithDataProvider, Bundle> =
    documentStateSaver({ it.dataProvider as? Parcelable }) { provider, configuration ->
        DocumentStateWithDataProvider(context, provider as DataProvider, configuration)
    }

internal fun getImageDocumentStateSaverWithDataProvider(context: Context): Saver<ImageDocumentStateWithDataProvider, Bundle> =
    documentStateSaver({ it.dataProvider as? Parcelable }) { provider, configuration ->
        ImageDocumentStateWithDataProvider(context, provider as DataProvider, configuration)
    }
