package model

/** The experiments whose variant the app reads by key. */
object Experiments {
    object BrandSeparation {
        const val KEY = "brand_separation"

        enum class Variant { CONTROL, TEST }
    }
}
