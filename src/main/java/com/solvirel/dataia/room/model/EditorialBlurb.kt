/*
 * Groups four nullable pieces of editorial text.
 */
package com.solvirel.dataia.room.model

import androidx.room.ColumnInfo

/**
 * Each field reads from a blurb_ prefixed column rather than its own property name.
 */
data class EditorialBlurb(

    @ColumnInfo(name = "blurb_title")
    val title: String?,

    @ColumnInfo(name = "blurb_description")
    val description: String?,

    @ColumnInfo(name = "blurb_header_text")
    val header: String?,

    @ColumnInfo(name = "blurb_footer_text")
    val footer: String?
)
