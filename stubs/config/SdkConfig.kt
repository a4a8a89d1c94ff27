// Stand-in for the RUM SDK's core configuration (the SDK is not served): the client token, environment and variant it reports under.
package config

class SdkConfig private constructor(
    val clientToken: String,
    val env: String,
    val variant: String,
) {
    class Builder(private val clientToken: String, private val env: String, private val variant: String) {
        fun build() = SdkConfig(clientToken, env, variant)
    }
}
