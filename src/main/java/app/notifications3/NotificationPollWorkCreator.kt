package app.notifications3

/** The notification poll's scheduler, under the name the playback module and its implementation use. */
typealias NotificationPollWorkCreator = promo.repository.NotificationPollWorkCreator
