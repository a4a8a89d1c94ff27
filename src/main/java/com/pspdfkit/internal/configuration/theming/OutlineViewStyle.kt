/*
 * Reads the outline view's colours and icons from the context's theme once, in the constructor,
 * and keeps them as read-only values. Each value comes from a pspdf__OutlineView attribute, looked
 * up through the theme's pspdf__outlineViewStyle attribute or, failing that, the
 * PSPDFKit_OutlineView style. When neither sets an attribute, the value falls back to a library
 * colour, a fixed colour or a library drawable. Fields marked @JvmField are read from Java as
 * plain fields, while the private ones are read through the getter methods at the end, so a theme
 * change after construction needs a new instance.
 */
package com.pspdfkit.internal.configuration.theming

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.pspdfkit.R

/**
 * This style is applied to the outline view.
 */
class OutlineViewStyle(context: Context) {
    /**
     * Falls back to the library white when the theme leaves it unset.
     */
    @JvmField
    val backgroundColor: Int

    /**
     * A resource id rather than a colour; it is 0, which is no valid resource, when the attribute
     * is unset, because unlike the icons it has no library drawable to fall back on.
     */
    @JvmField
    val listItemSelector: Int
    @JvmField
    val defaultTextColor: Int

    // Bookmarks bar.
    @JvmField
    val bookmarksBarBackgroundColor: Int
    @JvmField
    val bookmarksBarIconColor: Int
    @JvmField
    @DrawableRes
    val bookmarksAddIcon: Int

    @JvmField
    @DrawableRes
    val bookmarksEditIcon: Int

    @JvmField
    @DrawableRes
    val bookmarksDoneIcon: Int
    @JvmField
    val bookmarksCurrentPageColor: Int

    /**
     * A drawable id read with getResourceId, not a loaded drawable; it defaults to
     * pspdf__ic_delete.
     */
    @JvmField
    @DrawableRes
    val bookmarksDeleteIcon: Int

    /**
     * Defaults to the fixed Color.WHITE, which does not follow the library colour resources the
     * way most defaults here do.
     */
    @JvmField
    val bookmarksDeleteIconColor: Int
    /**
     * Defaults to the fixed Color.RED, so the default delete look is white on red.
     */
    @JvmField
    val bookmarksDeleteBackgroundColor: Int
    @JvmField
    val bookmarksGroupIndicatorIconColor: Int

    @JvmField
    @DrawableRes
    val bookmarksDragHandleIcon: Int
    @JvmField
    val bookmarksDragHandleIconColor: Int

    // Annotations bar.
    private val annotationsBarBackgroundColor: Int
    private val annotationsBarIconColor: Int
    @DrawableRes
    private val annotationsEditIcon: Int

    @DrawableRes
    private val annotationsDoneIcon: Int

    @DrawableRes
    private val annotationsDeleteIcon: Int

    /**
     * Defaults to black, unlike the white-on-red default of the bookmarks delete icon.
     */
    private val annotationsDeleteIconColor: Int
    @DrawableRes
    private val annotationsDragHandleIcon: Int

    private val annotationsDragHandleIconColor: Int
    // Navigation tabs.
    @JvmField
    @DrawableRes
    val navigationTabOutlineIcon: Int

    @JvmField
    @DrawableRes
    val navigationTabBookmarksIcon: Int

    @JvmField
    @DrawableRes
    val navigationTabAnnotationsIcon: Int

    @JvmField
    @DrawableRes
    val navigationTabEmbeddedFilesIcon: Int

    @JvmField
    @DrawableRes
    val navigationTabDocumentInfoIcon: Int
    @JvmField
    val navigationTabIconsColor: Int
    @JvmField
    val navigationTabIconsColorSelected: Int
    @JvmField
    val navigationTabBackgroundColor: Int

    /**
     * The document info colours fall back to their own library colour resources rather than the
     * shared black, white and gray used elsewhere.
     */
    private val documentInfoGroupTitleTextColor: Int
    private val documentInfoItemTitleTextColor: Int
    private val documentInfoItemValueTextColor: Int

    private val documentInfoItemValueHintTextColor: Int
    private val documentInfoGroupIconColor: Int
    @DrawableRes

    private val documentInfoContentIcon: Int

    @DrawableRes
    private val documentInfoChangesIcon: Int

    @DrawableRes
    private val documentInfoSizeIcon: Int

    // FAB.
    private val documentInfoFabBackgroundColor: Int
    private val documentInfoFabIconColor: Int

    @DrawableRes
    private val documentInfoFabEditIcon: Int

    @DrawableRes
    private val documentInfoFabDoneIcon: Int

