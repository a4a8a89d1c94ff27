/*
 * Gathers build, store and device facts into one ApiServiceProvider object. Nearly every value is
 * read once, at construction, from BuildConfig, android.os.Build or system Resources, so later
 * changes are not seen by an existing instance. The DevSettings flag fakeSamsungPromoEligibility,
 * checked at that same moment, can override the store name and manufacturer so the device looks
 * like a Samsung Apps install.
 */
package app.buildinfo2

import android.app.Application
import android.content.res.Resources
import android.os.Build
import app.config.ApiServiceProvider
import app.util3.MachineId
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.features.DevSettings

class BuildInfo(private val application: Application) : ApiServiceProvider {

    /**
     * This negates the same call that isExternalBuild uses, so the two flags always disagree.
     */
    override val isInternalBuild = !BuildConfig.isExternalBuild()
    override val isNonStoreBuild = BuildConfig.isNonStore()
    override val isSamsungAppsBuild = BuildConfig.isSamsungApps()
    override val isExternalBuild = BuildConfig.isExternalBuild()
    /**
     * This custom getter calls BuildConfig on every read, unlike its neighbours, which are fixed
     * at construction.
     */
    override val isBillingAvailable get() = BuildConfig.canUseGooglePlayBilling()
    override val brandFlavor: String = BuildConfig.getBrandFlavor().identifier
    override val versionName = "15.10"
    override val versionCode = 59266
    /**
     * This keeps the text before the first hyphen: "15.10" gives "15.10", and "15.10-rc1" would
     * give "15.10".
     */
    override val versionNumber = versionName.split("-")[0]
    override val buildType = "release"
    /**
     * Turning the fake flag on later does not change an instance that already exists.
     */
    override val storeName: String = if (DevSettings.Features.fakeSamsungPromoEligibility.isOn) "samsungapps" else BuildConfig.getStoreString()
    override val sdkVersion = Build.VERSION.SDK_INT
    /**
     * This pairs with storeName above: both are faked under the same flag.
     */
    override val deviceManufacturer: String = if (DevSettings.Features.fakeSamsungPromoEligibility.isOn) "samsung" else Build.MANUFACTURER
    override val deviceModel: String = Build.MODEL
    /**
     * This uses system Resources rather than the application's, and the density is captured only
     * once.
     */
    override val screenDensity = Resources.getSystem().displayMetrics.density
    override val webUrl: String = BuildConfig.defaultWebUrl()
    override val apiUrl: String = BuildConfig.defaultApiUrl()
    override val repoDirty = BuildConfig.isRepoDirty()
    override val gitRevision: String = BuildConfig.getShortHeadRevision()
    override val gitBranch: String = BuildConfig.getBranchName()
    override val buildTimestamp = BuildConfig.getBuildTimestamp()
    override val productName: String = BuildConfig.getProduct()
    override val deviceId: String = MachineId.getMachineUuid()
    override val applicationId: String = BuildConfig.getApplicationId()
    override val brandApplicationId: String = BuildConfig.getBrandApplicationId()
    /** This build has no API client credentials, as it has no other SDK keys (BuildConfig). */
    override val clientId: String = ""
    override val clientSecret: String = ""
}
