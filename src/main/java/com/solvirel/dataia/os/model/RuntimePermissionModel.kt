package com.solvirel.dataia.os.model

/**
 * Model containing OS-specific permissions and power settings information.
 *
 * @param hasBluetoothGranted True if the user has granted the Bluetooth permission.
 * @param hasNotificationsGranted True if the user has granted the notification permissions.
 * @param hasWaze True if the user has the Waze app
 * @param isPowerSaveModeOn True if the user has enabled Power Save Mode.
 * @param isBatteryRestrictionOn True if the user has enabled Battery Optimization Restrictions.
 */
data class RuntimePermissionModel(
        val hasBluetoothGranted: Boolean,
        val hasNotificationsGranted: Boolean,
        val hasWaze: Boolean,
        val isPowerSaveModeOn: Boolean,
        val isBatteryRestrictionOn: Boolean
)
