// Stand-in for the monitoring SDK's upload frequency setting (the SDK is not rebuilt): the base step, in ms, that upload timings scale from.
package upload

enum class UploadFrequency(val baseStep: Long) {
    FREQUENT(500L),
    AVERAGE(2000L),
    RARE(5000L)
}
