package com.solvirel.presentation.account.subscription_plans

import androidx.viewbinding.ViewBinding
import app.plans.PlanListItem

/**
 * Shared base for holders built from a view binding.
 */
abstract class BindingViewHolder(binding: ViewBinding) : PlanViewHolder<PlanListItem>(binding)
