/*
 * Builds the inspector views shown while a new annotation is being created with a given tool and
 * tool variant. The base class supplies the configuration manager, preferences manager and
 * context. Each optional view is made by a create* helper that returns null unless the
 * configuration manager reports its property as supported. Each view starts from the creation
 * controller's current value. Its listener routes the user's choice to an apply* helper, which
 * writes the value to the preferences manager under the same tool and variant and then sets it on
 * the shared creation controller.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.R
import com.pspdfkit.annotations.LineEndType
import com.pspdfkit.annotations.configuration.AnnotationAlphaConfiguration
import com.pspdfkit.annotations.configuration.AnnotationBorderStyleConfiguration
import com.pspdfkit.annotations.configuration.AnnotationColorConfiguration
import com.pspdfkit.annotations.configuration.AnnotationFillColorConfiguration
import com.pspdfkit.annotations.configuration.AnnotationFontConfiguration
import com.pspdfkit.annotations.configuration.AnnotationLineEndsConfiguration
import com.pspdfkit.annotations.configuration.AnnotationOutlineColorConfiguration
import com.pspdfkit.annotations.configuration.AnnotationOverlayTextConfiguration
import com.pspdfkit.annotations.configuration.AnnotationPreviewConfiguration
import com.pspdfkit.annotations.configuration.AnnotationProperty
import com.pspdfkit.annotations.configuration.AnnotationTextSizeConfiguration
import com.pspdfkit.annotations.configuration.AnnotationThicknessConfiguration
import com.pspdfkit.annotations.measurements.MeasurementValueConfiguration
import com.pspdfkit.internal.annotations.measurements.MeasurementSettings
import com.pspdfkit.internal.annotations.shapes.helpers.MeasurementToolHelpers
import com.pspdfkit.internal.ui.inspector.Audiobook
import com.pspdfkit.internal.ui.inspector.ComponentsKt
import com.pspdfkit.internal.utilities.NavigationRouter
import com.pspdfkit.internal.utilities.DocumentDecryptor
import com.pspdfkit.ui.fonts.Font
import com.pspdfkit.ui.inspector.PropertyInspectorView
import com.pspdfkit.ui.inspector.views.BorderStylePickerInspectorView
import com.pspdfkit.ui.inspector.views.BorderStylePreset
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView
import com.pspdfkit.ui.inspector.views.EraserPreviewInspectorView
import com.pspdfkit.ui.inspector.views.FontPickerInspectorView
import com.pspdfkit.ui.inspector.views.FreeTextAnnotationPreviewInspectorView
import com.pspdfkit.ui.inspector.views.InkAnnotationPreviewInspectorView
import com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView
import com.pspdfkit.ui.inspector.views.RedactionAnnotationPreviewInspectorView
import com.pspdfkit.ui.inspector.views.ShapeAnnotationPreviewInspectorView
import com.pspdfkit.ui.inspector.views.SliderPickerInspectorView
import com.pspdfkit.ui.inspector.views.TextInputInspectorView
import com.pspdfkit.ui.inspector.views.TogglePickerInspectorView
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant

/**
 * The controller passed in is handed to the base class and also kept here with its
 * creation-specific type, so the apply* helpers can set values on it directly.
 */
internal class AnnotationPropertyInspectorFactory(controller: AnnotationCreationController) : AnnotationInspectorBase(controller) {

    /**
     * Shared by every apply* helper and by controller(). It is the single object whose font,
     * colors, sizes, line ends and overlay text all the inspector listeners change.
     */
    private val creationController: AnnotationCreationController = controller

