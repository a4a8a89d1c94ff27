/*
 * Shows the document's embedded files as a Compose list inside an outline tab. A view model tied
 * to the hosting activity holds the UI state, and the Compose content collects it and redraws
 * whenever it changes. A loaded document makes the view model fetch files from the document's
 * provider, and a theme change pushes a new style into the same state. Tapping a file forwards it
 * to the tab listener, with this view as the source.
 */
package com.pspdfkit.internal.views.outline.embed

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.pspdfkit.R
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.files.EmbeddedFile
import com.pspdfkit.internal.configuration.theming.OutlineViewStyle
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.ui.composables.createComposeView
import com.pspdfkit.internal.utilities.LocalizationUtils
import com.pspdfkit.internal.views.outline.OutlineTabView

/**
 * A class representing a view that lists embedded files in a PDF document.
 *
 * @param context A [Context] reference used to access resources, themes, and other Android components.
 * @property onItemTappedListener A listener for handling item clicks in the outline view.
 */
internal class EmbeddedFilesListView(
    context: Context,
    private val onItemTappedListener: OutlineTabView.OnItemTappedListener<EmbeddedFile>
) : OutlineTabView<EmbeddedFile>(context) {
    /**
     * The context must be a ComponentActivity or this cast throws, and the view model's lifetime
     * follows that activity rather than this view.
     */
    private val viewModel by (context as ComponentActivity).viewModels<EmbeddedFilesViewModel> { EmbeddedFilesViewModel.factory }
    override val title: String
        get() = LocalizationUtils.getString(context, R.string.pspdf__embedded)

    override val tabButtonId: Int
        get() = R.id.pspdf__menu_pdf_outline_embedded_documents

    init {
        val view = createComposeView(context)
        view.setContent {
            // Collecting here recomposes on every state change; nothing is drawn until a theme
            // configuration arrives through onThemeChanged.
            val state = viewModel.uiState.collectAsState().value
            EmbeddedFilesComposable(
                state,
                { file -> onItemTappedListener.onItemTapped(this, file) },
                Modifier.fillMaxSize()
            )
        }
        this.addView(view)
    }

    override fun onDocumentLoaded(document: InternalPdfDocument?, configuration: PdfConfiguration) {
        // A null document passes a null provider on to the view model.
        viewModel.getEmbeddedFiles(document?.embeddedFilesProvider, true)
    }

    override fun onThemeChanged(themeConfiguration: OutlineViewStyle) {
        viewModel.updateThemeConfiguration(themeConfiguration)
    }

}
