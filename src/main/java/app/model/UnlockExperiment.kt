/*
 * Declares each unlock experiment as a singleton holding its name, the groups a user can fall
 * into, the control group among them, and an optional JalmeZa flag. Both the groups and the
 * control come from enums that implement Described, so each entry's controlGroup string is
 * reachable through one interface.
 */
package app.model

sealed class UnlockExperiment(
    val experimentName: String,
    val variants: List<Described>,
    val controlGroup: Described,
    val feature: JalmeZa? = null
) {
    /**
     * The variants are entries.toList() of the group enum, so adding an entry to UgcOnlyGroup adds
     * a variant to this experiment.
     */
    data object UgcOnlyMvp : UnlockExperiment(
        experimentName = "ugc_only",
        variants = UgcOnlyMvp.UgcOnlyGroup.entries.toList(),
        controlGroup = UgcOnlyMvp.UgcOnlyGroup.CONTROL
    ) {
        enum class UgcOnlyVariant(override val label: String) : Labeled {
            AUTH0_UGC_ONLY("ugc_only_brand");
        }

        /**
         * The controlGroup strings are exposed through Described. Renaming an entry keeps its value, but
         * editing a string changes it.
         */
        enum class UgcOnlyGroup(override val controlGroup: String) : Described {
            CONTROL("Control"),
            TEST("Test");
        }
    }

    /**
     * Of the three experiments, only this one sets feature; the other two leave it null.
     */
    data object ReducedUnlocksTrial : UnlockExperiment(
        experimentName = "reduced_unlocks_trial_apps",
        variants = ReducedUnlocksTrial.ReducedUnlocksGroup.entries.toList(),
        controlGroup = ReducedUnlocksTrial.ReducedUnlocksGroup.CONTROL,
        feature = JalmeZa.ReducedUnlocksTrial
    ) {
        enum class ReducedUnlocksVariant(override val label: String) : Labeled {
            MAX_CREDITS("max_credits");
        }

        enum class ReducedUnlocksGroup(override val controlGroup: String) : Described {
            CONTROL("Control"),
            TEST("Test");
        }
    }

    /**
     * The variants and control come from model.Experiments.BrandSeparation.Variant, whose CONTROL
     * entry must be Described to fill controlGroup.
     */
    data object BrandSeparation : UnlockExperiment(
        experimentName = "brand_separation",
        variants = model.Experiments.BrandSeparation.Variant.entries.toList(),
        controlGroup = model.Experiments.BrandSeparation.Variant.CONTROL
    )
}
