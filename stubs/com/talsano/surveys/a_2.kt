// The short names that the app gives the survey SDK's entry point (see Talsano, which does the
// work).
package com.talsano.surveys

import com.talsano.surveys.traits.UserTrait

object a_2 {
    /** Forgets the current user. */
    @JvmStatic
    fun e() = Talsano.reset()

    /** Reports an app event. */
    @JvmStatic
    fun c(eventName: String) = Talsano.invokeEvent(eventName)

    /** Sets a trait of the current user. */
    @JvmStatic
    fun g(trait: UserTrait) = Talsano.setUserTrait(trait)
}
