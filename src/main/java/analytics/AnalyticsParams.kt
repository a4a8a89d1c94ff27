@file:JvmName("AnalyticsParams")

package analytics

// Drops entries with null values and converts the remaining values to strings
fun Map<String, Any?>.toStringValues(): Map<String, String> = mapNotNull {
    // Example: {"a" to 1, "b" to null} becomes {"a" to "1"}.
    it.value?.let { value -> it.key to value.toString() }
}.toMap()
