/*
 * Cancels the pending notification poll on lifecycle start and enqueues it on stop, passing the
 * tablet flag.
 */
package app.data

import promo.repository.NotificationPollWorkCreator

class NotificationPollScheduler(private val creator: NotificationPollWorkCreator,
                                private val dataGateway: AppRepository): LifecycleListener {
    override fun onStart() { creator.cancelPoll() }
    override fun onStop() { creator.enqueuePoll(dataGateway.isTablet()) }
}
