/*
 * Shows a selected quote with its document's title and author, and shares it through
 * ShareQuoteViewModel when the action button is tapped. The fields are filled from the fragment
 * arguments on first creation, or from the saved state bundle after recreation, and are written
 * back in onSaveInstanceState. The button's enabled state follows the view model's ready and
 * loading LiveData. A local broadcast receiver closes the activity once the share is reported.
 */
package app.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.SupportConfig
import base.BaseFragment
import app.databinding.ButtonRowBinding
import app.resources.AppResourceIds
import app.sharequote.ShareQuoteViewModel
import app.util3.TextUtils2
import com.solvirel.app.SolvirelApp

class ShareQuoteFragment2 : BaseFragment() {

    val viewModel: ShareQuoteViewModel by viewModels()

    companion object {}

    private lateinit var binding : ButtonRowBinding
    /**
     * Like author and title, this must be set in onViewCreated before onSaveInstanceState reads
     * it.
     */
    private lateinit var quoteText: String
    private var docId: Int = 0
    private lateinit var author: String
    private lateinit var title: String

    // Closes the hosting activity once the quote has been shared
    private val shareReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            activity?.finish()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ButtonRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("selected_text", quoteText)
        outState.putInt("doc_id", docId)
        outState.putString("author", author)
        outState.putString("title", title)
    }

    override fun onStart() {
        super.onStart()
        // The receiver is only registered between onStart and onStop, so a share broadcast sent
        // while the fragment is stopped does not finish the activity.
        LocalBroadcastManager.getInstance(SolvirelApp.getInstance()).registerReceiver(shareReceiver, IntentFilter("com.solvirel.app.share.ITEM_SHARED"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(SolvirelApp.getInstance()).unregisterReceiver(shareReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null bundle means this is the first creation, so the connection observer is started
        // only then and the values come from the arguments.
        if (savedInstanceState == null) {
            viewModel.observeInternetConnection()

            arguments?.let { bundle ->
                docId = bundle.getInt(SupportConfig.docIdKey, 0)
                quoteText = bundle.getString(SupportConfig.selectedTextKey,"")
                author =  bundle.getString(SupportConfig.docAuthorKey,"")
                title = bundle.getString(SupportConfig.docTitleKey,"")
            }
        } else {
            docId = savedInstanceState.getInt(SupportConfig.docIdKey,0)

            quoteText = savedInstanceState.getString("selected_text","")
            author = savedInstanceState.getString("author","")
            title = savedInstanceState.getString("title","")
        }

        // If the quote is empty, the subtitle label keeps its layout text.
        if (quoteText.isNotEmpty()){
            binding.subtitleLabel.text = getString(AppResourceIds.quoteTextFormat,quoteText)
        }
        binding.titleLabel.text = TextUtils2.ellipsizeMiddle("",getString(AppResourceIds.titleByAuthorFormat, title,author),"",SupportConfig.truncationLength)

        // Both this observer and the loading observer set the same button, so whichever LiveData
        // emits last decides whether it is enabled.
        viewModel.readyStateLiveData.observe(viewLifecycleOwner, {
            binding.actionButton.isEnabled = it
        })

        binding.actionButton.setOnClickListener(::onShareClicked)

        viewModel.loadingState.observe(viewLifecycleOwner, {
            binding.actionButton.isEnabled = !it
        })
    }

    private fun onShareClicked(view: View) {
        // Disabling the button before the loading state updates stops a quick second tap from
        // calling shareQuote again.
        binding.actionButton.isEnabled = false

        viewModel.shareQuote(null,docId,quoteText)
    }

}
