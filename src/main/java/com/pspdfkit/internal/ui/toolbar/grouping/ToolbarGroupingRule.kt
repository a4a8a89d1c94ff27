package com.pspdfkit.internal.ui.toolbar.grouping

/** Defines which [MenuItem]s will be present in the generated toolbar menu groups. */
enum class ToolbarGroupingRule {
    /**
     * Includes the measurement tools in the generated groups.
     */
    MEASUREMENT_TOOLS
}
