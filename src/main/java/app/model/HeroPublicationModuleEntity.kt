/*
 * Describes a hero publication module as a ModuleEntity. name reports the private, nullable
 * analyticsId, and type always reports HERO_PUBLICATION whatever the fields hold. Equality and
 * hashing cover all five fields, including the hidden analyticsId.
 */
package app.model

class HeroPublicationModuleEntity(
    private val analyticsId: String?,
    val title: String,
    val subtitle: String,
    val publication: ContributorUser,
    val catalogTier: PlanTier?
) : ModuleEntity {

    /**
     * May be null, because it passes analyticsId straight through.
     */
    override val name: String?
        get() = analyticsId

    override val type: ModuleType
        get() = ModuleType.HERO_PUBLICATION

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeroPublicationModuleEntity) return false

        if (analyticsId != other.analyticsId) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (publication != other.publication) return false
        if (catalogTier != other.catalogTier) return false

        return true
    }

    override fun hashCode(): Int {
        // A null analyticsId or catalogTier contributes 0. An entity with both missing still
        // hashes from title, subtitle and publication alone, and equals still tells null apart
        // from a present value.
        var result = analyticsId?.hashCode() ?: 0
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + publication.hashCode()
        result = 31 * result + (catalogTier?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HeroPublicationModuleEntity(analyticsId=$analyticsId, title=$title, subtitle=$subtitle, publication=$publication, catalogTier=$catalogTier)"
    }
}
