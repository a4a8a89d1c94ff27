// Stand-in name for kotlin-reflect's ClassifierDescriptor (served: org.jetbrains.kotlin:kotlin-reflect), as app.interop.DescriptorHolder returns it.
package io;

public interface h_2 extends kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor {
}
