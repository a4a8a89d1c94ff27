package app.mapping

import app.model.Described
import app.model.UnlockExperiment
import ch.Logger2

/**
 * Returns the variant of [experiment] named [variantName]. When no variant matches, the experiment's
 * default variant is returned and the mismatch is logged.
 */
fun resolveVariant(
    variantName: String?,
    logger: Logger2,
    experiment: UnlockExperiment
): Described {
    // Variants are matched on their controlGroup value against the requested name. On duplicates
    // the first listed variant wins.
    val match = experiment.variants.find { it.controlGroup == variantName }
    // The mismatch is logged only when the fallback is taken.
    return match ?: experiment.controlGroup.also {
        logger.log(
            "DataGateway",
            message = "Experiment \"${experiment.experimentName}\" is assigned to variant " +
                "\"$variantName\" but this variant can't be found, do local experiment and " +
                "variant names correspond to the server names ? Fallback to default variant " +
                "\"${experiment.controlGroup.controlGroup}\""
        )
    }
}
