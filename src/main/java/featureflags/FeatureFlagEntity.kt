package featureflags

/**
 * A remote feature flag as this device sees it: [remoteValue] is whether the device falls inside
 * the flag's [rollout] share, and [customFlagState], when set, overrides it.
 */
data class FeatureFlagEntity(
    val name: String,
    val rollout: Float,
    val remoteValue: Boolean,
    val customFlagState: Boolean? = null,
) {
    val isEnabled: Boolean
        get() = customFlagState ?: remoteValue
}
