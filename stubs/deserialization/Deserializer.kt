// Stand-in: the monitoring SDK's deserializer interface (the SDK is not served).
package deserialization

/** Reads a model back from what a serialization.Serializer wrote; null when it can't. */
interface Deserializer<P : Any, R : Any> {
    fun deserialize(model: P): R?
}
