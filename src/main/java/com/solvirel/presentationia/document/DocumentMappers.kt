/*
 * Converts reader settings, search hits and page jumps between the reader-side models and the
 * app-level models, and builds the bottom HUD progress model with its localized upsell strings.
 * Every function is a stateless extension mapping, and the pairs toSearchItem/toResultItem and
 * toReaderSetting/toBrightnessOption run in opposite directions. Only the functions that take a
 * Resources resolve strings. toPageProgress delegates the upsell part to toUpsellUiModel, and
 * toPageInfo uses toPosition for the optional page jump.
 */
package com.solvirel.presentationia.document

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import app.model.Outcome
import app.model.ContentType
import app.model.DocumentUpsell
import entities.EpubDocument
import app.model.EpubReaderStatus
import app.model.EpubSearchResultEntry
import app.model.PageJumpRange
import app.model.ReaderSetting
import app.model.UpgradeState
import app.model.TransitionButtonState
import app.model.SubscriptionState2
import app.resources.AppResourceIds
import resources.PluralIds
import app.ui.model.PageLocation
import app.reader.epub.PageJump
import app.ui.model.ReaderBottomHUDModel
import app.ui.model.ReaderBottomHudUpsell
import app.subscription.DateUtils

/**
 * Maps each settings model subtype to its ReaderSetting counterpart field by field, and the when
 * is exhaustive over the sealed subtypes. The font, alignment, line-spacing and theme branches
 * pass no selection flag, while the to…Option functions below read isSelected from the
 * ReaderSetting side.
 */
fun ReaderSettingsModel.toReaderSetting(): ReaderSetting = when (this) {
    is ReaderSettingsModel.ReaderFontModel -> ReaderSetting.ReaderFont(fontName, fontHumanName, fileName)
    is ReaderSettingsModel.ReaderAlignmentModel -> ReaderSetting.ReaderAlignment(isJustified)
    is ReaderSettingsModel.ReaderLineSpacingModel -> ReaderSetting.ReaderLineSpacing(lineSpacingName)
    is ReaderSettingsModel.ReaderScrollDirectionModel -> ReaderSetting.ReaderScrollDirection(directionName, isVertical)
    is ReaderSettingsModel.ReaderFontSizeModel -> ReaderSetting.ReaderFontSize(canIncreaseFont, canDecreaseFont, fontScale)
    // Opened and Closed are matched by equality rather than with is, so each maps one singleton to
    // another.
    ReaderSettingsModel.ReaderSettingsOpened -> ReaderSetting.ReaderSettingsOpened
    ReaderSettingsModel.ReaderSettingsClosed -> ReaderSetting.ReaderSettingsClosed
    is ReaderSettingsModel.ReaderThemeModel -> ReaderSetting.ReaderTheme(themeIndex, themeName)
    is ReaderSettingsModel.BrightnessModel -> when (this) {
        is ReaderSettingsModel.BrightnessModel.BrightnessChange ->
            ReaderSetting.BrightnessSetting.BrightnessChange(isAutoBrightnessEnabled, brightnessLevel)
        is ReaderSettingsModel.BrightnessModel.BrightnessPreview ->
            ReaderSetting.BrightnessSetting.BrightnessPreview(brightnessLevel)
    }
}

/**
 * Reverses the brightness branch of toReaderSetting and wraps the result in a BrightnessOption:
 * BrightnessChange keeps both the auto flag and the level, while BrightnessPreview carries only
 * the level.
 */
fun ReaderSetting.BrightnessSetting.toBrightnessOption() =
    ReaderDisplayOption.BrightnessOption(
        when (this) {
            is ReaderSetting.BrightnessSetting.BrightnessChange ->
                ReaderSettingsModel.BrightnessModel.BrightnessChange(isAutoBrightnessEnabled, brightnessLevel)
            is ReaderSetting.BrightnessSetting.BrightnessPreview ->
                ReaderSettingsModel.BrightnessModel.BrightnessPreview(brightnessLevel)
        }
    )

/**
 * Keeps list order and each theme's selected flag, so the option holds exactly one model per input
 * theme, and an empty list gives an option with an empty list.
 */
