package styles

/** The themes the PDF viewer's main toolbar and its popups use when the toolbar style names none. */
object CoreModule {
    @JvmField
    val toolbarTheme: Int = androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dark_ActionBar

    @JvmField
    val toolbarPopupTheme: Int = androidx.appcompat.R.style.ThemeOverlay_AppCompat_Light
}
