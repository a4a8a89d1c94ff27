package promo.repository

/**
 * Schedules and cancels the background poll for new notifications.
 */
interface PollWorkCreator {
    fun enqueuePoll(userLoggedIn: Boolean)

    fun cancelPoll()
}
