package com.pspdfkit.internal.views.page.subview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.Size
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.internal.RenderingResources
import com.pspdfkit.internal.ServiceLocator
import com.pspdfkit.internal.datastructures.Size2
import com.pspdfkit.internal.rendering.PageRenderer
import com.pspdfkit.internal.rendering.options.RenderOptions
import com.pspdfkit.internal.utilities.ColorInverter
import com.pspdfkit.internal.utilities.DeviceUtils
import com.pspdfkit.internal.views.page.subview.BitmapWrapper
import com.pspdfkit.internal.utilities.threading.disposeSafely
import com.pspdfkit.internal.views.page.PageLayout
import com.pspdfkit.internal.views.page.PageView
import com.pspdfkit.utils.PdfLog
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subscribers.DisposableSubscriber
import java.util.concurrent.Callable

/**
 * Subview which holds temporary, low-res, blurry or in-progress bitmap.
 */
internal class LowResSubview(pageView: PageView, configuration: PdfConfiguration) :
    PageView.Subview(pageView) {

    private var renderDisposable: Disposable? = null
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val drawRect = Rect()

    /**
     * Current low-res bitmap that we can draw.
     */
    private var lowResBitmap: BitmapWrapper? = null

    /**
     * Previously rendered bitmap that is kept until the new one is done rendering.
     */
    private var previousBitmap: BitmapWrapper? = null

    private var hasNotifiedRendering = false

    private var isDrawingEnabled = false

    private val backgroundColor: Int =
        ColorInverter.applyFilters(
            configuration.backgroundColor,
            configuration.isToGrayscale(),
            configuration.isInvertColors()
        )

    /** The maximum number of pixels a low-res bitmap is allowed to have. Will be picked automatically
     * to best match the device if the max pixels are not set for the [PdfConfiguration]
     */
    private val maxPixelCount: Int = configuration.getFixedLowResRenderPixelCount()
        ?: DeviceUtils.getDefaultLowResPixelCount(pageView.context.applicationContext)

    /**
     * This uses the same monitor as onNext and drawLowRes, so a bitmap is never recycled while it
     * is being drawn or swapped.
     */
    @Synchronized
    override fun recycle() {
        super.recycle()
        hasNotifiedRendering = false
        isDrawingEnabled = false
        // The task is disposed before the bitmaps are recycled, so a late result is not delivered
        // into a recycled subview.
        renderDisposable = renderDisposable.disposeSafely()

        lowResBitmap?.recycle()
        lowResBitmap = null
        previousBitmap?.recycle()
        previousBitmap = null
    }

    /** Enables drawing of the low-res bitmap and invalidates the page view. */
    fun enableDrawing() {
        isDrawingEnabled = true
        postInvalidate(null)
    }

    /**
     * Starts rendering a new low-res bitmap for the current page state.
     */
    fun render() {
        val state = this.state ?: return

        // Cancel the already enqueued or in-progress task.
        renderDisposable = renderDisposable.disposeSafely()

        val renderSize = limitToPixelCount(
            Size2(
                state.pageSize.width.toInt(),
                state.pageSize.height.toInt()
            ),
            maxPixelCount
        )
        // limitToPixelCount returns an empty size for zero-area pages or a zero pixel budget, and
        // a zero-size bitmap cannot be allocated.
        if (renderSize.width > 0 && renderSize.height > 0) {
            synchronized(this) {
                // Keep the old bitmap around,
                // since it should be replaced with a new one only when it done rendering.
                lowResBitmap?.let {
                    // This runs only when a finished bitmap exists. If render() restarts before
                    // the first result arrives, the last completed image stays in previousBitmap.
                    previousBitmap = it
                }
                lowResBitmap = null
            }

            // If the page is on screen, use the highest priority Renderer. Otherwise do rendering in the background.
            val isVisible = pageView.getGlobalVisibleRect(Rect())
            // Keep these values in step with createRenderCallable, which sets the same priorities
            // on the render options.
            val rendererTaskPriority = if (isVisible) 15 else 5

            // Subscribe on a RX thread pool.
            renderDisposable = Single.fromCallable { createRenderCallable(state, renderSize, isVisible).call() }
                .subscribeOn(ServiceLocator.getThreadPool().getPriorityScheduler(rendererTaskPriority))
                .flatMapPublisher { renderOptions ->
                    // Use a cached bitmap if there is one, otherwise render a new one.
                    loadCachedBitmap(renderOptions)
                        .flatMapPublisher { bitmap -> drawCachedBitmap(renderOptions, bitmap) }
                        .switchIfEmpty(renderBitmap(renderOptions).toFlowable())
                }
                .subscribeWith(object : DisposableSubscriber<RenderResult>() {
                    override fun onNext(renderingResult: RenderResult) {
                        // Once the bitmap is available, we can request an invalidation.
                        synchronized(this@LowResSubview) {
                            lowResBitmap = renderingResult.bitmap
                            // The result is cached under its render options, so a later render()
                            // with equal options skips the renderer.
                            val cachedCopy = renderingResult.bitmap.bitmap.let {
                                it.copy(it.config ?: Bitmap.Config.ARGB_8888, false)
                            }
                            if (cachedCopy != null) {
                                RenderingResources.getBitmapCaches()
                                    .getLowResCache()
                                    .put(renderingResult.renderOptions, BitmapWrapper(cachedCopy))
                            }
                            // Dispose the old bitmap.
                            previousBitmap?.recycle()
                            previousBitmap = null
                            // onRenderingFinished fires once per binding. Only recycle() resets
                            // the flag, so later results only invalidate.
                            if (!hasNotifiedRendering) {
                                hasNotifiedRendering = true
                                postInvalidate { pageView.onRenderingFinished(PageView.RenderLayer.LowRes) }
                            } else {
                                postInvalidate(null)
                            }
                        }
                    }

                    // The previous bitmap, if any, keeps being drawn. renderDisposable stays set,
                    // so needsRendering() keeps returning false.
                    override fun onError(throwable: Throwable) {
                        PdfLog.e(
                            "PSPDF.LowResSubview",
                            "Failed to render low-res page image: " + throwable.message
                        )
                    }

                    override fun onComplete() {}
                })
        } else {
            PdfLog.e(
                "PSPDF.LowResSubview",
                "Failed to render low-res page image: 0 size bitmap is not possible."
            )
        }
    }

    private class RenderResult(val bitmap: BitmapWrapper, val renderOptions: RenderOptions)

    /** Returns `true` if there is neither a low-res bitmap nor a rendering in progress. */
    fun needsRendering(): Boolean {
        return !hasBitmap() && !isRendering()
    }

    /**
     * Returns `true`, if there is a rendered low res bitmap ready to be used.
     */
    fun hasBitmap(): Boolean {
        return lowResBitmap != null
    }

    /**
     * Returns `true`, if the renderer is currently working on the new bitmap to return.
     */
    private fun isRendering(): Boolean {
        return renderDisposable != null
    }

    fun drawLowRes(canvas: Canvas): Boolean {
        if (state == null) {
            throw IllegalStateException("Trying to draw the LowResSubview while the State is not initialized, " +
                "meaning that the view was never bound to the page, or already recycled."
            )
        }
        val bitmap: Bitmap?
        // Both rendering threads and UI thread can access the bitmaps,
        // so limit drawing them only within synchronized block.
        synchronized(this) {
            bitmap =
                when {
                    // While drawing is disabled, only the background is drawn, even if a bitmap is
                    // ready.
                    !isDrawingEnabled -> null
                    // The old image is preferred until the first new result clears previousBitmap,
                    // which avoids a blank flash during re-rendering.
                    previousBitmap != null -> previousBitmap?.bitmap
                    lowResBitmap?.let { it.bitmap.height > 0 } == true -> lowResBitmap?.bitmap
                    else -> null
                }
        }

        if (bitmap != null) {
            // The low-res bitmap is stretched over the whole view. FILTER_BITMAP_FLAG on the paint
            // smooths the upscaling.
            drawRect.set(0, 0, pageView.width, pageView.height)
            canvas.drawBitmap(bitmap, null, drawRect, paint)
            return true
        } else {
            // The background color already has the grayscale/invert filters applied, so the
            // placeholder matches the filtered page.
            canvas.drawColor(backgroundColor)
        }
        return false
    }

    /**
     * Post invalidation of the PageView on its next animation frame.
     */
    private fun postInvalidate(actionToRunAfterInvalidate: Runnable?) {
        // onNext runs on a worker thread. postOnAnimation moves the invalidation and the callback
        // onto the UI thread at the next frame.
        pageView.postOnAnimation { invalidateView(actionToRunAfterInvalidate) }
    }

    /**
     * Invalidate the PageView and run the argument [Runnable] after the invalidation.
     */
    private fun invalidateView(runnable: Runnable?) {
        pageView.invalidate()
        runnable?.run()
    }

    private fun createRenderCallable(
        state: PageLayout.State,
        bitmapSize: Size2,
        isPageVisible: Boolean
    ): Callable<RenderOptions> {
        return Callable {
            // The pool bitmap is fetched inside the callable, so the allocation happens on the
            // scheduler thread, not on the caller.
            val bitmap = RenderingResources.getBitmapPool().getBitmap(bitmapSize.width, bitmapSize.height)
            val baseOptions = RenderOptions.create(
                state.document.renderDocument,
                state.pageIndex,
                Size(bitmapSize.width, bitmapSize.height),
                state.pageRenderConfiguration
            )
            val rendererTaskPriority = if (isPageVisible) 15 else 5
            baseOptions.copy(
                bitmap = bitmap,
                priority = rendererTaskPriority,
                excludedAnnotationIds = state.excludedAnnotationIds,
                excludedAnnotationTypes = state.rendererExcludedAnnotationTypes,
                renderingFlags = state.renderingFlags,
                drawAnnotations = !state.isAnnotationDrawingSkipped
            )
        }
    }

    /** Emits the cached low-res bitmap for the given options, if there is one. */
    private fun loadCachedBitmap(renderOptions: RenderOptions): Maybe<Bitmap> {
        return Maybe.fromCallable {
            RenderingResources.getBitmapCaches().getLowResCache().get(renderOptions)
        }
    }

    /**
     * Draws the cached bitmap into the bitmap of the render options. If the sizes differ, a fresh rendering follows.
     */
    private fun drawCachedBitmap(renderOptions: RenderOptions, cachedBitmap: Bitmap): Flowable<RenderResult> {
        val cachedResult = Single.fromCallable { scaleCachedBitmap(renderOptions, cachedBitmap) }.toFlowable()
        // A cached bitmap of another size is scaled in as a quick preview and then replaced by an
        // exact render.
        return if (cachedBitmap.width != renderOptions.bitmap.width ||
            cachedBitmap.height != renderOptions.bitmap.height
        ) {
            cachedResult.concatWith(renderBitmap(renderOptions))
        } else {
            cachedResult
        }
    }

    private fun scaleCachedBitmap(renderOptions: RenderOptions, cachedBitmap: Bitmap): RenderResult {
        val bitmapWrapper = BitmapWrapper(renderOptions.bitmapPool, renderOptions.bitmap)
        val targetBitmap = bitmapWrapper.bitmap
        synchronized(targetBitmap) {
            Canvas(targetBitmap).drawBitmap(
                cachedBitmap,
                null,
                Rect(0, 0, targetBitmap.width, targetBitmap.height),
                null
            )
        }
        return RenderResult(bitmapWrapper, renderOptions)
    }

    private fun renderBitmap(renderOptions: RenderOptions): Single<RenderResult> {
        return PageRenderer.renderPage(renderOptions)
            .flatMap { bitmap -> Single.just(RenderResult(BitmapWrapper(bitmap), renderOptions)) }
    }
}
