/*
 * Shows a drawer whose text and optional graphic come from a view state that the view model owns.
 * `onCreateView` hands the serialized state from the arguments to the view model before inflating,
 * and `onViewCreated` observes the view model's state and redraws on each emission. Rendering sets
 * the texts, hides the header and moves the action button when there is no graphic, and turns each
 * link label into a clickable span. Clicking a span calls back into the view model, choosing the
 * action by comparing the label to localized strings.
 */
package app.managesubscription

import account.settings.ManageSubscriptionViewModel
import account.settings.ManageSubscriptionViewModel.ManageSubscriptionViewState
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.DocumentActionsBinding
import app.injection2.Log
import app.preview2.BrandFontMapper
import app.resid.ColorRes
import app.resid.StringIds
import app.resid.hide
import app.resid.isTablet
import app.resid.setVisible
import app.resources.AppResourceIds
import app.resources.DimenRes

/**
 * A drawer fragment which displays various messages/subscription state information so that the user
 * may take action if they wish.
 */
class ManageSubscriptionFragment : Fragment() {
  /**
   * Set in `onCreateView` and cleared in `onDestroyView`, so the fragment holds no views after its
   * view is gone.
   */
  private var _binding: DocumentActionsBinding? = null
  /**
   * Valid only while _binding is set, from onCreateView until onDestroyView; reading it outside that
   * span throws.
   */
  private val binding: DocumentActionsBinding
    get() = _binding!!

  /**
   * Scoped to this fragment, so the state survives view recreation while the fragment lives.
   */
  private val viewModel by viewModels<ManageSubscriptionViewModel>()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // `getSerializable` yields null when there are no arguments or no "view_state" entry, and that
    // null is passed on as is.
    viewModel.updateViewState(arguments?.getSerializable("view_state"))
    _binding = DocumentActionsBinding.inflate(inflater, container, /* attachToParent = */ false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The transparent highlight removes the selection tint on tap. The `LinkMovementMethod` on
    // both views is what delivers touches to their `ClickableSpan`s.
    binding.titleView.highlightColor = Color.TRANSPARENT
    binding.subtitleView.highlightColor = Color.TRANSPARENT
    binding.titleView.movementMethod = LinkMovementMethod.getInstance()
    binding.subtitleView.movementMethod = LinkMovementMethod.getInstance()

    binding.actionButton.setOnClickListener {
      viewModel.hideManageSubscriptionDrawer()
    }
    // Tied to the view lifecycle, so renders stop after `onDestroyView`; null states are skipped.
    viewModel.viewState.observe(viewLifecycleOwner) { viewState -> viewState?.let { renderViewState(it) } }
  }

  private fun renderViewState(viewState: ManageSubscriptionViewState) {
    // The title goes into `metadataView`. `titleView` only ever shows `additionalText`.
    binding.metadataView.text = viewState.title
    binding.subtitleView.text = viewState.subtitle

    val icon = binding.manageSubscriptionGraphic
    icon.setVisible(viewState.showGraphic)

    if (viewState.showGraphic.not()) {
      binding.headerBg.hide()
      val params = binding.actionButton.layoutParams
      params as ConstraintLayout.LayoutParams

      // Tablets get the large top margin and phones the small one; the end margin is large on
      // both.
      params.topMargin = resources.getDimensionPixelSize(
        if (resources.isTablet) {
          DimenRes.marginLarge
        } else {
          DimenRes.marginSmall
        }
      )
      params.marginEnd = resources.getDimensionPixelSize(DimenRes.marginLarge)
      binding.actionButton.layoutParams = params
    }

    // The label is matched when the link is clicked, not when it is built. A label that matches
    // neither the FAQ nor the authenticate string goes to the cancel flow. So does any label while
    // the fragment has no context, because `getString` is then never called and the comparison is
    // against null.
    val clickableLinksToLabel = viewState.clickableLinks.map { clickableLink ->
      ClickableLink(clickableLink) {
        when (clickableLink) {
          context?.getString(AppResourceIds.faqLinkText) -> viewModel.openFaqArticle()
          context?.getString(AppResourceIds.authenticateLinkText) -> viewModel.navigateAuthenticateUrl()
          else -> viewModel.showCancelPaymentFlow()
        }
      }
    }

    // When `additionalText` is present, the links are searched for in it inside `titleView` and
    // the subtitle stays plain. Otherwise the links are placed in the subtitle.
    if (viewState.additionalText.isNotEmpty()) {
      binding.subtitleView.text = viewState.subtitle
      binding.topDivider.visibility = View.VISIBLE
      binding.titleView.visibility = View.VISIBLE
      binding.titleView.text = buildClickableText(viewState.additionalText, clickableLinksToLabel)
    } else {
      binding.subtitleView.text = buildClickableText(viewState.subtitle, clickableLinksToLabel)
    }
  }

  /**
   * Only the first occurrence of each label gets a span. For example, with text "Read our FAQ" and
   * label "FAQ", `indexOf` gives 9 and the span covers 9 to 12.
   */
  private fun buildClickableText(text: String, clickableLinks: List<ClickableLink>): SpannableString {
    val spannableText = SpannableString(text)

    clickableLinks.forEach {
      val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
          it.onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
          super.updateDrawState(ds)
          // Links are drawn without underline, in the brand regular typeface, and in the link
          // colour only while a context is attached.
          ds.isUnderlineText = false
          ds.typeface = BrandFontMapper.toBrandFont(StringIds.fontRegular).getTypeface(context)
          context?.let { context ->
            ds.color = ContextCompat.getColor(context, ColorRes.linkColor)
          }
        }
      }

      val linkTextStart = spannableText.indexOf(it.linkText)

      // A missing label is logged as fatal and skipped, so the remaining links still get spans.
      if (linkTextStart < 0) {
        Log.fatalWithTag(
          "ManageSubscriptionFragment",
          "Could not find clickable link text in text. Link text was: " +
              it.linkText + " and text was: " + spannableText
        )
        return@forEach
      }

      spannableText.setSpan(
        clickableSpan,
        linkTextStart,
        linkTextStart + it.linkText.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }

    return spannableText
  }

  /**
   * Represents a part of the drawer text which should be clickable, and the click handler.
   */
  private data class ClickableLink(
    val linkText: String,
    val onClick: () -> Unit
  )

  companion object
}
