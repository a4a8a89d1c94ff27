package app.appsflyer

/** The attribution tracker as the analytics fan-out sees it. */
interface AppsFlyerRepo {
    /** Sends what the tracker holds back. */
    fun flush()
}
