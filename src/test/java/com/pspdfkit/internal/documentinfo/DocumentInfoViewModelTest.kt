/*
 * Checks that the document info view model writes the edited title, keywords and page binding into
 * the document when editing mode is turned off, and saves it once; for a read-only document it
 * does not save and its state reports an error. A small InternalPdfDocument implementation keeps
 * the binding in a field and counts saveIfModified calls. edit drives the model through loading,
 * editing on, field changes and editing off, then idles the main looper before the state is read.
 */
package com.pspdfkit.internal.documentinfo

import android.app.Application
import android.os.Looper
import com.pspdfkit.document.OutlineElement
import com.pspdfkit.document.PageBinding
import com.pspdfkit.document.PdfMetadata
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoItem.ItemType
import com.pspdfkit.internal.ui.documentinfo.PageBindingDocumentInfoItem
import com.pspdfkit.utils.Size
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The document info screen: what is typed while editing goes into the document's metadata and is saved on leaving. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocumentInfoViewModelTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * readOnly affects nothing but isReadOnly; metadata, binding and the save counter are exposed
     * so the tests can read what the view model wrote.
     */
    private class Document(private val readOnly: Boolean) : InternalPdfDocument {
        val metadata = PdfMetadata().apply { title = "Old title" }
        var binding = PageBinding.UNKNOWN
        var saves = 0
        override fun isReadOnly() = readOnly
        override fun getPdfMetadata() = metadata
        // Each call is counted and returns true, so the count equals the number of save attempts.
        override fun saveIfModified(): Boolean { saves++; return true }
        override fun getPageCount() = 3
        override fun getPageSize(pageIndex: Int) = Size(612f, 792f)
        override fun getOutline() = emptyList<OutlineElement>()
        override fun getUid() = "doc"
        override fun getPageBinding() = binding
        override fun setPageBinding(pageBinding: PageBinding) { binding = pageBinding }
    }

    /** Loads [document], enters editing, types a title, keywords and a binding, and leaves editing. */
    private fun edit(document: Document): DocumentInfoViewModel {
        val viewModel = DocumentInfoViewModel()
        viewModel.loadDocument(context, document)
        viewModel.toggleEditingMode(context)
        // Items from every group are flattened so fields are found by type rather than by group;
        // first throws NoSuchElementException if a type is missing.
        val items = viewModel.uiState.value.groups.flatMap { it.items }
        items.first { it.type == ItemType.TITLE }.setLabelValue("New title")
        items.first { it.type == ItemType.KEYWORDS }.setLabelValue("cats, dogs")
        (items.first { it.type == ItemType.PAGE_BINDING } as PageBindingDocumentInfoItem).pageBinding = PageBinding.RIGHT_EDGE
        // The second toggle leaves editing mode, and the tests expect the fields to be written and
        // saved by then.
        viewModel.toggleEditingMode(context)
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    @Test
    fun leavingEditingWritesTheFieldsIntoTheDocumentAndSavesIt() {
        val document = Document(readOnly = false)
        val state = edit(document).uiState.value

        assertEquals("New title", document.metadata.title)
        // The typed "cats, dogs" comes back as two keywords, split at the comma with the space
        // dropped.
        assertEquals(listOf("cats", "dogs"), document.metadata.keywords)
        assertEquals(PageBinding.RIGHT_EDGE, document.binding)
        assertEquals(1, document.saves)
        // Editing has ended and no error is flagged after a successful save.
        assertEquals(listOf(false, false), listOf(state.isEditing, state.hasError))
    }

    @Test
    fun aReadOnlyDocumentIsNotSavedAndTheScreenShowsTheError() {
        val document = Document(readOnly = true)
        val state = edit(document).uiState.value

        assertEquals(0, document.saves)
        assertEquals(listOf(false, true), listOf(state.isEditing, state.hasError))
    }
}
