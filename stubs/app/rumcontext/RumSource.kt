// Stand-in for the RUM SDK's view sources (the SDK is not served).
package app.rumcontext

enum class RumSource {
    ACTIVITY,
    FRAGMENT
}
