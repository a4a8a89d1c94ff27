// Stand-in name for kotlin-reflect's ValueParameterDescriptorImpl (served: org.jetbrains.kotlin:kotlin-reflect).
package lo

typealias L_2 = kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
