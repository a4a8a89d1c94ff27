/*
 * Models a library item as either a magazine or a podcast, sharing title, update time,
 * description, id, crosslink brand, plan tier and unlock state.
 */
package app.model

/**
 * Each subclass fixes isPodcast through the constructor call, false for Magazine and true for
 * Podcast, so callers need not check the subclass.
 */
sealed class LibraryItemContent(val isPodcast: Boolean) {
  abstract val title: String
  abstract val latestUpdate: Long?
  abstract val description: String
  abstract val docId: Int
  abstract val crosslinkFrom: Brand?
  abstract val catalogTier: PlanTier?
  abstract val isUnlocked: Boolean

  data class Magazine(
    override val title: String,

    override val latestUpdate: Long?,

    override val description: String,

    override val docId: Int,

    override val crosslinkFrom: Brand?,

    override val catalogTier: PlanTier?,

    override val isUnlocked: Boolean,

    val publisherId: Int,
  ) : LibraryItemContent(false)

  /**
   * Podcast carries a canonicalDocumentId alongside its own docId.
   */
  data class Podcast(
    override val title: String,

    override val latestUpdate: Long?,

    override val description: String,

    override val docId: Int,

    override val crosslinkFrom: Brand?,

    override val catalogTier: PlanTier?,

    override val isUnlocked: Boolean,

    val canonicalDocumentId: Int,
  ) : LibraryItemContent(true)
}
