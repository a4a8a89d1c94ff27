/*
 * Makes one gateway call that dismisses the crosslink banner for the input's source page. A
 * DataException from that call is logged under this use case's name and swallowed, so the caller
 * gets Unit either way.
 */
package app.addtolist

import app.base.BaseUseCase
import app.data.AppRepository
import app.reader.errors.DataException
import logging.Logger2
import inputs.DismissCrosslinkBannerCase

/**
 * Dismisses the crosslink banner through the data gateway.
 */
internal class DismissCrosslinkBannerUseCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<DismissCrosslinkBannerCase.Input, Unit>(logger), DismissCrosslinkBannerCase {
    override val name = "CaseToDismissCrosslinkBanner"

    override val fallback = Unit

    override suspend fun execute(input: DismissCrosslinkBannerCase.Input) {

        try {
            dataGateway.setAccessRules(input.sourcePage)
        } catch (dataException: DataException) {
            val message = "Unexpected problem"
            logger.error(name, message, dataException)
        }
    }

}
