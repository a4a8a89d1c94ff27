/*
 * Models search-result modules that show one contributor profile, in author-profile and
 * user-profile variants. The sealed base maps ContentModuleEntity's name, subtitle, authorName and
 * priority onto the analytics and position fields that each subclass supplies, so a subclass only
 * fixes its module type.
 */
package app.model

sealed class SearchResultModuleEntity : ContentModuleEntity {
    abstract val user: ContributorUser
    abstract val analyticsId: String?
    abstract val searchSessionId: String
    abstract val modulePosition: Int
    abstract val moduleAnalyticsId: String?
    override val name: String? get() = analyticsId
    override val subtitle: String? get() = searchSessionId
    override val authorName: String? get() = moduleAnalyticsId
    override val priority: Int? get() = modulePosition

    data class SearchResultAuthorProfileModuleEntity(
        override val analyticsId: String?,
        override val user: ContributorUser,
        override val searchSessionId: String,
        override val modulePosition: Int,
        override val moduleAnalyticsId: String?
    ) : SearchResultModuleEntity() {
        /**
         * Because type and emptyText are declared in the body rather than the constructor, they
         * are left out of equals, hashCode, toString and copy.
         */
        override val type: ModuleType = ModuleType.CLIENT_SEARCH_RESULT_AUTHOR_PROFILE
        val emptyText: String = ""
    }

    data class SearchResultUserProfileModuleEntity(
        override val analyticsId: String?,
        override val user: ContributorUser,
        override val searchSessionId: String,
        override val modulePosition: Int,
        override val moduleAnalyticsId: String?
    ) : SearchResultModuleEntity() {
        override val type: ModuleType = ModuleType.CLIENT_SEARCH_RESULT_USER_PROFILE
        val emptyText: String = ""
    }
}
