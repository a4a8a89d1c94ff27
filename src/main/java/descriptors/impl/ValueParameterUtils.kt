/*
 * Holds two descriptor helpers. copyValueParameters rebuilds value parameters for a new owner with
 * new types and keeps each old parameter's other attributes. findSourceClass climbs a class's
 * superclass chain looking for a Java static scope.
 */
package descriptors.impl

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaStaticClassScope
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType

fun copyValueParameters(
    newValueParameterTypes: Collection<KotlinType>,
    oldValueParameters: Collection<ValueParameterDescriptor>,
    newOwner: CallableDescriptor,
): List<ValueParameterDescriptorImpl> {
    // Sizes are expected to match; zipping keeps only as many pairs as the shorter collection.
    newValueParameterTypes.size
    oldValueParameters.size

    return (newValueParameterTypes zip oldValueParameters).map { (newArgumentType, valueParameter) ->
        val index = valueParameter.index
        val annotations = valueParameter.annotations
        val name = valueParameter.name
        val declaresDefaultValue = valueParameter.declaresDefaultValue()
        val isNoinline = valueParameter.isNoinline
        val isCrossinline = valueParameter.isCrossinline
        // Only parameters whose varargElementType is non-null get a recomputed vararg element type.
        val varargElementType =
            if (valueParameter.varargElementType != null) DescriptorUtilsKt.getModule(newOwner).builtIns.getArrayElementType(newArgumentType) else null
        val source = valueParameter.source
        // For a vararg parameter whose new type is IntArray, the varargElementType computed above
        // is Int. Non-vararg parameters get null.
        ValueParameterDescriptorImpl(
            newOwner,
            null,
            index,
            annotations,
            name,
            newArgumentType,
            declaresDefaultValue,
            isNoinline,
            isCrossinline,
            varargElementType,
            source,
        )
    }
}

/**
 * Recurses through getSuperClassNotAny until staticScope is a LazyJavaStaticClassScope. Returns null once getSuperClassNotAny yields null.
 */
fun ClassDescriptor.findSourceClass(): LazyJavaStaticClassScope? {
    val superClass = DescriptorUtilsKt.getSuperClassNotAny(this) ?: return null
    // The receiver's own staticScope is never checked; the search starts at its superclass. For C
    // extends B extends A, it tests B, then A. It returns null once a class has no superclass
    // other than Any.
    return superClass.staticScope as? LazyJavaStaticClassScope ?: superClass.findSourceClass()
}
