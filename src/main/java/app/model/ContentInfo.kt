package app.model

/**
 * The content open in the reader or the player.
 */
interface ContentInfo {
    val isPremium: Boolean

    val language: AccessLimit

    val cover: DocumentFormat

    val contentType: ContentType

    /**
     * Star-projected: the element type is not checked at compile time.
     */
    val chapters: List<*>

    val id: Int

    val fileInfo: PlanTier?
}
