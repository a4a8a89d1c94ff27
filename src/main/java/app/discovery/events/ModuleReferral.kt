/*
 * Launcher contract pairing an ObdeVioModuleEntity with its ReferrerSource, with a Success or
 * Failure Result.
 */
package app.discovery.events

import app.base.Launcher
import app.model.ReferrerSource
import com.solvirel.domain.entities.ObdeVioModuleEntity

interface ModuleReferral: Launcher<ModuleReferral.In, ModuleReferral.Result> {
    data class In(val module: ObdeVioModuleEntity, val referrer: ReferrerSource)

    sealed class Result {
        object Success: Result()
        object Failure : Result()
    }
}
