package util

/** The map without its null values. */
@Suppress("UNCHECKED_CAST")
fun <K, V : Any> Map<K, V?>.toResultMap(): Map<K, V> = filterValues { it != null } as Map<K, V>

/** The map, or null when it is empty. */
fun <K, V> Map<K, V>.nullIfEmpty(): Map<K, V>? = ifEmpty { null }
