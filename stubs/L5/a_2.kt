// Stand-in: the monitoring SDK's global view monitor (not served): keeps the views started and not yet stopped.
package L5

object a_2 {
    private val monitor = Monitor()

    /** The one global monitor. */
    @JvmStatic
    fun b(): Monitor = monitor

    class Monitor {
        /** Started views by key, with their names. */
        val activeViews = LinkedHashMap<String, String>()

        /** Starts the view [key] named [name]. */
        fun a(key: String, name: String) {
            activeViews[key] = name
        }

        /** Stops the view [key]. */
        fun b(key: String) {
            activeViews.remove(key)
        }
    }
}
