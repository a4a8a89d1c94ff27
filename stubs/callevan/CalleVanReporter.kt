// Stand-in for the RUM SDK's NDK crash reporter contract (not served): set up on a core with the target that receives the reports, torn down on stop.
package callevan

import core.InternalSdkCore

internal interface CalleVanReporter {
    fun setup(sdkCore: InternalSdkCore, reportTarget: ReportTarget)

    fun teardown()

    /** Where the reporter hands native crash reports. */
    interface ReportTarget
}
