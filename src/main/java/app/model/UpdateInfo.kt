/*
 * Pairs an update status with optional display copy and location, both defaulting to null.
 */
package app.model

data class UpdateInfo
    (
    val status: UpdateStatus,
    val copy: UpdateInfoDisplayCopy? = null,
    val location: UpdateLocation? = null
)
