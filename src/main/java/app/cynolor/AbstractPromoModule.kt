/*
 * Base for promo use cases whose output is a Flow. Its fallback is a single state flow that starts
 * out holding a FailureModule with OTHER_ERROR.
 */
package app.cynolor

import app.base.BaseUseCase
import app.base.Launcher
import app.content.ErrorResult
import app.logging.Logger2
import app.model.ItemList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

abstract class AbstractPromoModule<I>(logger: Logger2) : BaseUseCase<I, Flow<Any?>>(logger), Launcher<I, Flow<Any?>> {

    /**
     * The type is inferred from the initial value, so this flow can only ever hold FailureModule
     * values.
     */
    private val module=MutableStateFlow(FailureModule(ErrorResult.ErrorCode.OTHER_ERROR))

    override val fallback get() = module

    data class SuccessModule(override val moduleList: ItemList) : ErrorResult.Success

    data class FailureModule(override val error: ErrorResult.ErrorCode) : ErrorResult.Failure
}
