package app.model

/**
 * Ids are Int, so they are limited to the 32-bit signed range.
 */
interface Identifiable {
    val id: Int
}
