package callevan

import core.InternalSdkCore

/**
 * Implements CalleVanReporter with empty setup and teardown. It registers nothing and reports
 * nothing.
 */
internal class NoOpCalleVanReporter : CalleVanReporter {
    override fun setup(
        sdkCore: InternalSdkCore,
        reportTarget: CalleVanReporter.ReportTarget
    ) {
        // no op
    }

    override fun teardown() {
        // no op
    }
}
