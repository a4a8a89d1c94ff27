package datasource

/** The Wi-Fi state that ReviewRepository.isWifiConnected reads. */
interface PackageManagerDataSource {
    fun isWifiConnected(): Boolean
}
