package com.pspdfkit.internal.views.outline.annotations

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.WidgetAnnotation
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.undo.annotations.EditRecorder
import com.pspdfkit.internal.utilities.DocumentDecryptor
import com.pspdfkit.internal.utilities.threading.disposeSafely
import com.pspdfkit.internal.views.outline.annotations.AnnotationListItem.AnnotationItem
import com.pspdfkit.internal.views.outline.annotations.AnnotationListItem.FormFieldItem
import com.pspdfkit.utils.PdfLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections
import java.util.EnumSet
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * List provider that provides a list of annotations.
 */
internal class AnnotationListProvider(
    /**
     * The types of annotations that should be build.
     */
    var listedAnnotationTypes: EnumSet<AnnotationType>,
    private val listener: AnnotationListListener,
    private val onEditRecordedListener: EditRecorder?
) {

    /** Current document. */
    var document: InternalPdfDocument? = null

    /** Current configuration.  */
    var configuration: PdfConfiguration? = null

    /**
     * Visibility flag handed to newly created list items. Default is `true`.
     */
    var isVisible = true

    // All already loaded items.
    private val items: MutableList<AnnotationListItem> = ArrayList()
    private var loadingDisposable: Disposable? = null

    /**
     * Reloads the full annotations list from the document.
     */
    fun reloadAnnotations() {
        // Without a document, the existing items and listener state are left unchanged.
        val document = document ?: return

        // Dispose any previous loading tasks.
        loadingDisposable = loadingDisposable.disposeSafely()
        items.clear()
        // Notify listener with empty list to clear the view elements.
        listener.onAnnotationItemsChanged(emptyList(), true)

        // Only load from the first 2000 pages of the document.
        if (document.pageCount > MAX_PAGE_COUNT_TO_LOAD) {
            PdfLog.w(TAG, "Only loading annotations from first " + MAX_PAGE_COUNT_TO_LOAD + " pages into annotation list.")
        }

        // Take the first 2000 pages we should load, or the full page count if it's below 2000.
        val pageCountToLoad = min(document.pageCount, MAX_PAGE_COUNT_TO_LOAD)

        // flatMapSingle merges the per-page loads, so page batches are appended in the order they
        // finish, which is not necessarily page order. doOnComplete sits after observeOn, so
        // onLoadFinished runs on the main thread. Empty pages are filtered out only after it, so
        // they still count towards completion.
        loadingDisposable = Observable.range(0, pageCountToLoad)
            .flatMapSingle { pageIndex ->
                loadPageItems(document, pageIndex)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { onLoadFinished() }
            .filter { list: List<AnnotationListItem> -> !list.isEmpty() }
            .subscribe { newItems: List<AnnotationListItem> ->
                // Add items to our current list.
                items.addAll(newItems)
                // The listener receives the live mutable list, not a snapshot.
                listener.onAnnotationItemsChanged(items, true)
            }
    }

    /**
     * Cancels all pending loading tasks.
     */
    fun cancelLoading() {
        loadingDisposable = loadingDisposable.disposeSafely()
        // Items loaded so far are kept and reported as complete.
        listener.onAnnotationItemsChanged(items, false)
    }

    private fun loadPageItems(document: PdfDocument, pageIndex: Int): Single<List<AnnotationListItem>> =
        document.annotationProvider.getAnnotationsAsync(pageIndex)
            .flatMapObservable { annotations: MutableList<Annotation> ->
                Collections.reverse(annotations)
                Observable.fromIterable(annotations)
            }
            .filter { a: Annotation ->
                listedAnnotationTypes.contains(a.type) &&
                    DocumentDecryptor.isAnnotationListable(a)
            }
            .map { a: Annotation ->
                val formElement = if (a is WidgetAnnotation) a.formElement else null
                // A widget without a form element falls back to a plain AnnotationItem.
                if (formElement != null) {
                    FormFieldItem(a, formElement, isVisible)
                } else {
                    AnnotationItem(a, isVisible)
                }
            }
            .toList()

    /**
     * Will delete all selectable annotation items, reset all selectable form element items and notifies
     * the listener with the resulting new list and the status of loading (still loading or finished).
     */
    fun removeAllItems() {
        val configuration = configuration ?: return

        // Filter elements from the list that can be deleted.
        val selectableElements = items.filter {
            it.canSelect(configuration)
        }
        val formElements: List<FormFieldItem> = selectableElements.filterIsInstance<FormFieldItem>()
        val annotationItems: List<AnnotationItem> = selectableElements.filterIsInstance<AnnotationItem>()

        // Dispatchers.Main dispatches this block later, so the items are removed from the list and
        // the listener is notified before the fields are reset and the annotations are deleted.
        CoroutineScope(Dispatchers.Main).launch {
            // Reset form elements.
            for (item in formElements) {
                resetFormElementItem(item)
            }

            // Delete annotations.
            val internalDocument = document

            if (internalDocument != null) {
                val dataProvider = internalDocument.annotationProvider
                if (dataProvider != null) {
                    // Every annotation removal runs inside a single runWithEditRecorder call.
                    dataProvider.runWithEditRecorder(onEditRecordedListener) {
                        for (annotationItem in annotationItems) {
                            dataProvider.removeAnnotationFromPage(annotationItem.getAnnotation())
                        }
                    }
                }
            }
        }

        // Remove the selectable elements from our original list.
        items.removeAll(selectableElements)

        // A non-null loadingDisposable means a load is still running.
        listener.onAnnotationItemsChanged(items, loadingDisposable != null)
    }

    private fun swapItems(annotationItem: AnnotationListItem, destinationAnnotationItem: AnnotationListItem, moveDirection: Int) {
        val document = document
        if (document != null) {
            // Get the indices of the swapped items.
            val indexOfSource = items.indexOf(annotationItem)
            val indexOfDestination = items.indexOf(destinationAnnotationItem)

            val sourceAnnotation = annotationItem.getAnnotation()
            // The target z-index is read from the item one step past the destination in the move
            // direction, not from the destination item itself. For example, with destination index
            // 3 and moveDirection 1, the item at index 4 supplies the z-index, and the source
            // moves to that z-index plus 1.
            val destAnnotation = items[indexOfDestination + moveDirection].getAnnotation()

            // Move the Z-Index of the annotation.
            if (sourceAnnotation != null && destAnnotation != null) {
                // The z-index change runs asynchronously and is not awaited, so the list below is
                // reordered and reported before the document reflects the move.
                document.annotationProvider.getZIndexAsync(destAnnotation)
                    .flatMapCompletable { destZIndex -> document.annotationProvider.moveAnnotationAsync(sourceAnnotation, destZIndex + moveDirection) }
                    .subscribe()
            }

            // Update the items list.
            if (indexOfSource < indexOfDestination) {
                // This shifts the source item to the destination by adjacent swaps, keeping the
                // order of everything in between. With source 1 and destination 4, the swaps are
                // (1,2), (2,3) and (3,4), so the item ends at 4 and the old items 2 to 4 move to 1
                // to 3.
                var i = indexOfSource
                while (i < indexOfDestination) {
                    Collections.swap(items, i, i + 1)
                    i++
                }
            } else {
                // With source 5 and destination 2, the swaps are (5,4), (4,3) and (3,2), so the
                // item ends at 2.
                var i = indexOfSource
                while (i >= indexOfDestination + 1) {
                    Collections.swap(items, i, i - 1)
                    i--
                }
            }

            listener.onAnnotationItemsChanged(items, false)
        }
    }

    /**
     * Will take an annotation from the current list and move it to the position of the destination item.
     * The listener will be notified with the resulting new list.
     *
     * @param annotation The annotation that should be moved.
     * @param destinationAnnotation The item at the position the annotation should be moved to.
     */
    fun moveItem(annotation: AnnotationListItem, destinationAnnotation: AnnotationListItem, moveDirection: Int) {
        // Without a configuration, the move is silently ignored.
        configuration?.let { configuration ->
            if (!annotation.canEdit(configuration)) {
                throw IllegalStateException("Annotations can't be reordered.")
            }

            if (annotation is AnnotationItem || annotation is FormFieldItem) {
                swapItems(annotation, destinationAnnotation, moveDirection)
            } else {
                throw IllegalStateException("Only list items that are annotations can be swapped.")
            }
        }
    }

    /**
     * Clearing loadingDisposable is what makes later notifications report that loading has
     * finished.
     */
    private fun onLoadFinished() {
        listener.onAnnotationItemsChanged(items, false)
        loadingDisposable = null
    }

    fun removeItem(item: AnnotationListItem) {
        deleteItem(item)
        // The listener is notified even when nothing was deleted.
        listener.onAnnotationItemsChanged(items, loadingDisposable != null)
    }

    private fun deleteItem(item: AnnotationListItem) {
        val configuration = configuration ?: return
        // Items that can't be selected stay in the list. Item kinds other than these two are never
        // removed.
        if (item.canSelect(configuration)) {
            when (item) {
                is AnnotationItem -> {
                    deleteAnnotationItem(item)
                }

                is FormFieldItem -> {
                    resetFormElementItem(item)
                }

                else -> return
            }
            items.remove(item)
        }
    }

    private fun deleteAnnotationItem(item: AnnotationItem) {
        val document = document ?: return
        document.annotationProvider?.removeAnnotationFromPage(item.getAnnotation())
    }

    private fun resetFormElementItem(item: FormFieldItem) {
        item.getFormElement().formField.reset()
    }

    /**
     * Simple listener interface for hooking up changes in the annotation list.
     */
    internal fun interface AnnotationListListener {

        /**
         * Called whenever annotations change, providing a list of the annotations and a
         * flag to signal if the creation of the visible items is still in progress.
         *
         * @param annotations The full list of annotation items in the provider.
         * @param isLoadingAnnotations `true` if the list of annotations is still being filled,
         * `false` otherwise.
         */
        fun onAnnotationItemsChanged(annotations: List<AnnotationListItem>, isLoadingAnnotations: Boolean)
    }

    companion object {
        private const val TAG = "PSPDF.AnnotListProvider"
        /**
         * Annotations on pages past this index never appear in the list.
         */
        private const val MAX_PAGE_COUNT_TO_LOAD = 2000
    }
}
