package app.model

/**
 * The content open in the reader or the player.
 */
interface ContentInfo {
    val isPremium: Boolean

    val language: AccessLimit

    val cover: DocumentFormat

    val contentType: ContentType

    val chapters: List<Chapter>

    val id: Int

    val fileInfo: PlanTier?
}
