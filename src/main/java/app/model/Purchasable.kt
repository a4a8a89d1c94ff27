package app.model

interface Purchasable {
    val id: Int
    val isEnabled: Boolean
    val isPremium: Boolean
    val plan: DocumentFormat

    /**
     * This is nullable, unlike id.
     */
    val count: Int?
}
