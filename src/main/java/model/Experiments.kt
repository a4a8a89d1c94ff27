package model

import app.model.Described
import app.model.UnlockExperiment

/** The experiments whose variant the app reads (AppRepository.createRequest). */
object Experiments {
    object BrandSeparation {
        val KEY: UnlockExperiment = UnlockExperiment.BrandSeparation

        enum class Variant(override val controlGroup: String) : Described { CONTROL("Control"), TEST("Test") }
    }
}
