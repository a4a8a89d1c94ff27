/*
 * Models section header modules as a sealed ModuleEntity, with VariantSection as its only case.
 * VariantSection keeps all three constructor values private, so outside code sees only name and
 * type through ModuleEntity. Equality and hashing still use all three values.
 */
package app.model

sealed class SectionHeaderModule : ModuleEntity {

    class VariantSection(
        private val title: String,
        private val analyticsModuleType: String,
        private val analyticsId: String?
    ) : SectionHeaderModule() {

        override val name: String?
            get() = analyticsId

        /**
         * Fixed for every instance, whatever its title or analytics values.
         */
        override val type: ModuleType
            get() = ModuleType.SECTION_HEADER_VARIANT_SECTION

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VariantSection) return false

            if (title != other.title) return false
            if (analyticsModuleType != other.analyticsModuleType) return false
            // A null analyticsId equals only another null, and it hashes as 0 below.
            if (analyticsId != other.analyticsId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + analyticsModuleType.hashCode()
            result = 31 * result + (analyticsId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "VariantSection(title=$title, analyticsModuleType=$analyticsModuleType, analyticsId=$analyticsId)"
        }
    }
}
