/*
 * The kinds of connectivity warning.
 */
package app.model

enum class ConnectivityWarningType {
  BATTERY_SAVER,
  BATTERY_RESTRICTION,
  CELL_DATA_WARNING;

  companion object {
    /**
     * The name must match a constant exactly; null or unknown input returns null.
     */
    fun fromName(name: String?) = entries.firstOrNull { it.name == name }
  }
}
