/*
 * Reports a feature as on whenever the wrapped MobileExperiment is enabled; changes fall through
 * to the interface's default handling.
 */
package com.solvirel.app.features

import experiments.MobileExperiment

class RemoteFeatureOnStateListener(private val remoteEntityName: MobileExperiment) : JalmeZa.OnStateListener {

    override fun isOn(feature: IJalmeZa): Boolean = remoteEntityName.isEnabled
    override fun onChanged(feature: IJalmeZa, isOn: Boolean) {
        super.onChanged(feature, isOn)
    }

}
