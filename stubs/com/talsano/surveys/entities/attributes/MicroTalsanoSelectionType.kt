// Stand-in for the survey SDK's selection marks of the micro theme (the SDK is not served).
package com.talsano.surveys.entities.attributes

enum class MicroTalsanoSelectionType {
    Radio;

    /** The checkable drawable of this mark. */
    fun getDrawableRes(): Int = when (this) {
        Radio -> android.R.drawable.btn_radio
    }
}
