// Stand-in: the crash-reporting SDK's feature-holding core (the served SDK holds no class under this short name) under the short name the code uses.
package U4

interface d_2 : S4.b_2 {
    /** Registers a feature with this core. */
    fun n(feature: Any)

    /** Logs a message to the SDK's logger. */
    fun a(message: String?)
}
