/*
 * Titled list of promo drawer modules for one promo and campaign, and createdAt stays
 * Long.MIN_VALUE until set.
 */
package app.model

data class PromoDrawerModuleListEntity(
  override val items: List<ModuleEntity>,
  override val title: String?,
  val promoId: Int,
  val campaign: String,
  var createdAt: Long = Long.MIN_VALUE
) : ItemList
