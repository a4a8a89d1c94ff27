/*
 * Lets the user pick a background for a quoted passage and share a PNG snapshot of the styled
 * quote card. The document id, quote, author and title come from the arguments on first creation
 * and from the saved bundle after recreation. The background list is set up after those fields are
 * filled, so its first bind can apply and log the default background. The share button is turned
 * off on tap and turned back on through the view model's loading and ready states. A local
 * broadcast received between onStart and onStop finishes the host activity.
 */
package app.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.SupportConfig
import base.BaseFragment
import app.databinding.ListPageBinding
import app.resid.ColorRes
import app.resources.AppResourceIds
import app.resources.DrawableRes
import app.sharequote.ShareQuoteViewModel
import app.util3.TextUtils2
import app.view.util.ViewUtils
import com.solvirel.app.SolvirelApp
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics
import java.io.ByteArrayOutputStream

class ShareQuoteFragment : BaseFragment() {

    private val viewModel: ShareQuoteViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    /**
     * Stays 0 when the arguments lack the id key.
     */
    private var docId = 0
    /**
     * These lateinit fields are set only in onViewCreated. If arguments are null on first creation
     * they stay unset, and reading quoteText a few lines later throws.
     */
    private lateinit var quoteText: String

    private lateinit var author: String

    private lateinit var title: String

