/*
 * Lists the call-to-action variants: three stateless singletons, and StandardCta, which wraps a
 * StateSynchronizer.
 */
package app.model

sealed class Cta {
    object NoCta : Cta()
    object DisabledCta : Cta()
    object HiddenCta : Cta()

    /**
     * Equality and hash come only from ctaState. The toString text reads "StandardCTA", spelled
     * differently from the class name.
     */
    class StandardCta(val ctaState: StateSynchronizer) : Cta() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StandardCta) return false

            if (ctaState != other.ctaState) return false

            return true
        }

        override fun hashCode(): Int {
            return ctaState.hashCode()
        }

        override fun toString(): String {
            return "StandardCTA(ctaState=$ctaState)"
        }
    }
}
