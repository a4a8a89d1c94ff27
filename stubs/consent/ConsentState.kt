// Stand-in for the RUM SDK's tracking consent (the SDK is not served): whether data may be collected.
package consent

enum class ConsentState {
    GRANTED,
    NOT_GRANTED,
    PENDING,
}
