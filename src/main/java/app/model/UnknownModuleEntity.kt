/*
 * Keeps the raw server type string for a module whose type is UNKNOWN.
 */
package app.model

data class UnknownModuleEntity(
  val analyticsId: String?,
  val serverType: String,
) : ModuleEntity {
  override val name: String?
    get() = analyticsId
  override val type = ModuleType.UNKNOWN
}
