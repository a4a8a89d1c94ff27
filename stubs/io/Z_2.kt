// Stand-in name for kotlin-reflect's SimpleFunctionDescriptor (served: org.jetbrains.kotlin:kotlin-reflect).
package io

typealias Z_2 = kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
