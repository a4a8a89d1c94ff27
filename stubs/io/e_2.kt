// Stand-in name for kotlin-reflect's ClassDescriptor (served: org.jetbrains.kotlin:kotlin-reflect).
package io

typealias e_2 = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