    /**
     * Walks every AnnotationProperty value, keeps only those DocumentDecryptor.isInspectorProperty
     * accepts, and returns true at the first one the configuration manager supports for this tool
     * and variant. It returns false when none match.
     */
    fun hasSupportedProperty(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant): Boolean {
        // If this type of annotation does not support inspector, short circuit.
        if (!supportsInspector(annotationTool)) {
            return false
        }
        // The loop stops at the first match, so its cost depends on how early a supported property
        // appears in AnnotationProperty.values().
        for (property in AnnotationProperty.values()) {
            if (DocumentDecryptor.isInspectorProperty(property)) {
                if (configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, property)) {
                    return true
                }
            }
        }
        return false
    }

    // No inspector support for signature and note annotations.
    private fun supportsInspector(annotationTool: AnnotationTool): Boolean {
        return annotationTool != AnnotationTool.SIGNATURE && annotationTool != AnnotationTool.NOTE
    }

    /**
     * Every create* helper returns null for an unsupported property, so this drops those results
     * and the list only ever holds real views.
     */
    private fun addIfNotNull(list: MutableList<PropertyInspectorView>, view: PropertyInspectorView?) {
        if (view != null) {
            list.add(view)
        }
    }

    /**
     * Builds the views in a fixed order. Measurement views and the preview come first, then the
     * scale inspector, font, overlay text and the color and size pickers, then line ends, and
     * alpha comes last. It returns an empty list for tools rejected by supportsInspector, and the
     * list can still be empty for other tools if nothing is supported.
     */
    fun createInspectorViews(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant): List<PropertyInspectorView> {
        // Do not create inspector if this type of annotation does not support inspector.
        if (!supportsInspector(annotationTool)) {
            return emptyList()
        }
        val views = ArrayList<PropertyInspectorView>()
        // Measurement tools get a ComponentsKt view at the very top, ahead of any preview.
        if (MeasurementToolHelpers.isMeasurementTool(annotationTool)) {
            views.add(ComponentsKt(context()))
        }
        // A missing preview configuration is treated the same as a disabled one, so in either case
        // no preview is added.
        val previewConfiguration = configurationManager().get(annotationTool, annotationToolVariant, AnnotationPreviewConfiguration::class.java)
        // Only the shape preview below uses this annotation type.
        val type = annotationTool.toAnnotationType()
        if (previewConfiguration != null && previewConfiguration.isPreviewEnabled) {
            // Only add the preview for tools that have a dedicated preview view.
            when (annotationTool) {
                AnnotationTool.FREETEXT -> views.add(FreeTextAnnotationPreviewInspectorView(context(), creationController))
                // INK and MAGIC_INK share the same preview view.
                AnnotationTool.INK, AnnotationTool.MAGIC_INK -> views.add(InkAnnotationPreviewInspectorView(context(), creationController))
                AnnotationTool.LINE, AnnotationTool.SQUARE, AnnotationTool.CIRCLE, AnnotationTool.POLYGON, AnnotationTool.POLYLINE -> views.add(ShapeAnnotationPreviewInspectorView(context(), type, creationController))
                AnnotationTool.REDACTION -> views.add(RedactionAnnotationPreviewInspectorView(context(), creationController))
                // The eraser preview also needs the tool's thickness configuration. If that lookup
                // returns null, the eraser gets no preview even though previews are enabled.
                AnnotationTool.ERASER -> configurationManager().get(annotationTool, annotationToolVariant, AnnotationThicknessConfiguration::class.java)?.let {
                    views.add(EraserPreviewInspectorView(context(), creationController, it))
                }
                else -> {}
            }
        }

        // The scale inspector depends only on SCALE support. It starts from
        // MeasurementSettings.getValueConfiguration() and its listener goes through
        // applyMeasurementConfiguration.
        if (configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, AnnotationProperty.SCALE)) {
            addIfNotNull(views, createMeasurementInspector(MeasurementSettings.getValueConfiguration()) { applyMeasurementConfiguration(this, it) })
        }
        // For measurement tools the Audiobook view is placed after the scale inspector and before
        // the font picker.
        if (MeasurementToolHelpers.isMeasurementTool(annotationTool)) {
            views.add(Audiobook(context()))
        }
        addIfNotNull(views, createFontInspector(annotationTool, annotationToolVariant, creationController.font) { applyFont(this, annotationTool, annotationToolVariant, it) })
        addIfNotNull(views, createOverlayTextInspector(annotationTool, annotationToolVariant, creationController.overlayText) { view, s -> applyOverlayText(this, annotationTool, annotationToolVariant, view, s) })
        addIfNotNull(views, createRepeatOverlayTextInspector(annotationTool,
            annotationToolVariant, creationController.repeatOverlayText) { view, aBoolean -> applyRepeatOverlayText(this, annotationTool, annotationToolVariant, view, aBoolean) })

        // This result is kept in a variable rather than passed straight to addIfNotNull, because
        // whether it exists decides the single-view replacement further down.
        val colorPickerInspector = createColorInspector(annotationTool, annotationToolVariant, creationController.color)
        { view, color -> applyPrimaryColor(this, annotationTool, annotationToolVariant, view, color) }
        val hasNormalColorInspector = colorPickerInspector != null

        if (hasNormalColorInspector) {
            // The cast only runs after the null check above.
            views.add(colorPickerInspector as PropertyInspectorView)
        }
        addIfNotNull(views, createOutlineColorInspector(annotationTool, annotationToolVariant, creationController.outlineColor)
        { view, color -> applyOutlineColor(this, annotationTool, annotationToolVariant, view, color) })
        // This fill picker and the line-ends fill picker below both write
        // creationController.fillColor and the fill color preference. A choice in either one
        // changes the value the other shows next time.
        addIfNotNull(views, createFillColorInspector(annotationTool, annotationToolVariant, creationController.fillColor)
        { view, color -> applyFillColorFromPicker(this, annotationTool, annotationToolVariant, view, color) })
        addIfNotNull(views, createThicknessInspector(annotationTool, annotationToolVariant, creationController.thickness)
        { view, value -> applyThickness(this, annotationTool, annotationToolVariant, view, value) })
        addIfNotNull(views, createTextSizeInspector(annotationTool, annotationToolVariant, creationController.textSize)
        { view, value -> applyTextSize(this, annotationTool, annotationToolVariant, view, value) })
        addIfNotNull(views, createBorderStyleInspector(annotationTool, annotationToolVariant, creationController.borderStylePreset)
        { view, preset -> applyBorderStylePreset(this, annotationTool, annotationToolVariant, view, preset) })

        // Line end pickers are chosen by the tool's position in AnnotationTool.
        when (annotationTool.ordinal) {
            6 -> {
                // Trace for the single picker: isLineStart false and flipValuePosition true. It is
                // titled as the line end and seeded from lineEnds.first, and applyLineEnd writes
                // its choice back into the first slot.
                val lineStartInspector = createLineEndInspector(annotationTool, annotationToolVariant,
                    creationController.lineEnds.first, false, true)
                addIfNotNull(views, lineStartInspector)
            }
            11, 15, 16, 17 -> {
                // Two pickers are added. The first (isLineStart true, no flip) edits
                // lineEnds.first and the second (isLineStart false, no flip) edits
                // lineEnds.second. A line-ends fill color picker follows them.
                addIfNotNull(views, createLineEndInspector(annotationTool, annotationToolVariant,
                    creationController.lineEnds.first, true, false))
                addIfNotNull(views, createLineEndInspector(annotationTool, annotationToolVariant,
                    creationController.lineEnds.second, false, false))
                addIfNotNull(views, createLineEndsFillColorInspector(annotationTool, annotationToolVariant,
                    creationController.fillColor) { view, color -> applyFillColor(this, annotationTool, annotationToolVariant, view, color) })
            }
            else -> {}
        }

        // If the generic 'color' inspector is the only inspector, replace it with a color picker inspector.
        if (hasNormalColorInspector && views.size == 1) {
            // This uses the createInspectorView overload without the text-size flag. If it returns
            // null, the original color inspector stays.
            val pickerInspector = createColorPickerInspector(annotationTool, annotationToolVariant, creationController.color)
            { view, color -> applyColor(this, annotationTool, annotationToolVariant, view, color) }
            if (pickerInspector != null) {
                views.clear()
                views.add(pickerInspector)
            }
        }

        // Alpha is appended last so that it sits after every other view, including a replacement
        // color picker.
        addIfNotNull(views, createAlphaInspector(annotationTool, annotationToolVariant, creationController.alpha)
        { view, value -> applyAlpha(this, annotationTool, annotationToolVariant, view, value) })
        return views
    }

    /**
     * Returns the typed field, so the base class sees the same controller the apply* helpers
     * change.
     */
    override fun controller(): AnnotationCreationController {
        return creationController
    }

    /**
     * A null configuration falls back to MeasurementValueConfiguration.defaultConfiguration().
     * Unlike the other apply* helpers, it only sets the value on the controller and writes nothing
     * to the preferences manager.
     */
    private fun applyMeasurementConfiguration(factory: AnnotationPropertyInspectorFactory, measurementValueConfiguration: MeasurementValueConfiguration?) {
        val configuration = measurementValueConfiguration ?: MeasurementValueConfiguration.defaultConfiguration()
        factory.creationController.setMeasurementValueConfiguration(configuration)
    }

    /**
     * Each call in this class passes the factory itself as factory. The new font is written to
     * preferences under this tool and variant before the controller is updated.
     */
    private fun applyFont(factory: AnnotationPropertyInspectorFactory, annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, selectedFont: Font) {
        factory.preferencesManager().setFont(annotationTool, annotationToolVariant, selectedFont)
        factory.creationController.font = selectedFont
    }

    /**
     * The view parameter is not read. The text is stored as given, so an empty string is stored as
     * an empty string.
     */
    private fun applyOverlayText(factory: AnnotationPropertyInspectorFactory, annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, view: TextInputInspectorView, value: String) {
        factory.preferencesManager().setOverlayText(annotationTool, annotationToolVariant, value)
        factory.creationController.overlayText = value
    }

    /**
     * Writes the toggle state to preferences and then to the controller. The view parameter is not
     * read.
     */
    private fun applyRepeatOverlayText(factory: AnnotationPropertyInspectorFactory, annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, view: TogglePickerInspectorView, value: Boolean) {

        factory.preferencesManager().setRepeatOverlayText(annotationTool, annotationToolVariant, value)
        factory.creationController.repeatOverlayText = value
    }

    /**
     * Used as the listener of the generic color inspector. The work is delegated to storeColor, so
     * it shares one stored color with applyColor.
     */
    private fun applyPrimaryColor(factory: AnnotationPropertyInspectorFactory, annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, view: PropertyInspectorView, color: Int) {
        factory.storeColor(annotationTool, annotationToolVariant, color)
    }

    /**
     * Listener of the replacement color picker. It delegates to storeColor, so either picker
     * writes the same color value.
     */
    private fun applyColor(factory: AnnotationPropertyInspectorFactory, annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, view: PropertyInspectorView, color: Int) {
        factory.storeColor(annotationTool, annotationToolVariant, color)
    }

    /**
     * The slider reports a whole number that is scaled to a fraction. Example: 50 becomes 0.5f and
     * 100 becomes 1.0f. That fraction is stored both in preferences and on the controller.
     */
    private fun applyAlpha(factory: AnnotationPropertyInspectorFactory, annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, view: SliderPickerInspectorView?, value: Int) {
        val alphaValue = value / 100.0f
        factory.preferencesManager().setAlpha(annotationTool, annotationToolVariant, alphaValue)
        factory.creationController.alpha = alphaValue
    }

    /**
     * Writes the outline color to preferences for this tool and variant, then to the controller.
     */
    private fun applyOutlineColor(factory: AnnotationPropertyInspectorFactory, annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, view: PropertyInspectorView, color: Int) {
        factory.preferencesManager().setOutlineColor(annotationTool, annotationToolVariant, color)
        factory.creationController.outlineColor = color
    }

    /**
     * Listener of the line-ends fill color picker. It writes the same fillColor property as the
     * main fill picker.
     */
    private fun applyFillColor(factory: AnnotationPropertyInspectorFactory, annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, view: PropertyInspectorView, color: Int) {
        factory.preferencesManager().setFillColor(annotationTool, annotationToolVariant, color)
        factory.creationController.fillColor = color
    }

    /**
     * The slider's integer is widened to Float before storing. Example: 5 is stored as 5.0f in
     * both places.
     */
    private fun applyThickness(factory: AnnotationPropertyInspectorFactory, annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, view: SliderPickerInspectorView, value: Int) {
        factory.preferencesManager().setThickness(annotationTool, annotationToolVariant, value.toFloat())
        factory.creationController.thickness = value.toFloat()
    }

    /**
     * Listener of the main fill color picker. It stores the color in preferences and on the
     * controller.
     */
    private fun applyFillColorFromPicker(factory: AnnotationPropertyInspectorFactory, annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, view: PropertyInspectorView, color: Int) {
        factory.preferencesManager().setFillColor(annotationTool, annotationToolVariant, color)
        factory.creationController.fillColor = color
    }

    /**
     * The slider value is converted to Float, so 12 becomes 12.0f for both the preference and the
     * controller's text size.
     */
    private fun applyTextSize(factory: AnnotationPropertyInspectorFactory, annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, view: SliderPickerInspectorView, value: Int) {
        factory.preferencesManager().setTextSize(annotationTool, annotationToolVariant, value.toFloat())
        factory.creationController.textSize = value.toFloat()
    }

    /**
     * Stores the chosen preset in preferences for this tool and variant, then on the controller.
     */
    private fun applyBorderStylePreset(factory: AnnotationPropertyInspectorFactory, annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, view: BorderStylePickerInspectorView, value: BorderStylePreset) {
        factory.preferencesManager().setBorderStylePreset(annotationTool, annotationToolVariant, value)
        factory.creationController.borderStylePreset = value
    }

    /**
     * Line ends are stored as a pair, so each update rewrites both ends. The end not being edited
     * is copied unchanged from the controller's current lineEnds.
     */
    private fun applyLineEnd(isLineStart: Boolean, flipValuePosition: Boolean, factory: AnnotationPropertyInspectorFactory, annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, view: LineEndTypePickerInspectorView, value: LineEndType) {
        // The first slot is chosen when exactly one of isLineStart and flipValuePosition is true.
        // For example, (true, false) and (false, true) write first, while (false, false) writes
        // second.
        if ((isLineStart && !flipValuePosition) || (!isLineStart && flipValuePosition)) {
            factory.preferencesManager().setLineEnds(annotationTool, annotationToolVariant, value, factory.creationController.lineEnds.second)
            factory.creationController.setLineEnds(value, factory.creationController.lineEnds.second)
        } else {
            factory.preferencesManager().setLineEnds(annotationTool, annotationToolVariant, factory.creationController.lineEnds.first, value)
            factory.creationController.setLineEnds(factory.creationController.lineEnds.first, value)
        }
    }

    /**
     * Both color listeners come here. The preference is written first, then the controller's
     * color.
     */
    private fun storeColor(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, color: Int) {
        preferencesManager().setColor(annotationTool, annotationToolVariant, color)
        creationController.color = color
    }

    // region Inspector creation from property configurations
    private fun createOverlayTextInspector(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, defaultOverlayText: String,
                                           listener: TextInputInspectorView.TextInputListener): PropertyInspectorView? {
        // Unsupported OVERLAY_TEXT yields null, which addIfNotNull then skips. Otherwise the view
        // starts from the controller's current overlay text.
        if (!configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, AnnotationProperty.OVERLAY_TEXT)) {
            return null
        }
        val configuration = configurationManager().get(annotationTool, annotationToolVariant, AnnotationOverlayTextConfiguration::class.java)
        return createInspectorView(configuration, defaultOverlayText, listener)
    }

    private fun createRepeatOverlayTextInspector(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant,
                                                 defaultRepeatState: Boolean, listener: TogglePickerInspectorView.TogglePickerListener): PropertyInspectorView? {
        if (!configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, AnnotationProperty.REPEAT_OVERLAY_TEXT)) {
            return null
        }
        // The repeat toggle reads the same AnnotationOverlayTextConfiguration as the overlay text
        // field. Only its support check uses the separate REPEAT_OVERLAY_TEXT property.
        val configuration = configurationManager().get(annotationTool, annotationToolVariant, AnnotationOverlayTextConfiguration::class.java)
        return createInspectorView(configuration, defaultRepeatState, listener)
    }

    private fun createFontInspector(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, defaultFont: Font,
                                    listener: FontPickerInspectorView.FontPickerListener): PropertyInspectorView? {
        if (!configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, AnnotationProperty.FONT)) {
            return null
        }
        // The font configuration for this tool and variant is fetched only after FONT support is
        // confirmed.
        val configuration = configurationManager().get(annotationTool, annotationToolVariant, AnnotationFontConfiguration::class.java)
        return createInspectorView(configuration, defaultFont, listener)
    }

    private fun createAlphaInspector(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, defaultAlpha: Float,
                                     listener: SliderPickerInspectorView.SliderPickerListener): PropertyInspectorView? {
        if (!configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, AnnotationProperty.ANNOTATION_ALPHA)) {
            return null
        }
        // The starting alpha is the controller's Float value. The listener's output is divided by
        // 100 in applyAlpha.
        val configuration = configurationManager().get(annotationTool, annotationToolVariant, AnnotationAlphaConfiguration::class.java)
        return createInspectorView(configuration, defaultAlpha, listener)
    }

    private fun createColorInspector(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, defaultColor: Int,
                                     listener: ColorPickerInspectorView.ColorPickerListener): PropertyInspectorView? {
        if (!configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, AnnotationProperty.COLOR)) {
            return null
        }
        val configuration = configurationManager().get(annotationTool, annotationToolVariant, AnnotationColorConfiguration::class.java)
        // Whether the tool also supports TEXT_SIZE is passed along as a flag to the view builder.
        // This is the only create* helper that checks a second property.
        val showTextSizeOption = configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, AnnotationProperty.TEXT_SIZE)
        return createInspectorView(configuration, defaultColor, showTextSizeOption, listener)
    }

    private fun createColorPickerInspector(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, defaultColor: Int,
                                           listener: ColorPickerInspectorView.ColorPickerListener): PropertyInspectorView? {
        if (!configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, AnnotationProperty.COLOR)) {
            return null
        }
        // This shares COLOR support and the color configuration with createColorInspector, but
        // calls the overload without the text-size flag.
        val configuration = configurationManager().get(annotationTool, annotationToolVariant, AnnotationColorConfiguration::class.java)
        return createInspectorView(configuration, defaultColor, listener)
    }

    private fun createOutlineColorInspector(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, defaultColor: Int,
                                            listener: ColorPickerInspectorView.ColorPickerListener): PropertyInspectorView? {
        if (!configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, AnnotationProperty.OUTLINE_COLOR)) {
            return null
        }
        // Outline color has its own property and configuration class, separate from the fill and
        // primary colors.
        val configuration = configurationManager().get(annotationTool, annotationToolVariant, AnnotationOutlineColorConfiguration::class.java)
        return createInspectorView(configuration, defaultColor, listener)
    }

    private fun createFillColorInspector(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, defaultColor: Int,
                                         listener: ColorPickerInspectorView.ColorPickerListener): PropertyInspectorView? {
        if (!configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, AnnotationProperty.FILL_COLOR)) {
            return null
        }
        // Gated by FILL_COLOR and seeded with the controller's fillColor.
        val configuration = configurationManager().get(annotationTool, annotationToolVariant, AnnotationFillColorConfiguration::class.java)
        return createInspectorView(configuration, defaultColor, listener)
    }

    private fun createLineEndsFillColorInspector(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, defaultColor: Int,
                                                 listener: ColorPickerInspectorView.ColorPickerListener): PropertyInspectorView? {
        if (!configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, AnnotationProperty.LINE_ENDS_FILL_COLOR)) {
            return null
        }
        // Reads the same AnnotationFillColorConfiguration as the main fill picker, but its support
        // check uses LINE_ENDS_FILL_COLOR instead of FILL_COLOR.
        val configuration = configurationManager().get(annotationTool, annotationToolVariant, AnnotationFillColorConfiguration::class.java)
        return createInspectorView(configuration, defaultColor, listener)
    }

    private fun createBorderStyleInspector(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, defaultBorderPreset: BorderStylePreset,
                                           listener: BorderStylePickerInspectorView.BorderStylePickerListener): PropertyInspectorView? {
        if (!configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, AnnotationProperty.BORDER_STYLE)) {
            return null
        }
        val configuration = configurationManager().get(annotationTool, annotationToolVariant, AnnotationBorderStyleConfiguration::class.java)
        return createInspectorView(configuration, defaultBorderPreset, listener)
    }

    /**
     * Unlike the other helpers, this one builds its own listener. It captures isLineStart and
     * flipValuePosition so that applyLineEnd knows which slot of the pair to replace.
     */
    private fun createLineEndInspector(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant,
                                       defaultValue: LineEndType, isLineStart: Boolean, flipValuePosition: Boolean): PropertyInspectorView? {
        if (!configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, AnnotationProperty.LINE_ENDS)) {
            return null
        }
        val configuration = configurationManager().get(annotationTool, annotationToolVariant, AnnotationLineEndsConfiguration::class.java)
        // isLineStart picks the title resource only. The slot that gets written also depends on
        // flipValuePosition, so a picker titled as the line end can still edit the first slot.
        val titleResId = if (isLineStart) R.string.pspdf__picker_line_start else R.string.pspdf__picker_line_end
        return createInspectorView(configuration, defaultValue, NavigationRouter.getString(context(), titleResId), isLineStart) { view: LineEndTypePickerInspectorView, value: LineEndType ->
            applyLineEnd(isLineStart, flipValuePosition, this, annotationTool, annotationToolVariant, view, value)
        }
    }

    private fun createTextSizeInspector(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, defaultTextSize: Float,
                                        listener: SliderPickerInspectorView.SliderPickerListener): PropertyInspectorView? {
        if (!configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, AnnotationProperty.TEXT_SIZE)) {
            return null
        }
        // The starting size is the controller's Float text size. The listener returns whole
        // numbers, which applyTextSize converts back to Float.
        val configuration = configurationManager().get(annotationTool, annotationToolVariant, AnnotationTextSizeConfiguration::class.java)
        return createInspectorView(configuration, defaultTextSize, listener)
    }

    private fun createThicknessInspector(annotationTool: AnnotationTool, annotationToolVariant: AnnotationToolVariant, defaultThickness: Float,
                                         listener: SliderPickerInspectorView.SliderPickerListener): PropertyInspectorView? {
        if (!configurationManager().isAnnotationPropertySupported(annotationTool, annotationToolVariant, AnnotationProperty.THICKNESS)) {
            return null
        }
        // Reads the same AnnotationThicknessConfiguration that the eraser preview uses earlier in
        // createInspectorViews.
        val configuration = configurationManager().get(annotationTool, annotationToolVariant, AnnotationThicknessConfiguration::class.java)
        return createInspectorView(configuration, defaultThickness, listener)
    }
}
