/*
 * Identifies a thumbnail by document id and the artwork shape to draw.
 */
package notificationcenter

data class ThumbnailConfig(val docId: Int, val orientation: ControllerComponent)
