package com.pspdfkit.internal.bookmarks

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.internal.configuration.theming.OutlineViewStyle
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.utilities.threading.disposeSafely
import com.pspdfkit.internal.views.adapters.bookmarks.BookmarkItemProvider
import com.pspdfkit.internal.views.drawables.PageObjectProviderManager
import com.pspdfkit.ui.drawable.PdfDrawableProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds the bookmark list UI state. Every setter replaces it through update, so observers see
 * whole snapshots.
 */
internal class BookmarkViewModel : ViewModel() {
    // UI State
    private val state = MutableStateFlow(BookmarkListState())
    val uiState = state.asStateFlow()

    fun setBookmarkRenamingEnabled(bookmarkRenamingEnabled: Boolean) {
        state.update { it.copy(bookmarkRenamingEnabled = bookmarkRenamingEnabled) }
    }

    /**
     * Enables or disables the redaction annotation preview when viewing document bookmarks.
     *
     * @param redactionAnnotationPreviewEnabled `true` to enable the preview of document bookmarks with annotation redactions, `false` to disable it.
     */
    fun setRedactionAnnotationPreviewEnabled(redactionAnnotationPreviewEnabled: Boolean) {
        // Affects only the adapter attached right now. With no document attached the value is
        // dropped, and a later attach does not reapply it.
        bookmarksAdapter?.isLoadingEnabled = redactionAnnotationPreviewEnabled
    }

    /**
     * Sets whether page labels are shown on the list of the bookmarks.
     *
     * @param showPageLabels Whether page labels are shown.
     */
    fun setShowPageLabels(showPageLabels: Boolean) {
        state.update { it.copy(showPageLabels = showPageLabels) }
    }

    fun setParentVisible(visible: Boolean) {
        state.update { it.copy(isParentVisible = visible) }
    }

    /**
     * Marks the given page as dirty.
     */
    fun addDirtyPage(pageIndex: Int) {
        // Adds to a copy of the existing set, so the old and the new state hold distinct set
        // instances.
        state.update { it.copy(dirtyPages = it.dirtyPages.toMutableSet().apply { add(pageIndex) }) }
    }

    fun setCurrentPage(pageIndex: Int) {
        state.update { it.copy(currentPage = pageIndex) }
    }

    fun setAddedBookmark(bookmark: Bookmark) {
        state.update { it.copy(addedBookmark = bookmark) }
    }

    /**
     * Adds the given [PdfDrawableProvider] to the list of drawable providers.
     */
    fun addDrawableProvider(drawableProvider: PdfDrawableProvider) {
        drawableProviders.addProvider(drawableProvider)
        // Resubscribes so the adapter receives the updated provider list.
        subscribeToDrawables()
    }

    /**
     * Removes the given [PdfDrawableProvider] from the list of drawable providers.
     */
    fun removeDrawableProvider(drawableProvider: PdfDrawableProvider) {
        drawableProviders.removeProvider(drawableProvider)
        subscribeToDrawables()
    }

    /**
     * Attaches the given document to the ViewModel.
     */
    fun attachDocument(context: Context, document: InternalPdfDocument?, configuration: PdfConfiguration?) {
        if (document != null && configuration != null) {
            // Creates a new adapter on each attach. Resubscribing pushes the current drawable
            // providers into it.
            bookmarksAdapter = BookmarkItemProvider(document, context, configuration)
            subscribeToDrawables()
        } else {
            // With no adapter, drawable updates are ignored through the safe call.
            bookmarksAdapter = null
        }
    }

    /**
     * Sets the theme configuration.
     */
    fun setThemeConfiguration(themeConfiguration: OutlineViewStyle) {
        state.update { it.copy(themeConfiguration = themeConfiguration) }
    }

    fun setBookmarkEditingEnabled(bookmarkEditingEnabled: Boolean) {
        state.update { it.copy(bookmarkEditingEnabled = bookmarkEditingEnabled) }
    }

    /**
     * Sets a list of the bookmarks for the current document.
     */
    fun setBookmarks(bookmarks: List<Bookmark>) {
        // The resolver is the adapter attached at this moment. A later attachDocument reaches the
        // state only when bookmarks are set again.
        state.update { it.copy(bookmarks = bookmarks, bookmarkMetadataResolver = bookmarksAdapter) }
    }

    /**
     * Sets whether the add button is enabled.
     */
    fun setAddButtonEnabled(addButtonEnabled: Boolean) {
        state.update { it.copy(addButtonEnabled = addButtonEnabled) }
    }

    private var bookmarksAdapter: BookmarkItemProvider? = null
    private val drawableProviders = PageObjectProviderManager<PdfDrawableProvider>()
    private var disposable: Disposable? = null

    @SuppressLint("CheckResult")
    private fun subscribeToDrawables() {
        // Disposes the previous subscription first, so at most one stays active.
        disposable = disposable.disposeSafely()

        // Stored so the next resubscribe can dispose it.
        disposable = drawableProviders.observeAllProviders()
            .observeOn(AndroidSchedulers.mainThread())
            .take(1L)
            .subscribe { pdfDrawableProviders -> bookmarksAdapter?.setDrawableProviders(pdfDrawableProviders) }
    }

    companion object {
        /**
         * One shared factory. Every create call returns a new BookmarkViewModel, regardless of
         * modelClass.
         */
        private val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return BookmarkViewModel() as T
            }
        }

        fun getFactory(): ViewModelProvider.Factory {
            return viewModelFactory
        }
    }
}
