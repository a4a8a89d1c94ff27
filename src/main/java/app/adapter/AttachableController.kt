package app.adapter

/**
 * A helper that works on views only while attached: attach starts it, detach stops it.
 */
interface AttachableController {
    fun attach()
    fun detach()
}
