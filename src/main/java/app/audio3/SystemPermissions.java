/*
 * Immutable holder of five boolean flags about notification, bluetooth, Waze and battery settings,
 * compared by value. The constructor sets each flag once, and its getter reads it. equals,
 * hashCode and toString all walk the flags in the same order, so two instances built from the same
 * five values are equal and hash alike.
 */
package app.audio3;

/**
 * Data class that represents system-wide permissions and settings.
 * @property areNotificationsGranted True if the notification permission is granted.
 * @property isBluetoothGranted True if the bluetooth permission is granted.
 * @property wazeGranted True if Waze is granted.
 * @property isBatterySaverOn True if battery saver is on.
 * @property isBatteryRestrictionOn True if battery restrictions are on.
 */
public final class SystemPermissions {
    private final boolean notificationsGranted;
    private final boolean bluetoothGranted;
    private final boolean wazeGranted;
    private final boolean batterySaverOn;
    private final boolean batteryRestrictionOn;

    /**
     * Arguments are positional booleans taken in the order notifications, bluetooth, Waze, battery
     * saver, battery restriction, and the compiler cannot catch two swapped values.
     */
    public SystemPermissions(final boolean areNotificationsGranted, final boolean isBluetoothGranted,
                             final boolean wazeGranted,
                             final boolean isBatterySaverOn, final boolean isBatteryRestrictionOn) {
        this.notificationsGranted = areNotificationsGranted;
        this.bluetoothGranted = isBluetoothGranted;
        this.wazeGranted = wazeGranted;
        this.batterySaverOn = isBatterySaverOn;
        this.batteryRestrictionOn = isBatteryRestrictionOn;
    }

    public boolean getNotificationsGranted() {
        return notificationsGranted;
    }

    public boolean getWazeGranted() {return wazeGranted;}

    public boolean getBatteryRestrictionOn() {
        return batteryRestrictionOn;
    }

    public boolean getBatterySaverOn() {
        return batterySaverOn;
    }

    public boolean getBluetoothGranted() {return bluetoothGranted;}

    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also returns false for null, and because the class is final no subclass can
        // make the comparison asymmetric.
        if (!(o instanceof SystemPermissions)) return false;

        var other = (SystemPermissions) o;
        if (notificationsGranted != other.notificationsGranted) return false;
        if (bluetoothGranted != other.bluetoothGranted) return false;
        if (wazeGranted != other.wazeGranted) return false;
        if (batterySaverOn != other.batterySaverOn) return false;
        if (batteryRestrictionOn != other.batteryRestrictionOn) return false;

        return true;
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. Folding with 31 in field order,
        // all-true flags step through 1231, 39392, 1222383 and 37895104, ending at 1174749455.
        int result = Boolean.hashCode(notificationsGranted);
        result = 31 * result + Boolean.hashCode(bluetoothGranted);
        result = 31 * result + Boolean.hashCode(wazeGranted);
        result = 31 * result + Boolean.hashCode(batterySaverOn);
        result = 31 * result + Boolean.hashCode(batteryRestrictionOn);
        return result;
    }

    public String toString() {
        // Labels use the constructor parameter names, so the text shows areNotificationsGranted
        // while the field and getter use notificationsGranted.
        return "SystemPermissions(" +
            "areNotificationsGranted=" + notificationsGranted +
            ", isBluetoothGranted=" + bluetoothGranted +
            ", wazeGranted=" + wazeGranted +
            ", isBatterySaverOn=" + batterySaverOn +
            ", isBatteryRestrictionOn=" + batteryRestrictionOn + ')';
    }
}
