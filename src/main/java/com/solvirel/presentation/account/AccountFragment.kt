/*
 * Builds an account settings screen by turning each state the view model emits into a fresh set of
 * child views inside a swipe-to-refresh list. onCreateView inflates the binding and registers the
 * fragment as the refresh listener. onViewCreated then observes loading and view state with the
 * view lifecycle, so render only runs once the binding exists. Each render clears the content
 * container and rebuilds an optional message row, one plan row per row state, and an optional
 * footer block. Clicks from plan rows and footer buttons go through handleAction, which maps each
 * call-to-action to a view model launch call, while pull-to-refresh, resume and the logout menu
 * item call the view model directly.
 */
package com.solvirel.presentation.account

import account.settings.AccountSettingsViewModel
import app.databinding.SwipeListBinding
import app.resid.ColorRes
import app.resources.AppResourceIds
import app.resources.DimenRes
import app.resources.MenuRes
import app.resources.ResTypeD
import app.resources.ResourceIds
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.app.ui.UnderlinedTextView
import component.Button

class AccountFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * viewModels() scopes the instance to this fragment, so the same view model survives
     * configuration changes for as long as the fragment lives.
     */
    private val viewModel: AccountSettingsViewModel by viewModels()

    /**
     * Assigned in onCreateView, and reading it earlier throws, so render and the observers must
     * never run before the view is created.
     */
    private lateinit var binding: SwipeListBinding

    /**
     * Opts this fragment into the options menu callbacks, so the menu holding the logout item is
     * inflated and its clicks arrive in onOptionsItemSelected.
     */
    init {
        setHasOptionsMenu(true)
    }

    /**
     * Rebuilds the whole list on each emission, and removeAllViews runs first so rows from earlier
     * states never pile up. Example: a state with a message, two row states and no footer buttons
     * yields three children, with dividers between them and after the last.
     */
    private fun AccountSettingsViewModel.SettingsViewState.render() {
        binding.content.removeAllViews()

        messageViewState?.let {
            binding.content.addView(MessageRowView(requireContext(), it))
        }
        rowViewStates.forEach { rowViewState ->
            val planRowView = PlanRowView(requireContext(), rowViewState, ::handleAction)
            binding.content.addView(planRowView)
        }
        if (footerButtonStates.isNotEmpty()) {
            val footerButtons = FooterButtonsView(requireContext(), footerButtonStates, ::handleAction)
            binding.content.addView(footerButtons)
            // When a footer block is present, dividers go only between children, so no divider
            // trails the footer. With no footer, a divider also follows the last row.
            binding.content.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        } else {
            binding.content.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE or LinearLayout.SHOW_DIVIDER_END
        }
    }

    /**
     * A null action, or any value not listed, falls to the empty branch and does nothing.
     */
    private fun handleAction(ctaAction: AccountSettingsViewModel.CtaAction?) {
        when (ctaAction) {
            AccountSettingsViewModel.CtaAction.Subscribe -> viewModel.launchSubscribeModal()
            AccountSettingsViewModel.CtaAction.Cancel -> viewModel.launchCancelPayment()
            AccountSettingsViewModel.CtaAction.Renew -> viewModel.launchRenewSubscription()
            AccountSettingsViewModel.CtaAction.Unpause -> viewModel.launchUnpauseSubscription()
            AccountSettingsViewModel.CtaAction.ShowDrawer -> viewModel.launchManageSubscription()
            AccountSettingsViewModel.CtaAction.UpdatePayment -> viewModel.launchUpdatePayment()
            AccountSettingsViewModel.CtaAction.DeleteAccount -> viewModel.launchDeleteAccount()
            AccountSettingsViewModel.CtaAction.TransactionHistory -> viewModel.launchAuthenticatedUrl()
            AccountSettingsViewModel.CtaAction.ViewAllPlans -> viewModel.launchViewAllPlans()
            else -> {}
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuRes.accountSettings, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = SwipeListBinding.inflate(inflater, container, false)
        binding.refreshLayout.setOnRefreshListener(this)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ResourceIds.logoutItem) {
            viewModel.launchLogout()
        }
        // Returns the superclass result even for logout, so this method does not itself report the
        // item as consumed.
        return super.onOptionsItemSelected(item)
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one, so the state is fetched again each time
        // the fragment returns to the foreground.
        viewModel.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as SolvirelActionBarActivity).toolbar.title = getString(AppResourceIds.accountTitle)

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, which keeps
        // callbacks off a binding from an old view.
        viewModel.loading.observe(viewLifecycleOwner) { refreshing ->
            binding.refreshLayout.isRefreshing = refreshing
        }

        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            viewState.render()
        }
    }

    /**
     * A vertical stack of underlined text buttons, one per footer state, with the content padding
     * on all four sides.
     */
    private class FooterButtonsView(
            context: Context,
            buttonStates: List<AccountSettingsViewModel.FooterButtonState>,
            onFooterButtonClicked: (AccountSettingsViewModel.CtaAction) -> Unit
    ) : LinearLayoutCompat(context) {
        init {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = VERTICAL
            val padding: Int = resources.getDimension(DimenRes.contentPadding).toInt()
            setPadding(padding, padding, padding, padding)

            buttonStates.forEach { buttonState ->
                addView(createFooterButton(context, buttonState.text) {
                    // A footer state without a ctaAction still produces a clickable button, but
                    // clicking it does nothing.
                    buttonState.ctaAction?.let(onFooterButtonClicked)
                })
            }
        }

        private fun createFooterButton(context: Context, text: String, onClick: () -> Unit): View {
            val view = UnderlinedTextView(context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.isClickable = true
            view.isFocusable = true
            val verticalPadding: Int = view.resources.getDimension(DimenRes.footerButtonVerticalPadding).toInt()
            view.setPadding(0, verticalPadding, 0, verticalPadding)
            view.text = text
            view.underlinedText = text
            val buttonColor: Int = ResourcesCompat.getColor(view.resources, ColorRes.footerButtonText, null)
            view.setTextColor(buttonColor)
            view.underLineColor = buttonColor
            // The underline is one density-independent pixel thick, converted to pixels. For
            // example, on a display with density 2 it is 2px.
            view.underlineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, view.resources.displayMetrics)
            view.setOnClickListener { onClick.invoke() }
            return view
        }
    }

    /**
     * A banner holding an icon and a text. backgroundColor and icon are resource ids, resolved
     * here through the context.
     */
    private class MessageRowView(context: Context, messageViewState: AccountSettingsViewModel.MessageViewState) : ConstraintLayout(context) {
        init {
            val verticalPadding = context.resources.getDimensionPixelOffset(DimenRes.messageVerticalPadding)
            val horizontalPadding = context.resources.getDimensionPixelOffset(DimenRes.contentPadding)
            View.inflate(context, ResTypeD.messageRow, this)
            // Padding is applied after the row layout is inflated into this view, using pixel
            // offsets from the dimension resources.
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

            val imageView = findViewById<ImageView>(ResourceIds.messageIcon)
            val textView = findViewById<TextView>(ResourceIds.messageText)
            this.setBackgroundColor(ContextCompat.getColor(context, messageViewState.backgroundColor))
            imageView.setImageResource(messageViewState.icon)
            imageView.contentDescription = messageViewState.iconDescription
            textView.text = messageViewState.text
        }
    }

    /**
     * The caption and the CTA button are made visible only when their text is non-null. Otherwise
     * they keep whatever visibility the planRow layout gives them.
     */
    private class PlanRowView(
        context: Context,
        rowViewState: AccountSettingsViewModel.RowViewState,
        onCtaButtonClicked: (AccountSettingsViewModel.CtaAction) -> Unit
    ) : LinearLayoutCompat(context) {
        init {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = VERTICAL
            val padding: Int = resources.getDimension(DimenRes.contentPadding).toInt()
            setPadding(padding, padding, padding, padding)

            inflate(context, ResTypeD.planRow, this)
            val headerTextView: TextView = findViewById(ResourceIds.planHeader)
            val bodyTextView: TextView = findViewById(ResourceIds.planBody)
            val captionTextView: TextView = findViewById(ResourceIds.planCaption)
            val ctaButton: Button = findViewById(ResourceIds.planCtaButton)

            headerTextView.text = rowViewState.headerText
            bodyTextView.text = rowViewState.bodyText
            rowViewState.caption?.let {
                captionTextView.visibility = VISIBLE
                captionTextView.text = it
            }
            rowViewState.ctaText?.let {
                ctaButton.visibility = VISIBLE
                ctaButton.text = it
                // ctaAction is read when the button is clicked, not when it is built. A row with
                // ctaText but no ctaAction shows a button that does nothing.
                ctaButton.setOnClickListener { rowViewState.ctaAction?.let(onCtaButtonClicked) }
                // ORs the underline flag into the existing paint flags, so the flags already set
                // on the button are kept.
                ctaButton.paintFlags = ctaButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
        }
    }
}
