/*
 * Describes a developer feature: its title, description, on/off and visibility state, reset, and a
 * default State that maps to build types. States form a chain from Off up to Release.
 */
package com.solvirel.app.features

interface IJalmeZa {

    enum class BuildType {
        debug, debuggbp, qa, qagbp, alpha, beta, internal, release
    }

    sealed class State(val buildTypes: List<BuildType>, val overrideStates: List<State>) {
        /**
         * Matches the state's own build types or those of any state in its override list; only one
         * level is checked, so each state lists every lower state itself. For example,
         * Alpha.includes(debug) is true through Debug, and a null buildType is always false.
         */
        fun includes(buildType: BuildType?): Boolean {
            if (buildType in buildTypes) return true
            overrideStates.forEach {
                if (buildType in it.buildTypes) return true
            }

            return false
        }

        data object Off : State(emptyList(), emptyList())
        data object Debug : State(listOf(BuildType.debug, BuildType.debuggbp), listOf(Off))
        data object Qa : State(listOf(BuildType.qa, BuildType.qagbp), listOf(Debug, Off))
        data object Alpha : State(listOf(BuildType.alpha), listOf(Qa, Debug, Off))
        data object Beta : State(listOf(BuildType.beta), listOf(Alpha, Qa, Debug, Off))
        data object Internal : State(listOf(BuildType.internal), listOf(Beta, Alpha, Qa, Debug, Off))
        data object Release : State(listOf(BuildType.release), listOf(Internal, Beta, Alpha, Qa, Debug, Off))
    }

    val title: String
    val description: String
    val isOn: Boolean
    fun setOn(isOn: Boolean)
    val defaultState: State
    var isVisible: Boolean
    fun reset()
    val isModifiable: Boolean
}
