/*
 * Shows a document-info tab inside the outline view as a Compose screen, driven by a view model
 * scoped to the hosting activity. The init block builds the screen, which renders the view model's
 * UI state and toggles editing mode on click. Listeners are kept in local lists and also passed
 * straight to the view model. On each document load the stored listeners are handed over again
 * before loading, and a null document resets the view model instead. Theme changes go straight to
 * the view model.
 */
package com.pspdfkit.internal.views.outline

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelLazy
import com.pspdfkit.R
import com.pspdfkit.compose.theme.getUiColors
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.internal.configuration.theming.OutlineViewStyle
import com.pspdfkit.internal.documentinfo.DocumentInfoViewModel
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.ui.composables.createComposeView
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoItem
import com.pspdfkit.internal.utilities.ListenerList
import com.pspdfkit.internal.utilities.LocalizationUtils
import com.pspdfkit.internal.utilities.ThemeColorResolver
import com.pspdfkit.ui.documentinfo.OnDocumentInfoViewModeChangeListener
import com.pspdfkit.ui.documentinfo.OnDocumentInfoViewSaveListener
import app.documentinfo.DocumentInfoComposable
import theme.PdfThemeProvider

internal class DocumentInfoListView(context: Context) : OutlineTabView<DocumentInfoItem>(context) {
    // The hosting context must be a ComponentActivity; its store and extras back the view model.
    private val viewModel: DocumentInfoViewModel by (context as ComponentActivity).let { activity ->
        ViewModelLazy(
            viewModelClass = DocumentInfoViewModel::class,
            storeProducer = { activity.viewModelStore },
            factoryProducer = { DocumentInfoViewModel.FACTORY },
            extrasProducer = { activity.defaultViewModelCreationExtras },
        )
    }

    /**
     * Local copies of the registered listeners, kept so they can be given to the view model again
     * whenever a document loads.
     */
    private val modeChangeListeners = ListenerList<OnDocumentInfoViewModeChangeListener>()
    private val saveListeners = ListenerList<OnDocumentInfoViewSaveListener>()

    init {
        // The Compose view gets a context themed with the style resolved from
        // pspdf__outlineViewStyle, falling back to PSPDFKit_OutlineView, so its colours follow the
        // outline style. It fills the parent's width and wraps its content's height.
        addView(
            createComposeView(
                ContextThemeWrapper(
                    context,
                    ThemeColorResolver.resolveStyleResource(
                        context,
                        R.attr.pspdf__outlineViewStyle,
                        R.style.PSPDFKit_OutlineView,
                    ),
                ),
            ) {
                PdfThemeProvider(uiColors = getUiColors()) {
                    // collectAsState recomposes the screen each time uiState emits a new value.
                    val state by viewModel.uiState.collectAsState()

                    DocumentInfoComposable(
                        modifier = Modifier.fillMaxSize(),
                        state = state,
                        onClick = remember(this@DocumentInfoListView, context) {
                            { viewModel.toggleEditingMode(context) }
                        },
                    )
                }
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
        )
    }

    override val title: String get() = LocalizationUtils.getString(context, R.string.pspdf__document_info)

    override val tabButtonId get() = R.id.pspdf__menu_pdf_outline_view_document_info

    /**
     * Registers the listener locally and on the view model, so it takes effect at once and is
     * handed over again on later document loads.
     */
    fun addModeChangeListener(listener: OnDocumentInfoViewModeChangeListener) {
        modeChangeListeners += listener
        viewModel.addModeChangeListener(listener)
    }

    /**
     * Removes from both places, so a later load will not hand the listener back to the view model.
     */
    fun removeModeChangeListener(listener: OnDocumentInfoViewModeChangeListener) {
        modeChangeListeners -= listener
        viewModel.removeModeChangeListener(listener)
    }

    fun addSaveListener(listener: OnDocumentInfoViewSaveListener) {
        saveListeners += listener
        viewModel.addSaveListener(listener)
    }

    fun removeSaveListener(listener: OnDocumentInfoViewSaveListener) {
        saveListeners -= listener
        viewModel.removeSaveListener(listener)
    }

    /**
     * The stored listeners are added to the view model before loadDocument runs.
     */
    override fun onDocumentLoaded(document: InternalPdfDocument?, configuration: PdfConfiguration) {
        if (document != null) {
            modeChangeListeners.forEach {
                viewModel.addModeChangeListener(it)
            }
            saveListeners.forEach {
                viewModel.addSaveListener(it)
            }
            viewModel.loadDocument(context, document)
        } else {
            // A null document clears the view model state, and no listeners are added.
            viewModel.reset()
        }
    }

    /**
     * The new outline style is passed to the view model.
     */
    override fun onThemeChanged(themeConfiguration: OutlineViewStyle) {
        viewModel.setThemeConfiguration(themeConfiguration)
    }
}
