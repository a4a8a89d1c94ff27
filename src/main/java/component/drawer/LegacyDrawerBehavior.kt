package component.drawer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.resid.DimenRes
import component.drawer.Drawer.DrawerListener

/**
 * The drawer of phones: the content slides up from the bottom edge over the dimmed background,
 * follows a downward drag, and slides away when dragged down by more than a third of its height.
 *
 * @property drawer The {@link Drawer} instance to manage.
 * @property listener Listener for callbacks at different stages of showing and hiding of the drawer.
 */
class LegacyDrawerBehavior internal constructor(
  private val drawer: Drawer,
  attrSet: AttributeSet,
  private var listener: DrawerListener?
) : DrawerBehavior {
  private var isAnimating = false
  private var dragStartY = 0f
  private val peekHeight = drawer.context.resources.getDimensionPixelSize(DimenRes.drawerMaxHeight)

  override fun setListener(listener: DrawerListener?) {
    this.listener = listener
  }

  override fun setHeightConfig(heightConfig: Drawer.HeightConfig) {
    if (isAnimating) {
      return
    }
    val height = when (heightConfig) {
      Drawer.HeightConfig.MATCH_CONTENT -> ViewGroup.LayoutParams.WRAP_CONTENT
      Drawer.HeightConfig.FULLY_EXPANDED -> peekHeight
    }
    drawer.contentContainer.layoutParams = drawer.contentContainer.layoutParams.apply { this.height = height }
    drawer.contentContainer.getChildAt(0)?.let { child ->
      child.layoutParams = child.layoutParams.apply { this.height = height }
    }
    drawer.visibility = View.VISIBLE
    drawer.dimBg.alpha = 0.75f
    // The content starts below the bottom edge once its height is known, then slides up.
    drawer.contentContainer.post {
      drawer.contentContainer.translationY = drawer.contentContainer.height.toFloat()
      slideTo(0f) { listener?.onShown() }
    }
  }

  override fun hide() {
    if (isAnimating) {
      return
    }
    slideTo(drawer.contentContainer.height.toFloat()) {
      drawer.visibility = View.INVISIBLE
      listener?.onHidden()
    }
  }

  override fun handleTouchEvent(event: MotionEvent): Boolean {
    val content = drawer.contentContainer
    when (event.action) {
      MotionEvent.ACTION_DOWN -> dragStartY = event.rawY
      // The content follows the finger down, never above its open position.
      MotionEvent.ACTION_MOVE -> if (!isAnimating) content.translationY = maxOf(0f, event.rawY - dragStartY)
      MotionEvent.ACTION_UP ->
        if (content.translationY > content.height / 3f) hide() else slideTo(0f) { }
    }
    return true
  }

  private fun slideTo(translationY: Float, onEnd: () -> Unit) {
    ObjectAnimator.ofFloat(drawer.contentContainer, View.TRANSLATION_Y, translationY).apply {
      duration = 250
      addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
          isAnimating = true
        }

        override fun onAnimationEnd(animation: Animator) {
          isAnimating = false
          onEnd()
        }
      })
      start()
    }
  }
}
