package styles

/** Theme attributes that the PDF viewer's toolbars take their colors from when their style sets none. */
object ThemeAttributes {
    @JvmField
    val themeColor: Int = androidx.appcompat.R.attr.colorPrimary

    @JvmField
    val themeDarkColor: Int = androidx.appcompat.R.attr.colorPrimaryDark
}
