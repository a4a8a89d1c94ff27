// Stand-in name for kotlin-reflect's CallableDescriptor (served: org.jetbrains.kotlin:kotlin-reflect).
package io

typealias a_2 = kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
