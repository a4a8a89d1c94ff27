package app.util2

/**
 * What a screen offers the navigation system: the destination types it opens, the handler that
 * opens them, the container they go to by default and the containers of single types. Graphs give
 * these under different names (destinations, tags or allowedTypes; launcher, owner or
 * navigationNode; priority, requestCode, flags or containerId; badges, extras or attributes), so
 * each name has an empty default and the functions below read whichever a graph gives.
 */
interface NavigationGraph {
    val destinations: Set<*> get() = emptySet<Any>()
    val tags: Set<*> get() = emptySet<Any>()
    val allowedTypes: Set<*> get() = emptySet<Any>()

    val launcher: Any? get() = null
    val owner: Any? get() = null
    val navigationNode: Any? get() = null

    val priority: Int get() = 0
    val requestCode: Int get() = 0
    val flags: Int get() = 0
    val containerId: Int get() = 0

    val badges: Map<*, *> get() = emptyMap<Any, Any>()
    val extras: Map<*, *> get() = emptyMap<Any, Any>()
    val attributes: Map<*, *> get() = emptyMap<Any, Any>()

    /** The destination types this graph opens. */
    fun destinationTypes(): Set<*> = buildSet {
        addAll(destinations)
        addAll(tags)
        addAll(allowedTypes)
    }

    /** The handler that opens this graph's destinations, or null. */
    fun handler(): Any? = launcher ?: owner ?: navigationNode

    /** The per-type values, such as the container of a single destination type. */
    fun valuesByKey(): Map<*, *> = buildMap<Any?, Any?> {
        putAll(attributes)
        putAll(extras)
        putAll(badges)
    }

    /** The graph's own value, such as its default container; 0 when it gives none. */
    fun defaultValue(): Int = listOf(priority, requestCode, flags, containerId).firstOrNull { it != 0 } ?: 0
}
