package serialization

/**
 * Turns a model into the text that is stored or sent; null means the model is not written.
 */
interface Serializer<T : Any> {
    fun serialize(model: T): String?
}
