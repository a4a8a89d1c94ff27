// Stand-in for the RUM SDK's RUM feature (the SDK is not served): keeps the views being shown and their attributes; nothing is sent.
package app.rumfeature

class RumFeatureHandle {
    private val activeViews = LinkedHashMap<Any, Pair<String, Map<String, Any?>>>()

    /** Starts the view [key] under [name]; starting it again replaces its name and attributes. */
    @Synchronized
    fun startView(key: Any, name: String, attributes: Map<String, Any?>) {
        activeViews[key] = name to attributes
    }

    @Synchronized
    fun stopView(key: Any) {
        activeViews.remove(key)
    }

    /** Names of the views started and not yet stopped, oldest first. */
    @Synchronized
    fun activeViewNames(): List<String> = activeViews.values.map { it.first }
}
