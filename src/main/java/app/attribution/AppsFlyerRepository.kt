package app.attribution

import app.appsflyer.AppsFlyerRepo

/**
 * The attribution tracker over the AppsFlyer SDK (see app.analytics3.AttributionTracker, which
 * starts it and logs its events). The SDK sends each event as it is logged, so a flush has nothing
 * left to send.
 */
class AppsFlyerRepository : AppsFlyerRepo {
    override fun flush() = Unit
}
