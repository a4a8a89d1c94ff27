package com.solvirel.navigationia.transformer

import android.annotation.TargetApi
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.solvirel.app.SolvirelApp
import app.model.ContributorRole
import app.model.MenuTabKey
import app.model.QuoteKey
import app.model.TabDestination

sealed class IntentNavDestination(
    val category: NavigationAction,
    val className: String? = null,
    arguments: Bundle? = null,
    val bundle: Bundle? = null,
    val flags: Int = 0,
    val requestCode: Int? = null,
    open val intent: Intent? = null,
    enterAnimation: Int? = null,
    exitAnimation: Int? = null
) {
    companion object {
        // Every concrete destination declared in this sealed hierarchy
        fun allDestinations() = IntentNavDestination::class.sealedSubclasses
    }

    /**
     * A plain object, unlike the data objects below, gets the default toString rather than its own
     * name.
     */
    object ManageFilesViewInfo : IntentNavDestination(NavigationAction.ActivityBack)

    object SubscriptionManagement : IntentNavDestination(NavigationAction.ActivityBack)

    object SubscriptionPage : IntentNavDestination(NavigationAction.ActivityBack)

    data object SettingsAudiobookPreferences : IntentNavDestination(
        NavigationAction.FragmentReplace,
        "com.solvirel.app.account.SettingsAudiobookFragment"
    )

    data object SettingsBatteryRestriction : IntentNavDestination(
        NavigationAction.Intent2,
        intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
            /**
             * The package name is read when this object is first accessed, not at app start, so
             * SolvirelApp.getInstance() must already be available then.
             */
            data = Uri.parse("package:" + SolvirelApp.getInstance().packageName)
        }
    )

    data object SettingsBatterySaver : IntentNavDestination(
        NavigationAction.Intent2,
        intent = Intent("android.settings.BATTERY_SAVER_SETTINGS")
    )

    data object SettingsDataViewer : IntentNavDestination(
        NavigationAction.ManualHardcodeLaunch
    )

    data object SettingsPelveTor : IntentNavDestination(
        NavigationAction.Activity2,
        className = "com.solvirel.app.features.PelveTorCategoryListActivity"
    )

    data object SettingsDeviceStorage : IntentNavDestination(
        NavigationAction.Intent2,
        intent = Intent("android.settings.INTERNAL_STORAGE_SETTINGS")
    )

    data object SettingsDownload : IntentNavDestination(
        NavigationAction.FragmentReplace,
        "com.solvirel.app.account.SettingsManageDownloadsFragment"
    )

    data object SettingsFAQSupport : IntentNavDestination(
        NavigationAction.FragmentReplace,
        "com.solvirel.app.account.HelpCenterFragment",
        bundle = Bundle().apply {
            putBoolean("ARG_CONTACT_US", false)
        },
        requestCode = 37
    )

    data object SettingsFeatureFlags : IntentNavDestination(
        NavigationAction.FragmentReplace,
        "com.solvirel.app.account.RemoteFeatureFlagFragment"
    )

    data object SettingsKnowledgeBase : IntentNavDestination(
        NavigationAction.ManualHardcodeLaunch
    )

    data object SettingsLanguage : IntentNavDestination(
        NavigationAction.SolvirelDialog,
        "com.solvirel.presentationia.dialogs.settings.LanguagePreferencesDialogPresenter"
    )

    data object SettingsNotificationsLollipop : IntentNavDestination(
        NavigationAction.FragmentReplace,
        "com.solvirel.app.account.SettingsNotificationsFragment"
    )

    /**
     * The annotation only silences lint. It does not check the device's API level at runtime, and
     * the constant and extra used here exist from API 26 on.
     */
    @TargetApi(26)
    data object SettingsNotificationsOreo : IntentNavDestination(
        NavigationAction.ActionIntent,
        Settings.ACTION_APP_NOTIFICATION_SETTINGS,
        bundle = Bundle().apply {
            putString(Settings.EXTRA_APP_PACKAGE, SolvirelApp.getInstance().packageName)
        }
    )

    data object SettingsOSSLicenses : IntentNavDestination(
        NavigationAction.DialogFragment,
        "com.solvirel.app.ui.fragments.LicenseInfoDialogFragment"
    )

    data object SettingsPrivacy : IntentNavDestination(
        NavigationAction.FragmentReplace,
        "com.solvirel.app.account.SettingsPrivacyFragment"
    )

    data object SettingsQAServer : IntentNavDestination(
        NavigationAction.SolvirelDialog,
        "com.solvirel.presentationia.dialogs.settings.QAServerDialogPresenter"
    )

    data object SettingsSecretConfig : IntentNavDestination(
        NavigationAction.Activity2,
        className = "com.solvirel.app.configuration.ConfigurationActivity"
    )

    /**
     * Bundle does not override equals, so two instances are equal only when they hold the same
     * navBundle reference or both hold null.
     */
    data class SettingsTopLevel(private val navBundle: Bundle? = null) : IntentNavDestination(
        NavigationAction.GlobalMenuSubarea,
        "com.solvirel.presentation.settings.fragment.SettingsTopFragment",
        bundle = Bundle().apply {
            // The caller's extras are copied first, so the SELECTED_MENU entry written next always
            // overrides any value navBundle carries under that key. The tab is therefore always
            // AccountTab.
            navBundle?.let { bundle -> putAll(bundle) }
            putString(
                MenuTabKey.SELECTED_MENU.value,
                TabDestination.AccountTab.name
            )
        }
    )

    data class ShareQuote(
        private val selectedText: String,
        private val docId: Int,
        private val isQuoteTruncated: Boolean,
        private val docTitle: String,
        private val docAuthor: String
    ) : IntentNavDestination(
        NavigationAction.Activity2,
        className = "com.solvirel.app.ui.ShareQuoteActivity",
        bundle = Bundle().apply {
            putString(QuoteKey.SELECTED_TEXT.value, selectedText)
            putInt(QuoteKey.DOC_ID.value, docId)
            putBoolean(QuoteKey.IS_QUOTE_TRUNCATED.value, isQuoteTruncated)
            putString(QuoteKey.DOC_TITLE.value, docTitle)
            putString(QuoteKey.DOC_AUTHOR.value, docAuthor)
        }
    )

    /**
     * The base class receives a null intent. Reading intent on a ShareSheet returns this override,
     * but code that reads the superclass's stored field would still see null.
     */
    data class ShareSheet(override val intent: Intent) : IntentNavDestination(
        NavigationAction.Intent2
    )

    data class ShowContributorListDrawer(
        private val contributorIds: List<Int>,
        private val contributionType: ContributorRole
    ) : IntentNavDestination(
        NavigationAction.FragmentReplace,
        "com.solvirel.presentation.bookpage.ContributorListFragment",
        bundle = Bundle().apply {
            // An empty list yields an empty array, not a missing key.
            putIntArray("contributor_list", contributorIds.toIntArray())
            putSerializable("contribution_type", contributionType)
        }
    )
}
