// Stand-in name: kotlin-reflect's SourceElement under the short name app.annotations.AnnotationSourceElement imports.
package io

typealias SourceElement = kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
