package com.pspdfkit.internal.contentediting

import com.pspdfkit.exceptions.PSPDFKitException
import com.pspdfkit.internal.jni.NativeContentEditingCommand
import com.pspdfkit.internal.jni.NativeContentEditingResult
import com.pspdfkit.internal.jni.NativeContentEditor
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy

/**
 * Base class for executing operations on the content editor.
 *
 * @param InputType the type of the input to an operation, needs to be serializable using [ContentEditingJson].
 * @param ResultType the type of the result of an operation, needs to be deserializable using [ContentEditingJson].
 */
internal abstract class ContentEditingOperation<out InputType : Any, ResultType> {
    /** The name of the command. */
    internal open val name = ""

    /** The native command this operation applies. */
    internal abstract val nativeCommand: NativeContentEditingCommand

    /** The input for the operation, converted via [ContentEditingJson]. */
    internal abstract val input: InputType

    /** The serializer for the input of the operation. */
    internal abstract val inputSerializer: SerializationStrategy<*>

    /** The deserializer for the result of the operation. */
    internal abstract val resultDeserializer: DeserializationStrategy<ResultType>

    /** Override this to receive a callback after a successful result is converted, together with the native result. */
    internal open fun onResultConverted(result: ResultType, nativeResult: NativeContentEditingResult) {}

    /**
     * Encodes input with inputSerializer through the shared ContentEditingJson instance; the
     * resulting string is what the native editor receives.
     */
    internal fun serialize(): String {
        return ContentEditingJson.json.encodeToString(inputSerializer as SerializationStrategy<InputType>, input)
    }

    /**
     * Open so a subclass can supply its own converter; the default forwards each converted value,
     * with its native result, to onResultConverted.
     */
    internal open fun createResultConverter(): ResultConverter<ResultType> =
        ResultConverter(resultDeserializer, ::onResultConverted)

    /**
     * Returns the native result unchecked; errors only surface when convertResult is later called
     * on it.
     */
    @Throws(PSPDFKitException::class)
    fun execute(editor: NativeContentEditor): NativeContentEditingResult {
        val nativeResult = editor.executeCommand(nativeCommand, serialize())

        return nativeResult
    }

    /**
     * Converts the [nativeResult] of [execute] into the deserialized [ResultType].
     *
     * @return the deserialized [ResultType].
     * @throws PSPDFKitException if the result says the operation failed or holds no JSON data.
     */
    @Throws(PSPDFKitException::class)
    fun convertResult(nativeResult: NativeContentEditingResult): ResultType {
        // A new converter is built on every call.
        return createResultConverter().convert(nativeResult)
    }
}
