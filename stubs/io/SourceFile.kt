// Stand-in name: kotlin-reflect's SourceFile under the short name app.annotations.AnnotationSourceElement imports.
package io

typealias SourceFile = kotlin.reflect.jvm.internal.impl.descriptors.SourceFile
