/*
 * Hosts a web view and a decorated list on the layout chosen below, with the view model of type
 * WebAuthFragment supplying the data. After the view is created, the host activity's toolbar is
 * captured, and the web view is handed to the view model once its live data reports true. Four
 * item decorations are then added to the list, each fed by one of the view model's listener
 * sources. The pause and resume callbacks hide and show that shared toolbar, and destroying the
 * view drops the binding and resets authentication.
 */
package com.solvirel.presentation.modules

import app.browse.WebAuthFragment
import app.databinding.WebViewBinding
import app.resources.ResTypeD
import app.resources.ResourceDimens
import app.resources.ResourceIds
import app.view.util.hide
import app.view.util.show
import app.viewmodel.BundleViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.app.ui.SolvirelToolbar
import divider.DividerItemDecorator
import divider.GridDividerDecorator
import divider.GridDividerDecorator.DividerType
import divider.GridDividerDecorator.Orientation

class DiscoverFragment : ModuleListFragment() {

    private val layoutId = ResTypeD.fragment_discover
    /**
     * The view model is scoped to this fragment and built from its arguments bundle by the
     * factory, and it is created the first time viewModel is read.
     */
    private val viewModelLazy = viewModels<WebAuthFragment> { BundleViewModelFactory(arguments) }

    private var _binding: WebViewBinding? = null
    /**
     * Non-null access that throws if used before onCreateView or after onDestroyView has cleared
     * the backing field.
     */
    private val binding get() = _binding!!

    private var toolbar: SolvirelToolbar? = null
    private var toolbarShown = false

    override val layoutResId: Int
        get() = layoutId

    override val shouldAddDecoration: Boolean
        get() = toolbarShown

    override val viewModel: WebAuthFragment
        get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds the returned root itself.
        _binding = WebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released so that views are not held once the fragment's view is gone, and
        // the view model's authentication state is reset for the next view.
        _binding = null
        viewModel.resetAuthentication()
    }

    override fun onPause() {
        super.onPause()
        // The toolbar belongs to the activity and outlives this fragment, so it is hidden and its
        // title cleared while paused; onResume shows it again but does not restore the title.
        toolbar?.hide()
        toolbar?.title = ""
    }

    override fun onResume() {
        super.onResume()
        toolbar?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val globalNavActivity = activity as? GlobalNavActivity
        // The toolbar stays null if the host is not a GlobalNavActivity, and then the pause and
        // resume toolbar calls do nothing.
        toolbar = globalNavActivity?.toolbar

        bindClickListeners()
        viewModel.refreshSearchCount()

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed; on true,
        // the web view is attached only if the layout contains it.
        viewModel.readonlyLiveData.observe(viewLifecycleOwner) { webViewLoaded ->
            if (webViewLoaded!!) {
                view.findViewById<WebView>(ResourceIds.web_view)?.let {
                    viewModel.attachWebView(it)
                }
            }
        }

        val recyclerView = view.findViewById<RecyclerView>(ResourceIds.recycler_view)
        if (recyclerView != null) {
            // A null item animator turns off the default item change animations.
            recyclerView.itemAnimator = null
            // Any decorations already on the list are removed first, so only the four added below
            // apply.
            recyclerView.clearItemDecorations()

            recyclerView.addItemDecoration(
                DividerItemDecorator(
                    dividerViewModel = viewModel.pageStartListeners,
                    dividerStyle = ResourceDimens.spacing_default
                )
            )

            recyclerView.addItemDecoration(
                DividerItemDecorator(
                    dividerViewModel = viewModel.pageFinishListeners,
                    dividerStyle = ResourceDimens.spacing_page_finish
                )
            )

            recyclerView.addItemDecoration(
                GridDividerDecorator(
                    dividerType = DividerType.BetweenSpans(viewModel.redirectListeners),
                    gridOrientation = Orientation.VERTICAL,
                    dividerStyle = ResourceDimens.spacing_bits_card_vertical, tintColor = null
                )
            )

            recyclerView.addItemDecoration(
                GridDividerDecorator(
                    dividerType = DividerType.BetweenItems(viewModel.errorListeners),
                    gridOrientation = Orientation.VERTICAL,
                    dividerStyle = ResourceDimens.spacing_small, tintColor = null
                )
            )
        }
    }

    /**
     * Removes index 0 until the count reaches zero, so a list with three decorations takes three
     * removals.
     */
    private fun RecyclerView.clearItemDecorations() {
        while (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }
    }

    private fun bindClickListeners() {
        // Tapping the content area asks the view model to navigate to search.
        binding.contentLayout.setOnClickListener { viewModel.navigateSearch() }
    }
}
