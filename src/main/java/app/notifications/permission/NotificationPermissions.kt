package app.notifications.permission

/** The user's notification choices (notifications.NotificationPermission) under the name these callers import. */
typealias NotificationPermission = notifications.NotificationPermission
