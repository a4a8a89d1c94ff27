/*
 * Models which of three banners to show, each as a singleton object of a sealed type so that a
 * `when` over BannerState can cover every case. Each object writes its own equality, hashing and
 * text form instead of relying on defaults: equality passes only for the same object type, the
 * hash is a fixed constant, and toString returns the object's name.
 */
package app.model

sealed class BannerState {
    object ReadFreeBanner : BannerState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Because each object has exactly one instance, this type check is the only way
            // equality can fail.
            if (other !is ReadFreeBanner) return false

            return true
        }

        override fun hashCode(): Int {
            // Any fixed constant keeps the hash consistent with equals, because there is only one
            // value to hash.
            return 1269229818
        }

        override fun toString(): String {
            return "ReadFreeBanner"
        }
    }

    object DunningBanner : BannerState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DunningBanner) return false

            return true
        }

        override fun hashCode(): Int {
            return -148540623
        }

        override fun toString(): String {
            return "DunningBanner"
        }
    }

    object GarleRoBanner : BannerState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GarleRoBanner) return false

            return true
        }

        override fun hashCode(): Int {
            return 614141651
        }

        override fun toString(): String {
            return "GarleRoBanner"
        }
    }

}
