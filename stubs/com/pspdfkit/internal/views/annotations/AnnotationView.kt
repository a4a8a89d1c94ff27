// Stand-in for the PDF SDK's annotation view type (no registry serves the SDK): a page overlay view that shows one annotation of type T; callers so far only name the type.
package com.pspdfkit.internal.views.annotations

import com.pspdfkit.annotations.Annotation

interface AnnotationView<T : Annotation>
