/*
 * Interface for objects that expose a Kotlin reflection ClassifierDescriptor.
 */
package app.interop;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;

public interface DescriptorHolder {
    public ClassifierDescriptor getDescriptor();
}
