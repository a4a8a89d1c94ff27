/*
 * Builds a Kotlin-reflection Java property descriptor from a getter and an optional setter. It
 * takes the name from overriddenProperty and the modality, visibility and source from the getter.
 * The property is marked mutable only when a setter is present. Annotations are always empty and
 * the kind is always DECLARATION.
 */
package descriptors.impl

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl

class JavaPropertyDescriptor(
    ownerDescriptor: ClassDescriptor,
    private val getterMethod: SimpleFunctionDescriptor,
    private val setterMethod: SimpleFunctionDescriptor?,
    private val overriddenProperty: PropertyDescriptor,
) : kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaPropertyDescriptor(
    ownerDescriptor,
    AnnotationsImpl(emptyList()),
    getterMethod.modality,
    getterMethod.visibility,
    setterMethod != null,
    overriddenProperty.name,
    getterMethod.source,
    null,
    CallableMemberDescriptor.Kind.DECLARATION,
    false,
    null,
)
