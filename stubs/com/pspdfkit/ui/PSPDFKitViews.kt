// Stand-in for the PDF SDK's holder of the viewer's views (no registry serves the SDK): the content editing buttons, null where the layout has none.
package com.pspdfkit.ui

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton

class PSPDFKitViews(
    val mainPageCreateTextBlockButton: FloatingActionButton?,
    val secondPageCreateTextBlockButton: FloatingActionButton?,
    val createTextBlockButtonsContainer: View?,
)
