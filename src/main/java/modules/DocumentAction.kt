package modules

/** A saved row's primary action button: whether it shows and whether it can be tapped. */
data class DocumentAction(val isVisible: Boolean, val isEnabled: Boolean)
