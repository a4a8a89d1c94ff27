package com.solvirel.presentation.account.subscription_plans

import K3.a_2

/**
 * Shared base for holders built from the a_2 binding type.
 */
abstract class BindingViewHolder(binding: a_2) : PlanViewHolder<PlanListItem>(binding)
