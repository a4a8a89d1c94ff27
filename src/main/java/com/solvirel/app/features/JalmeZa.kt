/*
 * A feature toggle whose on state is resolved in priority order: a temporary value, then the state
 * listener, then the default state matched against the provider's build type. setOn and reset
 * store nothing here; they only notify the listener.
 */
package com.solvirel.app.features

import java.util.Locale

open class JalmeZa(override val title: String,
                      override val description: String,
                      override val defaultState: IJalmeZa.State) : IJalmeZa {

    var buildProvider: BuildProvider? = null

    var isOnTemporary: Boolean? = null
    override var isVisible = true
    var onStateListenerOverride = false

    var onStateListener: OnStateListener? = null

    var resetListener: ResetListener? = null

    /**
     * For example, with isOnTemporary false the result is false whatever the listener says.
     */
    override val isOn: Boolean
        get() = if (isOnTemporary != null) isOnTemporary!!
        else onStateListener?.isOn(this) ?: isOnByDefault

    /**
     * With no buildProvider, includes receives null.
     */
    val isOnByDefault: Boolean
        get() = defaultState.includes(buildProvider?.currentBuildType)

    override val isModifiable: Boolean
        get() = defaultState != IJalmeZa.State.Release

    override fun reset() {
        val prevOn = isOn
        resetListener?.onReset(this)
        // The comparison still sees isOnTemporary, which is cleared only afterwards.
        if (prevOn != isOn) onStateListener?.onChanged(this, isOn)
        isOnTemporary = null
    }

    override fun setOn(isOn: Boolean) {
        // isOn changes only if the listener's isOn reflects the notified value.
        if (this.isOn != isOn) onStateListener?.onChanged(this, isOn)
    }

    /*
     * TYPES
     */

    interface ResetListener {
        fun onReset(feature: IJalmeZa)
    }

    interface OnStateListener {
        fun onChanged(feature: IJalmeZa, isOn: Boolean) {}
        fun isOn(feature: IJalmeZa): Boolean = false
    }

    interface BuildProvider {
        val currentBuildType: IJalmeZa.BuildType?
    }

    /*
     * LOVELY OVERRIDES
     */

    override fun toString(): String = title.uppercase(Locale.ROOT)
}
