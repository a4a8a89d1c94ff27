package app.device

/** Tells which apps are installed on the device; PackageInstallChecker reads the package manager. */
interface PackageChecker {
    fun isPlayStoreInstalled(): Boolean

    fun isPackageInstalled(packageName: String): Boolean

    /** Whether the device is on Wi-Fi now. */
    fun isWifiConnected(): Boolean
}
