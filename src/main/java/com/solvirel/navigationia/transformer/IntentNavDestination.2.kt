package com.solvirel.navigationia.transformer

import android.net.Uri
import android.os.Bundle
import app.model.AnalyticsParam
import app.model.AnalyticsParameter
import app.model.DialogArgument
import app.model.ReaderEventKey
import kotlin.reflect.KClass

/**
 * Each destination fixes its navigation category and target class at construction. Targets are
 * named by string, so renaming a target class still compiles and must be matched here by hand.
 */
sealed class IntentNavDestination(
    private val category: NavigationAction,
    private val className: String,
    val data: Uri? = null,
    val extras: Bundle? = null,
    private val flags: Int = 0,
    val requestCode: Int? = null,
) {

    companion object {
        /** Lists every concrete destination type of this sealed hierarchy. */
        fun destinationClasses(): List<KClass<out IntentNavDestination>> =
            IntentNavDestination::class.sealedSubclasses
    }

    /**
     * This is the only destination with a request code, and the only one whose flags come from the
     * caller rather than the default 0.
     */
    data class ArmadilloPlayer(val docId: Int,
                               val referrer: String,
                               val isAutoPlay: Boolean,
                               val startOffset: Int,
                               val passedFlags: Int):
        IntentNavDestination(
            category = NavigationAction.LegacyActivityWithResult,
            className = "com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity",
            extras = Bundle().run {
                /**
                 * These extras use AnalyticsParameter keys, while the dialogs use ReaderEventKey
                 * or DialogArgument keys. The receiver has to read the same key strings.
                 */
                putInt(AnalyticsParameter.DOC_ID.key, docId)
                putBoolean(AnalyticsParameter.IS_AUTO_PLAY.key, isAutoPlay)
                putInt(AnalyticsParameter.START_OFFSET.key, startOffset)
                putString(AnalyticsParameter.REFERRER.key, referrer)
                /**
                 * run returns its last expression. Without this line the block would yield the
                 * result of the last put call instead of the Bundle, and the extras argument would
                 * no longer type-check.
                 */
                this
            },
            flags = passedFlags,
            requestCode = 1
        )

    data class AudioBatteryErrorModal(val errorType: String,
                                 val docId: Int,
                                 val referrer: String,
                                 val offset: Int?):
        IntentNavDestination(
            category = NavigationAction.SolvirelDialog,
            className = "com.solvirel.presentationia.dialogs.audio.AudioSystemErrorDialogPresenter",
            extras = Bundle().run {
                // This literal key is outside the shared key enums, so it must be changed together
                // with whatever reads it.
                this.putString("ALERT_TYPE", errorType)
                this.putInt(ReaderEventKey.DOC_ID.value, docId)
                this.putString(DialogArgument.REFERRER.value, referrer)
                // A null offset leaves the key out of the Bundle entirely rather than storing a
                // sentinel, so the receiver has to treat an absent key as no offset.
                offset?.let {
                    this.putInt(DialogArgument.START_OFFSET.value, it)
                }
                this
            }
        )

    data class AudioCellDataWarningModal(val docId: Int,
                                       val referrer: String,
                                       val offset: Int?):
        IntentNavDestination(
            category = NavigationAction.SolvirelDialog,
            className = "com.solvirel.presentationia.dialogs.audio.AudioCellDataWarningDialogPresenter",
            extras = Bundle().run {
                this.putInt(ReaderEventKey.DOC_ID.value, docId)
                this.putString(DialogArgument.REFERRER.value, referrer)
                offset?.let {
                    this.putInt(DialogArgument.START_OFFSET.value, it)
                }
                this
            }
        )

    /**
     * A data object carries no extras, and all uses are one shared instance.
     */
    data object AudioOptionsMenu: IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.audio.player.screen.AudioOptionsFragment"
    )

    data object AudioPlaybackSpeedMenu: IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.audio.player.screen.AudioPlaybackSpeedFragment"
    )

    data class AudioPlayer3(val docId: Int,
                            val referrer: String,
                            val startOffset: Int?,
                            val shouldAutoplay: Boolean):
        IntentNavDestination(
            category = NavigationAction.FragmentAdd,
            className = "com.solvirel.presentation.audio.player.AudioPlayerFragment",
            extras = Bundle().run {
                this.putInt(DialogArgument.DOC_ID.value, docId)
                this.putBoolean(DialogArgument.SHOULD_AUTOPLAY.value, shouldAutoplay)
                startOffset?.let {
                    this.putInt(DialogArgument.START_OFFSET.value, it)
                }
                this.putString(DialogArgument.REFERRER.value, referrer)
                this
            }
        )

    data class AudioRetryDialog (val docId: Int,
                                 val referrer: String,
                                 val offset: Int?,
                                 val shouldAutoplay: Boolean):
        IntentNavDestination(
            category = NavigationAction.SolvirelDialog,
            className = "com.solvirel.presentationia.dialogs.audio.AudioErrorRetryDialogPresenter",
            extras = Bundle().run {
                this.putInt(DialogArgument.DOC_ID.value, docId)
                this.putString(DialogArgument.REFERRER.value, referrer)
                offset?.let {
                    this.putInt(DialogArgument.START_OFFSET.value, it)
                }
                this.putBoolean(DialogArgument.SHOULD_AUTOPLAY.value, shouldAutoplay)
                this
            }
        )

    data object AudioSkipIntervalMenu: IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.audio.player.screen.AudioSkipIntervalFragment"
    )

    data object AudioSleepTimerMenu: IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.audio.player.screen.SleepTimerFragment"
    )

    data class AudiobookMigrationNotification(val downloadSize: String,
                                              val docIds: List<Int>):
        IntentNavDestination(
            category = NavigationAction.SolvirelDialog,
            className = "com.solvirel.presentationia.migration.AudiobookMigrationNotificationDialog",
            extras = Bundle().run {
                // These keys are plain literals, so the reading side has to use the same strings.
                this.putString("audiobook_migration_file_size", downloadSize)
                // An empty docIds list still stores an array, just one of length zero.
                this.putIntArray("audiobook_migration_doc_ids", docIds.toIntArray())
                this
            }
    )

    data class AudioplayerExitDialog(val docId: Int,
                                     val type: String):
        IntentNavDestination(
            category = NavigationAction.SolvirelDialog,
            className = "com.solvirel.presentationia.audioplayer.AudioExitDialogPresenter",
            extras = Bundle().run {
                this.putInt(ReaderEventKey.DOC_ID.value, docId)
                this.putString(AnalyticsParam.EXIT_DIALOG_TYPE.value, type)
                this
            }
        )

    data class AuthenticatedWebpage(val authUrl: String,
                                    val authPostData: String,
                                    val webpageUrl: String,
                                    val authUserName: String?,
                                    val authPassword: String?):
        IntentNavDestination(
            category = NavigationAction.SingleFragmentActivity2(),
            className = "com.solvirel.presentation.account.AuthenticatedWebViewFragment",
            extras = Bundle().run {
                this.putString("auth_url", authUrl)
                this.putString("auth_post_data", authPostData)
                this.putString("page_url", webpageUrl)
                // A null username or password is still put, so the key is present and maps to
                // null.
                this.putString("auth_username", authUserName)
                this.putString("auth_password", authPassword)
                this
            }
    )

    data object AutoplaySettingsSheet: IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.audio.player.screen.AudioAutoplaySettingsFragment"
    )
}
