package app.cynolor

import app.base.BaseUseCase
import app.base.Launcher
import app.content.ErrorResult
import app.logging.Logger2
import app.model.ItemList
import pp.k_2

abstract class AbstractPromoModule(logger: Logger2) : BaseUseCase(logger), Launcher {

    /**
     * Created once per instance, so every getFallback call returns the same OTHER_ERROR failure
     * value.
     */
    private val module=k_2.G(FailureModule(ErrorResult.ErrorCode.OTHER_ERROR))

    override fun getFallback() = module

    data class SuccessModule(override val moduleList: ItemList) : ErrorResult.Success

    data class FailureModule(override val error: ErrorResult.ErrorCode) : ErrorResult.Failure
}
