// Stand-in for the PDF SDK's thread priority marker (no registry serves the SDK): an int from Thread.MIN_PRIORITY to Thread.MAX_PRIORITY.
package com.pspdfkit.internal.utilities.threading

import androidx.annotation.IntRange

@IntRange(from = Thread.MIN_PRIORITY.toLong(), to = Thread.MAX_PRIORITY.toLong())
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
internal annotation class ThreadPriority
