/*
 * Maps each brand and build flavor to a brand name, base URL and package name, and BrandConfig
 * forwards to these extension functions so callers can use one object. A package name is the
 * brand's base name followed by the flavor suffix, so Brand.DOCUMENTS on DEV gets its base
 * followed by ".dev".
 */
package app.subscription

import app.model.Brand
import app.model.BuildFlavor

/**
 * Only DEV and QA get a suffix; every other flavor takes the else branch and adds nothing to the
 * package name.
 */
fun BuildFlavor.getBuildSuffix(): String = when (this) {
    BuildFlavor.DEV -> ".dev"
    BuildFlavor.QA ->  ".nightly"
    else -> ""
}

/**
 * There is no else here, so a new Brand constant will not compile until it is handled in each of
 * these brand mappings.
 */
fun Brand.getBrandName(): String = when (this) {
    Brand.PREMIUM -> "readhub"
    Brand.DOCUMENTS -> "docshelf"
}

fun Brand.getPackageName(buildType: BuildFlavor): String = when (this) {
    Brand.PREMIUM -> "com.docshelf.app.reader0${buildType.getBuildSuffix()}"
    Brand.DOCUMENTS -> "com.docshelf.app.reader0.docs${buildType.getBuildSuffix()}"
}

fun Brand.getBaseUrl(): String = when(this) {
    Brand.PREMIUM -> "https://www.readhub.example"
    Brand.DOCUMENTS -> "https://www.docshelf.example"
}

/**
 * The brand's names and addresses above, called through one name.
 */
object BrandConfig {
    fun getBaseUrl(brand: Brand): String = brand.getBaseUrl()

    fun getBrandName(brand: Brand): String = brand.getBrandName()

    fun getPackageName(brand: Brand, buildType: BuildFlavor): String = brand.getPackageName(buildType)
}
