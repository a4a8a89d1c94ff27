// Stand-in for the RUM SDK's consent provider (the SDK is not served): the tracking consent now in force.
package consent

interface ConsentProvider {
    fun getConsent(): ConsentState
}
