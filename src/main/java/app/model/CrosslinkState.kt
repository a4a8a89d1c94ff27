/*
 * Models the states of a crosslink. Only Crosslink carries data, a source Brand, and compares by
 * value; the other states are singletons compared by identity.
 */
package app.model

sealed class CrosslinkState {

    /**
     * Two Crosslink instances are equal, and hash alike, exactly when their crosslinkFrom brands
     * are equal.
     */
    class Crosslink(val crosslinkFrom: Brand) : CrosslinkState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Crosslink) return false
            return crosslinkFrom == other.crosslinkFrom
        }

        override fun hashCode(): Int {
            return crosslinkFrom.hashCode()
        }

        override fun toString(): String {
            return "Crosslink(crosslinkFrom=$crosslinkFrom)"
        }
    }

    /**
     * Objects without overrides use identity equality, which is enough for a singleton.
     */
    object CrosslinkUnavailable : CrosslinkState()

    object CrosslinkLoading : CrosslinkState()

    object CrosslinkHidden : CrosslinkState()

    object CrosslinkClosed : CrosslinkState()

}
