/*
 * Builds one snapshot of notification, Bluetooth, terms and battery flags, then serves it through
 * a wrapper flow. Nothing in this class writes the snapshot again after the first getDataSource
 * call, so later permission or power changes are not picked up. The provider reports itself
 * enabled only for debuggable builds.
 */
package app.permissions

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.PowerManager
import app.data.provider.DataSourceProvider
import app.preferences.WazeState
import app.util3.BuildVersions
import com.solvirel.dataia.os.model.RuntimePermissionModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Gathers the runtime permission and power state into a [RuntimePermissionModel] on first access
 * and exposes it as a flow.
 */
class RuntimePermissionProvider(private val applicationContext: Application, private val wazeSettings: WazeState) : DataSourceProvider {

    /**
     * Holds null until the first getDataSource call fills it. The null check there makes later
     * calls reuse the stored model instead of querying the system again.
     */
    private val permissionState = MutableStateFlow<RuntimePermissionModel?>(null)
    override fun getDataSource(): Flow<Any?> {
            if (permissionState.value == null) {
                // Before Android 13 posting notifications needs no runtime grant, so the flag is
                // true there. From 13 on, it reflects the POST_NOTIFICATIONS check.
                val isNotificationPermissionsGranted = !BuildVersions.isAtLeastTiramisu() || applicationContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                val pm = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
                val am = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // Battery restriction is true only on Pie or later, when the app is
                // background-restricted and not exempt from battery optimizations. For example,
                // restricted but exempt gives false. Short-circuiting keeps the API 28
                // isBackgroundRestricted call off older devices.
                val model = RuntimePermissionModel(
                    hasBluetoothGranted = applicationContext.checkSelfPermission(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED,
                    hasNotificationsGranted = isNotificationPermissionsGranted,
                    hasWaze = wazeSettings.hasAcceptedTerms(),
                    isPowerSaveModeOn = pm.isPowerSaveMode,
                    isBatteryRestrictionOn = BuildVersions.isAtLeastPie() && am.isBackgroundRestricted &&
                            !pm.isIgnoringBatteryOptimizations(applicationContext.packageName)
                )

                // Setting the value emits the model to any collector already subscribed to the
                // wrapper.
                permissionState.value = model
            }

            // Each call returns a new wrapper that subscribes to the state flow, so collection
            // never completes on its own. A model equal to the current one is not emitted again.
            return object : Flow<Any?> {
                override suspend fun collect(collector: FlowCollector<Any?>) {
                    permissionState.collect(object : FlowCollector<Any?> {
                        override suspend fun emit(value: Any?) {
                            // Only forwards a gathered model, never the initial null.
                            if (value is RuntimePermissionModel) {
                                collector.emit(value)
                            }
                        }
                    })
                }
            }
        }

    /**
     * Infix and binds tighter than !=, so this tests the masked debuggable bit.
     */
    override fun isEnabled(): Boolean =
        applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
