// Stand-in for the PDF SDK's selection scale handles (no registry serves the SDK): the handle a touch lands on; no caller names a handle yet.
package com.pspdfkit.internal.views.annotations

enum class ScaleHandle
