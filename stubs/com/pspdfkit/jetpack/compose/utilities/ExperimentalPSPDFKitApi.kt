// Stand-in for the PDF SDK's marker of its experimental Compose API (no registry serves the SDK): a plain marker.
package com.pspdfkit.jetpack.compose.utilities

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class ExperimentalPSPDFKitApi
