/*
 * Wraps the raw display data string for a looked-up word.
 */
package app.data.dao

data class RawWordDisplay(
    val rawDisplayData: String
)
