// Stand-in name for kotlin-reflect's KotlinType (served: org.jetbrains.kotlin:kotlin-reflect).
package Zo

typealias E_2 = kotlin.reflect.jvm.internal.impl.types.KotlinType
