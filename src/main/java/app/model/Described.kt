package app.model

/**
 * This has the same property as Labeled2, so a class implementing both satisfies them with one
 * property.
 */
interface Described {
    val controlGroup: String
}
