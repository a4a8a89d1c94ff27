/*
 * Holds the state of the document info screen and moves it between viewing and editing.
 * loadDocument stores the document and builds the item groups into a StateFlow that the UI
 * observes. Each call to toggleEditingMode switches mode: entering only sets the editing flag,
 * while leaving writes every item back into the document metadata and starts an asynchronous save.
 * Mode-change listeners can veto either switch, and save listeners hear about each finished save.
 * Save failures, whether thrown or reported, end editing with the error flag set.
 */
package com.pspdfkit.internal.documentinfo

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.fullstory.instrumentation.InstrumentInjector
import com.pspdfkit.document.PageBinding
import com.pspdfkit.internal.configuration.theming.OutlineViewStyle
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoItem
import com.pspdfkit.internal.ui.documentinfo.PageBindingDocumentInfoItem
import com.pspdfkit.internal.utilities.ListenerList
import com.pspdfkit.ui.documentinfo.OnDocumentInfoViewModeChangeListener
import com.pspdfkit.ui.documentinfo.OnDocumentInfoViewSaveListener
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class DocumentInfoViewModel : ViewModel() {

    private val modeChangeListeners = ListenerList<OnDocumentInfoViewModeChangeListener>()
    private val saveListeners = ListenerList<OnDocumentInfoViewSaveListener>()
    /**
     * Single source of UI state. Each change goes through update with copy, so observers always
     * get a new immutable snapshot.
     */
    private val state = MutableStateFlow(DocumentInfoState())
    /**
     * Stays null until loadDocument runs. While it is null, leaving editing mode writes nothing,
     * and no save starts or clears the editing flag.
     */
    private var document: InternalPdfDocument? = null

    val uiState = state.asStateFlow()

    fun setThemeConfiguration(themeConfiguration: OutlineViewStyle) {
        state.update { it.copy(themeConfiguration = themeConfiguration) }
    }

    /**
     * Toggle between editing mode and normal mode.
     *
     * @param context - Context. Used to read user input.
     */
    fun toggleEditingMode(context: Context) {
        // The current flag decides the direction, so repeated calls alternate between entering and
        // leaving editing mode.
        if (state.value.isEditing) {
            // Notify the listeners that we are exiting the editing mode.
            if (modeChangeListeners.isNotEmpty()) {
                for (listener in modeChangeListeners) {
                    // A listener that returns true consumes the event. Later listeners are not
                    // called, and the mode and metadata stay unchanged.
                    if (listener.onDocumentInfoViewEditingModeExit()) {
                        return
                    }
                }
            }

            // Apply user input to the document info.
            for (group in state.value.groups) {
                for (item in group.items) {
                    // Every item of every group is written back, not only the changed ones.
                    // Writing happens before saveChanges, so the save sees the new values.
                    applyInfoItem(context, item)
                }
            }

            saveChanges()
        } else {
            // Notify the listeners that we are entering the editing mode.
            if (modeChangeListeners.isNotEmpty()) {
                for (listener in modeChangeListeners) {
                    if (listener.onDocumentInfoViewEditingModeEnter()) {
                        return
                    }
                }
            }
            // Any error from an earlier save is cleared when the user starts editing again.
            state.update { it.copy(isEditing = true, hasError = false) }
        }
    }

    fun addModeChangeListener(listener: OnDocumentInfoViewModeChangeListener) {
        modeChangeListeners.add(listener)
    }

    fun removeModeChangeListener(listener: OnDocumentInfoViewModeChangeListener) {
        modeChangeListeners.remove(listener)
    }

    fun loadDocument(context: Context, pdfDocument: InternalPdfDocument) {
        // The reference is kept for applyInfoItem and saveChanges. The groups are rebuilt from the
        // document on each call.
        document = pdfDocument

        state.update {
            it.copy(
                isReadOnly = pdfDocument.isReadOnly,
                groups = DocumentInfoItems.createGroups(context, pdfDocument),
            )
        }
    }

    fun addSaveListener(listener: OnDocumentInfoViewSaveListener) {
        saveListeners.add(listener)
    }

    fun reset() {
        // Only the UI state returns to defaults. The stored document and all registered listeners
        // stay as they are.
        state.update { DocumentInfoState() }
    }

    fun removeSaveListener(listener: OnDocumentInfoViewSaveListener) {
        saveListeners.remove(listener)
    }

    /**
     * Writes the value of the given info item into the metadata of the current document.
     *
     * @param context Context.
     */
    private fun applyInfoItem(context: Context, infoItem: DocumentInfoItem) {
        val document = this.document ?: return
        // When the document has no metadata object, no item type is applied, and that includes
        // page binding.
        val pdfMetadata = document.pdfMetadata ?: return

        when (infoItem.type) {
            DocumentInfoItem.ItemType.TITLE -> pdfMetadata.title = infoItem.getLabelValue(context)
            DocumentInfoItem.ItemType.AUTHOR -> pdfMetadata.author = infoItem.getLabelValue(context)
            DocumentInfoItem.ItemType.SUBJECT -> pdfMetadata.subject = infoItem.getLabelValue(context)
            DocumentInfoItem.ItemType.KEYWORDS -> {
                // The split needs a comma followed by whitespace. So "a, b, c" gives [a, b, c],
                // while "a,b" stays one keyword. A trailing separator, as in "a, ", yields a final
                // empty string, which dropLastWhile removes, giving [a].
                pdfMetadata.keywords = listOf(
                    *infoItem.getLabelValue(context).split(",\\s".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                )
            }
            DocumentInfoItem.ItemType.PAGE_BINDING -> {
                // If the user has selected a valid page binding option, update the document page binding.
                val pageBindingItem = infoItem as PageBindingDocumentInfoItem
                // UNKNOWN means no binding was chosen, so the document keeps its current binding.
                if (pageBindingItem.pageBinding != PageBinding.UNKNOWN) {
                    this.document?.pageBinding = pageBindingItem.pageBinding
                }
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Save changes to the current document.
     */
    private fun saveChanges() {
        if (state.value.isReadOnly) {
            // A read-only document leaves editing mode with the error flag set, and no save is
            // attempted.
            state.update { it.copy(isEditing = false, hasError = true) }
            InstrumentInjector.log_w(TAG, "Trying to save readonly document from DocumentInfo screen.")
            return
        }

        val document = this.document ?: return

        // Exceptions thrown inside the save go to exceptionHandler rather than crashing, and the
        // state is then updated there instead of below.
        viewModelScope.launch(exceptionHandler) {
            val success = document.saveIfModified()

            // Notify registered listeners.
            if (!saveListeners.isEmpty()) {
                for (listener in saveListeners) {
                    // Listeners are called after every save that returns, whether success is true
                    // or false.
                    listener.onDocumentInfoChangesSaved(document)
                }
            }

            // A false result from saveIfModified shows up as hasError, and editing mode ends
            // either way.
            state.update { it.copy(isEditing = false, hasError = !success) }
        }
    }

    private val exceptionHandler = SaveExceptionHandler()

    private inner class SaveExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            InstrumentInjector.log_w(TAG, "Couldn't save document.", exception)
            // Mirrors a failed save result: editing ends and the error is shown.
            state.update { it.copy(isEditing = false, hasError = true) }
        }
    }

    companion object {
        private const val TAG = "PSPDF.DocumentInfoVM"

        /**
         * Shared factory for [DocumentInfoViewModel], which needs no arguments.
         */
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // modelClass is not checked, so this factory always builds a
                // DocumentInfoViewModel, whatever class is requested.
                return DocumentInfoViewModel() as T
            }
        }
    }
}
