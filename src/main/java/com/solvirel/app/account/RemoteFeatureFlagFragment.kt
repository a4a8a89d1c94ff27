/*
 * Lists each flag from the feature flag store, wrapped as list items once when the fragment is
 * built, under a title taken from a string resource.
 */
package com.solvirel.app.account

import app.featureflag.RemoteFeatureFlagItem
import experiments.FeatureFlagStore
import app.listing.FilteredListFragment
import app.resources.AppResourceIds

class RemoteFeatureFlagFragment : FilteredListFragment() {

    private var flags: List<Any> = FeatureFlagStore.getFlags().values.map { RemoteFeatureFlagItem(it) }

    private val logTag = "RemoteFeatureFlag"

    override val name: String
        get() = getString(AppResourceIds.remoteFeatureFlagTitle)

    override fun getChildren(): List<Any> = flags
}
