/*
 * Immutable snapshot of five boolean device settings. Every field takes part in equals, hashCode
 * and toString, so two snapshots are equal only when all five flags match.
 */
package app.model;

public final class SystemPermissions {
  private final boolean areNotificationsGranted;
  private final boolean isBluetoothGranted;
  private final boolean wazeGranted;
  private final boolean batterySaverOn;
  private final boolean batteryRestrictionOn;

  /**
   * All five parameters are positional booleans, and their order here (notifications, Bluetooth,
   * Waze, battery saver, battery restriction) differs from the getter order, so callers can swap
   * two flags without a compile error.
   */
  public SystemPermissions(boolean areNotificationsGranted, boolean isBluetoothGranted, boolean wazeGranted, boolean batterySaverOn, boolean batteryRestrictionOn) {
    this.areNotificationsGranted = areNotificationsGranted;
    this.isBluetoothGranted = isBluetoothGranted;
    this.wazeGranted = wazeGranted;
    this.batterySaverOn = batterySaverOn;
    this.batteryRestrictionOn = batteryRestrictionOn;
  }

  public final boolean getAreNotificationsGranted() {
    return this.areNotificationsGranted;
  }

  public final boolean getBatteryRestrictionOn() {
    return this.batteryRestrictionOn;
  }

  public final boolean getBatterySaverOn() {
    return this.batterySaverOn;
  }

  public final boolean getWazeGranted() {
    return this.wazeGranted;
  }

  public final boolean getIsBluetoothGranted() {
    return this.isBluetoothGranted;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SystemPermissions)) return false;
    SystemPermissions systemPermissions = (SystemPermissions) other;
    if (this.areNotificationsGranted != systemPermissions.areNotificationsGranted) {
      return false;
    }
    if (this.isBluetoothGranted != systemPermissions.isBluetoothGranted) {
      return false;
    }
    if (this.wazeGranted != systemPermissions.wazeGranted) {
      return false;
    }
    if (this.batterySaverOn != systemPermissions.batterySaverOn) {
      return false;
    }
    if (this.batteryRestrictionOn != systemPermissions.batteryRestrictionOn) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    // Each flag contributes 1231 for true or 1237 for false. With all five false the steps give
    // 1237, then 39584, then 1228341, then 38079808, and finally 1180475285. That largest possible
    // result still fits in an int, so the arithmetic never wraps.
    int result = Boolean.hashCode(areNotificationsGranted);
    result = result * 31 + Boolean.hashCode(isBluetoothGranted);
    result = result * 31 + Boolean.hashCode(wazeGranted);
    result = result * 31 + Boolean.hashCode(batterySaverOn);
    result = result * 31 + Boolean.hashCode(batteryRestrictionOn);
    return result;
  }

  public String toString() {
    return "SystemPermissions(areNotificationsGranted=" + areNotificationsGranted + ", isBluetoothGranted=" + isBluetoothGranted + ", wazeGranted=" + wazeGranted + ", batterySaverOn=" + batterySaverOn + ", batteryRestrictionOn=" + batteryRestrictionOn + ")";
  }
}
