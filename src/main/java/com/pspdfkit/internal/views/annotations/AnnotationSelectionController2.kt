package com.pspdfkit.internal.views.annotations

import android.graphics.RectF
import com.pspdfkit.internal.configuration.theming.AnnotationSelectionStyle

/**
 * Controls selection of an annotation view: handle touches, visibility of the bounding box and
 * handles, writing and edit mode, and the movable, scalable and rotatable state.
 */
interface AnnotationSelectionController2 {
    fun setShowBoundingBox(value: Boolean)
    fun setWritingModeActive(enabled: Boolean)

    /**
     * Handles a touch on the edit handle with the given index.
     */
    fun onEditHandleTouched(editHandle: Int): Boolean

    /**
     * Handles a touch on the given [scaleHandle].
     */
    fun onScaleHandleTouched(scaleHandle: ScaleHandle): Boolean

    val isSelectionVisible: Boolean

    /**
     * Attaches [componentView] and its [scaler] to this controller.
     */
    fun attachScaler(componentView: AnnotationView<*>, scaler: AnnotationTransformListener?): Boolean

    /** Clears the current selection. */
    fun clearSelection()

    fun isAspectRatioLocked(): Boolean
    val isMovable: Boolean
    val isScalable: Boolean
    val isRotatable: Boolean
    val isDragging: Boolean
    fun refreshHandles()

    /** Sets the current page rotation. */
    fun setPageRotation(pageRotation: Int)
    val pageRotation: Int
    /**
     * Callbacks for selection changes: new bounds, clearing and a changed selection style.
     */
    interface SelectionListener {
        /** Invoked when the selection bounds change. */
        fun onBoundsChanged(rect: RectF)
        fun onSelectionCleared()

        /** Invoked when the theme configuration changes. */
        fun onThemeChanged(themeConfiguration: AnnotationSelectionStyle)
    }

    val isEditModeActive: Boolean
    val isHandlesVisible: Boolean
    fun hasContentChanged(): Boolean
}
