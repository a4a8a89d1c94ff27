/*
 * Connects each analytics interface to its implementation. The scheduler, engine, deliverer and
 * metrics getters build a new object on every call. The log store, session tracker, session store,
 * timed-event tracker and reporter come from their getInstance methods.
 */
package com.solvirel.app.scranalytics

class ScranalyticsFactoryImpl : ScranalyticsComponent {

    override fun getCountLogger(): CountLogger = FirebaseCountLogger.INSTANCE.asCountLogger()
    override fun getFlusher(): SessionFlusher = SessionCheckScheduler()
    override fun getEngine(): ScranalyticsEngine = ScranalyticsEngine2()
    override fun getEventBatchSink(): EventBatchSink = ScranalyticsLogStore.getInstance()
    /**
     * DelivererWorkerImpl calls this on each run, so each run gets its own LogDelivererImpl.
     */
    override fun getDiagnostics(): UploadPolicy = LogDelivererImpl()
    override fun getSessionTracker(): SessionTracker = SessionTimerTracker.getInstance()
    override fun getSessionStore(): SessionStore = SharedPrefsSessionStore.getInstance()
    override fun getTimedEventManager(): TimedEventManager = TimedEventTracker.getInstance()
    override fun getReporter(): ScranalyticsEngine3 = ScranalyticsLogCreator.getInstance()
    /**
     * This callback is what enqueues the delayed log delivery work.
     */
    override fun getMetrics(): TimedEventCallback = LogDeliveryScheduler()

}
