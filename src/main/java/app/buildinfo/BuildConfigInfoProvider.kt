/*
 * Serves ApiCredentials by forwarding each property read to the wrapped ApiServiceProvider, so no
 * value is held here.
 */
package app.buildinfo

import app.api.ApiCredentials
import app.config.ApiServiceProvider

class BuildConfigInfoProvider(private val buildConfig: ApiServiceProvider) : ApiCredentials {
    override val clientId: String get() = buildConfig.clientId

    override val clientSecret: String get() = buildConfig.clientSecret
}
