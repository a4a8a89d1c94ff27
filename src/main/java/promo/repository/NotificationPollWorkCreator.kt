package promo.repository

/**
 * The notification poll's scheduler, as the app's lifecycle drives it.
 */
interface NotificationPollWorkCreator : PollWorkCreator
