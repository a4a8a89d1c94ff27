/*
 * Wires two floating buttons that create a text block on the first or last visible page, and keeps
 * their visibility and placement in step with the pages shown. Construction binds the click
 * handlers, tries to register a content-editing mode listener and subscribes to document events.
 * If the document view does not exist yet, onDocumentLoaded retries the listener. Entering editing
 * mode shows the button container and exiting hides it, while page changes toggle the second
 * button and move the main one. release() undoes both registrations.
 */
package com.pspdfkit.internal.ui.contentediting

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.internal.views.document.DocumentView
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.ui.PSPDFKitViews
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.special_mode.controller.ContentEditingController
import com.pspdfkit.ui.special_mode.manager.ContentEditingManager

public class ContentEditingButtonsController(
    private val fragment: PdfFragment,
    private val views: PSPDFKitViews,
    private val configuration: PdfConfiguration
) : DocumentListener {

    private var modeChangeListener: ContentEditingManager.OnContentEditingModeChangeListener? = null

    /**
     * first() throws on an empty list, so callers must check for emptiness first, as
     * onPageButtonClick does.
     */
    private val firstPageIndex: (List<Int>) -> Int = { pages ->
        pages.first()
    }

    private val lastPageIndex: (List<Int>) -> Int = { pages ->
        pages.last()
    }

    init {
        setupPageButtons()
        installModeListener()
        registerDocumentListener()
    }

    private fun setupPageButtons() {
        bindPageButton(getMainPageButton(), firstPageIndex)
        bindPageButton(getSecondPageButton(), lastPageIndex)
    }

    /**
     * The container is taken to be the second button's parent, so it is null whenever that button
     * is missing.
     */
    private fun getButtonContainer(): View? = getSecondPageButton()?.parent as? View

    private fun getMainPageButton(): FloatingActionButton? = views.mainPageCreateTextBlockButton

    private fun getSecondPageButton(): FloatingActionButton? =
        views.secondPageCreateTextBlockButton

    private fun getDocumentView(): DocumentView? = fragment.internal.viewCoordinator.getDocumentView()

    /* pagePicker selects which page index to create a text block on.
        It receives the list of currently visible page indices and should return the target page index. */
    private fun bindPageButton(button: FloatingActionButton?, pagePicker: (List<Int>) -> Int) {
        button?.setOnClickListener { onPageButtonClick(pagePicker, it) }
    }

    /**
     * Example: with visible pages [4, 5], the main button creates a text block on page 4 and the
     * second button on page 5. A missing or empty list does nothing.
     */
    private fun onPageButtonClick(
        pagePicker: (List<Int>) -> Int,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        val documentView = getDocumentView() ?: return
        val pages = documentView.visiblePages ?: return
        if (pages.isEmpty()) return
        val pageIndex = pagePicker(pages)
        // Lets a picker return a negative index to cancel creation.
        if (pageIndex < 0) return
        getDocumentView()?.contentEditingHandler?.createTextBlock(pageIndex)
    }

    private fun installModeListener() {
        // This guard stops a second registration when both init and onDocumentLoaded reach this
        // point.
        if (modeChangeListener != null) {
            return
        }
        val documentView = getDocumentView() ?: return
        val listener = object :
            ContentEditingManager.OnContentEditingModeChangeListener {
            override fun onEnterContentEditingMode(controller: ContentEditingController) {
                updateVisibilityForPages()
                views.createTextBlockButtonsContainer?.visibility = View.VISIBLE
            }

            override fun onExitContentEditingMode(controller: ContentEditingController) {
                views.createTextBlockButtonsContainer?.visibility = View.INVISIBLE
            }
        }
        documentView.contentEditingManager.addOnContentEditingModeChangeListener(listener)
        modeChangeListener = listener
    }

    private fun registerDocumentListener() {
        fragment.addDocumentListener(this)
    }

    private fun updateVisibilityForPages() {
        val documentView = getDocumentView() ?: return
        val visiblePages = documentView.visiblePages ?: return
        // With only one visible page, the second button's container is collapsed.
        setPageButtonVisibility(visiblePages.size > 1)
    }

    /**
     * The mode listener can only be removed while the document view still exists. Otherwise only
     * the document listener is removed.
     */
    fun release() {
        fragment.removeDocumentListener(this)
        modeChangeListener?.let { listener ->
            getDocumentView()?.contentEditingManager?.removeOnContentEditingModeChangeListener(
                listener
            )
        }
    }

    override fun onDocumentLoaded(document: PdfDocument) {
        installModeListener()
    }

    override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
        // A negative sibling index is treated as having no second page.
        val hasSecondPage = fragment.getSiblingPageIndex(pageIndex) >= 0
        setPageButtonVisibility(hasSecondPage)
    }

    private fun setPageButtonVisibility(hasSecondPage: Boolean) {
        views.secondPageCreateTextBlockButton ?: return
        // Example: if there is a second page, the container is VISIBLE and the main button is
        // placed at START. If not, the container is GONE and the main button moves to END.
        getButtonContainer()?.visibility = if (hasSecondPage) View.VISIBLE else View.GONE
        val mainButton = getMainPageButton() ?: return
        (mainButton.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
            params.gravity = if (hasSecondPage) Gravity.START else Gravity.END
            // The params are assigned back so the view picks up the new gravity and lays itself
            // out again.
            mainButton.layoutParams = params
        }
    }
}
