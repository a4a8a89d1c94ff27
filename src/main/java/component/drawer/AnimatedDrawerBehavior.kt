package component.drawer

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import app.resid.DimenRes
import component.drawer.Drawer.DrawerListener

/**
 * A class for the drawer with animations.
 *
 * @property drawer The {@link Drawer} instance to manage.
 * @property listener Listener for callbacks at different stages of showing and hiding of the drawer.
 */
class AnimatedDrawerBehavior internal constructor(
  private val drawer: Drawer,
  private var listener: DrawerListener?
): DrawerBehavior {
  /**
   * Only the content animators set and clear this flag. While it is true, show and hide calls are
   * dropped, not queued.
   */
  private var isAnimating = false
  /**
   * Caps the content height in both modes.
   */
  private val peekHeight = drawer.context.resources.getDimensionPixelSize(DimenRes.drawerMaxHeight)


  override fun setListener(listener: DrawerListener?) {
    this.listener = listener
  }

  /**
   * These initializers read drawer.dimBg and contentContainer, so the behavior must be created
   * after Drawer assigns them, as initView does. Both animator sets are built once and reused.
   */
  private val showAnimator = AnimatorSet().apply {
    // The dim layer fades to 0.75 alpha, never fully opaque.
    val dimAnimator = ObjectAnimator.ofFloat(drawer.dimBg, View.ALPHA, 0.0f, 0.75f).apply {
      duration = 250
    }
    val contentAnimator = ObjectAnimator.ofFloat(drawer.contentContainer, View.ALPHA, 0.0f, 1.0f).apply {
      duration = 250
      // Only the content animator carries a listener. Both animators last 250 ms, so its end marks
      // the end of the whole set.
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
          isAnimating = true
        }
        override fun onAnimationEnd(animation: Animator) {
          isAnimating = false
          listener?.onShown()
        }
        override fun onAnimationCancel(p0: Animator) { }
        override fun onAnimationRepeat(p0: Animator) { }
      })
    }
    playTogether(dimAnimator, contentAnimator)
  }

  private val hideAnimator = AnimatorSet().apply {
    val dimAnimator = ObjectAnimator.ofFloat(drawer.dimBg, View.ALPHA, 0.75f, 0f).apply {
      duration = 250
    }
    val contentAnimator = ObjectAnimator.ofFloat(drawer.contentContainer, View.ALPHA, 1.0f, 0.0f).apply {
      duration = 250
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
          isAnimating = true
        }
        override fun onAnimationEnd(animation: Animator) {
          // The drawer turns invisible only after the fade completes, so the fade-out stays
          // visible.
          drawer.visibility = View.INVISIBLE
          isAnimating = false
          listener?.onHidden()
        }
        override fun onAnimationCancel(p0: Animator) { }
        override fun onAnimationRepeat(p0: Animator) { }
      })
    }
    playTogether(dimAnimator, contentAnimator)
  }

  /**
   * Adjusts the content height of the drawer to either match the content or the `peekHeight`
   * based on the provided configuration, then shows the drawer.
   *
   * @param heightConfig The desired height configuration, can be MATCH_CONTENT or FULLY_EXPANDED.
   */
  override fun setHeightConfig(heightConfig: Drawer.HeightConfig) {
    if (isAnimating) {
      return
    }
    when (heightConfig) {
      Drawer.HeightConfig.MATCH_CONTENT -> applyMatchContentHeight()
      Drawer.HeightConfig.FULLY_EXPANDED -> applyFullHeight()
    }
    // The drawer must be visible before the fade-in starts, or the animation would not be seen.
    drawer.visibility = View.VISIBLE
    showAnimator.start()
  }

  override fun hide() {
    if (isAnimating) {
      return
    }
    hideAnimator.start()
  }

  /**
   * Adjusts the drawer layout to always match its content height.
   * The maximum height is constrained to `peekHeight`.
   */
  private fun applyMatchContentHeight() {
    // Resetting to WRAP_CONTENT first lets the next measure report the content's natural height
    // instead of an earlier capped value.
    applyContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
    val contentContainer = drawer.contentContainer

    // measuredHeight is current only after a layout with none pending. Otherwise this waits for
    // the next layout pass.
    if (contentContainer.isLaidOut && !contentContainer.isLayoutRequested) {
      applyContentHeight(minOf(drawer.contentContainer.measuredHeight, peekHeight))
    } else {
      contentContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(view: View, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
          // One-shot: the listener removes itself before resizing, so later layouts don't re-cap.
          view.removeOnLayoutChangeListener(this)
          // Example: if the content measures 900 px and peekHeight is 600, the height becomes 600.
          // Content of 400 px stays 400.
          val calculatedHeight = minOf(drawer.contentContainer.measuredHeight, peekHeight)
          applyContentHeight(calculatedHeight)
        }
      })
    }
  }

  /**
   * Adjusts the drawer layout to always match the `peekHeight`.
   */
  private fun applyFullHeight() = applyContentHeight(peekHeight)

  /**
   * The container and its single child get the same height, so the child always fills the
   * container exactly.
   */
  private fun applyContentHeight(calculatedHeight: Int) {
    drawer.contentContainer.layoutParams = drawer.contentContainer.layoutParams.apply {
      height = calculatedHeight
    }
    // Adjust child of the container
    drawer.contentContainer.getChildAt(0)?.let { child ->
      child.layoutParams = child.layoutParams.apply {
        height = calculatedHeight
      }
    }
  }
}
