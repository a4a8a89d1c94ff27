// Stand-in name for kotlin-reflect's descriptor utilities: p = the module, u = the superclass other than Any.
package Po

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

object c_2 {
    fun p(descriptor: DeclarationDescriptor): ModuleDescriptor = DescriptorUtilsKt.getModule(descriptor)

    fun u(descriptor: ClassDescriptor): ClassDescriptor? = DescriptorUtilsKt.getSuperClassNotAny(descriptor)
}
