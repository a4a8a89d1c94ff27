// Stand-in name for kotlin-reflect's LazyJavaStaticClassScope (served: org.jetbrains.kotlin:kotlin-reflect).
package vo

typealias l_2 = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaStaticClassScope
