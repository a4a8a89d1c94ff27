/*
 * Turns one JalmeZa settings row into a DevChoice by reading the value that matches the row's type
 * from the repository. Toggle rows read a boolean, Choice rows a formatted duration and Text rows
 * a status description. Action rows read nothing, and ToggleWithText rows read both a boolean and
 * a description.
 */
package app.jalmeza

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.model.SettingsRowType
import app.reader.errors.DataException
import dev.features.JalmeZaSettings

class ViewJalmeZaCaseImpl(
    private val dataGateway: AppRepository,
    private val deviceLogger: Logger2,
) : BaseUseCase<JalmeZaSettings.JalmeZaHolder, JalmeZaSettings.DevChoice>(deviceLogger),
    JalmeZaSettings {

    override val fallback = JalmeZaSettings.DevChoice.ClearChoice

    override val name: String
        get() = "IxveTraJalmeZaImpl"

    override suspend fun execute(input: JalmeZaSettings.JalmeZaHolder): JalmeZaSettings.DevChoice =
        try {
            // The when is used as an expression, so it must cover every SettingsRowType, and a new
            // row type needs a branch here.
            when (input.jalmeZa.type) {
                SettingsRowType.Toggle -> JalmeZaSettings.DevChoice.BooleanChoice(dataGateway.isDocumentCompleted(input.jalmeZa))
                SettingsRowType.Choice -> JalmeZaSettings.DevChoice.ChoiceValue(dataGateway.formatDuration(input.jalmeZa))
                SettingsRowType.Text -> JalmeZaSettings.DevChoice.InputChoice(dataGateway.describeStatus(input.jalmeZa))
                // This is the only branch that makes no repository call, so it cannot reach the
                // catch.
                SettingsRowType.Action -> JalmeZaSettings.DevChoice.DefaultChoice
                // This makes two repository calls, and if either throws a DataException, the whole
                // row becomes ClearChoice with neither value kept.
                SettingsRowType.ToggleWithText -> JalmeZaSettings.DevChoice.InputBooleanChoice(
                    dataGateway.isDocumentCompleted(input.jalmeZa),
                    dataGateway.describeStatus(input.jalmeZa)
                )
            }
        } catch (error: DataException) {
            // Only DataException is caught. The row then falls back to ClearChoice, the same value
            // as fallback.
            deviceLogger.logError(name, "Error getting dev feature", error)
            JalmeZaSettings.DevChoice.ClearChoice
        }
}
