/*
 * Turns the model's onboarding page list into the display items the onboarding screen shows,
 * resolving strings, images and theme-based button resources through a Context. toItemList passes
 * each page and its index to toItem, which picks titleItem or cardItem by page subtype. Those two
 * choose an image, title and subtitle by the page's enum type. Both convert the primary action
 * through the private OnboardingAction helpers at the end of the file. Benefit pages take their
 * button label, background and text colour from that action, while intro pages use a fixed button
 * label per welcome type.
 */
package app.onboarding

import android.content.Context
import app.model.OnboardingAction
import app.model.OnboardingPageList
import app.model.PageState
import app.model.PremiumFeature
import app.model.SubscriptionWelcome
import app.resid.StyleIds
import app.resid.StyleableIds
import app.resources.AppResourceIds
import app.resources.DrawableRes

/**
 * The output keeps the input order, and each page gets its zero-based index as its position, so
 * for three pages the positions are 0, 1 and 2.
 */
fun OnboardingPageList.toItemList(
    context: Context,
): OnboardingItemList {
    return OnboardingItemList(
        this.pages.mapIndexed { index, it -> it.toItem(context, index) }
    )
}

/**
 * The when over the sealed PageState is exhaustive, so a new subtype won't compile until it gets a
 * branch here.
 */
fun PageState.toItem(context: Context, position: Int): OnboardingPage {
    return when (this) {
        is PageState.BenefitPage -> titleItem(context, position)
        is PageState.IntroPage -> cardItem(context, position)
    }
}

/**
 * The five branches differ only in image and title/subtitle strings. Every button field comes from
 * primaryButtonAction, so GO_TO_NEXT_PAGE gets its resources from the button_theme_green style and
 * DISMISS_ONBOARDING_FLOW from button_theme_blue. A new PremiumFeature constant needs a branch
 * here for the when to stay exhaustive.
 */
private fun PageState.BenefitPage.titleItem(context: Context, position: Int): OnboardingPage.BenefitPage {
    return when (type) {
        PremiumFeature.UNLOCK_PREMIUM_TITLES -> {
            OnboardingPage.BenefitPage(
                shouldShowBackButton = isAbleToGoBackToPreviousPage,
                imageResId = DrawableRes.unlockPremiumImageResId,
                primaryButtonBackgroundResId = primaryButtonAction.toIconResId(context),
                primaryButtonTextColorResId = primaryButtonAction.toLabelResId(context),
                primaryButtonAction = primaryButtonAction.toActionType(),
                primaryButtonText = primaryButtonAction.label(context),
                pageIndexZeroBased = position,
                title = context.getString(AppResourceIds.unlockPremiumTitlesTitle),
                subtitle = context.getString(AppResourceIds.unlockPremiumTitlesSubtitle),
            )
        }
        PremiumFeature.ALREADY_READ_TITLES -> {
            OnboardingPage.BenefitPage(
                shouldShowBackButton = isAbleToGoBackToPreviousPage,
                imageResId = DrawableRes.alreadyReadImageResId,
                primaryButtonBackgroundResId = primaryButtonAction.toIconResId(context),
                primaryButtonTextColorResId = primaryButtonAction.toLabelResId(context),
                primaryButtonAction = primaryButtonAction.toActionType(),
                primaryButtonText = primaryButtonAction.label(context),
                pageIndexZeroBased = position,
                title = context.getString(AppResourceIds.alreadyReadTitlesTitle),
                subtitle = context.getString(AppResourceIds.alreadyReadTitlesSubtitle),
            )
        }
        PremiumFeature.PREVIEW_TITLES -> {
            OnboardingPage.BenefitPage(
                shouldShowBackButton = isAbleToGoBackToPreviousPage,
                imageResId = DrawableRes.previewImageResId,
                primaryButtonBackgroundResId = primaryButtonAction.toIconResId(context),
                primaryButtonTextColorResId = primaryButtonAction.toLabelResId(context),
                primaryButtonAction = primaryButtonAction.toActionType(),
                primaryButtonText = primaryButtonAction.label(context),
                pageIndexZeroBased = position,
                title = context.getString(AppResourceIds.previewTitlesTitle),
                subtitle = context.getString(AppResourceIds.previewTitlesSubtitle),
            )
        }
        PremiumFeature.UNLIMITED_CATALOG -> {
            OnboardingPage.BenefitPage(
                shouldShowBackButton = isAbleToGoBackToPreviousPage,
                imageResId = DrawableRes.unlimitedCatalogImageResId,
                primaryButtonBackgroundResId = primaryButtonAction.toIconResId(context),
                primaryButtonTextColorResId = primaryButtonAction.toLabelResId(context),
                primaryButtonAction = primaryButtonAction.toActionType(),
                primaryButtonText = primaryButtonAction.label(context),
                pageIndexZeroBased = position,
                title = context.getString(AppResourceIds.unlimitedCatalogTitle),
                subtitle = context.getString(AppResourceIds.unlimitedCatalogSubtitle),
            )
        }
        PremiumFeature.OFFLINE_CONTENT -> {
            OnboardingPage.BenefitPage(
                shouldShowBackButton = isAbleToGoBackToPreviousPage,
                imageResId = DrawableRes.offlineImageResId,
                primaryButtonBackgroundResId = primaryButtonAction.toIconResId(context),
                primaryButtonTextColorResId = primaryButtonAction.toLabelResId(context),
                primaryButtonAction = primaryButtonAction.toActionType(),
                primaryButtonText = primaryButtonAction.label(context),
                pageIndexZeroBased = position,
                title = context.getString(AppResourceIds.offlineContentTitle),
                subtitle = context.getString(AppResourceIds.offlineContentSubtitle),
            )
        }
    }
}

