/*
 * Declares a contract for any type that carries a Long timestamp.
 */
package app.model

interface Timestamped {
    val timestamp: Long
}
