/*
 * Turns string keys into localized Android text: a single key-to-resource-ID lookup is shared by a
 * plain formatter and a plural-aware formatter, both reading from the injected Resources. Keys
 * come from two places: literal strings, and properties of the SettingsItem, ShareType,
 * CollectionType and ShareCopyType model values, so callers can pass those values' keys directly.
 * Each lookup resolves the ID first and then hands it to Resources with the caller's arguments.
 * The class keeps no state besides Resources, so the configuration of that Resources object
 * decides which language is returned. A key outside the table raises NoSuchElementException before
 * any resource is read.
 */
package app.strings

import app.model.CollectionType
import app.model.SettingsItem
import app.model.ShareCopyType
import app.model.ShareType
import app.resources.AppResourceIds
import app.resources.ExtraResourceIds
import app.text.format.StringFormatter
import android.content.res.Resources
import java.util.NoSuchElementException

/**
 * Implements StringFormatter on top of Android Resources, so any code written against
 * StringFormatter gets text in the locale carried by the Resources passed in here.
 */
class LocalizedStrings(private val resources: Resources) : StringFormatter {
    companion object {}

    /**
     * Maps a key to a resource ID from AppResourceIds, or from ExtraResourceIds for a few keys
     * such as BUTTON_READ_FREE and UNLOCKS_AVAILABLE. Many branch conditions are enum properties
     * rather than constants, so Kotlin tests them one at a time from the top, and the first equal
     * key wins. If a model property ever returns the same text as another branch, the earlier
     * branch silently wins. The compiler cannot report such a duplicate. Several keys map to the
     * same ID on purpose: GENERAL_ERROR_HEADER and GENERIC_ERROR_TEXT both give genericErrorText.
     */
    private fun resourceIdFor(key: String): Int = when (key) {
        "copy_setting_greeting" -> AppResourceIds.copySettingGreeting
        "copy_setting_greeting_fallback" -> AppResourceIds.copySettingGreetingFallback
        // Settings rows are looked up by each SettingsItem's copyKey, so renaming a copyKey
        // changes which branch matches and needs no edit here. A SettingsItem whose copyKey is not
        // listed makes the lookup throw.
        SettingsItem.CHECK_FOR_UPDATE.copyKey -> AppResourceIds.checkForUpdate
        SettingsItem.BRAND_SEPARATION_FAQ.copyKey -> AppResourceIds.brandSeparationFaq
        SettingsItem.FAQ_SUPPORT.copyKey -> AppResourceIds.faqSupport
        SettingsItem.REPORT_ISSUE.copyKey -> AppResourceIds.reportIssue
        SettingsItem.ACCOUNT_SETTINGS.copyKey -> AppResourceIds.accountSettings
        SettingsItem.AUDIOBOOK_PREFERENCES.copyKey -> AppResourceIds.audiobookPreferences
        SettingsItem.LANGUAGE_SETTINGS.copyKey -> AppResourceIds.languageSettings
        SettingsItem.DOWNLOAD_SETTINGS.copyKey -> AppResourceIds.downloadSettings
        SettingsItem.PRIVACY_SETTINGS.copyKey -> AppResourceIds.privacySettings
        SettingsItem.NOTIFICATION_SETTINGS.copyKey -> AppResourceIds.notificationSettings
        SettingsItem.OPEN_SOURCE_LIBRARIES.copyKey -> AppResourceIds.openSourceLibraries
        SettingsItem.CURRENT_SERVER.copyKey -> AppResourceIds.currentServer
        // The DEV_FEATURES row resolves to AppResourceIds.pelveTor. That resource name does not
        // follow the key name, so search for pelveTor when changing this row's text.
        SettingsItem.DEV_FEATURES.copyKey -> AppResourceIds.pelveTor
        SettingsItem.DATA_VIEWER.copyKey -> AppResourceIds.dataViewer
        SettingsItem.REMOTE_FEATURE_FLAGS.copyKey -> AppResourceIds.remoteFeatureFlags
        "brand_name" -> AppResourceIds.brandName
        "copy_setting_environment" -> AppResourceIds.copySettingEnvironment
        "copy_setting_version" -> AppResourceIds.copySettingVersion
        "copy_setting_version_google" -> AppResourceIds.copySettingVersionGoogle
        "copy_setting_version_samsung" -> AppResourceIds.copySettingVersionSamsung
        "copy_setting_version_nonstore" -> AppResourceIds.copySettingVersionNonstore
        "copy_setting_git" -> AppResourceIds.copySettingGit
        "copy_blank" -> AppResourceIds.copyBlank
        "BOOK" -> AppResourceIds.contentTypeBook
        "BOOK_SERIES" -> AppResourceIds.contentTypeBookSeries
        "DOCUMENT" -> AppResourceIds.contentTypeDocument
        "ARTICLE" -> AppResourceIds.contentTypeArticle
        "PUBLICATION_ISSUE" -> AppResourceIds.contentTypePublicationIssue
        "AUDIOBOOK" -> AppResourceIds.contentTypeAudiobook
        "AUDIOBOOK_SERIES" -> AppResourceIds.contentTypeAudiobookSeries
        "SHEET_MUSIC" -> AppResourceIds.contentTypeSheetMusic
        "PODCAST_EPISODE" -> AppResourceIds.contentTypePodcastEpisode
        "PODCAST_SERIES" -> AppResourceIds.contentTypePodcastSeries
        // Share sheet titles are chosen per ShareType through its titleKey. Each type's title,
        // subject and text keys are separate branches, so a new ShareType needs an entry in all
        // three groups or one of its lookups throws.
        ShareType.AUDIOBOOK.titleKey -> AppResourceIds.shareAudiobookTitle
        ShareType.ARTICLE.titleKey -> AppResourceIds.shareArticleTitle
        ShareType.DOCUMENT.titleKey -> AppResourceIds.shareDocumentTitle
        // BOOK, SONG and SONGBOOK all share the book share title, so changing shareBookTitle
        // changes the title for all three types.
        ShareType.BOOK.titleKey, ShareType.SONG.titleKey, ShareType.SONGBOOK.titleKey -> AppResourceIds.shareBookTitle
        ShareType.PODCAST_EPISODE.titleKey -> AppResourceIds.sharePodcastEpisodeTitle
        ShareType.PODCAST_SERIES.titleKey -> AppResourceIds.sharePodcastSeriesTitle
        // Every ShareType subject except the two podcast ones shares shareDocumentSubject,
        // AUDIOBOOK included. The trailing comma before the arrow is valid Kotlin for a list of
        // conditions.
        ShareType.AUDIOBOOK.subjectKey,
        ShareType.ARTICLE.subjectKey,
        ShareType.BOOK.subjectKey,
        ShareType.DOCUMENT.subjectKey,
        ShareType.SONG.subjectKey,
        ShareType.SONGBOOK.subjectKey,
        -> AppResourceIds.shareDocumentSubject
        // Podcast episodes and series each have their own subject resource, apart from the shared
        // document subject above.
        ShareType.PODCAST_EPISODE.subjectKey -> AppResourceIds.sharePodcastEpisodeSubject
        ShareType.PODCAST_SERIES.subjectKey -> AppResourceIds.sharePodcastSeriesSubject
        // ARTICLE, BOOK, DOCUMENT, SONG and SONGBOOK share the document share text. AUDIOBOOK is
        // left out here because it gets its own text on the branch below, even though its subject
        // is the shared one.
        ShareType.ARTICLE.textKey,
        ShareType.BOOK.textKey,
        ShareType.DOCUMENT.textKey,
        ShareType.SONG.textKey,
        ShareType.SONGBOOK.textKey,
        -> AppResourceIds.shareDocumentText
        // Only the text differs for audiobooks. For example, ShareType.AUDIOBOOK.subjectKey
        // resolves to shareDocumentSubject, while ShareType.AUDIOBOOK.textKey resolves to
        // shareAudiobookText.
        ShareType.AUDIOBOOK.textKey -> AppResourceIds.shareAudiobookText
        ShareType.PODCAST_EPISODE.textKey -> AppResourceIds.sharePodcastEpisodeText
        ShareType.PODCAST_SERIES.textKey -> AppResourceIds.sharePodcastSeriesText
        // Collections are matched by their CollectionType title property, not by a separate key
        // field, so that property serves as both a lookup key and a label source.
        CollectionType.CURATED.title -> AppResourceIds.shareCuratedListTitle
        CollectionType.LIST.title -> AppResourceIds.shareListTitle
        // Sharing a copy with oneself or with another person uses the same subject resource. Only
        // the body text below differs between SELF and OTHER.
        ShareCopyType.SELF.subject,
        ShareCopyType.OTHER.subject,
        -> AppResourceIds.shareCopySubject
        // SELF and OTHER copy shares get separate body texts, selected through ShareCopyType's
        // text property.
        ShareCopyType.SELF.text -> AppResourceIds.shareCopySelfText
        ShareCopyType.OTHER.text -> AppResourceIds.shareCopyOtherText
        "copy_share_text_title" -> AppResourceIds.shareTextTitle
        "copy_share_text_subject" -> AppResourceIds.shareTextSubject
        "copy_share_text_text" -> AppResourceIds.shareTextText
        "copy_share_bookmark_title" -> AppResourceIds.shareBookmarkTitle
        "copy_share_bookmark_subject" -> AppResourceIds.shareBookmarkSubject
        "copy_share_bookmark_text" -> AppResourceIds.shareBookmarkText
        "copy_share_highlight_title" -> AppResourceIds.shareHighlightTitle
        "copy_share_highlight_subject" -> AppResourceIds.shareHighlightSubject
        "copy_share_highlight_text" -> AppResourceIds.shareHighlightText
        "copy_share_note_title" -> AppResourceIds.shareNoteTitle
        "copy_share_note_subject" -> AppResourceIds.shareNoteSubject
        "copy_share_note_text" -> AppResourceIds.shareNoteText
        "document_restrictions_dialog_title" -> AppResourceIds.documentRestrictionsDialogTitle
        "document_restrictions_dialog_message" -> AppResourceIds.documentRestrictionsDialogMessage
        "BUTTON_READ_FREE" -> ExtraResourceIds.buttonReadFree
        "BUTTON_RESUBSCRIBE" -> AppResourceIds.buttonResubscribe
        "BUTTON_UNPAUSE" -> AppResourceIds.buttonUnpause
        "BUTTON_FREE_TRIAL" -> ExtraResourceIds.buttonFreeTrial
        "CANCEL_DIALOG_BODY" -> AppResourceIds.cancelDialogBody
        "CANCEL_ANYTIME" -> AppResourceIds.cancelAnytime
        "SIGN_UP_WITH_CARD" -> AppResourceIds.signUpWithCard
        "READ_FREE_HEADER" -> AppResourceIds.readFreeHeader
        "START_FREE_TRIAL" -> AppResourceIds.startFreeTrial
        "BECOME_A_MEMBER" -> AppResourceIds.becomeAMember
        "READ_FREE_CONSENT" -> AppResourceIds.readFreeConsent
        "VISA_CONSENT" -> AppResourceIds.visaConsent
        "GENERIC_ERROR_TEXT" -> AppResourceIds.genericErrorText
        "FAILURE_PAYMENT_CARD" -> AppResourceIds.failurePaymentCard
        "FAILURE_PAYMENT_PAYPAL" -> AppResourceIds.failurePaymentPaypal
        "FAILURE_PAYMENT_GOOGLE_PLAY" -> AppResourceIds.failurePaymentGooglePlay
        "FAILURE_PAYMENT_INFORMATION_TITLE" -> AppResourceIds.failurePaymentInformationTitle
        "NO_INTERNET_DIALOG_TITLE" -> AppResourceIds.noInternetDialogTitle
        "NO_INTERNET_DIALOG_BODY" -> AppResourceIds.noInternetDialogBody
        "UNABLE_TO_GET_SUBSCRIBE_INFO" -> AppResourceIds.unableToGetSubscribeInfo
        "GENERIC_PAYMENT_FAILURE_TITLE" -> AppResourceIds.genericPaymentFailureTitle
        "GENERIC_PAYMENT_FAILURE_MESSAGE" -> AppResourceIds.genericPaymentFailureMessage
        "SUB_MODAL_TERMS_AND_CONDITIONS" -> AppResourceIds.subModalTermsAndConditions
        "SUB_MODAL_PRIVACY_STATEMENT" -> AppResourceIds.subModalPrivacyStatement
        "SUB_MODAL_FREE_TRIAL" -> AppResourceIds.subModalFreeTrial
        "SUB_MODAL_LEGAL_DETAILS" -> AppResourceIds.subModalLegalDetails
        "SUB_MODAL_READ_FREE_BUTTON_TEXT" -> AppResourceIds.subModalReadFreeButtonText
        "SUB_MODAL_LESS_THAN_PAPERBACK" -> AppResourceIds.subModalLessThanPaperback
        "SUB_MODAL_UNLIMITED_DOCS" -> ExtraResourceIds.subModalUnlimitedDocs
        "SUB_MODAL_REDEEM_BOOK" -> AppResourceIds.subModalRedeemBook
        "SUB_MODAL_REDEEM_AUDIOBOOK" -> AppResourceIds.subModalRedeemAudiobook
        "SUB_MODAL_DOWNLOAD" -> AppResourceIds.subModalDownload
        "SUB_MODAL_CANCEL_ANYTIME_SUBTITLE_WITH_TRIAL_AND_PRICE" -> ExtraResourceIds.subModalCancelAnytimeSubtitleWithTrialAndPrice
        "SUB_MODAL_MEMBERSHIP_DETAILS" -> ExtraResourceIds.subModalMembershipDetails
        "SUB_MODAL_COST_PER_MONTH" -> AppResourceIds.subModalCostPerMonth
        "SUB_MODAL_TAGLINE_NO_TRIAL" -> AppResourceIds.subModalTaglineNoTrial
        "READ_FREE_PAYMENTS_SUBHEADER" -> AppResourceIds.readFreePaymentsSubheader
        "CANT_SUBSCRIBE_GOOGLE_DIALOG_HEADER" -> AppResourceIds.cantSubscribeGoogleDialogHeader
        "CANT_SUBSCRIBE_GOOGLE_DIALOG_BODY" -> AppResourceIds.cantSubscribeGoogleDialogBody
        "NO_GOOGLE_ACCOUNT_DIALOG_BODY" -> AppResourceIds.noGoogleAccountDialogBody
        "ALREADY_PURCHASED_GOOGLE_HAS_EMAIL_DIALOG_BODY" -> AppResourceIds.alreadyPurchasedGoogleHasEmailDialogBody
        "ALREADY_PURCHASED_GOOGLE_NO_EMAIL_DIALOG_BODY" -> AppResourceIds.alreadyPurchasedGoogleNoEmailDialogBody
        "LOADING" -> AppResourceIds.loading
        "PLEASE_WAIT" -> AppResourceIds.pleaseWait
        "GENERAL_ERROR_HEADER" -> AppResourceIds.genericErrorText
        "GENERAL_ERROR_BODY" -> AppResourceIds.generalErrorBody
        "DIALOG_CLOSE" -> AppResourceIds.dialogClose
        "TRIALER_TITLE" -> AppResourceIds.trialerTitle
        "TRIALER_SUBTITLE" -> AppResourceIds.trialerSubtitle
        "TRIALER_POST_EMAIL_REMINDER_SUBTITLE" -> AppResourceIds.trialerPostEmailReminderSubtitle
        "TRIALER_GOOGLE_PLAY_BILLING_CTA" -> AppResourceIds.trialerGooglePlayBillingCta
        "TRIALER_ADYEN_BILLING_CTA" -> AppResourceIds.trialerAdyenBillingCta
        "TRIALER_ADYEN_BILLING_GOOGLE_BUILD_CTA" -> AppResourceIds.trialerAdyenBillingGoogleBuildCta
        "TRIALER_ITUNES_BILLING_CTA" -> AppResourceIds.trialerItunesBillingCta
        "PAYING_SUB_TITLE" -> AppResourceIds.payingSubTitle
        "PAYING_SUB_GOOGLE_PLAY_BILLING_SUBTITLE" -> AppResourceIds.payingSubGooglePlayBillingSubtitle
        "PAYING_SUB_ADYEN_BILLING_SUBTITLE" -> AppResourceIds.payingSubAdyenBillingSubtitle
        "PAYING_SUB_ADYEN_BILLING_GOOGLE_BUILD_SUBTITLE" -> AppResourceIds.payingSubAdyenBillingGoogleBuildSubtitle
        "PAYING_SUB_ITUNES_BILLING_SUBTITLE" -> AppResourceIds.payingSubItunesBillingSubtitle
        "GOOGLE_PLAY_TEXT_BUTTON" -> AppResourceIds.googlePlayTextButton
        "CLICK_HERE_TEXT_BUTTON" -> AppResourceIds.clickHereTextButton
        "FAQ_TEXT_BUTTON" -> AppResourceIds.faqTextButton
        "ACCOUNT_PAGE_BUTTON" -> AppResourceIds.accountPageButton
        "RESUBSCRIBE_UPSELL_WEB_ALERT_TITLE" -> AppResourceIds.resubscribeUpsellWebAlertTitle
        "RESUBSCRIBE_UPSELL_WEB_ALERT_SUBTITLE" -> AppResourceIds.resubscribeUpsellWebAlertSubtitle
        "OUT_OF_STORAGE_DOWNLOAD" -> AppResourceIds.outOfStorageDownload
        "N_MB" -> AppResourceIds.sizeInMegabytes
        "N_GB" -> AppResourceIds.sizeInGigabytes
        "ACTIVE_SUBSCRIPTION_ERROR_TITLE" -> AppResourceIds.activeSubscriptionErrorTitle
        "ACTIVE_SUBSCRIPTION_ERROR_MESSAGE" -> AppResourceIds.subscriptionErrorMessage
        "ACTIVE_ENDING_SUBSCRIPTION_ERROR_TITLE" -> AppResourceIds.activeEndingSubscriptionErrorTitle
        "ACTIVE_ENDING_SUBSCRIPTION_ERROR_MESSAGE" -> AppResourceIds.activeEndingSubscriptionErrorMessage
        "PAUSED_SUBSCRIPTION_ERROR_TITLE" -> AppResourceIds.pausedSubscriptionErrorTitle
        "PAUSED_SUBSCRIPTION_ERROR_MESSAGE" -> AppResourceIds.subscriptionErrorMessage
        "DELETE_FAILED_ERROR_TITLE" -> AppResourceIds.deleteFailedErrorTitle
        "DELETE_FAILED_ERROR_MESSAGE" -> AppResourceIds.deleteFailedErrorMessage
        "CATALOG_TIER_PLUS" -> AppResourceIds.catalogTierPlus
        "CATALOG_TIER_STANDARD" -> AppResourceIds.catalogTierStandard
        "SUBSCRIPTION_DURATION_ANNUAL" -> AppResourceIds.subscriptionDurationAnnual
        "SUBSCRIPTION_DURATION_MONTHLY" -> AppResourceIds.subscriptionDurationMonthly
        "SUBSCRIPTION_PLAN_DISPLAY_TITLE" -> AppResourceIds.subscriptionPlanDisplayTitle
        "UNLOCKS_PLAN_DESCRIPTION" -> ExtraResourceIds.unlocksPlanDescription
        "STANDARD_PLAN_DESCRIPTION" -> AppResourceIds.standardPlanDescription
        "UNLOCKS_AVAILABLE" -> ExtraResourceIds.unlocksAvailable
        "UNLOCK_DUNNING_ACTIVE" -> AppResourceIds.unlockDunningActive
        "UNLOCK_DESCRIPTION_RENEWAL" -> AppResourceIds.unlockDescriptionRenewal
        "UNLOCK_DESCRIPTION_CANCELING_SUBSCRIPTION" -> AppResourceIds.unlockDescriptionCancelingSubscription
        "UNLOCK_DESCRIPTION_DOWNGRADING_WITH_UNLOCKS" -> AppResourceIds.unlockDescriptionDowngradingWithUnlocks
        "UNLOCK_DESCRIPTION_DOWNGRADING_NO_UNLOCKS" -> AppResourceIds.unlockDescriptionDowngradingNoUnlocks
        "UNLOCK_DIALOG_UPGRADE_TITLE" -> AppResourceIds.unlockDialogUpgradeTitle
        "UNLOCK_DIALOG_DEFAULT_TITLE" -> AppResourceIds.unlockDialogDefaultTitle
        "ISSUE_TITLE" -> AppResourceIds.issueTitle
        "BESTSELLERS_CARD_TITLE" -> AppResourceIds.bestsellersCardTitle
        "MEDIA_BROWSER_TAB_SAVED" -> AppResourceIds.mediaBrowserTabSaved
        "MEDIA_BROWSER_TAB_TOP_CHARTS" -> AppResourceIds.mediaBrowserTabTopCharts
        "MEDIA_BROWSER_ERROR_MESSAGE" -> AppResourceIds.mediaBrowserErrorMessage
        "ERROR_DIALOG_TITLE" -> AppResourceIds.errorDialogTitle
        "ERROR_DIALOG_BODY_NO_INTERNET" -> AppResourceIds.errorDialogBodyNoInternet
        "ERROR_DIALOG_BODY_UNKNOWN" -> AppResourceIds.errorDialogBodyUnknown
        "ERROR_DIALOG_BODY_UNAUTHORIZED" -> AppResourceIds.errorDialogBodyUnauthorized
        "ERROR_DIALOG_CTA_RETRY" -> AppResourceIds.errorDialogCtaRetry
        else -> throw NoSuchElementException("No string resource found for key $key")
    }

    /**
     * Resolves the key, then calls the vararg overload of Resources.getString, which applies
     * String.format with the current locale. The spread always selects that overload, even with no
     * arguments. So "%%" in the resource becomes "%", and a placeholder with no matching argument
     * throws a format exception. Arguments fill the placeholders in order, for example a resource
     * "Version %1$s" with format = ("1.2") returns "Version 1.2". An unknown key throws
     * NoSuchElementException from the lookup, and this method does not catch it.
     */
    override fun format(key: String, vararg format: Any?): String =
        resources.getString(resourceIdFor(key), *format)

    /**
     * Uses count only to pick the plural form under the locale's plural rules; count is not
     * inserted into the text by itself. To show the number, pass it in format as well. For
     * example, key "N_MB" with count 1 and format = (1) picks the "one" form and fills its
     * placeholder with 1. A key whose resource is not a plurals entry makes Resources throw
     * NotFoundException.
     */
    override fun formatWithCount(key: String, count: Int, vararg format: Any?): String =
        resources.getQuantityString(resourceIdFor(key), count, *format)
}
