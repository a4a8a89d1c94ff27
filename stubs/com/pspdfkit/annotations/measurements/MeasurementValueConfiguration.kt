// Stand-in for the PDF SDK's named measurement setting (no registry serves the SDK): a scale and the precision measured values are shown in.
package com.pspdfkit.annotations.measurements

data class MeasurementValueConfiguration(
    val name: String?,
    val scale: Scale,
    val precision: MeasurementPrecision
) {
    companion object {
        /** One page inch is one real inch, shown with two decimals. */
        @JvmStatic
        fun defaultConfiguration() = MeasurementValueConfiguration(
            null,
            Scale(1f, Scale.UnitFrom.INCH, 1f, Scale.UnitTo.INCH),
            MeasurementPrecision.TWO_DP
        )
    }
}
