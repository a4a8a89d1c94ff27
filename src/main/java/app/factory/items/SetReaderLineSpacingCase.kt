/*
 * Routes a reader setting from the request to one of several repository calls, chosen by the
 * setting's subtype, but only when the currently stored open book has EPUB as its cover format.
 * The book is read once, as the first value of the repository's storage flow. A null book, a
 * non-EPUB format or an unlisted setting subtype is only logged as a warning. A DataException from
 * any of these calls is caught and logged as an error, so it never reaches the caller.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.model.DocumentFormat
import app.model.ReaderSetting
import app.reader.errors.DataException
import app.reader.events.SetReaderLineSpacingPort
import kotlinx.coroutines.flow.first

/**
 * Applies the requested reader setting to the currently opened document
 */
class SetReaderLineSpacingCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<SetReaderLineSpacingPort.SetReaderLineSpacingRequest, Unit>(logger), SetReaderLineSpacingPort {

    /**
     * This is the entry point called through BaseUseCase; it only forwards to setLineSpacing,
     * which can also be called directly.
     */
    override suspend fun execute(request: SetReaderLineSpacingPort.SetReaderLineSpacingRequest) {
        setLineSpacing(request)
    }

    suspend fun setLineSpacing(request: SetReaderLineSpacingPort.SetReaderLineSpacingRequest) {

        try {
            // first() takes the value the flow emits first and stops collecting, so later changes
            // to the opened book do not affect this call; null means no book is open.
            val openedBook = dataGateway.fetchStorage().first()

            openedBook?.let { openBook ->
                when (openBook.cover) {
                    // only applies to EPUB
                    DocumentFormat.EPUB -> {

                        // Each listed subtype maps to exactly one repository call; for the opened
                        // and closed events the setting itself is not passed on.
                        when (val setting = request.setting) {
                            is ReaderSetting.ReaderFont -> {
                                dataGateway.submitReport(setting)
                            }

                            is ReaderSetting.ReaderAlignment -> {
                                dataGateway.sendEvent(setting)
                            }

                            is ReaderSetting.ReaderLineSpacing -> {
                                dataGateway.submitSurvey(setting)
                            }

                            is ReaderSetting.ReaderScrollDirection -> {
                                dataGateway.submitRating(setting)
                            }

                            is ReaderSetting.ReaderSettingsOpened -> {
                                dataGateway.fetchAccountDetails()
                            }

                            is ReaderSetting.ReaderSettingsClosed -> {
                                dataGateway.fetchAppUpdate()
                            }

                            is ReaderSetting.ReaderTheme -> {
                                dataGateway.trackEvent(setting)
                            }

                            is ReaderSetting.BrightnessSetting -> {
                                dataGateway.submitAnswer(setting)
                            }

                            else -> {
                                // Any ReaderSetting subtype not matched above lands here and is
                                // dropped with only this warning.
                                logger.warn(
                                    name,
                                    "Missing implementation for config type ${request.setting}"
                                )
                            }
                        }
                    }

                    else -> {
                        // Every format other than EPUB ends here, so the setting is ignored for
                        // those documents.
                        logger.warn(name, "Missing implementation for reader type ${openBook.cover}")
                    }
                }

            } ?: run {
                // Reached only when the storage flow's first value is null.
                logger.warn(name, "Trying to change reader line spacing when no book is opened")
            }

        } catch (e: DataException) {
            // Only DataException is caught here; any other exception thrown by the repository
            // propagates to the caller.
            logger.error(name, "Error setting reader line spacing", e)
        }
    }

    /**
     * The use case produces no value, so its fallback is Unit.
     */
    override val fallback: Unit = Unit

    /**
     * This string is the tag passed to every logger call in this class.
     */
    override val name: String = "CaseToSetReaderLineSpacingImpl"
}
