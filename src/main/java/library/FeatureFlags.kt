package library

/** Limits that the server's feature flags set. */
interface FeatureFlags {
    /** How often a failed request is tried again. */
    fun maxRetryCount(): Int
}
