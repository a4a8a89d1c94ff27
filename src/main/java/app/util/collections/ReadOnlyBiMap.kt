/*
 * Read-only map that also supports lookup from value back to key. The reverse index is built once
 * in the constructor, and every other member forwards to the wrapped map or copies its fields.
 */
package app.util.collections

internal class ReadOnlyBiMap<K, V>(
    private val map: Map<K, V>
) : Map<K, V> {

    /**
     * If two keys share a value, associate keeps the later entry, so getKey returns the key that
     * comes last in iteration order.
     */
    private val reverse: Map<V, K> = map.entries.associate { (k, v) -> v to k }

    override val entries: Set<Map.Entry<K, V>> = map.entries

    /**
     * Size is captured once here, so it does not track later changes to the wrapped map.
     */
    override val size: Int = map.size

    override val keys: Set<K> = map.keys

    override val values: Collection<V> = map.values

    /** Returns the key mapped to [value], or null if there is none. */
    fun getKey(value: V): K? = reverse[value]

    override fun containsKey(key: K): Boolean = map.containsKey(key)

    override fun containsValue(value: V): Boolean = map.containsValue(value)

    override fun get(key: K): V? = map[key]

    override fun isEmpty(): Boolean = map.isEmpty()

}