/**
 * Both welcome types use the same image. Their button text comes from a per-type string rather
 * than from the action's label, so changing an intro page's action changes what the button does
 * but not its text.
 */
private fun PageState.IntroPage.cardItem(context: Context, position: Int): OnboardingPage.IntroPage {
    return when (type) {
        SubscriptionWelcome.WELCOME_NEW_SUBSCRIBER -> {
            OnboardingPage.IntroPage(
                shouldShowBackButton = isAbleToGoBackToPreviousPage,
                imageResId = DrawableRes.welcomeImageResId,
                primaryButtonAction = primaryButtonAction.toActionType(),
                primaryButtonText = context.getString(AppResourceIds.welcomeNewSubscriberActionLabel),
                pageIndexZeroBased = position,
                title = context.getString(AppResourceIds.welcomeNewSubscriberTitle),
                subtitle = context.getString(AppResourceIds.welcomeNewSubscriberSubtitle),
            )
        }
        SubscriptionWelcome.LIBRARY_UPGRADED -> {
            OnboardingPage.IntroPage(
                shouldShowBackButton = isAbleToGoBackToPreviousPage,
                imageResId = DrawableRes.welcomeImageResId,
                primaryButtonAction = primaryButtonAction.toActionType(),
                primaryButtonText = context.getString(AppResourceIds.libraryUpgradedActionLabel),
                pageIndexZeroBased = position,
                title = context.getString(AppResourceIds.libraryUpgradedTitle),
                subtitle = context.getString(AppResourceIds.libraryUpgradedSubtitle),
            )
        }
    }
}

/**
 * Maps the model enum one-to-one onto the UI ButtonAction. The exhaustive when forces a new
 * OnboardingAction constant to be mapped here.
 */
private fun OnboardingAction.toActionType(): ButtonAction {
    return when (this) {
        OnboardingAction.GO_TO_NEXT_PAGE -> ButtonAction.GO_TO_NEXT_PAGE
        OnboardingAction.DISMISS_ONBOARDING_FLOW -> ButtonAction.DISMISS_ONBOARDING_FLOW
    }
}

/**
 * Used only by benefit pages; intro pages set their own button text.
 */
private fun OnboardingAction.label(context: Context): String {
    return when (this) {
        OnboardingAction.GO_TO_NEXT_PAGE -> context.getString(AppResourceIds.goToNextPageLabel)
        OnboardingAction.DISMISS_ONBOARDING_FLOW -> context.getString(AppResourceIds.dismissOnboardingLabel)
    }
}

/**
 * Reads the icon resource attribute from the style chosen by the action. getResourceId returns the
 * default 0 when that style doesn't define the attribute as a resource, so callers can receive 0.
 */
private fun OnboardingAction.toIconResId(context: Context): Int {
    return when (this) {
        OnboardingAction.GO_TO_NEXT_PAGE -> {
            context.theme.obtainStyledAttributes(
                StyleIds.button_theme_green,
                StyleableIds.style_attrs,
            ).getResourceId(StyleableIds.style_attrs_icon_res, 0)
        }
        OnboardingAction.DISMISS_ONBOARDING_FLOW -> {
            context.theme.obtainStyledAttributes(
                StyleIds.button_theme_blue,
                StyleableIds.style_attrs,
            ).getResourceId(StyleableIds.style_attrs_icon_res, 0)
        }
    }
}

/**
 * Performs the same style lookup as toIconResId but reads the label attribute. Its result is
 * stored as primaryButtonTextColorResId and is likewise 0 when the attribute is missing.
 */
private fun OnboardingAction.toLabelResId(context: Context): Int {
    return when (this) {
        OnboardingAction.GO_TO_NEXT_PAGE -> {
            context.theme.obtainStyledAttributes(
                StyleIds.button_theme_green,
                StyleableIds.style_attrs,
            ).getResourceId(StyleableIds.style_attrs_label_res, 0)
        }
        OnboardingAction.DISMISS_ONBOARDING_FLOW -> {
            context.theme.obtainStyledAttributes(
                StyleIds.button_theme_blue,
                StyleableIds.style_attrs,
            ).getResourceId(StyleableIds.style_attrs_label_res, 0)
        }
    }
}
