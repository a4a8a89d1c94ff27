/*
 * Creates and remembers a DocumentState inside a composable so that it survives recomposition and
 * saved-state restoration, choosing one of four subclasses by source (URI or data provider) and by
 * whether the source is an image. Each factory reads the current Context, gets the saver for its
 * subclass and hands both to rememberSaveable, which re-runs the creation lambda only when the
 * source or the configuration changes. DocumentState keeps the configuration, and holds a
 * connection and a fragment that are set later through setters. Subclasses build the fragment
 * arguments and the title.
 */
package com.pspdfkit.jetpack.compose.interactors

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext

import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.providers.DataProvider
import com.pspdfkit.ui.PdfUiFragment
import com.pspdfkit.jetpack.compose.utilities.ExperimentalPSPDFKitApi

/**
 * Overloads with the same parameter types differ only by name: the image variant builds an image
 * document from the same URI.
 */
@ExperimentalPSPDFKitApi
@Composable
public fun rememberDocumentState(
    documentUri: Uri,
    configuration: PdfActivityConfiguration = PdfActivityConfiguration.Builder(LocalContext.current).build(),
): DocumentState {
    val localContext = LocalContext.current
    val saver = getDocumentStateSaverWithUri(localContext)
    // The URI and configuration are the keys: if either is not equal to the last one, the
    // remembered state is dropped and a new one is created; otherwise the saved or remembered
    // instance is returned.
    return rememberSaveable(documentUri, configuration, saver = saver) {
        DocumentStateWithUri(localContext, documentUri, configuration)
    }
}

@ExperimentalPSPDFKitApi
@Composable
public fun rememberImageDocumentState(
    documentUri: Uri,
    configuration: PdfActivityConfiguration = PdfActivityConfiguration.Builder(LocalContext.current).build(),
): DocumentState {
    val localContext = LocalContext.current
    val saver = getImageDocumentStateSaverWithUri(localContext)
    return rememberSaveable(documentUri, configuration, saver = saver) {
        ImageDocumentStateWithUri(localContext, documentUri, configuration)
    }
}

/**
 * The data provider is the key here, so a provider that is not equal to the previous one yields a
 * fresh state.
 */
@ExperimentalPSPDFKitApi
@Composable
public fun rememberDocumentState(
    dataProvider: DataProvider,
    configuration: PdfActivityConfiguration = PdfActivityConfiguration.Builder(LocalContext.current).build(),
): DocumentState {
    val localContext = LocalContext.current
    val saver = getDocumentStateSaverWithDataProvider(localContext)
    return rememberSaveable(dataProvider, configuration, saver = saver) {
        DocumentStateWithDataProvider(localContext, dataProvider, configuration)
    }
}

@ExperimentalPSPDFKitApi
@Composable
public fun rememberImageDocumentState(
    dataProvider: DataProvider,
    configuration: PdfActivityConfiguration = PdfActivityConfiguration.Builder(LocalContext.current).build(),
): DocumentState {
    val localContext = LocalContext.current
    val saver = getImageDocumentStateSaverWithDataProvider(localContext)
    return rememberSaveable(dataProvider, configuration, saver = saver) {
        ImageDocumentStateWithDataProvider(localContext, dataProvider, configuration)
    }
}

/**
 * A document shown by a document view: the arguments that open it and its [configuration].
 */
@ExperimentalPSPDFKitApi
public abstract class DocumentState(
    context: Context,
    public val configuration: PdfActivityConfiguration,
) {
    /** The arguments of the fragment that shows the document. */
    public abstract val arguments: Bundle

    /** The document's title, null when it has none. */
    public abstract val title: String?

    private var documentConnection: DocumentConnection? = null
    /**
     * Stays null until setFragment is called, so fragment reads null before then.
     */
    private var uiFragment: PdfUiFragment? = null

    /** The fragment that shows the document, null until it is shown. */
    public val fragment: PdfUiFragment? get() = uiFragment

    /**
     * Overwrites any earlier connection; there is no way to clear it back to null.
     */
    public fun setDocumentConnection(connection: DocumentConnection) {
        documentConnection = connection
    }

    /**
     * Each call replaces the stored fragment, which is then what the public fragment property
     * returns.
     */
    public fun setFragment(fragment: PdfUiFragment) {
        uiFragment = fragment
    }
}
