/*
 * Bundles a title, an optional message and a needs-update flag into one immutable value.
 */
package app.audioplayer2

data class DrmAlertMessage(
    val title: String,
    val message: String?,
    val needsUpdate: Boolean
)
