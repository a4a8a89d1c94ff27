// Stand-in for kotlin-reflect's descriptor members under the short names this package calls them by.
package descriptors.impl

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorWithSource
import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal fun MemberDescriptor.u() = modality

internal fun DeclarationDescriptorWithSource.i() = source

internal fun ValueParameterDescriptor.A0() = declaresDefaultValue()

internal fun ValueParameterDescriptor.s0() = isNoinline

internal fun ValueParameterDescriptor.r0() = isCrossinline

internal fun ValueParameterDescriptor.v0() = varargElementType

internal fun ClassDescriptor.o0() = staticScope

internal fun ModuleDescriptor.p() = builtIns

internal fun KotlinBuiltIns.k(type: KotlinType): KotlinType = getArrayElementType(type)
