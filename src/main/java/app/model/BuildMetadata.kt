/*
 * Groups environment, version, revision and device identifiers as plain strings.
 */
package app.model

data class BuildMetadata(
    val environmentName: String = "",
    val versionName: String = "",
    val gitRevision: String = "",
    val deviceId: String = ""
)
