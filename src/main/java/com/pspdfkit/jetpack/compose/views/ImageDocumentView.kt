package com.pspdfkit.jetpack.compose.views

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.rememberFragmentState
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.ImageDocumentLoader
import com.pspdfkit.internal.jetpack.compose.ComposePdfUiFragment
import com.pspdfkit.jetpack.compose.interactors.DocumentManager
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import com.pspdfkit.jetpack.compose.interactors.getDefaultDocumentManager
import com.pspdfkit.jetpack.compose.interactors.rememberImageDocumentState
import com.pspdfkit.jetpack.compose.utilities.ExperimentalPSPDFKitApi

/**
 * ImageDocumentView is a Composable function that displays an image document from a given URI.
 *
 * @param imageUri The URI of the image document to be displayed.
 * @param modifier The modifier to apply to the ImageDocumentView.
 * @param manager The [DocumentManager] to manage the [ComposePdfUiFragment].
 */
@ExperimentalPSPDFKitApi
@Composable
fun ImageDocumentView(
    imageUri: Uri,
    modifier: Modifier = Modifier,
    manager: DocumentManager = getDefaultDocumentManager()
) {
    // Create an image document state with the default image document configuration
    val documentState = rememberImageDocumentState(
        imageUri,
        ImageDocumentLoader.getDefaultImageDocumentActivityConfiguration(PdfActivityConfiguration.Builder(LocalContext.current).build())
    )
    // The configuration is ImageDocumentLoader's image default, built from a
    // PdfActivityConfiguration for the current context. The resulting state then goes through the
    // same fragment wiring as a caller-supplied state.
    ImageDocumentView(documentState, modifier, manager)
}

/**
 * ImageDocumentView is a Composable function that displays an image document in a PDF document view.
 *
 * @param documentState The state of the document to be displayed.
 * @param modifier The modifier to apply to the ImageDocumentView.
 * @param manager The [DocumentManager] to manage the [ComposePdfUiFragment].
 */
@ExperimentalPSPDFKitApi
@Composable
fun ImageDocumentView(
    documentState: DocumentState,
    modifier: Modifier = Modifier,
    manager: DocumentManager = getDefaultDocumentManager()
) {
    // Get the arguments from the document state
    val arguments = documentState.arguments

    // Create a fragment state
    val fragmentState = rememberFragmentState()

    // Create a remember value to update the fragment when the manager or document state changes
    val onUpdate = remember(manager, documentState) {
        { fragment: ComposePdfUiFragment ->
            fragment.documentListener = manager.documentListener
            // The lambda is keyed on manager and documentState, so swapping either makes
            // AndroidFragment rerun it and rebind all three listeners on the current fragment. The
            // fragment itself is kept.
            fragment.annotationListener = manager.annotationListener
            fragment.uiListener = manager.uiListener

            // Pass the document connection and ui fragment to the document state
            documentState.setDocumentConnection(fragment)
            // One fragment fills both roles in the state. They are reassigned on each update, so
            // the state always points at the fragment instance currently hosted by
            // AndroidFragment.
            documentState.setFragment(fragment)
        }
    }

    // Create an Android fragment with the modifier and onUpdate lambda function
    AndroidFragment<ComposePdfUiFragment>(modifier, fragmentState, arguments, onUpdate)
}
