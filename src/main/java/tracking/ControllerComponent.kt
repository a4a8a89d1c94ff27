package tracking

/** Keeps the user attributes last sent with survey answers. */
interface ControllerComponent {
    fun saveAttributes(lastSentAttributes: Map<String, Any?>)
}
