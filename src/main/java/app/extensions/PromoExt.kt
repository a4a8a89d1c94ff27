package app.extensions

import com.solvirel.api.models.DiscoverModule

/** True when the module's first promo is one of the two dynamic banners app.promo lays out. */
fun DiscoverModule.isDynamicBannerPromo(): Boolean {
    val type = promos?.firstOrNull()?.type
    return type == "left_aligned_dynamic_banner" || type == "center_aligned_dynamic_banner"
}
