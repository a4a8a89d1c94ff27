/*
 * Carries one push message: a required type and optional title, message, payload and id.
 */
package app.model

data class PushNotification(
    val type: String,
    val title: String?,
    val message: String?,
    val data: PushData?,
    val messageId: String?
)
