// Stand-in name for kotlin-reflect's JavaPropertyDescriptor (served: org.jetbrains.kotlin:kotlin-reflect).
package descriptors.impl

typealias f_2 = kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaPropertyDescriptor
