// Stand-in name for kotlin-reflect's Annotations companion: L0.b() gives empty annotations.
package jo

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl

object g_2 {
    object L0 {
        fun b(): Annotations = AnnotationsImpl(emptyList())
    }
}
