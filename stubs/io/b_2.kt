// Stand-in name for kotlin-reflect's CallableMemberDescriptor.Kind (a_2).
package io

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

object b_2 {
    object a_2 {
        @JvmField
        val DECLARATION = CallableMemberDescriptor.Kind.DECLARATION
    }
}