fun List<ReaderSetting.ReaderTheme>.toThemeOption() =
    ReaderDisplayOption.ThemeOption(
        map { theme ->
            ReaderSettingsModel.ReaderThemeModel(theme.themeIndex, theme.themeName, theme.isSelected)
        }
    )

/**
 * Same shape as the theme mapping: one font model per entry in the same order, with the selection
 * flag copied through.
 */
fun List<ReaderSetting.ReaderFont>.toEpubFontOption() =
    ReaderDisplayOption.EpubFontOption(
        map { font ->
            ReaderSettingsModel.ReaderFontModel(font.fontName, font.fontHumanName, font.fileName, font.isSelected)
        }
    )

/**
 * One alignment model per entry, with the justified and selected flags copied unchanged.
 */
fun List<ReaderSetting.ReaderAlignment>.toTextAlignmentOption() =
    ReaderDisplayOption.TextAlignmentOption(
        map { alignment ->
            ReaderSettingsModel.ReaderAlignmentModel(alignment.isJustified, alignment.isSelected)
        }
    )

/**
 * Font size is a single setting rather than a list, so the option wraps one model whose increase
 * and decrease flags decide which size controls are usable.
 */
fun ReaderSetting.ReaderFontSize.toFontSizeOption() =
    ReaderDisplayOption.FontSizeOption(
        ReaderSettingsModel.ReaderFontSizeModel(canIncreaseFont, canDecreaseFont, fontScale)
    )

/**
 * The source field is spacingName, while toReaderSetting reads lineSpacingName from the model, so
 * the two directions use differently named fields.
 */
fun List<ReaderSetting.ReaderLineSpacing>.toLineSpacingOption() =
    ReaderDisplayOption.LineSpacingOption(
        map { ls -> ReaderSettingsModel.ReaderLineSpacingModel(ls.spacingName, ls.isSelected) }
    )

/**
 * One scroll-direction model per entry, carrying the name, the vertical flag and the selection
 * flag.
 */
fun List<ReaderSetting.ReaderScrollDirection>.toScrollDirectionOption() =
    ReaderDisplayOption.ScrollDirectionOption(
        map { scroll ->
            ReaderSettingsModel.ReaderScrollDirectionModel(scroll.directionName, scroll.isVertical, scroll.isSelected)
        }
    )

/**
 * Plain field-for-field copy of a search hit, and toResultItem below is its exact inverse, so a
 * round trip gives equal values.
 */
fun EpubSearchResult.ResultItem.toSearchItem() =
    EpubSearchResultEntry(
        searchQuery = searchQuery,
        text = text,
        charOffset = charOffset,
        charCount = charCount,
        referencePage = referencePage,
        pageBlock = pageBlock
    )

/**
 * Exhaustive over the two upgrade states, so adding a state fails to compile until it gets a label
 * here.
 */
fun UpgradeState.toButtonLabel(res: Resources): String = when (this) {
    UpgradeState.DEFAULT -> res.getString(AppResourceIds.upgrade_button_default)
    UpgradeState.UPGRADING -> res.getString(AppResourceIds.upgrade_button_upgrading)
}

/**
 * The reverse of ReaderModelMapper's PageJump.toPageJumpRange: the exclusive end of the jump range
 * is passed straight through as the PageJump's reference page.
 */
fun PageJumpRange.toPosition(): PageJump = PageJump(offsetFrom = start, referencePageFrom = endExclusive)

/**
 * Inverse of toSearchItem, copying the same six fields back into the search result item.
 */
fun EpubSearchResultEntry.toResultItem() =
    EpubSearchResult.ResultItem(
        searchQuery = searchQuery,
        text = text,
        charOffset = charOffset,
        charCount = charCount,
        referencePage = referencePage,
        pageBlock = pageBlock
    )

/**
 * Builds the HUD model from the document's page count and the given offset, and the upsell is
 * turned into UI text only when one is passed.
 */
fun EpubDocument.toPageProgress(
    offset: Int,
    upsell: DocumentUpsell?,
    res: Resources,
): ReaderBottomHUDModel {
    // The third argument is the fraction read, offset divided by pageCount in floating point:
    // offset 30 of 120 pages gives 0.25. A pageCount of 0 gives NaN or Infinity instead of an
    // exception, and the fourth argument is always true.
    return ReaderBottomHUDModel(
        pageCount,
        offset,
        offset.toDouble() / pageCount.toDouble(),
        true,
        upsell?.toUpsellUiModel(res)
    )
}

