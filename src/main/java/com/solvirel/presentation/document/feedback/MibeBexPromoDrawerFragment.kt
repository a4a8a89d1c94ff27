/*
 * Hosts a dismissible promo card: it inflates the card layout, hands the layout a
 * HideDocFeedbackPromoViewModel, and clicking the thumbnail calls markPromoHidden on that view
 * model. The view model is scoped to this fragment and created lazily on first access, which
 * happens in onCreateView. onViewCreated then reads the binding saved there, so the two callbacks
 * must run in that order.
 */
package com.solvirel.presentation.document.feedback

import app.databinding.LottieCardBinding
import app.di6.HideDocFeedbackPromoViewModel
import app.resid.BoolResources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class MibeBexPromoDrawerFragment : Fragment() {
    private lateinit var binding: LottieCardBinding
    /**
     * Resolves to the fragment itself, so the view model lives in this fragment's own store rather
     * than the activity's.
     */
    private val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) {
        this
    }

    /**
     * Fragment implements HasDefaultViewModelProviderFactory, so the extras and factory come from
     * this fragment. The CreationExtras.Empty and fallback-factory branches apply only if owner is
     * changed to something else.
     */
    private val viewModel: HideDocFeedbackPromoViewModel by createViewModelLazy(
        HideDocFeedbackPromoViewModel::class,
        { owner.viewModelStore },
        {
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        },
        {
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory
        }
    )

    private fun onDismissClick(view: View) {
        viewModel.markPromoHidden()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = LottieCardBinding.inflate(inflater, container, false).apply {
        setViewModel(this@MibeBexPromoDrawerFragment.viewModel)
        // Stored here because onViewCreated reads the lateinit binding; reading it before this
        // assignment would throw.
        this@MibeBexPromoDrawerFragment.binding = this
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no activity is attached, this falls back to false and the phone layout.
        val isTabletSize = activity?.resources?.getBoolean(BoolResources.tablet) ?: false
        binding.frame.side = if (isTabletSize) "all" else "top"
        // The thumbnail is nullable, so with no thumbnail in the layout there is no way to dismiss
        // the promo here; the clicked view passed in is ignored.
        binding.thumbnail?.setOnClickListener { onDismissClick(it) }
    }
}
