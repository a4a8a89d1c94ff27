package notificationcenter

/** The shape of a notification's document thumbnail: square for audiobooks, else a rectangle. */
enum class ControllerComponent {
    SQUARE,
    RECTANGLE,
}

/** The same shape under the name NotificationUiItem reads. */
typealias ThumbnailOrientation = ControllerComponent
