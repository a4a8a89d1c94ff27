package app.model

/**
 * createdAt is mutable yet counts in equals/hashCode, starting at Long.MIN_VALUE.
 */
data class PromoDrawerModuleListEntity(
  override val modules: List<Module>,
  override val compilationId: String?,
  val promoId: Int,
  val campaign: String,
  var createdAt: Long = Long.MIN_VALUE
) : ItemList