/**
 * Returns null unless every required status field is present. Each missing field throws inside the
 * try, and the catch turns any such throw into null, so callers see only complete progress or
 * nothing.
 */
fun EpubReaderStatus.toPageInfo(
    epubContent: EpubDocument,
    isFirstRendering: Boolean
): EpubProgress.Detailed? {
    // Any missing field means no progress can be shown
    return try {
        // The current page index is required: a null value aborts the whole mapping through the
        // catch below.
        val position = currentPageZeroBased ?: throw Exception()
        EpubProgress.Detailed(
            position,
            visibleStartPageCharOffset ?: throw Exception(),
            referencePagesCount ?: throw Exception(),
            pageJump?.toPosition(),
            isFirstRendering,
            when {
                // The preview check must come before the plain last-chapter check, since a
                // preview's last chapter also satisfies isInLastChapter and would otherwise never
                // get the preview location.
                epubContent.previewInfo?.isPreview == true && isInLastChapter -> PageLocation.PAGE_IN_LAST_CHAPTER_IN_PREVIEW
                isInLastChapter -> PageLocation.PAGE_IN_LAST_CHAPTER
                else -> PageLocation.PAGE_IN_CHAPTER
            },
            epubContent.chapters.getOrNull(currentChapterIndex ?: -1)
                ?.title ?: throw Exception(),
            pagesLeftInChapter ?: throw Exception(),
            (visibleStartBlockPosition ?: throw Exception()).toInt()
        )
    } catch (e: Exception) {
        // Any exception from inside the builder, not only the deliberate ones, also yields null
        // here.
        null
    }
}

/**
 * Resolves the button label and the upsell text from the button and subscription states, picking
 * audiobook variants of the strings from documentType in several branches.
 */