    /**
     * The attribute set is null, so values come only from the default style attribute, the default
     * style resource and the theme. The style resource is consulted only when the theme does not
     * set pspdf__outlineViewStyle.
     */
    init {
        // The vals are assigned inside apply's block, which Kotlin accepts because apply is inline
        // and runs its block exactly once; moving these reads into an ordinary lambda would stop
        // the class compiling. recycle() runs after every read, since a TypedArray must not be
        // touched once recycled.
        @SuppressLint("ResourceType")
        context.theme.obtainStyledAttributes(
            null,
            R.styleable.pspdf__OutlineView,
            R.attr.pspdf__outlineViewStyle,
            R.style.PSPDFKit_OutlineView,
        ).apply {
            // The fallback argument is evaluated before getColor runs, so ContextCompat.getColor
            // resolves the default colour even when the theme does set the attribute.
            backgroundColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__backgroundColor,
                ContextCompat.getColor(context, R.color.pspdf__color_white),
            )

            listItemSelector = getResourceId(R.styleable.pspdf__OutlineView_pspdf__listItemSelector, 0)

            // Text.
            defaultTextColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__defaultTextColor,
                ContextCompat.getColor(context, R.color.pspdf__color_black),
            )

            // Bookmarks bar.
            bookmarksBarBackgroundColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__bookmarksBarBackgroundColor,
                ContextCompat.getColor(context, R.color.pspdf__color_white),
            )
            bookmarksBarIconColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__bookmarksBarIconColor,
                ContextCompat.getColor(context, R.color.pspdf__color_black),
            )
            // Falls back to pspdf__color, the same default as the selected tab icon and the FAB
            // background.
            bookmarksCurrentPageColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__bookmarksCurrentPageColor,
                ContextCompat.getColor(context, R.color.pspdf__color),
            )
            // Edit and done defaults are shared with the annotations bar and the document info
            // FAB, but each bar reads its own attribute, so theming one leaves the others
            // unchanged.
            bookmarksAddIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__bookmarksAddIcon, R.drawable.pspdf__ic_add)
            bookmarksEditIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__bookmarksEditIcon, R.drawable.pspdf__ic_edit)
            bookmarksDoneIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__bookmarksDoneIcon, R.drawable.pspdf__ic_done)

            bookmarksGroupIndicatorIconColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__bookmarksGroupIndicatorIconColor,
                ContextCompat.getColor(context, R.color.pspdf__color_black),
            )
            bookmarksDeleteIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__bookmarksDeleteIcon, R.drawable.pspdf__ic_delete)

            // A fixed Color.WHITE is used here instead of a resource colour.
            bookmarksDeleteIconColor = getColor(R.styleable.pspdf__OutlineView_pspdf__bookmarksDeleteIconColor, Color.WHITE)
            bookmarksDeleteBackgroundColor = getColor(R.styleable.pspdf__OutlineView_pspdf__bookmarksDeleteBackgroundColor, Color.RED)
            // Both drag handle icons default to pspdf__ic_drag_handle, yet each reads its own
            // attribute and colour.
            bookmarksDragHandleIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__bookmarksDragHandleIcon, R.drawable.pspdf__ic_drag_handle)
            bookmarksDragHandleIconColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__bookmarksDragHandleIconColor,
                ContextCompat.getColor(context, R.color.pspdf__color_black),
            )

            // Annotations bar.
            annotationsBarBackgroundColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__annotationsBarBackgroundColor,
                ContextCompat.getColor(context, R.color.pspdf__color_white),
            )
            // The annotations bar mirrors the bookmarks bar defaults: white background, black
            // icons.
            annotationsBarIconColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__annotationsBarIconColor,
                ContextCompat.getColor(context, R.color.pspdf__color_black),
            )
            // Edit, done and delete fall back to the same drawables as the bookmarks bar.
            annotationsEditIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__annotationsEditIcon, R.drawable.pspdf__ic_edit)
            annotationsDoneIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__annotationsDoneIcon, R.drawable.pspdf__ic_done)
            annotationsDeleteIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__annotationsDeleteIcon, R.drawable.pspdf__ic_delete)
            annotationsDeleteIconColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__annotationsDeleteIconColor,
                ContextCompat.getColor(context, R.color.pspdf__color_black),
            )

            annotationsDragHandleIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__annotationsDragHandleIcon, R.drawable.pspdf__ic_drag_handle)

            annotationsDragHandleIconColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__annotationsDragHandleIconColor,
                ContextCompat.getColor(context, R.color.pspdf__color_black),
            )

            // Navigation tabs.
            navigationTabOutlineIcon = getResourceId(
                R.styleable.pspdf__OutlineView_pspdf__navigationTabOutlineIcon,
                R.drawable.pspdf__ic_outline_view_outline,
            )

            navigationTabBookmarksIcon = getResourceId(
                R.styleable.pspdf__OutlineView_pspdf__navigationTabBookmarksIcon,
                R.drawable.pspdf__ic_outline_view_bookmarks,
            )

            navigationTabAnnotationsIcon = getResourceId(
                R.styleable.pspdf__OutlineView_pspdf__navigationTabAnnotationsIcon,
                R.drawable.pspdf__ic_outline_view_annotations,
            )

            // Falls back to the paperclip file icon, whereas the other tabs fall back to
            // pspdf__ic_outline_view_ drawables.
            navigationTabEmbeddedFilesIcon = getResourceId(
                R.styleable.pspdf__OutlineView_pspdf__navigationTabEmbeddedFilesIcon,
                R.drawable.pspdf__file_icon_paperclip,
            )

            navigationTabDocumentInfoIcon = getResourceId(
                R.styleable.pspdf__OutlineView_pspdf__navigationTabDocumentInfoIcon,
                R.drawable.pspdf__ic_outline_view_information,
            )

            // Unselected tab icons fall back to gray and selected ones to pspdf__color, so the two
            // states differ even with no theming.
            navigationTabIconsColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__navigationTabIconsColor,
                ContextCompat.getColor(context, R.color.pspdf__color_gray),
            )
            navigationTabIconsColorSelected = getColor(
                R.styleable.pspdf__OutlineView_pspdf__navigationTabIconsColorSelected,
                ContextCompat.getColor(context, R.color.pspdf__color),
            )
            // Falls back to white, matching the view and bar backgrounds.
            navigationTabBackgroundColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__navigationTabBackgroundColor,
                ContextCompat.getColor(context, R.color.pspdf__color_white),
            )

            // Document info text.
            documentInfoGroupTitleTextColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__documentInfoGroupTitleTextColor,
                ContextCompat.getColor(context, R.color.pspdf__document_info_group_title_text_color),
            )
            // Each of the four document info text colours reads its own attribute and library
            // colour resource.
            documentInfoItemTitleTextColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__documentInfoItemTitleTextColor,
                ContextCompat.getColor(context, R.color.pspdf__document_info_item_title_text_color),
            )
            documentInfoItemValueTextColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__documentInfoItemValueTextColor,
                ContextCompat.getColor(context, R.color.pspdf__document_info_item_value_text_color),
            )
            documentInfoItemValueHintTextColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__documentInfoItemValueHintTextColor,
                ContextCompat.getColor(context, R.color.pspdf__document_info_item_value_hint_text_color),
            )

            // Document info icons.
            documentInfoGroupIconColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__documentInfoGroupIconColor,
                ContextCompat.getColor(context, R.color.pspdf__color_gray),
            )
            // Falls back to pspdf__ic_outline, while the content tab icon falls back to
            // pspdf__ic_outline_view_outline.
            documentInfoContentIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__documentInfoContentIcon, R.drawable.pspdf__ic_outline)
            documentInfoChangesIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__documentInfoChangesIcon, R.drawable.pspdf__ic_info)
            documentInfoSizeIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__documentInfoSizeIcon, R.drawable.pspdf__ic_size)

            // FAB.
            documentInfoFabBackgroundColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__documentInfoFabBackgroundColor,
                ContextCompat.getColor(context, R.color.pspdf__color),
            )
            documentInfoFabIconColor = getColor(
                R.styleable.pspdf__OutlineView_pspdf__documentInfoFabIconColor,
                ContextCompat.getColor(context, R.color.pspdf__color_white),
            )
            // Falls back to the same edit and done drawables as both bars.
            documentInfoFabEditIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__documentInfoFabEditIcon, R.drawable.pspdf__ic_edit)
            documentInfoFabDoneIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__documentInfoFabDoneIcon, R.drawable.pspdf__ic_done)
        }.recycle()
    }

    /**
     * Returns the value read at construction; the theme is not consulted again.
     */
    fun getAnnotationsBarBackgroundColor(): Int {
        return annotationsBarBackgroundColor
    }

    fun getAnnotationsBarIconColor(): Int {
        return annotationsBarIconColor
    }

    @DrawableRes
    fun getAnnotationsEditIcon(): Int {
        return annotationsEditIcon
    }

    @DrawableRes
    fun getAnnotationsDoneIcon(): Int {
        return annotationsDoneIcon
    }

    @DrawableRes
    fun getAnnotationsDeleteIcon(): Int {
        return annotationsDeleteIcon
    }

    @DrawableRes
    fun getAnnotationsDragHandleIcon(): Int {
        return annotationsDragHandleIcon
    }

    /**
     * Returns the tint read for the annotations drag handle, black unless the theme sets it.
     */
    fun getAnnotationsDragHandleIconColor(): Int {
        return annotationsDragHandleIconColor
    }

    /**
     * Returns the drawable id read from documentInfoContentIcon, pspdf__ic_outline when the theme
     * sets none.
     */
    fun getDocumentInfoContentIcon(): Int {
        return documentInfoContentIcon
    }

    /**
     * Returns pspdf__ic_info unless the theme sets documentInfoChangesIcon.
     */
    @DrawableRes
    fun getDocumentInfoChangesIcon(): Int {
        return documentInfoChangesIcon
    }

    /**
     * Returns pspdf__ic_size unless the theme sets documentInfoSizeIcon.
     */
    @DrawableRes
    fun getDocumentInfoSizeIcon(): Int {
        return documentInfoSizeIcon
    }

    /**
     * Returns the edit icon id read once in the constructor, pspdf__ic_edit unless themed.
     */
    fun getDocumentInfoFabEditIcon(): Int = documentInfoFabEditIcon

    /**
     * Returns the done icon id read once in the constructor, pspdf__ic_done unless themed.
     */
    fun getDocumentInfoFabDoneIcon(): Int = documentInfoFabDoneIcon
}
