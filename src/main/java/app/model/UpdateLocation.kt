/*
 * Reports whether an update exists, together with its url and its integer version code.
 */
package app.model

data class UpdateLocation(val hasUpdate: Boolean, val url: String, val versionCode: Int)
