/*
 * Implementers need only the two toast methods; display and show forward to showToastText.
 */
package app.messaging

/** Shows short messages as toasts (MessageToastImpl). */
interface MessageEventHandler {
    enum class Duration { SHORT, LONG }

    fun showToastResource(messageResId: Int, duration: Duration)

    fun showToastText(message: String, duration: Duration)

    fun display(message: String, duration: Duration) = showToastText(message, duration)

    /**
     * Always uses the SHORT duration; a LONG toast needs display or showToastText.
     */
    fun show(message: String) = showToastText(message, Duration.SHORT)
}
