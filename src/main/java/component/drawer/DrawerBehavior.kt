package component.drawer

import android.view.MotionEvent
import component.drawer.Drawer.DrawerListener

/**
 * Interface defining the behavior of a drawer, including interactions, height configurations, and notifications.
 */
interface DrawerBehavior {

  /**
   * Drawer calls this on every listener change, because it builds the behavior before a listener
   * can be set. Interception and touch handling default to false, so the drawer neither steals nor
   * consumes events.
   */
  fun setListener(listener: DrawerListener?)

  /**
   * Prepares the drawer's content container with a specific height configuration.
   *
   * @param heightConfig Specifies the desired height of the content container.
   *                     Use MATCH_CONTENT to match the content's height or FULLY_EXPANDED to expand it fully.
   */
  fun setHeightConfig(heightConfig: Drawer.HeightConfig)

  /**
   * Intercepts a MotionEvent before it reaches the child views, allowing the drawer to consume the event.
   * Does not intercept by default.
   *
   * @param event The MotionEvent to intercept.
   * @return True if the event is intercepted and should not be delivered to the children.
   */
  fun interceptTouchEvent(event: MotionEvent): Boolean = false

  /**
   * Handles a MotionEvent. Does not consume the event by default.
   *
   * @param event The MotionEvent to handle.
   * @return True if the event was consumed.
   */
  fun handleTouchEvent(event: MotionEvent): Boolean = false

  /**
   * Hides the drawer.
   */
  fun hide()
}
