package com.pspdfkit.internal.views.outline.embed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.pspdfkit.document.files.EmbeddedFilesProvider
import com.pspdfkit.internal.configuration.theming.OutlineViewStyle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A ViewModel to handle obtaining, processing, and exposing embedded files data.
 */
internal class EmbeddedFilesViewModel : ViewModel() {
    /**
     * The state of the embedded files used to render the embedded files view.
     */
    private val state = MutableStateFlow(
        EmbeddedFilesState(),
    )
    /**
     * A [StateFlow] of the [EmbeddedFilesState] used by the embedded files view.
     */
    val uiState = state.asStateFlow()

    /**
     * Loads embedded files as a list and exposes in [EmbeddedFilesState] when ready.
     *
     * @param embeddedFilesProvider Provider of the embedded files data from the document.
     * @param includeFileAnnotation Whether file annotations should be included in the list of
     * embedded files.
     */
    fun getEmbeddedFiles(
        embeddedFilesProvider: EmbeddedFilesProvider?,
        includeFileAnnotation: Boolean,
    ) {
        // Runs in viewModelScope, so loading stops when the ViewModel is cleared. Each call starts
        // its own coroutine, so if calls overlap, whichever finishes last sets the list.
        viewModelScope.launch {
            // A null provider still reaches the update and sets embeddedFiles to null, replacing
            // any earlier list.
            embeddedFilesProvider?.getEmbeddedFiles(includeFileAnnotation).let {
                state.update { existingState ->
                    existingState.copy(embeddedFiles = it)
                }
            }
        }
    }

    /**
     * Updates the theme configuration in the view model.
     */
    fun updateThemeConfiguration(themeConfiguration: OutlineViewStyle?) {
        // The update copies only the theme, so a loaded file list is kept.
        state.update { it.copy(themeConfiguration = themeConfiguration) }
    }

    companion object {
        /**
         * Ignores modelClass and extras and always builds a new EmbeddedFilesViewModel. The cast
         * holds only when that class is the one requested.
         */
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return EmbeddedFilesViewModel() as T
            }
        }
    }
}
