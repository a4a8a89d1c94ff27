/*
 * Measure policy that hands measuring and placement of the children to a ConstraintLayout
 * measurer, using a fixed constraint set and optimization level. Reading both flag states during
 * measure subscribes this pass to them, so writing either flag forces a fresh measure; the
 * suppression allows use of library-internal types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package audio.player.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class MeasurePolicyLayout(
    private val measureFlag: MutableState<*>,
    private val constraintLayoutMeasurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val placeFlag: MutableState<*>,
) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {

        // what we are observing to trigger the re-measure.
        measureFlag.value
        // Solves the constraint set against the incoming constraints and layout direction and
        // returns the layout size; this must run before the placement block, whose performLayout
        // uses the solved result.
        val layoutSize = constraintLayoutMeasurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // what we're also observing to trigger the re-measure.
        placeFlag.value
        // Placement is deferred to the placement block, which positions each measurable from the
        // already solved constraints.
        return layout(
            width = layoutSize.width,
            height = layoutSize.height,
            placementBlock = {
                with(constraintLayoutMeasurer) { performLayout(measurables) }
            },
        )
    }
}
