package com.pspdfkit.internal.core

import androidx.collection.LongSparseArray
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.internal.jni.NativeAnnotation

/**
 * Converts annotations to the engine's records and back.
 */
internal object NativeScaleConverter {

    /** The engine records of the annotations that have one. */
    @JvmStatic
    fun toNativeAnnotations(annotations: List<Annotation>): ArrayList<NativeAnnotation> =
        annotations.mapNotNullTo(ArrayList()) { it.internal.nativeAnnotation }

    /** The annotations of the records, looked up by identifier in [annotationsById]; unknown records are left out. */
    @JvmStatic
    fun fromNativeAnnotations(nativeAnnotations: List<NativeAnnotation>, annotationsById: LongSparseArray<Annotation>): List<Annotation> =
        nativeAnnotations.mapNotNull { annotationsById[it.identifier] }
}
