/*
 * Launcher contract that takes no input and yields one of three route targets: Home, Login or
 * Signup.
 */
package app.onboarding.state

import app.base.Launcher

interface OnboardingRoute: Launcher<Unit, OnboardingRoute.RouteTarget> {
    sealed class RouteTarget {
        object Home: RouteTarget()
        object Login: RouteTarget()
        object Signup: RouteTarget()
    }
}
