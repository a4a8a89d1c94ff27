/*
 * Module entity for the end-of-preview header, tagged with the client end-of-preview header module
 * type.
 */
package app.model

data class EndOfPreviewHeaderModuleEntity(
  val analyticsId: String? = null,
  val thumbnailContent: GarteVoDocumentThumbnailContent,
  val catalogTier: PlanTier?,
  val upsellType: EmptyBase,
  val actionType: ContentModule
) : ModuleEntity {
  override val type = ModuleType.CLIENT_END_OF_PREVIEW_HEADER
  /**
   * The name mirrors analyticsId, so it is null unless one is given.
   */
  override val name: String? get() = analyticsId
}
