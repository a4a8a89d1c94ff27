/*
 * Declares the Launcher contract for a build-info screen, plus the State values it emits as a
 * Flow. State is Loading or one of two snapshot classes that carry the same eight fields: option
 * copy, header, build metadata, language name, QA server, subscription plan, brand and banner.
 * Each snapshot class writes its own value equality, hash and text form. These play the role of a
 * data class, so a field added to one snapshot must be added to all three methods, and usually to
 * the other snapshot too.
 */
package app.navigation2

import app.base.Launcher
import app.model.BuildMetadata
import app.model.Brand
import app.model.HomeHeader
import app.model.Sentinel
import app.model.SubscriptionState

/**
 * Parameterizes Launcher with an Int and a Flow of State.
 */
interface BuildInfo : Launcher<Int, kotlinx.coroutines.flow.Flow<BuildInfo.State>> {
    sealed class State {
        object Loading : State()
        /**
         * Null is allowed only for header, subscriptionPlanInfo and bannerType. The other five
         * fields are always present.
         */
        class Success(
            val optionsWithCopy: Map<*, *>,
            val header: HomeHeader?,
            val buildMetadata: BuildMetadata,
            val selectedLanguageName: String,
            val currentQaServer: String,
            val subscriptionPlanInfo: SubscriptionState?,
            val brandIdentity: Brand,
            val bannerType: Sentinel?
        ) : State() {
            /**
             * Compares every field by value, and the maps by their entries. A FailedInAtLeastOne
             * holding identical values is never equal to a Success, because the type check comes
             * first.
             */
            override fun equals(o: Any?) = (o is Success
                    && optionsWithCopy == o.optionsWithCopy
                    && header == o.header
                    && buildMetadata == o.buildMetadata
                    && selectedLanguageName == o.selectedLanguageName
                    && currentQaServer == o.currentQaServer
                    && subscriptionPlanInfo == o.subscriptionPlanInfo
                    && brandIdentity == o.brandIdentity
                    && bannerType == o.bannerType)
            /**
             * Folds the eight field hashes in declaration order as h = 31*h + next, with silent
             * Int overflow. A null header or bannerType adds 0, because Kotlin's hashCode on a
             * null receiver returns 0.
             */
            override fun hashCode() = 31 * (31 * (31 * (31 * (31 * (31 * (31 * optionsWithCopy.hashCode() + header.hashCode()) + buildMetadata.hashCode()) + selectedLanguageName.hashCode()) + currentQaServer.hashCode()) + subscriptionPlanInfo.hashCode()) + brandIdentity.hashCode()) + bannerType.hashCode()
            override fun toString() = "Success(" + "optionsWithCopy=" + optionsWithCopy + ", header=" + header + ", buildMetadata=" + buildMetadata + ", selectedLanguageName=" + selectedLanguageName + ", currentQaServer=" + currentQaServer + ", subscriptionPlanInfo=" + subscriptionPlanInfo + ", brandIdentity=" + brandIdentity + ", bannerType=" + bannerType + ")"
        }
        /**
         * Mirrors Success field for field, except that the map is named optionsWithCopyKnown.
         */
        class FailedInAtLeastOne(
            val optionsWithCopyKnown: Map<*, *>,
            val header: HomeHeader?,
            val buildMetadata: BuildMetadata,
            val selectedLanguageName: String,
            val currentQaServer: String,
            val subscriptionPlanInfo: SubscriptionState?,
            val brandIdentity: Brand,
            val bannerType: Sentinel?
        ) : State() {
            /**
             * Uses the same field-by-field rule as Success.equals, but matches only other
             * FailedInAtLeastOne values.
             */
            override fun equals(o: Any?) = (o is FailedInAtLeastOne
                    && optionsWithCopyKnown == o.optionsWithCopyKnown
                    && header == o.header
                    && buildMetadata == o.buildMetadata
                    && selectedLanguageName == o.selectedLanguageName
                    && currentQaServer == o.currentQaServer
                    && subscriptionPlanInfo == o.subscriptionPlanInfo
                    && brandIdentity == o.brandIdentity
                    && bannerType == o.bannerType)
            override fun hashCode() = 31 * (31 * (31 * (31 * (31 * (31 * (31 * optionsWithCopyKnown.hashCode() + header.hashCode()) + buildMetadata.hashCode()) + selectedLanguageName.hashCode()) + currentQaServer.hashCode()) + subscriptionPlanInfo.hashCode()) + brandIdentity.hashCode()) + bannerType.hashCode()
            override fun toString() = "FailedInAtLeastOne(" + "optionsWithCopyKnown=" + optionsWithCopyKnown + ", header=" + header + ", buildMetadata=" + buildMetadata + ", selectedLanguageName=" + selectedLanguageName + ", currentQaServer=" + currentQaServer + ", subscriptionPlanInfo=" + subscriptionPlanInfo + ", brandIdentity=" + brandIdentity + ", bannerType=" + bannerType + ")"
        }
    }
}
