// Stand-in for the survey SDK's display configuration (the SDK is not served): how the survey
// screen is laid out by its host.
package base

interface DisplayConfiguration {
    /** False lets the question content draw outside the survey body (e.g. comment bubbles). */
    fun shouldClipChildren(): Boolean
}
