package app.model

/**
 * The property is the same as in Described, but the two interfaces are unrelated types.
 */
interface Labeled2 {
    val controlGroup: String
}
