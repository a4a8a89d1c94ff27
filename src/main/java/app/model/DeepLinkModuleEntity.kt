/*
 * Module entity holding cta and deepLink strings; name reports analyticsId and type is always
 * DEEP_LINK.
 */
package app.model

data class DeepLinkModuleEntity(
    val analyticsId: String?,
    val cta: String,
    val deepLink: String
) : ModuleEntity {

    override val name: String?
        get() = analyticsId

    override val type: ModuleType
        get() = ModuleType.DEEP_LINK
}
