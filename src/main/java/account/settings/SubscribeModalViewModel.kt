/*
 * Backs a subscribe modal. loadSubscribeModal asks the injected modal contract for content, turns
 * a successful result into a display-ready state with styled footer and title text, and publishes
 * it through viewState. subscribe then starts the purchase flow with the product handle from that
 * published state plus values read from the constructor Bundle, so it does nothing until a load
 * has succeeded. The remaining two methods only forward navigation requests to injected handlers.
 */
package account.settings

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.discovery.events.TabGroup
import app.model.AccountFlowAnalyticsData
import app.model.ScreenName
import app.model.SubscriptionScreen2
import app.resid.ColorRes
import billing.purchase.PurchaseFlow
import billing.purchase.SubscribeModalContract
import com.solvirel.domain.entities.NavigationDestinations
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The arguments Bundle supplies the keys flow_data_entity, flow_source and doc_id, and each is
 * read again on every call rather than cached.
 */
class SubscribeModalViewModel(val arguments: Bundle) : ViewModel() {

    /**
     * Every lateinit field must be assigned before a method touches it, or Kotlin throws
     * UninitializedPropertyAccessException; the init block hands this instance to the locator's
     * inject for that.
     */
    @Inject
    lateinit var application: Application

    @Inject
    lateinit var ixveTraSubscribeModal: SubscribeModalContract

    @Inject
    lateinit var caseToNavigateSubscribe: PurchaseFlow

    @Inject
    lateinit var caseToNavigateTermsOfService: TabGroup

    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    private val _viewState = MutableLiveData<SubscribeModalViewState>()
    /**
     * Only loadSubscribeModal writes the backing field, and subscribe reads the product handle
     * back from it.
     */
    val viewState: LiveData<SubscribeModalViewState> get() = _viewState
    /**
     * Flattened copy of the contract's state with footer and title already turned into styled
     * Spannables, so the view only binds values.
     */
    data class SubscribeModalViewState(
        val titleText: String,
        val subtitleText: String,
        val shouldShowTitle: Boolean,
        val shouldShowUnderlinedTextViewTitle: Boolean,
        val shouldShowHighlightedTitle: Boolean,
        val shouldShowDivider: Boolean,
        val shouldShowEmailIcon: Boolean,
        val shouldShowReminderPropText: Boolean,
        val shouldShowMembershipDetails: Boolean,
        val buttonCtaText: String,
        val membershipDetailsText: String,
        val footerSpannable: Spannable,
        val highlightedTitleSpannable: Spannable,
        val productHandle: String,
        val shouldShowMentionOfSisterProducts: Boolean
    )

    init {
        ServiceLocator.get().inject(this)
    }

    fun loadSubscribeModal() {
        // A missing key yields null, which is passed on to the contract unchanged.
        val flowData = arguments.getSerializable("flow_data_entity") as AccountFlowAnalyticsData?
        viewModelScope.launch {
            val result = ixveTraSubscribeModal.launch(SubscribeModalContract.Input(flowData))
            // Empty and any other non-Success result leave the current view state untouched, so an
            // earlier successful state stays visible.
            if (result != SubscribeModalContract.Result.Empty) {
                if (result is SubscribeModalContract.Result.Success) {
                    // viewModelScope runs on the main dispatcher, so assigning value directly is
                    // allowed here.
                    _viewState.value = buildViewState(result.viewState, application)
                }
            }
        }
    }

    /**
     * Returns the launched Job; if no successful load has published a state yet, productHandle is
     * null and no purchase is started.
     */
    fun subscribe() = viewModelScope.launch {
        val flowData = (arguments.getSerializable("flow_data_entity") as AccountFlowAnalyticsData?)
        val flowSource = if (arguments.containsKey("flow_source")) {
            // flow_source holds an enum ordinal, so 0 selects the first ScreenName constant; an
            // absent key falls back to UNKNOWN.
            ScreenName.values()[arguments.getInt("flow_source")]
        } else ScreenName.UNKNOWN
        // -1 stands for an absent doc_id key.
        val docId = arguments.getInt("doc_id", -1)
        val productHandle: String? = _viewState.value?.productHandle
        productHandle?.let {
            // The confirmation dialog is switched off and the purchase source is fixed to
            // PLAN_SELECTION, whatever screen opened the modal.
            caseToNavigateSubscribe.launch(
                PurchaseFlow.FlowInput(
                    flowData = flowData,
                    source = flowSource,
                    referringDocId = docId,
                    productHandle = productHandle,
                    shouldShowConfirmationDialogIfNeeded = false,
                    subscriptionPurchaseSource = SubscriptionScreen2.PLAN_SELECTION
                )
            )
        }
    }

