package com.pspdfkit.internal.utilities

/**
 * Singleton object to hold label provider instance.
 */
object LabelProviderHolder {
    private var provider: LabelProvider? = null

    /**
     * Synchronized, so concurrent first calls create a single instance, which is then reused.
     */
    @JvmStatic
    @Synchronized
    fun getProvider(): LabelProvider {
        if (provider == null) {
            provider = UuidGenerator()
        }

        return provider!!
    }
}
