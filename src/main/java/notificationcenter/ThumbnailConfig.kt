package notificationcenter

/**
 * The mapper sets orientation to SQUARE for audiobooks and RECTANGLE otherwise.
 */
internal data class ThumbnailConfig(val docId: Int, val orientation: ControllerComponent)