    /**
     * Like the other launchers here, this runs in viewModelScope and is cancelled when the
     * ViewModel is cleared.
     */
    fun returnToSiteMap() = viewModelScope.launch {
        caseToNavigateSimpleDestination.launch(
            NavigationDestinations.ReturnBackUpSiteMap()
        )
    }

    fun acceptTermsOfService() = viewModelScope.launch {
        // The handler takes no input, so Unit is passed.
        caseToNavigateTermsOfService.launch(Unit)
    }

    // Underlines the terms and privacy links in the footer and colors the highlighted part of the title.
    private fun buildViewState(
        modalState: SubscribeModalContract.SubscribeModalViewState,
        context: Context
    ): SubscribeModalViewState {
        val footerSpannable = SpannableString(modalState.footerDetailsText)
        // A link text missing from the footer stays plain, and only the first occurrence is underlined.
        // For example, footer "Read our Terms" with terms text "Terms" gives the span 9 to 14.
        val tocPosition = modalState.footerDetailsText.indexOf(modalState.termsAndConditionsText)
        if (tocPosition >= 0) footerSpannable.setSpan(UnderlineSpan(), tocPosition, tocPosition+modalState.termsAndConditionsText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyPosition = modalState.footerDetailsText.indexOf(modalState.privacyStatementText)
        // Same search for the privacy text; if it overlaps the terms text, both underline spans
        // cover the shared characters.
        if (privacyPosition >= 0) footerSpannable.setSpan(UnderlineSpan(), privacyPosition, privacyPosition+modalState.privacyStatementText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val highlightedTitleSpannable = SpannableString(modalState.highlightedTitleText)
        val highlightedTextPosition = modalState.highlightedTitleText.indexOf(modalState.highlightedText)
        // Colors are resolved from resources only when the highlighted text actually occurs in the
        // title.
        if (highlightedTextPosition >= 0) {
            val highlightedBackgroundColor = ContextCompat.getColor(context, ColorRes.highlightedTextBackground)
            val highlightedTextColor = ContextCompat.getColor(context, ColorRes.highlightedTextForeground)

            // Background and foreground spans share one range; for example title "Save today" with
            // highlight "today" colors characters 5 to 10 both ways.
            highlightedTitleSpannable.setSpan(
                BackgroundColorSpan(highlightedBackgroundColor),
                highlightedTextPosition,
                highlightedTextPosition + modalState.highlightedText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            highlightedTitleSpannable.setSpan(
                ForegroundColorSpan(highlightedTextColor),
                highlightedTextPosition,
                highlightedTextPosition + modalState.highlightedText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Plain fields are copied as they are; the last flag is taken from the contract's
        // differently named field.
        return SubscribeModalViewState(
            titleText = modalState.titleText,
            subtitleText = modalState.subtitleText,
            shouldShowTitle = modalState.shouldShowTitle,
            shouldShowUnderlinedTextViewTitle = modalState.shouldShowUnderlinedTextViewTitle,
            shouldShowHighlightedTitle = modalState.shouldShowHighlightedTitle,
            shouldShowDivider = modalState.shouldShowDivider,
            shouldShowEmailIcon = modalState.shouldShowEmailIcon,
            shouldShowReminderPropText = modalState.shouldShowReminderPropText,
            shouldShowMembershipDetails = modalState.shouldShowMembershipDetails,
            buttonCtaText = modalState.buttonCtaText,
            membershipDetailsText = modalState.membershipDetailsText,
            footerSpannable = footerSpannable,
            highlightedTitleSpannable = highlightedTitleSpannable,
            productHandle = modalState.productHandle,
            shouldShowMentionOfSisterProducts = modalState.shouldShowMentionOfEverandAndSlideshare
        )
    }

    companion object
}
