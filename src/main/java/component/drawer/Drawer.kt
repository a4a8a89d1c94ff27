package component.drawer

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.resid.LayoutIds
import app.resid.ViewIds
import app.resid.isTablet

/**
 * A custom view that represents a drawer.
 */
class Drawer : ConstraintLayout {

  // Height configurations to adjust drawer's content container height
  enum class HeightConfig {
    MATCH_CONTENT,
    FULLY_EXPANDED
  }

  // A listener interface for the drawer's visibility results
  interface DrawerListener {
    // Called when the drawer finishes showing.
    fun onShown()
    // Called when the drawer finishes hiding.
    fun onHidden()
  }

  lateinit var dimBg: View
  lateinit var contentContainer: FrameLayout

  // Variable to keep track if the initial touch event is inside the drawer container
  var initialTouchInsideSheetContainer = false

  /**
   * Optional listener for the drawer's visibility.
   * If not set, the drawer will not notify about visibility changes.
   */
  var listener: DrawerListener? = null
    set(value) {
      // The behavior is built in initView, before any listener can be assigned, so every later
      // assignment has to be forwarded to it.
      field = value
      drawerBehavior.setListener(value)
    }

  private lateinit var drawerBehavior: DrawerBehavior

  constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
    initView(attrSet)
  }

  constructor(context: Context, attrSet: AttributeSet, defStyleAttr: Int) : super(context, attrSet, defStyleAttr) {
    initView(attrSet)
  }

  /**
   * Initializes the view hierarchy.
   */
  private fun initView(attrSet: AttributeSet) {
    // With this view as root, the drawer layout is attached here and the returned view is this
    // Drawer, so the lookups below search its children.
    val view = View.inflate(context, LayoutIds.drawer, this)
    dimBg = view.findViewById(ViewIds.dimBg)
    contentContainer = view.findViewById(ViewIds.contentContainer)
    elevation = 24f
    // Tablets get AnimatedDrawerBehavior. Other devices get LegacyDrawerBehavior, which also
    // receives the XML attributes.
    drawerBehavior = if (isTablet(resources)) {
      AnimatedDrawerBehavior(drawer = this, listener = listener)
    } else {
      LegacyDrawerBehavior(this, attrSet, listener)
    }
    // The drawer starts hidden. AnimatedDrawerBehavior makes it visible in setHeightConfig.
    visibility = View.INVISIBLE
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    // A child that consumes ACTION_DOWN keeps onTouchEvent from seeing it, so the start position
    // is recorded here too. MOVE and UP are then routed by where the gesture began.
    if (ev.action == MotionEvent.ACTION_DOWN) {
      initialTouchInsideSheetContainer = isInsideContentContainer(ev)
    }

    return drawerBehavior.interceptTouchEvent(ev);
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        // A DOWN outside the content still returns true, which claims the gesture so its UP
        // arrives here to dismiss.
        return if (isInsideContentContainer(event)) {
          initialTouchInsideSheetContainer = true
          drawerBehavior.handleTouchEvent(event)
        } else {
          initialTouchInsideSheetContainer = false
          true
        }
      }
      MotionEvent.ACTION_MOVE -> {
        return if (initialTouchInsideSheetContainer) {
          drawerBehavior.handleTouchEvent(event)
        } else {
          true
        }
      }
      MotionEvent.ACTION_UP -> {
        return if (initialTouchInsideSheetContainer) {
          drawerBehavior.handleTouchEvent(event)
        } else {
          // Tapping the dimmed area outside the content hides the drawer through performClick.
          performClick()
          initialTouchInsideSheetContainer = false
          true
        }
      }
    }
    return super.onTouchEvent(event)
  }

  /**
   * Determines if the touch event is inside the drawer container.
   *
   * @param ev The MotionEvent object containing information about the touch.
   */
  private fun isInsideContentContainer(ev: MotionEvent): Boolean {
    // Bounds are inclusive on every edge, and the touch is truncated to whole pixels. The
    // container's bounds are relative to its parent, which matches the event coordinates while
    // that parent is this Drawer.
    val isInHorizontalRange = contentContainer.left <= ev.x.toInt() && ev.x.toInt() <= contentContainer.right
    val isInVerticalRange = contentContainer.top <= ev.y.toInt() && ev.y.toInt() <= contentContainer.bottom
    return isInHorizontalRange && isInVerticalRange
  }

  override fun performClick(): Boolean {
    super.performClick()
    hideDrawer()
    return true
  }

  /**
   * Sets the content of the drawer.
   *
   * @param contentResId The layout resource ID of the content to be set.
   */
  fun setContent(@LayoutRes contentResId: Int) {
    contentContainer.removeAllViews()
    // The container holds at most one child. AnimatedDrawerBehavior resizes only child 0.
    contentContainer.addView(
      LayoutInflater.from(context).inflate(contentResId, contentContainer, false)
    )
  }

  /**
   * Sets the content of the drawer to be the given view.
   *
   * @param contentView The view to be set for displaying within the drawer.
   */
  fun setContent(contentView: View) {
    contentContainer.removeAllViews()
    contentContainer.addView(contentView)
  }

  /**
   * Hides the drawer.
   */
  fun hideDrawer() = drawerBehavior.hide()

  /**
   * Sets the height configuration for the drawer's content container.
   *
   * @param heightConfig The desired height,
   *       can be either MATCH_CONTENT or FULLY_EXPANDED,
   *       default MATCH_CONTENT.
   */
  fun setHeightConfig(heightConfig: HeightConfig = HeightConfig.MATCH_CONTENT) {
    // With AnimatedDrawerBehavior this also makes the drawer visible and starts its show
    // animation.
    drawerBehavior.setHeightConfig(heightConfig)
  }
}
