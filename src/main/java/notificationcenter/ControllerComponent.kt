package notificationcenter

/** The shape of a notification's document thumbnail: square for audiobooks, else a rectangle. */
internal enum class ControllerComponent {
    SQUARE,
    RECTANGLE,
}
