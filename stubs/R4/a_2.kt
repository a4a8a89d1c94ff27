// Stand-in: the crash-reporting SDK's entry point (the served SDK holds no class under this short name): one core that keeps the features registered with it.
package R4

import U4.d_2

object a_2 {
    private val core = object : d_2 {
        val features = mutableListOf<Any>()
        val messages = mutableListOf<String?>()

        override fun n(feature: Any) {
            features += feature
        }

        override fun a(message: String?) {
            messages += message
        }
    }

    /** The SDK core of the given name (there is one core, whatever the name). */
    @JvmStatic
    fun b(name: String? = null, mask: Int = 0, marker: Any? = null): d_2 = core
}
