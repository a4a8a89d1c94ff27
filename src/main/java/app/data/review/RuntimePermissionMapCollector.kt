/*
 * Copies the five flags of each RuntimePermissionModel into a SystemPermissions value and emits
 * it; a null value throws, because the cast is to a non-null type.
 */
package app.data.review

import app.model.SystemPermissions
import com.solvirel.dataia.os.model.RuntimePermissionModel
import kotlinx.coroutines.flow.FlowCollector

class RuntimePermissionMapCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val perms = value as RuntimePermissionModel
        // The arguments are positional, so their order must match the SystemPermissions
        // constructor; where the types agree, a wrong order would swap flags without a compile
        // error.
        downstream.emit(SystemPermissions(
            perms.hasNotificationsGranted,
            perms.hasBluetoothGranted,
            perms.hasWaze,
            perms.isPowerSaveModeOn,
            perms.isBatteryRestrictionOn
        ))
    }
}
