// Stand-in name for kotlin-reflect's PropertyDescriptor (served: org.jetbrains.kotlin:kotlin-reflect).
package io

typealias U_2 = kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
