// Stand-in for the monitoring SDK's upload frequency setting (the SDK is not rebuilt): the base step, in ms, that upload timings scale from.
package upload

class UploadFrequency(val baseStep: Long)
