/*
 * Supplies a dialog for audio errors tied to the battery saver or battery restriction settings,
 * choosing its title, body and analytics name from the ALERT_TYPE argument. Each of these choices
 * calls resolveAlertType anew, and only analyticsName is fixed at construction. Closing navigates
 * to the matching settings screen. The secondary action passes the type, docId, referrer and start
 * offset to ErrorEvents.
 */
package com.solvirel.presentationia.dialogs.audio

import android.content.res.Resources
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import component.compose.DialogButtonStyle
import app.viewer.events.ErrorEvents
import app.di3.ServiceLocator
import kotlinx.coroutines.launch
import app.model.ConnectivityWarningType
import app.model.DialogArgument
import app.discovery.events.NavigationHandler
import app.resources.AppResourceIds

class AudioSystemErrorDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.ComposeComponent(contextProvider) {

    public override lateinit var resources: Resources
    lateinit var caseToSuppressAudioErrorDialog: ErrorEvents
    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    /**
     * This runs before referrer, startOffset and analyticsName are initialized, since Kotlin
     * evaluates init blocks and initializers in declaration order.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * This is an empty string when arguments or the entry is missing, so ErrorInput never receives
     * a null referrer.
     */
    private val referrer = arguments?.getString(DialogArgument.REFERRER.value).orEmpty()
    /**
     * This is null only when arguments itself is null; otherwise the value getInt returns for
     * START_OFFSET is passed on as the offset.
     */
    private val startOffset = arguments?.getInt(DialogArgument.START_OFFSET.value)

    // Alert type name reported for analytics, null for unknown types
    override val analyticsName: String? = when (resolveAlertType()) {
        ConnectivityWarningType.BATTERY_SAVER -> "BATTERY_SAVER"
        ConnectivityWarningType.BATTERY_RESTRICTION -> "BATTERY_RESTRICTION"
        else -> null
    }
    /**
     * It is recomputed on every read, and an unrecognized or missing alert type yields an empty
     * body, as it does for titleText.
     */
    override val bodyText: String
        get() = when (resolveAlertType()) {
            ConnectivityWarningType.BATTERY_SAVER -> resources.getString(AppResourceIds.batterySaverErrorBody)
            ConnectivityWarningType.BATTERY_RESTRICTION -> resources.getString(AppResourceIds.batteryRestrictionErrorBody)
            else -> ""
        }
    override val buttonStyle: DialogButtonStyle
        get() = DialogButtonStyle.CTA

    override val isCompact: Boolean
        get() = false
    override val positiveButtonText: String
        get() = resources.getString(AppResourceIds.audioSystemErrorPositiveButton)
    override val tertiaryButtonText: String
        get() = resources.getString(AppResourceIds.audioSystemErrorTertiaryButton)
    override val titleText: String
        get() = when (resolveAlertType()) {
            ConnectivityWarningType.BATTERY_SAVER -> resources.getString(AppResourceIds.batterySaverErrorTitle)
            ConnectivityWarningType.BATTERY_RESTRICTION -> resources.getString(AppResourceIds.batteryRestrictionErrorTitle)
            else -> ""
        }

    override fun onSecondaryAction() {
        scope.launch {
            caseToSuppressAudioErrorDialog.launch(
                ErrorEvents.ErrorInput(
                    type = resolveAlertType(),
                    docId = docId,
                    referrer = referrer,
                    offset = startOffset
                )
            )
        }
    }

    /**
     * Only the two battery types navigate anywhere; any other type, including null, makes the
     * coroutine do nothing.
     */
    override fun onDialogClosed() {
        scope.launch {
            when (resolveAlertType()) {
                ConnectivityWarningType.BATTERY_SAVER -> {
                    caseToNavigateSimpleDestination.navigate(
                        NavigationDestinations.SettingsBatterySaver
                    )
                }

                ConnectivityWarningType.BATTERY_RESTRICTION -> {
                    caseToNavigateSimpleDestination.navigate(
                        NavigationDestinations.SettingsBatteryRestriction
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * It rereads ALERT_TYPE on each call, using an empty string when arguments or the key is
     * absent, and leaves the parsing to fromName.
     */
    private fun resolveAlertType(): ConnectivityWarningType? {
        val rawValue = arguments?.getString("ALERT_TYPE").orEmpty()
        return ConnectivityWarningType.fromName(rawValue)
    }
}
