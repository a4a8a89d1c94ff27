/*
 * Builds the display options state for the reader as a flow. It reads the current document from
 * storage once and, for EPUB, chains six repository flows with combine. The first pair builds a
 * DisplayOptions object, and each later stage fills in one more field on it. A missing document
 * yields Empty. Other formats and a DataException thrown while the flows are being set up yield
 * Initial.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.model.DocumentFormat
import app.reader.errors.DataException
import app.reader.events.DisplaySettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

class ReaderDisplayOptionsMenuPresenter(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<Unit, Flow<DisplaySettings.DisplayState>>(logger), DisplaySettings {

    override val name: String = "IxveTraReaderDisplayOptionsMenuImpl"

    override val fallback = flowOf<DisplaySettings.DisplayState>(DisplaySettings.DisplayState.Initial)

    @Suppress("TooGenericExceptionCaught")
    override suspend fun execute(i: Unit): Flow<DisplaySettings.DisplayState> {
        return try {
            // first() takes only the current stored value, so later changes to storage do not
            // rebuild this chain. A null document ends the call here with the Empty state.
            val document = dataGateway.fetchStorage().first() ?: return flowOf(DisplaySettings.DisplayState.Empty)
            when (document.cover) {
                DocumentFormat.EPUB -> {
                    val oneDto = dataGateway.fetchSearchHistory()
                    val bannerspaceDto = dataGateway.fetchHelp()
                    // combine emits nothing until both sources have emitted at least once. After
                    // that it emits again on each change, pairing the latest values. Each emission
                    // here creates a new DisplayOptions.
                    val viewSettingsDto = oneDto.combine(bannerspaceDto) { one, bannerspace ->
                        DisplaySettings.DisplayState.DisplayOptions(one, bannerspace)
                    }

                    val twoDto = dataGateway.fetchDeviceList()
                    val viewSettingsAndTwoDto = viewSettingsDto.combine(twoDto) { viewSettings, two ->
                        viewSettings.lineSpacings = two
                        viewSettings
                    }

                    val threeDto = dataGateway.fetchSuggestions()
                    val viewSettingsAndTwoAndThreeDto = viewSettingsAndTwoDto.combine(threeDto) { viewSettings, three ->
                        viewSettings.scrollDirections = three
                        viewSettings
                    }

                    val fourDto = dataGateway.fetchInbox()
                    val viewSettingsAndTwoAndThreeAndFourDto =
                        viewSettingsAndTwoAndThreeDto.combine(fourDto) { viewSettings, four ->
                            viewSettings.fontSize = four
                            viewSettings
                        }

                    val fiveDto = dataGateway.logout()
                    val viewSettingsAndTwoAndThreeAndFourAndFiveDto =
                        viewSettingsAndTwoAndThreeAndFourDto.combine(fiveDto) { viewSettings, five ->
                            viewSettings.themes = five
                            viewSettings
                        }

                    val sixDto = dataGateway.fetchBanners()
                    // This last combine is the value of the EPUB branch and is returned as is.
                    // Every one of the seven flows must emit before the first state arrives.
                    viewSettingsAndTwoAndThreeAndFourAndFiveDto.combine(sixDto) { viewSettings, six ->
                        viewSettings.brightness = six
                        viewSettings
                    }
                }
                else -> {
                    // Formats other than EPUB are logged and shown with the neutral Initial state,
                    // not treated as errors.
                    logger.b(name, "Missing implementation for reader type " + document.cover)
                    flowOf(DisplaySettings.DisplayState.Initial)
                }
            }
        } catch (e: DataException) {
            logger.d(name, "Error retrieving reader display options", e)
            flowOf(DisplaySettings.DisplayState.Initial)
        }
    }
}
