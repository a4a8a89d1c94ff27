package com.pspdfkit.internal.contentediting

import com.pspdfkit.internal.jni.NativeContentEditingResult

/**
 * Convenience wrapper for conversion results that provide an easy access to operation result and status.
 */
internal class ConvertedResult<T>(val value: T, val nativeResult: NativeContentEditingResult) {
    /**
     * Success only means the native error is null, whatever value holds.
     */
    fun isSuccess(): Boolean = nativeResult.error == null
    val isFailure: Boolean get() = !isSuccess()
}
