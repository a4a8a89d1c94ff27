/*
 * Checks under Robolectric that the document-info list view loads a document into the view model
 * that belongs to the activity, and passes its mode-change listeners on to that model. A stub
 * three-page document is loaded, and its page count is read back from the labels of the model's
 * group items. Editing is then toggled once while a listener blocks it, and once after that
 * listener is removed. Loading null at the end leaves the model with no groups.
 */
package com.pspdfkit.internal.views.outline

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.OutlineElement
import com.pspdfkit.document.PageBinding
import com.pspdfkit.internal.documentinfo.DocumentInfoViewModel
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.ui.documentinfo.OnDocumentInfoViewModeChangeListener
import com.pspdfkit.utils.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocumentInfoListViewTest {

    /**
     * Three pages of one size and no outline, so the page-count label read back below is "3".
     */
    private val document = object : InternalPdfDocument {
        override fun getPageCount() = 3
        override fun getPageSize(pageIndex: Int) = Size(612f, 792f)
        override fun getOutline() = emptyList<OutlineElement>()
        override fun getUid() = "doc"
        override fun getPageBinding() = PageBinding.UNKNOWN
        override fun setPageBinding(pageBinding: PageBinding) {}
    }

    @Test
    fun tabLoadsTheDocumentIntoTheActivityViewModelWithItsListeners() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // This provider is scoped to the activity, so it finds the view's model only if the view
        // also scopes its model to the activity; every assertion below depends on that.
        val viewModel = ViewModelProvider(activity, DocumentInfoViewModel.FACTORY)[DocumentInfoViewModel::class.java]
        val view = DocumentInfoListView(activity)
        // Returning true from the enter callback keeps the model out of editing, as the first
        // toggle's assertion shows.
        val vetoEditing = object : OnDocumentInfoViewModeChangeListener {
            override fun onDocumentInfoViewEditingModeEnter() = true
            override fun onDocumentInfoViewEditingModeExit() = false
        }
        view.addModeChangeListener(vetoEditing)

        view.onDocumentLoaded(document, PdfConfiguration.Builder().build())
        val pages = viewModel.uiState.value.groups.flatMap { it.items }.map { it.getLabelValue(activity) }
        assertTrue(pages.contains("3"))
        viewModel.toggleEditingMode(activity)
        assertFalse(viewModel.uiState.value.isEditing)

        // With the listener gone nothing blocks the switch, so the second toggle enters editing.
        view.removeModeChangeListener(vetoEditing)
        viewModel.toggleEditingMode(activity)
        assertTrue(viewModel.uiState.value.isEditing)

        // No document: the tab empties the view model.
        view.onDocumentLoaded(null, PdfConfiguration.Builder().build())
        assertEquals(0, viewModel.uiState.value.groups.size)
    }
}
