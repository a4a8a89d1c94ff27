/*
 * Builds the view that shows each annotation of the fragment's loaded document and takes views
 * back for reuse, with one pool per view class. The view class depends on the annotation type, the
 * free-text intent and a render strategy that is looked up per annotation. After a view is bound
 * to its annotation, its focusability is computed on the document's scheduler and set on the main
 * thread; each pending computation is held in a shared CompositeDisposable until it finishes or
 * release() clears it. Appearance stream and shape views are kept in a list so that
 * hasCapacityForAnnotation can sum their memory use, and isViewMatchingAnnotation repeats the
 * creation choices to check whether a view still fits its annotation.
 */
package com.pspdfkit.internal.views.annotations

import android.content.Context
import android.view.ViewGroup
import android.widget.EditText
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.FreeTextAnnotation
import com.pspdfkit.annotations.WidgetAnnotation
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.forms.FormType
import com.pspdfkit.forms.PushButtonFormElement
import com.pspdfkit.internal.LicenseManager
import com.pspdfkit.internal.utilities.AnnotationUtils
import com.pspdfkit.internal.utilities.ListenerList
import com.pspdfkit.internal.utilities.asInternalDocument
import com.pspdfkit.internal.utilities.recycler.RecyclerPool
import com.pspdfkit.internal.utilities.threading.addTo
import com.pspdfkit.internal.views.page.helpers.SupportedAnnotationTypes
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.annotations.AnnotationViewsListener
import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy
import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy.Strategy
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/** Creates annotation views for specific annotation types and recycles them.  */
open class AnnotationViewManager(
    /** Context used to create the annotation views.  */
    protected val context: Context,
    /** Current active [PdfFragment].  */
    protected val pdfFragment: PdfFragment,
    /** Configuration passed to the created views.  */
    protected val configuration: PdfConfiguration,
) : AnnotationViewFactory {
    /**
     * Holds the focusability computations still pending from createAnnotationView. Each one
     * removes itself through disposeViewCreation when it ends, and release() clears whatever is
     * left.
     */
    private val disposables = CompositeDisposable()

    /** Default [AnnotationOverlayRenderStrategy] uses platform rendering for all annotations  */
    private var overlayRenderStrategy = DEFAULT_OVERLAY_STRATEGY

    /** [com.pspdfkit.annotations.NoteAnnotation] view recycling.  */
    private val notePool = RecyclerPool<NoteView>(POOL_SIZE)

    /** [com.pspdfkit.annotations.SoundAnnotation] view recycling.  */
    private val soundPool = RecyclerPool<EditorialBlurb2>(POOL_SIZE)

    /** Markup annotation view recycling.  */
    private val markupPool = RecyclerPool<MarkupView>(POOL_SIZE)

    /** Appearance stream view recycling.  */
    private val appearanceStreamPool = RecyclerPool<AppearanceStreamView>(POOL_SIZE)

    /** [com.pspdfkit.annotations.FreeTextAnnotation] view recycling.  */
    private val freeTextPool = RecyclerPool<FreeTextView>(POOL_SIZE)
    /**
     * Pools free-text annotations whose intent is FREE_TEXT_CALLOUT. It is kept apart from
     * freeTextPool so that a callout view is only reused for another callout.
     */
    private val freeTextCalloutPool = RecyclerPool<FreeTextCalloutView>(POOL_SIZE)

    /** Shape annotation recycling.  */
    private val shapePool = RecyclerPool<ShapeView>(POOL_SIZE)

    /** Redact annotation view recycling.  */
    private val redactPool = RecyclerPool<RedactView>(POOL_SIZE)

    /** List of views that count towards the annotation view memory usage.  */
    protected val annotationViews: MutableList<AnnotationView<*>> = ArrayList()

    /** Registered annotation views listeners.  */
    private val listeners = ListenerList<AnnotationViewsListener>()

    /**
     * Calculates the memory usage of all the shape and appearance stream annotation views since the other views do
     * nothing about the managed memory.
     *
     * @return The sum of all the memory usage of these views.
     */
    private val annotationViewsMemoryUsage: Int
        get() {
            // Sums approximateMemoryUsage over annotationViews, which holds only
            // AppearanceStreamView and ShapeView instances: views reporting 1000 and 2500 give
            // 3500. An empty list gives 0.
            var annotationViewsMemoryUsage = 0
            for (annotationView in annotationViews) {
                annotationViewsMemoryUsage += annotationView.approximateMemoryUsage
            }
            return annotationViewsMemoryUsage
        }

    /**
     * Picks the view class in this order. An annotation with an appearanceStreamGenerator always
     * gets an AppearanceStreamView. Otherwise the type is matched under the given strategy, and
     * any type with no branch also falls back to an AppearanceStreamView. The cast below is needed
     * because the pools return views of different annotation types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createAnnotationView(
        annotation: Annotation,
        annotationRenderStrategy: Strategy,
    ): AnnotationView<*> {
        // Fails fast when no document is loaded, because markup, free-text and appearance stream
        // views need the document to be built.
        val nativeDocument = pdfFragment.document
            ?: throw IllegalStateException("Annotation view can be created only while document is loaded!")
        // Stays null when no branch below picks a view. The null check further down then takes an
        // appearance stream view.
        var annotationView: AnnotationView<*>? = null
        if (annotation.appearanceStreamGenerator == null) {
            // Under AP_STREAM_RENDERING, only markup, sound and redact annotations get their own
            // view classes. For example, a NOTE falls through to an AppearanceStreamView here.
            if (annotationRenderStrategy === Strategy.AP_STREAM_RENDERING) {
                when (annotation.type) {
                    AnnotationType.HIGHLIGHT, AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE, AnnotationType.SQUIGGLY -> annotationView =
                        markupPool.obtain { createMarkupOverlay(nativeDocument) }
                    AnnotationType.SOUND -> annotationView = soundPool.obtain { createSoundOverlay() }
                    AnnotationType.REDACT -> annotationView =
                        redactPool.obtain { createRedactOverlay() }
                    else -> Unit
                }
            } else {
                when (annotation.type) {
                    AnnotationType.HIGHLIGHT, AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE, AnnotationType.SQUIGGLY -> annotationView =
                        markupPool.obtain { createMarkupView(nativeDocument) }
                    AnnotationType.NOTE, AnnotationType.FILE -> annotationView =
                        notePool.obtain { createNoteView() }
                    // A callout intent takes a FreeTextCalloutView from its own pool; any other
                    // intent takes a plain FreeTextView. Assigning both results to a FreeTextView
                    // is possible because the callout view is a subtype of it.
                    AnnotationType.FREETEXT -> {
                        val freeTextView: FreeTextView = (annotation as FreeTextAnnotation).getIntent().let {
                            if (it === FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT) {
                                freeTextCalloutPool.obtain { createFreeTextCalloutView(nativeDocument) }
                            } else {
                                freeTextPool.obtain { createFreeTextView(nativeDocument) }
                            }
                        }
                        annotationView = freeTextView
                        // Listeners hear of the edit field only on this platform-rendered
                        // free-text path, so under AP_STREAM_RENDERING no edit field is reported.
                        notifyEditTextCreated(annotation, freeTextView.editText)
                    }
                    AnnotationType.LINE, AnnotationType.POLYGON, AnnotationType.POLYLINE -> annotationView =
                        shapePool.obtain { createShapeView() }
                    AnnotationType.CIRCLE, AnnotationType.SQUARE, AnnotationType.INK -> annotationView =
                        shapePool.obtain { createShapeView() }
                    AnnotationType.SOUND -> annotationView = soundPool.obtain { createSoundView() }
                    AnnotationType.REDACT -> annotationView =
                        redactPool.obtain { createRedactView() }
                    else -> Unit
                }
            }
        }
        // Covers an annotation with a generator, a type with no matching branch, and any AP_STREAM
        // type other than markup, sound or redact.
        if (annotationView == null) {
            annotationView = appearanceStreamPool.obtain { createAppearanceStreamView(nativeDocument) }
        }
        (annotationView as AnnotationView<Annotation>).annotation = annotation

        // Updates the view's focusability once it has been computed in the background.
        lateinit var disposable: Disposable
        // The variable is declared lateinit because doFinally refers to it before subscribe
        // returns. Delivery happens on the main thread, and then doFinally removes the finished
        // subscription from disposables so the set does not keep growing.
        disposable =
            observeFocusability(nativeDocument, annotation)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disposeViewCreation(disposable) }
                .subscribe(FocusConsumer(annotationView))
        // Registering the subscription lets release() stop pending computations. A cleared
        // computation never sets focusability on its view.
        disposable.addTo(disposables)

        // Only appearance stream and shape views are counted toward memory. They are removed from
        // the list again in recycleAnnotationView.
        if (isPlatformRenderedView(annotationView)) {
            annotationViews.add(annotationView)
        }
        return annotationView
    }

    /**
     * Builds the sound view used under AP_STREAM_RENDERING. It is constructed the same way as
     * createSoundView below.
     */
    private fun createSoundOverlay(): EditorialBlurb2 {
        return EditorialBlurb2(context, configuration)
    }

    /** Creates a new sound annotation view.  */
    private fun createSoundView(): EditorialBlurb2 {
        return EditorialBlurb2(context, configuration)
    }

    /** Creates a new markup annotation overlay.  */
    private fun createMarkupOverlay(document: PdfDocument): MarkupView {
        return MarkupView(context, configuration, document)
    }

    /** Creates a new markup annotation view.  */
    private fun createMarkupView(document: PdfDocument): MarkupView {
        return MarkupView(context, configuration, document)
    }

    /** Creates a new redact annotation view for platform rendering.  */
    private fun createRedactView(): RedactView {
        return RedactView(context, configuration, pdfFragment)
    }

    /** Creates a new redact annotation view for AP stream rendering.  */
    private fun createRedactOverlay(): RedactView {
        return RedactView(context, configuration, pdfFragment)
    }

    /** Creates a new note annotation view.  */
    private fun createNoteView(): NoteView {
        return NoteView(context, configuration)
    }

    /** Creates a new freetext annotation view.  */
    private fun createFreeTextView(document: PdfDocument): FreeTextView {
        // The annotation configuration is read from the fragment at creation time, so a pooled
        // view keeps the configuration it was created with.
        val annotationConfiguration = pdfFragment.annotationConfiguration
        return FreeTextView(context, document, configuration, annotationConfiguration)
    }

    /** Creates a new shape annotation view.  */
    private fun createShapeView(): ShapeView {
        // Shape views also get the fragment's view coordinator, which no other view created here
        // receives.
        return ShapeView(
            context,
            configuration,
            pdfFragment.internal.viewCoordinator
                .coordinator(),
        )
    }

    /**
     * Builds the fallback view class, which is used for every annotation that has an
     * appearanceStreamGenerator.
     */
    private fun createAppearanceStreamView(document: PdfDocument): AppearanceStreamView {
        return AppearanceStreamView(context, configuration, document)
    }

    /** Creates a new freetext callout annotation view.  */
    private fun createFreeTextCalloutView(document: PdfDocument): FreeTextCalloutView {
        val annotationConfiguration = pdfFragment.annotationConfiguration
        return FreeTextCalloutView(context, document, configuration, annotationConfiguration)
    }

    /**
     * @return `true` if the given view counts towards the annotation view memory usage.
     */
    protected fun isPlatformRenderedView(annotationView: AnnotationView<*>): Boolean {
        // Must stay in step with the list additions in createAnnotationView and the removals in
        // recycleAnnotationView. Otherwise annotationViewsMemoryUsage would count views that are
        // gone, or miss views still in use.
        return annotationView is AppearanceStreamView || annotationView is ShapeView
    }

    /**
     * Resolves the strategy from the current overlayRenderStrategy and passes it to the
     * two-argument overload. This keeps creation and isViewMatchingAnnotation on the same rule.
     */
    final override fun createAnnotationView(annotation: Annotation): AnnotationView<*> {
        val annotationRenderStrategy = getOverlayRenderStrategy2(annotation)
        return createAnnotationView(annotation, annotationRenderStrategy)
    }

    /**
     * Asks the strategy set by setOverlayRenderStrategy. When none is set, the default returns
     * PLATFORM_RENDERING for every annotation.
     */
    private fun getOverlayRenderStrategy2(annotation: Annotation): Strategy {
        val strategy = overlayRenderStrategy.getOverlayRenderStrategy(annotation)
        return strategy
    }

    /**
     * First detaches the view from its parent so that a pooled view is not still attached when it
     * is handed out again. FreeTextCalloutView is checked before FreeTextView because it is a
     * subtype of it, and checking it later would send it to the wrong pool. A view matching no
     * branch is simply not pooled.
     */
    override fun recycleAnnotationView(annotationView: AnnotationView<*>) {
        // Clear view parent if there is one.
        (annotationView.view.parent as ViewGroup?)?.removeView(annotationView.view)

        // Place object back to its pool for recycling.
        when (annotationView) {
            is NoteView -> notePool.release(annotationView)
            is EditorialBlurb2 -> soundPool.release(annotationView)
            is FreeTextCalloutView -> freeTextCalloutPool.release(annotationView)
            is FreeTextView -> freeTextPool.release(annotationView)
            is ShapeView -> shapePool.release(annotationView)
            is MarkupView -> markupPool.release(annotationView)
            is RedactView -> redactPool.release(annotationView)
            is AppearanceStreamView -> appearanceStreamPool.release(annotationView)
        }

        // Remove if this view type counts towards annotation view memory.
        if (isPlatformRenderedView(annotationView)) {
            // Keeps the memory sum limited to views that are still in use.
            annotationViews.remove(annotationView)
        }
    }

    override fun removeAnnotationViewsListener(annotationViewsListener: AnnotationViewsListener) {
        listeners.remove(annotationViewsListener)
    }

    /**
     * Called once for each free-text view handed out, so a reused view reports its edit field
     * again for each new annotation.
     */
    private fun notifyEditTextCreated(annotation: Annotation, editText: EditText) {
        for (listener in listeners) {
            listener.onAnnotationEditTextViewCreated(annotation, editText)
        }
    }

    /**
     * The check is deferred with fromCallable and runs on the document's internal scheduler, not
     * on the caller's thread.
     */
    private fun observeFocusability(document: PdfDocument, annotation: Annotation): Single<Boolean> {
        return Single.fromCallable { shouldBeFocusable(annotation) }
            .subscribeOn(document.asInternalDocument().scheduler(3))
    }

    /** Annotations are focusable when they can be edited; widgets also need form editing and an interactive form element. */
    private fun shouldBeFocusable(annotation: Annotation): Boolean {
        // Editability needs both the annotation's own state and the license features for this
        // configuration. Form editing is checked separately below.
        val canEditAnnotation = AnnotationUtils.isEditable(annotation) &&
            LicenseManager.features().canEditAnnotation(configuration, annotation)
        val canEditForms = LicenseManager.features().canEditForms(configuration)
        // A widget needs form editing and an interactive form element in addition. For example, an
        // editable push button with no action stays non-focusable.
        return if (annotation is WidgetAnnotation) {
            canEditAnnotation && canEditForms && isInteractiveWidget(annotation)
        } else {
            canEditAnnotation
        }
    }

    /** Push buttons count only when they have an action; signature fields never count. */
    private fun isInteractiveWidget(widgetAnnotation: WidgetAnnotation): Boolean {
        // A widget with no form element is never interactive.
        val formElement = widgetAnnotation.formElement ?: return false
        // A push button counts only if it has an action. A signature field never counts, and every
        // other form type does.
        return if (formElement.type == FormType.PUSHBUTTON) {
            (formElement as PushButtonFormElement).action != null
        } else {
            formElement.type != FormType.SIGNATURE
        }
    }

    /**
     * Removing an entry that is already gone, for instance after release() cleared the set, has no
     * effect.
     */
    private fun disposeViewCreation(disposable: Disposable?) {
        disposables.remove(disposable)
    }

    /**
     * Annotations without custom rendering are always accepted. Others are accepted only while the
     * summed view memory is below the license memory limit: usage 3500 against a limit of 4000
     * gives true, while 4000 gives false.
     */
    override fun hasCapacityForAnnotation(annotation: Annotation): Boolean {
        return !hasCustomRendering(annotation) || annotationViewsMemoryUsage < LicenseManager.limits().memoryLimit()
    }

    override fun setOverlayRenderStrategy(annotationRenderStrategy: AnnotationOverlayRenderStrategy?) {
        // Passing null restores the default strategy, so overlayRenderStrategy is never null.
        overlayRenderStrategy = annotationRenderStrategy?.takeIf { it != null } ?: DEFAULT_OVERLAY_STRATEGY
    }

    /**
     * @return `true` if annotation renderer matches the given annotation view.
     */
    override fun isViewMatchingAnnotation(annotationView: AnnotationView<*>): Boolean {
        // A view not bound to an annotation never matches.
        val annotation = annotationView.annotation ?: return false // There is no annotation.
        // The checks below mirror the choices in createAnnotationView. Markup, sound and redact views
        // match under either strategy, because both paths create those view types.
        val annotationRenderStrategy = getOverlayRenderStrategy2(annotation)
        // Types handled here only by the appearance stream fallback match any view, because of the
        // else branch that returns true.
        when (annotation.type) {
            AnnotationType.HIGHLIGHT, AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE, AnnotationType.SQUIGGLY -> return annotationView is MarkupView
            // Under AP_STREAM_RENDERING these types are created as appearance stream views, so
            // only that view class matches.
            AnnotationType.NOTE, AnnotationType.FILE -> return if (annotationRenderStrategy === Strategy.AP_STREAM_RENDERING) annotationView is AppearanceStreamView else annotationView is NoteView
            AnnotationType.FREETEXT ->                 // FreeTextCalloutView extends FreeTextView, so checking the base class covers both.
                return if (annotationRenderStrategy === Strategy.AP_STREAM_RENDERING) annotationView is AppearanceStreamView else annotationView is FreeTextView
            AnnotationType.LINE, AnnotationType.POLYGON, AnnotationType.POLYLINE -> return if (annotationRenderStrategy === Strategy.AP_STREAM_RENDERING) annotationView is AppearanceStreamView else annotationView is ShapeView
            AnnotationType.CIRCLE, AnnotationType.SQUARE, AnnotationType.INK -> return if (annotationRenderStrategy === Strategy.AP_STREAM_RENDERING) annotationView is AppearanceStreamView else annotationView is ShapeView
            // Sound and redact views match under either strategy, because both creation paths
            // build those same view classes.
            AnnotationType.SOUND -> return annotationView is EditorialBlurb2
            AnnotationType.REDACT -> return annotationView is RedactView
            else -> return true
        }
    }

    /**
     * Stops pending focusability updates and drops all listeners. The pools and the
     * annotationViews list are left as they are.
     */
    override fun release() {
        disposables.clear()
        listeners.clear()
    }

    override fun addAnnotationViewsListener(annotationViewsListener: AnnotationViewsListener) {
        listeners.add(annotationViewsListener)
    }

    /**
     * Applies the background result on the main thread, because it is subscribed after
     * observeOn(AndroidSchedulers.mainThread()).
     */
    private class FocusConsumer internal constructor(private val annotationView: AnnotationView<*>) : Consumer<Boolean> {
        fun applyFocusable(shouldBeFocusable: Boolean) {
            annotationView.view.isFocusable = shouldBeFocusable
        }

        @Throws(Throwable::class)
        override fun accept(shouldBeFocusable: Boolean) {
            applyFocusable(shouldBeFocusable)
        }
    }

    companion object {
        /**
         * The capacity given to each per-type pool.
         */
        private const val POOL_SIZE = 3

        private val DEFAULT_OVERLAY_STRATEGY = AnnotationOverlayRenderStrategy { annotation: Annotation ->
            platformRenderStrategy(
                annotation,
            )
        }

        private fun platformRenderStrategy(annotation: Annotation): Strategy {
            return Strategy.PLATFORM_RENDERING
        }

        /**
         * True when the annotation has its own generator or its type is in
         * SupportedAnnotationTypes. Only these annotations are limited by the memory check in
         * hasCapacityForAnnotation.
         */
        private fun hasCustomRendering(annotation: Annotation): Boolean {
            return annotation.appearanceStreamGenerator != null ||
                SupportedAnnotationTypes.isTypeSupported(annotation.type)
        }
    }
}
