package com.pspdfkit.internal.contentediting

import com.pspdfkit.exceptions.PSPDFKitException
import com.pspdfkit.internal.jni.NativeContentEditingResult
import com.pspdfkit.utils.PdfLog
import kotlinx.serialization.DeserializationStrategy

/**
 * Base class for converting a result from the native Content Editing module.
 *
 * @property resultDeserializer the deserializer to be used (based on type).
 * @property onResultConverted the callback executed after conversion is complete.
 *
 * @throws PSPDFKitException if the result says the operation failed or holds no JSON data.
 */
internal open class ResultConverter<T>(
    private val resultDeserializer: DeserializationStrategy<T>,
    private val onResultConverted: (T, NativeContentEditingResult) -> Unit = { _, _ -> }
) {

    /**
     * @see [ResultConverter]
     *
     * @throws PSPDFKitException if the result says the operation failed or holds no JSON data.
     */
    open fun convert(nativeResult: NativeContentEditingResult): T {
        // Checked first, so a failed result never reaches the deserializer or the callback.
        throwIfError(nativeResult)
        val converted: T = ContentEditingJson.json.decodeFromString(resultDeserializer, extractJson(nativeResult))
        // Runs only after decoding succeeded; anything it throws propagates out of convert.
        onResultConverted(converted, nativeResult)
        return converted
    }

    fun throwIfError(result: NativeContentEditingResult) {
        result.error?.let { error ->
            PdfLog.e("PSPDF.ContEditingResCon", error.toString())
            // Logs before throwing, and the exception message repeats the error text.
            throw PSPDFKitException(error.toString())
        }
    }

    open fun extractJson(result: NativeContentEditingResult): String {
        // Null and empty strings are both rejected, and the message shows the raw value, so a null
        // prints as "null".
        return result.jsonData.takeUnless(String?::isNullOrEmpty)
            ?: throw PSPDFKitException("ContentEditing - JSON response == ${result.jsonData}")
    }
}
