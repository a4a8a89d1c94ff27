/*
 * Shows a promo drawer as a module list inflated through data binding, with the view model bound
 * to the layout. When the fragment is destroyed for good, the view model is told the drawer closed
 * as CANCELLED.
 */
package com.solvirel.presentation.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.browse.PromoDrawerFragment as PromoDrawerViewModel
import app.browse.PromoDrawerFragment.CloseType
import app.databinding.ContentListBinding
import app.resources.ResTypeD
import app.viewmodel.BundleViewModelFactory

class PromoDrawerFragment : ModuleListFragment() {

    override val layoutResId = ResTypeD.fragment_promo_drawer
    val keepAlive = false

    override val viewModel by viewModels<PromoDrawerViewModel> {
        BundleViewModelFactory(this.arguments)
    }

    /**
     * attachToRoot is false because the container is left for the fragment manager to attach; the
     * binding exposes the view model to the layout's expressions.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<ContentListBinding>(
            inflater,
            layoutResId,
            container,
            false
        ).apply {
            setViewModel(this@PromoDrawerFragment.viewModel)
        }.root

    override fun onDestroy() {
        super.onDestroy()

        // This is skipped when the activity is only changing configurations, so a rotation does not
        // report a CANCELLED close.
        if (activity?.isChangingConfigurations != true) {
            viewModel.closeDrawer(CloseType.CANCELLED)
        }
    }
}