fun DocumentUpsell.toUpsellUiModel(res: Resources): ReaderBottomHudUpsell {
    return ReaderBottomHudUpsell(
        upsellButtonText = when (this.upsellButtonText) {
            TransitionButtonState.Unavailable -> res.getString(AppResourceIds.upsell_button_unavailable)
            is TransitionButtonState.ReadFreeWithDays -> {
                // Audiobooks use their own plural resource, and every other content type shares
                // the default one.
                val resId = when (documentType) {
                    ContentType.AUDIOBOOK -> PluralIds.read_free_days_audiobook
                    else -> PluralIds.read_free_days
                }
                // The cast repeats the type already checked by this is-branch. trialDays is passed
                // both as the plural quantity and as the format argument, so 1 selects the
                // singular form and shows "1".
                res.getQuantityString(
                    resId,
                    (upsellButtonText as TransitionButtonState.ReadFreeWithDays).trialDays,
                    (upsellButtonText as TransitionButtonState.ReadFreeWithDays).trialDays
                )
            }
            TransitionButtonState.Trial -> res.getString(AppResourceIds.upsell_button_trial)
            TransitionButtonState.Subscribed -> res.getString(AppResourceIds.upsell_button_subscribed)
            TransitionButtonState.Expired -> res.getString(AppResourceIds.upsell_button_expired)
            TransitionButtonState.Free -> res.getString(AppResourceIds.upsell_button_free)
            TransitionButtonState.Idle -> res.getString(AppResourceIds.upsell_button_idle)
            is TransitionButtonState.NeedsUnlock -> res.getString(AppResourceIds.upsell_button_needs_unlock)
            is TransitionButtonState.Upgrade -> res.getString(AppResourceIds.upsell_button_upgrade)
            // This label resource has a different name from the state it belongs to.
            TransitionButtonState.NeedsGarleRo -> res.getString(AppResourceIds.upsell_button_manual_transition)
        },
        enableButton = upsellButtonText.isButtonEnabled,
        upsellText = upsellText.let {
            // The when must be exhaustive over a nullable subject, so a new SubscriptionState2 subtype has
            // to be added here before this compiles.
            when (it) {
                SubscriptionState2.Idle -> res.getString(AppResourceIds.upsell_text_idle)
                // The loading text depends on the content type, with one text for audiobooks and
                // one for everything else.
                SubscriptionState2.Loading -> when (documentType) {
                    ContentType.AUDIOBOOK -> res.getString(AppResourceIds.upsell_text_loading_audiobook)
                    else -> res.getString(AppResourceIds.upsell_text_loading)
                }

                is SubscriptionState2.PromoResubscribe -> {
                    // requiresPlus is checked first and yields a fixed string. Only when it is
                    // false is the offer template filled in.
                    when {
                        it.requiresPlus ->
                            res.getString(
                                AppResourceIds.upsell_text_promo_resubscribe_plus
                            )
                        else -> {
                            // The offer template gets the trial button label as its argument, so
                            // the template wording and that label must stay compatible.
                            res.getString(
                                when (documentType) {
                                    ContentType.AUDIOBOOK -> AppResourceIds.upsell_text_with_offer_audiobook
                                    else -> AppResourceIds.upsell_text_with_offer
                                },
                                res.getString(AppResourceIds.upsell_button_trial)
                            )
                        }
                    }
                }
                // Expired reuses the same offer templates as the promo branch, but fills them with
                // the subscribed button label instead of the trial label.
                SubscriptionState2.Expired -> when (documentType) {
                    ContentType.AUDIOBOOK -> res.getString(
                        AppResourceIds.upsell_text_with_offer_audiobook,
                        res.getString(AppResourceIds.upsell_button_subscribed)
                    )

                    else -> res.getString(
                        AppResourceIds.upsell_text_with_offer,
                        res.getString(AppResourceIds.upsell_button_subscribed)
                    )
                }

                // Paused picks between an audiobook text and a default text by content type.
                SubscriptionState2.Paused -> when (documentType) {
                    ContentType.AUDIOBOOK -> res.getString(AppResourceIds.upsell_text_paused_audiobook)
                    else -> res.getString(AppResourceIds.upsell_text_paused)
                }

                SubscriptionState2.Unsubscribed -> res.getString(AppResourceIds.upsell_text_unsubscribed)
                is SubscriptionState2.PromoResumePlusTitlePlusUserWithoutUnlocks -> {
                    res.getString(
                        AppResourceIds.upsell_text_promo_resume_plus,
                        DateUtils.formatMonthDay(it.refreshDateSeconds.toLong())
                    )
                }
                SubscriptionState2.Active -> res.getString(AppResourceIds.upsell_text_active)
                SubscriptionState2.Pending -> res.getString(AppResourceIds.upsell_text_pending)
                SubscriptionState2.Failed -> res.getString(AppResourceIds.upsell_text_failed)
                SubscriptionState2.Ready -> res.getString(AppResourceIds.upsell_text_ready)
                is SubscriptionState2.UgcWithDays -> res.getQuantityString(
                    PluralIds.ugc_days,
                    it.trialDays, it.trialDays
                )
                SubscriptionState2.Inactive -> res.getString(AppResourceIds.upsell_text_inactive)

                is SubscriptionState2.NeedsUnlock -> {
                    // The refresh date is optional here, while the Downgrading and Canceling
                    // states below always have one.
                    val refreshDateSeconds: Int? = it.refreshDateSeconds
                    val unlocksAvailable: Int = it.unlocksAvailable
                    val unlockBookText = res.getString(AppResourceIds.unlock_book)

                    // There are four outcomes. With unlocks and a date: 2 unlocks and a date give
                    // the plural text with the count, formatted date and unlock phrase. With
                    // unlocks only: the plural text without a date. With a date only: the
                    // refresh-date text. With neither: the generic needs-unlock text. Because the
                    // checks use > 0, zero or negative counts go to the date or generic branches.
                    val str = when {
                        unlocksAvailable > 0 && refreshDateSeconds != null ->  res.getQuantityString(
                            PluralIds.unlocks_available_with_refresh_date,
                            unlocksAvailable,
                            unlocksAvailable,
                            DateUtils.formatMonthDay(refreshDateSeconds.toLong()),
                            unlockBookText
                        )

                        unlocksAvailable > 0 -> res.getQuantityString(
                            PluralIds.unlocks_available,
                            unlocksAvailable,
                            unlocksAvailable,
                            unlockBookText
                        )

                        refreshDateSeconds != null -> res.getString(
                            AppResourceIds.upsell_text_unlocks_refresh_date,
                            DateUtils.formatMonthDay(refreshDateSeconds.toLong())
                        )

                        else -> res.getString(
                            AppResourceIds.upsell_text_needs_unlock,
                            unlockBookText
                        )
                    }

                    // Underline the unlock phrase when it occurs in the text
                    val indexOfUnlock = str.indexOf(unlockBookText)
                    // Only the first match of the unlock phrase is underlined, from its index to
                    // index plus length. The exclusive-exclusive flags keep the span from growing
                    // when text is inserted at its edges, and this branch returns a
                    // SpannableString rather than a String.
                    if(indexOfUnlock >= 0) {
                        SpannableString(str).apply { setSpan(UnderlineSpan(), indexOfUnlock, indexOfUnlock + unlockBookText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    } else {
                        // When a translation does not contain the exact unlock phrase, plain text
                        // is returned without any underline.
                        str
                    }
                }
                SubscriptionState2.Unavailable -> res.getString(AppResourceIds.upsell_text_unavailable)

                // With no subscription state the upsell text is null, and handling null here keeps
                // the when exhaustive.
                null -> null

                is SubscriptionState2.DowngradingNoUnlocks -> res.getString(
                    AppResourceIds.upsell_text_downgrading_no_unlocks,
                    DateUtils.formatMonthDay(it.refreshDateSeconds.toLong())
                )
                is SubscriptionState2.DowngradingWithUnlocks -> {
                    // Unlike NeedsUnlock, this branch has no zero-count or missing-date fallback:
                    // the plural resource is always used, with quantity unlocksAvailable even when
                    // it is 0.
                    val refreshDateSeconds: Int = it.refreshDateSeconds
                    val unlocksAvailable: Int = it.unlocksAvailable
                    val unlockBookText = res.getString(AppResourceIds.unlock_book)
                    val str = res.getQuantityString(
                        PluralIds.downgrading_with_unlocks,
                        unlocksAvailable, unlocksAvailable,
                        DateUtils.formatMonthDay(refreshDateSeconds.toLong()),
                        unlockBookText
                    )
                    // Uses the same underlining rule as NeedsUnlock, applied to the first match of
                    // the phrase in the downgrading text.
                    val indexOfUnlock = str.indexOf(unlockBookText)
                    if(indexOfUnlock >= 0) {
                        SpannableString(str).apply { setSpan(UnderlineSpan(), indexOfUnlock, indexOfUnlock + unlockBookText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    } else {
                        str
                    }
                }
                is SubscriptionState2.CancelingWebSubscriberNoUnlocks -> res.getString(
                    AppResourceIds.upsell_text_canceling_web_subscriber,
                    DateUtils.formatMonthDay(it.refreshDateSeconds.toLong())
                )
                is SubscriptionState2.CancelingAppleSubscriberNoUnlocks -> res.getString(
                    AppResourceIds.upsell_text_canceling_store_subscriber,
                    DateUtils.formatMonthDay(it.refreshDateSeconds.toLong())
                )
                is SubscriptionState2.CancelingGooglePlaySubscriberNoUnlocks -> res.getString(
                    AppResourceIds.upsell_text_canceling_store_subscriber,
                    DateUtils.formatMonthDay(it.refreshDateSeconds.toLong())
                )
                is SubscriptionState2.NeedsGarleRo -> res.getString(AppResourceIds.upsell_text_manual_transition)
            }
        },
        isTextClickable = isTextClickable,
        additionalUpsellText = additionalUpsellText.let {
            // A UGC limit fills the template with limit then count in that order, and a null
            // outcome leaves the additional text null.
            when (it) {
                is Outcome.UgcLimit -> res.getString(
                    AppResourceIds.ugc_limit,
                    it.limit,
                    it.count
                )
                null -> null
            }
        },
        upsellButtonText is TransitionButtonState.NeedsUnlock
    )
}
