package com.pspdfkit.jetpack.compose.views

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.rememberFragmentState
import com.pspdfkit.internal.jetpack.compose.ComposePdfUiFragment
import com.pspdfkit.jetpack.compose.interactors.DocumentManager
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import com.pspdfkit.jetpack.compose.interactors.getDefaultDocumentManager
import com.pspdfkit.jetpack.compose.interactors.rememberDocumentState
import com.pspdfkit.jetpack.compose.utilities.ExperimentalPSPDFKitApi

/**
 * DocumentView is a Composable function that displays a document from a given URI.
 *
 * @param documentUri The URI of the document to be displayed.
 * @param modifier The modifier to apply to the DocumentView.
 * @param manager The [DocumentManager] to manage the [ComposePdfUiFragment].
 */
@ExperimentalPSPDFKitApi
@Composable
fun DocumentView(
    documentUri: Uri,
    modifier: Modifier = Modifier,
    manager: DocumentManager = getDefaultDocumentManager()
) {
    // Create a document state for the given URI
    val documentState = rememberDocumentState(documentUri)
    // This overload only builds a state for the URI and forwards it, so fragment creation and
    // listener wiring are defined once, in the state overload.
    DocumentView(documentState, modifier, manager)
}

/**
 * DocumentView is a Composable function that displays a PDF document in a view.
 *
 * @param documentState The state of the document to be displayed.
 * @param modifier The modifier to apply to the DocumentView.
 * @param manager The [DocumentManager] to manage the [ComposePdfUiFragment].
 */
@ExperimentalPSPDFKitApi
@Composable
fun DocumentView(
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
        // Return a lambda function that takes the fragment as input and updates it with the manager and document state
        { fragment: ComposePdfUiFragment ->
            fragment.documentListener = manager.documentListener
            // The lambda is remembered on manager and documentState, so a new manager or state
            // gives a new lambda and AndroidFragment reapplies the listeners to the existing
            // fragment instead of creating another.
            fragment.annotationListener = manager.annotationListener
            fragment.uiListener = manager.uiListener

            // Pass the document connection and ui fragment to the document state
            documentState.setDocumentConnection(fragment)
            // The same fragment is both the document connection and the UI fragment. Both are set
            // on every update, so a newly created fragment instance replaces the one the state
            // held.
            documentState.setFragment(fragment)
        }
    }

    // Create an Android fragment with the modifier and onUpdate lambda function
    AndroidFragment<ComposePdfUiFragment>(modifier, fragmentState, arguments, onUpdate)
}
