package app.data.review

/** The user-monitoring sink of the analytics tracker: the current session and the screens shown. */
interface UserMonitoringRepo {
    fun recordSession(sessionId: String)

    fun recordScreen(screenName: String)
}