    /**
     * Registered only between onStart and onStop, so a broadcast sent while the fragment is
     * stopped does not finish the activity.
     */
    private val activityFinishReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            activity?.finish()
        }
    }

    private lateinit var binding: ListPageBinding

    /**
     * colorRes colors the selector swatch and is also the background when drawableRes is null.
     * backgroundName is the value sent with the analytics event.
     */
    enum class ShareQuoteBackground(val colorRes: Int, val drawableRes: Int?, val backgroundName: String) {
        MIDNIGHT(ColorRes.midnight, DrawableRes.patternMidnight, "ShareQuotes Backgrounds pattern_midnight"), CABERNET(ColorRes.cabernet, DrawableRes.patternCabernet, "ShareQuotes Backgrounds pattern_cabernet"), SEAFOAM(ColorRes.seafoam, DrawableRes.patternSeafoam, "ShareQuotes Backgrounds pattern_seafoam"), TANGERINE(ColorRes.tangerine, DrawableRes.patternTangerine, "ShareQuotes Backgrounds pattern_tangerine"), SILVER(ColorRes.silver, DrawableRes.patternSilver, "ShareQuotes Backgrounds pattern_silver"),
        CARMINE(ColorRes.carmine, null, "ShareQuotes Backgrounds pattern_carmine"), IRIS(ColorRes.iris, null, "ShareQuotes Backgrounds pattern_iris"), STONE(ColorRes.stone, null, "ShareQuotes Backgrounds pattern_stone"), FERN(ColorRes.fern, null, "ShareQuotes Backgrounds pattern_fern"), ASH(ColorRes.ash, null, "ShareQuotes Backgrounds pattern_ash");
    }

    /**
     * Each flavor gets five backgrounds: one flavor gets the patterned set, the other the
     * plain-color set. Used as an expression, this when must cover every flavor, so a new flavor
     * needs its own branch here.
     */
    private val backgrounds = when (BuildConfig.brandFlavor) {
        BuildConfig.BrandFlavor.DOCUMENTS -> arrayOf(ShareQuoteBackground.MIDNIGHT, ShareQuoteBackground.CABERNET, ShareQuoteBackground.SEAFOAM, ShareQuoteBackground.TANGERINE, ShareQuoteBackground.SILVER)
        BuildConfig.BrandFlavor.PREMIUM -> arrayOf(ShareQuoteBackground.CARMINE, ShareQuoteBackground.IRIS, ShareQuoteBackground.STONE, ShareQuoteBackground.FERN, ShareQuoteBackground.ASH)
    }

    private fun onBackgroundSelected(selectedItem: ShareQuoteBackground) {
        applyBackground(selectedItem)
    }

    // renders the view into a bitmap, or returns null if the view has no size yet
    private fun captureView(viewToRender: View): Bitmap? {
        if (viewToRender.getWidth() <= 0 || viewToRender.getHeight() <= 0) return null
        // ARGB_8888 uses 4 bytes per pixel, so a 1080×600 card takes 1080×600×4 = 2,592,000 bytes
        // before compression.
        val image = Bitmap.createBitmap(viewToRender.getWidth(), viewToRender.getHeight(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        // The view is laid out again at its current bounds so draw renders it with its present
        // geometry.
        viewToRender.layout(viewToRender.getLeft(), viewToRender.getTop(), viewToRender.getRight(), viewToRender.getBottom())
        viewToRender.draw(canvas)
        return image
    }

    private fun onShareClicked(view: View) {
        // The button stays off until loadingState turns false or readyStateLiveData emits true.
        binding.actionButton.isEnabled = false
        val outputStream = ByteArrayOutputStream()
        val bitmapRootView = captureView(binding.stateInclude.root)
        // compress
        bitmapRootView?.compress(Bitmap.CompressFormat.PNG, 100, outputStream)

        // When captureView returned null, nothing was written, and an empty byte array is passed
        // on.
        viewModel.shareQuote(outputStream.toByteArray(), docId, quoteText)
    }

    private fun applyBackground(selectedItem: ShareQuoteBackground) {
        // If the fragment is detached, the method returns without setting the background or
        // logging the event.
        val contextNonNull = context ?: return
        // drawable or color res
        if (selectedItem.drawableRes != null) {
            binding.stateInclude.root.background = ContextCompat.getDrawable(contextNonNull, selectedItem.drawableRes)
        } else {
            binding.stateInclude.root
                .setBackgroundColor(ContextCompat.getColor(contextNonNull, selectedItem.colorRes))
        }

        // Because bindItem calls back on every rebind of the selected row, this event is logged
        // each time, not only on taps.
        Scranalytics.logEvent2(
            "SHARE_QUOTE_BACKGROUND_SELECTED",
            AnalyticsParams.createParams(
                "background_name", selectedItem.backgroundName,
                "doc_id", docId
            )
        )
    }

    /** sets up the background selector */
    private fun setupBackgroundList() {
        // Starting at index 0 means the first background is applied and logged when row 0 is first
        // bound.
        val adapter = BackgroundAdapter(backgrounds, 0) { onBackgroundSelected(it) }
        val recyclerViewFinalNonNull = binding.recyclerView
        val layoutManager = LinearLayoutManager(
            recyclerViewFinalNonNull.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recyclerViewFinalNonNull.layoutManager = layoutManager
        recyclerViewFinalNonNull.adapter = adapter
        // Nested scrolling is off, so the horizontal list does not pass scroll deltas to a
        // scrolling parent.
        recyclerViewFinalNonNull.isNestedScrollingEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These four values are read back in the else branch of onViewCreated, under the same
        // keys.
        outState.putString(SELECTED_TEXT, quoteText)
        outState.putInt(DOC_ID, docId)
        outState.putString(AUTHOR, author)
        outState.putString(TITLE, title)
    }

    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(SolvirelApp.getInstance()).registerReceiver(activityFinishReceiver, IntentFilter("com.solvirel.app.share.ITEM_SHARED"))
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here pairs with the registration in onStart, so the receiver is never
        // registered twice.
        LocalBroadcastManager.getInstance(SolvirelApp.getInstance()).unregisterReceiver(activityFinishReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            // This runs only when there is no saved state.
            viewModel.observeInternetConnection()

            arguments?.let {
                docId = it.getInt(SupportConfig.docIdKey, 0)
                quoteText = it.getString(SupportConfig.selectedTextKey, "")
                author = it.getString(SupportConfig.docAuthorKey, "")
                title = it.getString(SupportConfig.docTitleKey, "")
            }
        } else { // we have savedInstanceState bundle
            // The saved bundle uses this class's own keys, not the SupportConfig argument keys.
            docId = savedInstanceState.getInt(DOC_ID)
            quoteText = savedInstanceState.getString(SELECTED_TEXT, "")
            author = savedInstanceState.getString(AUTHOR, "")
            title = savedInstanceState.getString(TITLE, "")
        }

        setupBackgroundList()

        // An empty quote leaves the layout's default text in place.
        if (quoteText.isNotEmpty()) {
            binding.stateInclude.quoteTextView.text = getString(AppResourceIds.quoteTextFormat, quoteText)
        }

        // The formatted title-and-author string is passed with an empty prefix and suffix, using
        // the configured truncation length.
        binding.stateInclude.titleAuthorTextView.text = TextUtils2.ellipsizeMiddle(
            "",
            getString(AppResourceIds.titleByAuthorFormat, title, author),
            "",
            SupportConfig.truncationLength)

        // Both observers write actionButton.isEnabled, so whichever state emits last decides
        // whether the button is enabled.
        viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                ViewUtils.setVisible(binding.progressBar)
            } else {
                ViewUtils.hide(binding.progressBar)
                binding.actionButton.isEnabled = true
            }
        }
        viewModel.readyStateLiveData.observe(viewLifecycleOwner) { isReady ->
            binding.actionButton.isEnabled = isReady
        }
        // The click goes to onShareClicked, which turns the button off before capturing the card.
        binding.actionButton.setOnClickListener { view -> onShareClicked(view) }
    }

    companion object {
        /**
         * These keys are used only for the saved-state bundle.
         */
        private const val SELECTED_TEXT = "selected_text"
        private const val DOC_ID = "doc_id"
        private const val AUTHOR = "author"
        private const val TITLE = "title"
    }
}
