package com.pspdfkit.internal.utilities

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.TransitionDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.ListView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.pspdfkit.R

import kotlin.math.pow
import kotlin.math.sqrt

public object ViewUtils {

    /**
     * Rounds the rect outwards to integer coordinates and adds 10dp of padding to it.
     */
    @JvmStatic
    fun roundOutWithPadding(ctx: Context, rect: RectF): Rect {
        // The padding is in pixels, so it scales with density and is truncated to an Int.
        val padding = dpToPx(ctx, 10)
        val out = Rect()
        // roundOut floors left and top and ceils right and bottom, so the integer rect always
        // covers the float rect. For example, (1.2, 3.7, 5.1, 8.0) becomes (1, 3, 6, 8), and with
        // 20px of padding (10dp at density 2) it becomes (-19, -17, 26, 28).
        rect.roundOut(out)
        out.left -= padding
        out.right += padding
        out.top -= padding
        out.bottom += padding
        return out
    }

    /**
     * Converts an SP value to pixels.
     *
     * @param context Any Context
     * @param sp The SP value, preferably as an integer
     * @return The converted pixel value.
     */
    @JvmStatic
    public fun spToPx(context: Context, sp: Float): Int {
        // toInt() truncates toward zero, so 14sp at a scaled density of 1.5 gives 21px, and 13sp
        // gives 19px rather than 20px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics,
        ).toInt()
    }

    /**
     * Forces a left-to-right layout direction on the given view.
     */
    @JvmStatic
    public fun setLayoutDirectionLtr(view: View) {
        view.layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    /**
     * Returns true if the current UI requires right-to-left layout.
     */
    @JvmStatic
    fun isRtl(context: Context?): Boolean {
        // A null context counts as left-to-right.
        return context != null &&
            context.resources.configuration.layoutDirection ==
            View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Converts pixels to SP.
     *
     * @param px input density in Pixels
     * @param context Context to access resources
     * @return The SP density
     */
    public fun pxToSp(px: Float, context: Context) =
        px / context.resources.displayMetrics.scaledDensity

    /**
     * Resource id 0 returns null without a lookup. For any other id the context must be non-null,
     * or the !! throws.
     */
    @JvmStatic
    fun loadDrawable(context: Context?, @DrawableRes drawableRes: Int): Drawable? {
        if (drawableRes == 0) return null

        val drawable = AppCompatResources.getDrawable(context!!, drawableRes) ?: return null
        // mutate() gives this drawable its own state, so later tints or changes don't reach other
        // drawables loaded from the same resource.
        return DrawableCompat.wrap(drawable.mutate())
    }

    /**
     * Returns null when no Activity is found in the context chain or the Activity is not a
     * FragmentActivity.
     */
    @JvmStatic
    fun getFragmentManager(context: Context): FragmentManager? {
        val activity = getActivity(context)
        return if (activity is FragmentActivity) {
            activity.supportFragmentManager
        } else {
            null
        }
    }

    @JvmStatic
    fun dpToPx(ctx: Context, dp: Int): Int {
        // Truncates toward zero, so 1dp at density 1.5 gives 1px. Use dpToPxFloat when fractions
        // matter.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), ctx.resources.displayMetrics,
        ).toInt()
    }

    /**
     * Returns the [FragmentManager] using the parent context.
     * This method expects that the view is a child of [FragmentActivity].
     */
    fun getFragmentManagerFromView(view: View): FragmentManager {
        val context = view.context
        val activity = getActivity(context)
        if (activity is FragmentActivity) {
            return activity.supportFragmentManager
        }
        // Thrown when the context chain holds no FragmentActivity.
        throw IllegalStateException("Can't retrieve fragment manager from view context.")
    }

    @JvmStatic
    fun dpToPxFloat(ctx: Context, dp: Float): Float {
        return dpToPx(ctx.resources.displayMetrics, dp)
    }

    fun dpToPx(displayMetrics: DisplayMetrics, dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
    }

    fun pxToDp(px: Float, context: Context): Float {
        // densityDpi / 160 is the density factor, so 30px at 320dpi gives 15dp.
        return px / (context.resources.displayMetrics.densityDpi / 160f)
    }

    /**
     * Adds an [OnPreDrawListener] to the given [View]. Will only be executed exactly once
     * and remove itself afterwards.
     */
    @JvmStatic
    fun addOnPreDrawListenerOnce(view: View, listener: ViewTreeObserver.OnPreDrawListener) {
        // Only the wrapper is registered, so passing the caller's listener to
        // removeOnPreDrawListener will not unregister it.
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The wrapper removes itself before delegating, so a redraw started by the
                // listener does not call it again. The listener's result is returned, so false
                // still cancels this draw.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                return listener.onPreDraw()
            }
        })
    }

    /**
     * Determines if a point of a motion event is contained in the boundaries of a view.
     *
     * @param view The view to check.
     * @param e The motion event containing the point to check.
     * @return `true` if a point is contained in the boundaries of the view,
     * otherwise `false`.
     */
    @JvmStatic
    fun isPointInView(view: View, e: MotionEvent): Boolean {
        val x = e.x
        val y = e.y
        // The view bounds are in parent coordinates, so the event must be in the parent's
        // coordinate space. Right and bottom are exclusive.
        return x >= view.left && x < view.right && y >= view.top && y < view.bottom
    }

    /**
     * Adds an [OnGlobalLayoutListener] to the given [View]. Will only be executed exactly once
     * and remove itself afterwards.
     */
    @JvmStatic
    fun addOnGlobalLayoutListenerOnce(view: View, listener: ViewTreeObserver.OnGlobalLayoutListener) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The wrapper removes itself before delegating, so a layout triggered by the
                // listener does not call it again.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                listener.onGlobalLayout()
            }
        })
    }

    @JvmStatic
    fun crossFadeBackground(view: View, background: Drawable, duration: Int) {
        // With no current background, a transparent ColorDrawable is used, so the transition fades
        // in from nothing.
        val oldBackground = view.background ?: ColorDrawable(0)
        val newBackground = TransitionDrawable(arrayOf(oldBackground, background))
        newBackground.startTransition(duration)
        view.background = newBackground
    }

    @JvmStatic
    fun createGradientDrawable(orientation: GradientDrawable.Orientation?): GradientDrawable {
        // The gradient runs from gray at alpha 70 of 255 to fully transparent.
        return GradientDrawable(orientation, intArrayOf(Color.argb(70, 80, 80, 80), 0))
    }

    @JvmStatic
    fun setRoundedBackground(view: View, color: Int, cornerRadii: FloatArray) {
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.shape = GradientDrawable.RECTANGLE
        backgroundDrawable.cornerRadii = cornerRadii
        backgroundDrawable.setColor(color)
        view.background = backgroundDrawable
    }

    @JvmStatic
    fun setDialogBackground(dialog: Dialog, backgroundColor: Int, cornerRadius: Float) {
        // Don't set the background if there is no window.
        val dialogWindow = dialog.window ?: return
        // The same pixel inset is applied on all four sides of the rounded background.
        val insetSize = dialog.context.resources.getDimensionPixelOffset(R.dimen.pspdf__alert_dialog_inset)

        val drawable = GradientDrawable().apply {
            setColor(backgroundColor)
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = cornerRadius
        }
        dialogWindow.setBackgroundDrawable(
            InsetDrawable(drawable, insetSize, insetSize, insetSize, insetSize),
        )
    }

    @JvmStatic
    fun loadTintedDrawable(
        context: Context?,
        @DrawableRes drawableRes: Int,
        @ColorInt tint: Int,
    ): Drawable? {
        // Same contract as loadDrawable: id 0 returns null, and otherwise the context must be
        // non-null.
        if (drawableRes == 0) return null

        val drawable = AppCompatResources.getDrawable(context!!, drawableRes) ?: return null
        // Mutated so the tint does not leak onto other drawables from the same resource.
        return tintDrawable(drawable.mutate(), tint)
    }

    @JvmStatic
    fun tintDrawable(
        drawable: Drawable,
        @ColorInt tint: Int,
    ): Drawable {
        // Callers must use the returned drawable, because the wrapper can be a different instance
        // from the argument.
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, tint)
        return wrappedDrawable
    }

    @JvmStatic
    fun tintDrawableWithMode(
        drawable: Drawable,
        @ColorInt tint: Int,
        tintMode: PorterDuff.Mode?,
    ): Drawable {
        val wrappedDrawable = tintDrawable(drawable, tint)
        DrawableCompat.setTintMode(wrappedDrawable, tintMode)
        return wrappedDrawable
    }

    @JvmStatic
    fun tintBackground(view: View, @ColorInt tint: Int) {
        // The background is reassigned because tintDrawable may return a wrapper instead of the
        // original.
        view.background = tintDrawable(view.background, tint)
    }

    @JvmStatic
    fun isTouchMoveBeyondSlop(
        c: Context,
        startX: Int,
        startY: Int,
        endX: Int,
        endY: Int,
    ): Boolean {
        // This is the Euclidean distance in pixels, so a move from (0,0) to (3,4) is 5. Only a
        // distance strictly greater than the scaled touch slop counts.
        val deltaXY = sqrt((endY - startY).toDouble().pow(2.0) + (endX - startX).toDouble().pow(2.0))
        return deltaXY > ViewConfiguration.get(c).scaledTouchSlop
    }

    // A non-selectable footer is preceded by an empty, selectable spacer footer.
    @JvmStatic
    fun addFooter(listView: ListView, footerView: View, isSelectable: Boolean) {
        if (!isSelectable) {
            val headerSpacer = View(listView.context)
            headerSpacer.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0)
            // The spacer has zero height and is selectable.
            listView.addFooterView(headerSpacer, null, true)
        }
        listView.addFooterView(footerView, null, isSelectable)
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. Returns null for an application
     * context or any context that is not a wrapper.
     */
    @JvmStatic
    fun getActivity(context: Context): Activity? {
        var ctx: Context = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }

    @JvmStatic
    fun getActivityFromView(view: View): Activity {
        var ctx: Context = view.context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        // Thrown when no Activity wraps the view's context.
        throw IllegalStateException("Can't retrieve activity from view context.")
    }

    /** Returns the default duration of a newly created [ValueAnimator]. */
    @SuppressLint("Recycle")
    @JvmStatic
    fun getDefaultAnimationDuration(): Long {
        return ValueAnimator().duration
    }

    /**
     * Forwards the touch event to the [view], translated into the view's coordinate space.
     *
     * @return `true` if the view handled the event, `false` otherwise or if it has no parent.
     */
    @JvmStatic
    fun dispatchTouchToChild(view: View, ev: MotionEvent): Boolean {
        var handled = false

        if (view.parent != null) {
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                // On ACTION_DOWN, the parent is asked not to intercept the rest of the gesture.
                view.parent.requestDisallowInterceptTouchEvent(true)
            }

            // The event is expected in parent coordinates. For example, ev.x = 100 with view.left
            // = 40 becomes 60 in the view's own space.
            val originalX = -(view.left.toFloat())
            val originalY = -(view.top.toFloat())

            ev.offsetLocation(originalX, originalY)

            handled = view.dispatchTouchEvent(ev)

            // Undo the transform.
            ev.offsetLocation(-originalX, -originalY)
        }
        return handled
    }
}
