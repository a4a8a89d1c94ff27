// Stand-in for the PDF SDK's engine-side annotation kinds (no registry serves the SDK): the code names none, so a hit query's empty type list takes every kind.
package com.pspdfkit.internal.jni;

public enum NativeAnnotationType {
}
