/*
 * Reports whether the app may post notifications by asking NotificationManagerCompat for the
 * application; of the constructor's dependencies, only application is read here.
 */
package app.factory.promo

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import app.api.ApiService
import app.config.ApiServiceProvider
import app.logging.Logger2
import app.notifications.NotificationStatusProvider
import app.settings.SharedPrefsRepository

class NotificationPermissionChecker(
    private val application: Application,
    private val logger: Logger2,
    private val sharedPrefsRepo: SharedPrefsRepository,
    private val apiRepo: ApiService,
    private val buildConfigRepo: ApiServiceProvider
) : NotificationStatusProvider {
    override fun areNotificationsEnabled2(): Boolean =
        NotificationManagerCompat.from(application).areNotificationsEnabled()

    companion object
}
