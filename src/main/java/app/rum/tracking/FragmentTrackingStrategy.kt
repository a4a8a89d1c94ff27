/*
 * Tracks fragments of each started activity through one of two delegates: one for FragmentActivity
 * and one for every other activity. Each delegate is built lazily from the rum feature and the
 * SdkFeature that are looked up through withSdkCore. If either lookup is null, a
 * ControllerComponent is used in its place. onActivityStarted starts tracking through the chosen
 * delegate, and onActivityStopped untracks using the same type test. Fragment arguments become
 * attributes only when trackArguments is set, and every attribute map is tagged with the fragment
 * source.
 */
package app.rum.tracking

import androidx.fragment.app.FragmentActivity
import app.buildinfo.BuildSdkVersionProvider
import app.featurecore.InternalSdkCore
import app.fragments.ApiResponse
import app.fragments.ChapterDocument
import app.fragments.ControllerComponent
import app.fragments.CoroutineIntrinsicsKt
import app.monitor.AppModule2
import app.monitor.SdkFeature
import app.rumcontext.RumContextMapper
import app.rumcontext.RumSource
import app.rumfeature.RumFeatureHandle

/**
 * buildSdkVersionProvider only gates the framework delegate and is left out of equals and
 * hashCode.
 */
class FragmentTrackingStrategy(
    val trackArguments: Boolean,
    val supportFragmentComponentPredicate: ComponentsKt,
    val defaultFragmentComponentPredicate: ComponentsKt,
    val buildSdkVersionProvider: BuildSdkVersionProvider
) : GlobalStatusBarDataSource(), ScreenState {

    /**
     * Supplies the default predicates and the default SDK version provider.
     */
    constructor(
        trackArguments: Boolean,
        supportFragmentComponentPredicate: ComponentsKt = SupportFragmentPredicate(),
        defaultFragmentComponentPredicate: ComponentsKt = DefaultFragmentPredicate()
    ) : this(
        trackArguments,
        supportFragmentComponentPredicate,
        defaultFragmentComponentPredicate,
        BuildSdkVersionProvider.defaultProvider()
    )

    /**
     * Because this is lazy, a null from either lookup on first access fixes ControllerComponent
     * for the life of this object, even if the features become available later.
     */
    private val supportDelegate: ApiResponse by lazy {
        val rum = withSdkCore(SupportRumFeatureLookup) as RumFeatureHandle?
        val sdk = withSdkCore(SupportSdkFeatureLookup) as SdkFeature?
        if (rum == null || sdk == null) {
            ControllerComponent()
        } else {
            CoroutineIntrinsicsKt(
                argumentProcessor = { fragment ->
                    val arguments = if (trackArguments) {
                        // A mutable copy is needed so that addSource can add the source tag to it.
                        BundleAttributes.toAttributes(fragment.arguments).toMutableMap()
                    } else {
                        mutableMapOf<String, Any?>()
                    }
                    RumContextMapper.addSource(arguments, RumSource.FRAGMENT)
                },
                componentPredicate = supportFragmentComponentPredicate,
                rumFeature = rum,
                sdkFeature = sdk
            )
        }
    }

    /**
     * Works like supportDelegate, except that an SDK version below 26 also selects
     * ControllerComponent; ChapterDocument receives the version provider as well.
     */
    private val defaultDelegate: ApiResponse by lazy {
        val rum = withSdkCore(DefaultRumFeatureLookup) as RumFeatureHandle?
        val sdk = withSdkCore(DefaultSdkFeatureLookup) as SdkFeature?
        // Framework fragments are only tracked from API level 26 on
        if (buildSdkVersionProvider.getVersion() < 26 || rum == null || sdk == null) {
            ControllerComponent()
        } else {
            ChapterDocument(
                argumentProcessor = { fragment ->
                    val arguments = if (trackArguments) {
                        BundleAttributes.toAttributes(fragment.arguments).toMutableMap()
                    } else {
                        mutableMapOf<String, Any?>()
                    }
                    RumContextMapper.addSource(arguments, RumSource.FRAGMENT)
                },
                componentPredicate = defaultFragmentComponentPredicate,
                rumFeature = rum,
                sdkFeature = sdk,
                buildSdkVersionProvider = buildSdkVersionProvider
            )
        }
    }

    /**
     * Compares trackArguments and the two predicates only; the version provider and the lazily
     * built delegates are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FragmentTrackingStrategy

        if (trackArguments != other.trackArguments) return false
        if (supportFragmentComponentPredicate != other.supportFragmentComponentPredicate) return false
        if (defaultFragmentComponentPredicate != other.defaultFragmentComponentPredicate) return false

        return true
    }

    /**
     * Hashes the same three fields as equals with the usual 31 multiplier, so strategies that are
     * equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = trackArguments.hashCode()
        result = 31 * result + supportFragmentComponentPredicate.hashCode()
        result = 31 * result + defaultFragmentComponentPredicate.hashCode()
        return result
    }

    /**
     * The parent call runs first; the first started activity of each kind is what builds that
     * kind's delegate.
     */
    override fun onActivityStarted(activity: android.app.Activity) {
        super.onActivityStarted(activity)
        withSdkCore { sdkCore ->
            if (activity is FragmentActivity) {
                supportDelegate.trackActivity(activity, sdkCore)
            } else {
                defaultDelegate.trackActivity(activity, sdkCore)
            }
        }
    }

    /**
     * Runs outside withSdkCore; if no activity of this kind has started yet, this access builds
     * the delegate just to untrack.
     */
    override fun onActivityStopped(activity: android.app.Activity) {
        super.onActivityStopped(activity)
        if (activity is FragmentActivity) {
            supportDelegate.untrack(activity)
        } else {
            defaultDelegate.untrack(activity)
        }
    }

    /**
     * Named function objects that serve as withSdkCore lookups; the support and default pairs have
     * identical bodies.
     */
    private companion object {
        object SupportRumFeatureLookup : (InternalSdkCore) -> RumFeatureHandle? {
            override fun invoke(sdkCore: InternalSdkCore): RumFeatureHandle? {
                return sdkCore.getFeature("rum")?.feature as RumFeatureHandle?
            }
        }

        object SupportSdkFeatureLookup : (InternalSdkCore) -> SdkFeature? {
            override fun invoke(sdkCore: InternalSdkCore): SdkFeature? {
                return AppModule2.get(sdkCore)
            }
        }

        object DefaultRumFeatureLookup : (InternalSdkCore) -> RumFeatureHandle? {
            override fun invoke(sdkCore: InternalSdkCore): RumFeatureHandle? {
                return sdkCore.getFeature("rum")?.feature as RumFeatureHandle?
            }
        }

        object DefaultSdkFeatureLookup : (InternalSdkCore) -> SdkFeature? {
            override fun invoke(sdkCore: InternalSdkCore): SdkFeature? {
                return AppModule2.get(sdkCore)
            }
        }
    }

}
