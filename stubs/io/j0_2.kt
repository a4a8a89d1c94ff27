// Stand-in name for kotlin-reflect's ValueParameterDescriptor (served: org.jetbrains.kotlin:kotlin-reflect).
package io

typealias j0_2 = kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
