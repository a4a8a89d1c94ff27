/*
 * Build, version, git, endpoint, device and client facts, exposed as properties. Every member is a
 * val, so this interface gives callers no way to change any of them. The Boolean flags for
 * internal, non-store, Samsung Apps and external builds are separate members, and nothing here
 * makes them exclusive.
 */
package app.config

/** The build's fixed values; its one implementation, BuildInfo, reads them once at start. */
interface ApiServiceProvider {
    val isInternalBuild: Boolean
    val isNonStoreBuild: Boolean
    val isSamsungAppsBuild: Boolean
    val isExternalBuild: Boolean
    val isBillingAvailable: Boolean
    val brandFlavor: String
    val versionName: String
    val versionCode: Int
    val versionNumber: String
    val buildType: String
    val storeName: String
    val sdkVersion: Int
    val deviceManufacturer: String
    val deviceModel: String
    val screenDensity: Float
    val webUrl: String
    val apiUrl: String
    val repoDirty: Boolean
    val gitRevision: String
    val gitBranch: String
    val buildTimestamp: Long
    val productName: String
    val deviceId: String
    val applicationId: String
    val brandApplicationId: String
    val clientId: String
    val clientSecret: String
}
