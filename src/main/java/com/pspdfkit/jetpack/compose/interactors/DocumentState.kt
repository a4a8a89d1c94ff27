package com.pspdfkit.jetpack.compose.interactors

import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext

import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.providers.DataProvider
import com.pspdfkit.jetpack.compose.utilities.ExperimentalPSPDFKitApi

/**
 * State is remembered per documentUri and configuration: changing either discards the old state
 * and builds a new one. The saver lets it survive configuration changes and process recreation.
 */
@ExperimentalPSPDFKitApi
@Composable
public fun rememberDocumentState(
    documentUri: Uri,
    configuration: PdfActivityConfiguration = PdfActivityConfiguration.Builder(LocalContext.current).build(),
): DocumentState {
    val localContext = LocalContext.current
    val saver = getDocumentStateSaverWithUri(localContext)
    // The key list must stay in step with what the factory reads. A value used inside the lambda
    // but left out of the keys would not rebuild the state when it changes.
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

@ExperimentalPSPDFKitApi
@Composable
public fun rememberDocumentState(
    dataProvider: DataProvider,
    configuration: PdfActivityConfiguration = PdfActivityConfiguration.Builder(LocalContext.current).build(),
): DocumentState {
    val localContext = LocalContext.current
    val saver = getDocumentStateSaverWithDataProvider(localContext)
    // Here the provider instance itself is the key, so passing a different provider object starts
    // a fresh state.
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
