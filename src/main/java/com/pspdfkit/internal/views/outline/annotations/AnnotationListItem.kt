/*
 * Models the rows of an annotation list as a sealed hierarchy of page header rows, annotation rows
 * and form field rows. The base class gives empty defaults (null text and icon, page index -1, no
 * selecting, editing or grouping), so PageItem only overrides its title and page index.
 * AnnotationItem and FormFieldItem wrap an Annotation and derive their text, tinted icon and
 * selectability from it. The reordering flag given to the constructor gates editing for both and
 * also gates grouping for annotations. FormFieldItem also holds a FormElement, which drives its
 * title, icon and selectability instead of the annotation.
 */
package com.pspdfkit.internal.views.outline.annotations

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.text.format.DateFormat
import androidx.core.content.ContextCompat
import com.pspdfkit.R
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.forms.ChoiceFormElement
import com.pspdfkit.forms.FormElement
import com.pspdfkit.forms.FormType
import com.pspdfkit.forms.TextFormElement
import com.pspdfkit.internal.LicenseManager
import com.pspdfkit.internal.utilities.CrosslinkSource
import com.pspdfkit.internal.utilities.DocumentDecryptor
import com.pspdfkit.internal.utilities.NavigationRouter
import com.pspdfkit.internal.utilities.ViewUtils

/**
 * The reordering flag is fixed at construction, and PageItem always passes false.
 */
internal sealed class AnnotationListItem(private val reorderingEnabled: Boolean) {

    open fun getSubtitle(context: Context): String? = null

    open fun getTitle(context: Context): String? = null

    open fun getIcon(context: Context, defaultColor: Int): Drawable? = null

    /**
     * -1 means the row has no page; PageItem and the two annotation-backed rows override it.
     */
    open fun getPageIndex(): Int = -1

    open fun shouldGroupOnPage(configuration: PdfConfiguration, annotationsOnPage: Int): Boolean = false

    open fun getAnnotation(): Annotation? = null

    open fun canSelect(configuration: PdfConfiguration): Boolean = false

    open fun canEdit(configuration: PdfConfiguration): Boolean = false

    fun isReorderingEnabled(): Boolean = reorderingEnabled

    class PageItem(private val pageIndex: Int) : AnnotationListItem(reorderingEnabled = false) {

        private val pageKey: Long = pageIndex.toLong()

        override fun getTitle(context: Context): String {
            // The stored index is zero-based, so index 0 is passed as 1 to the page string.
            return NavigationRouter.getString(context, R.string.pspdf__annotation_list_page, null, pageIndex + 1)
        }

        override fun getPageIndex(): Int = pageIndex
    }

    class AnnotationItem(private val annotation: Annotation, reorderingEnabled: Boolean) : AnnotationListItem(reorderingEnabled) {

        private val uuidHash: Long = annotation.uuid.hashCode().toLong()

        override fun getTitle(context: Context): String? {
            return DocumentDecryptor.getTitle(context, getAnnotation())
        }

        /**
         * The modified date wins over the created date, and both date parts stay null when neither
         * exists. Null is returned only when the creator is empty and there is no date, so a row
         * with a creator but no dates still gets a subtitle.
         */
        override fun getSubtitle(context: Context): String? {
            val creator = getAnnotation().creator
            val date = getAnnotation().modifiedDate ?: getAnnotation().createdDate
            val formattedDate = date?.let { DateFormat.getMediumDateFormat(context).format(date) }
            val formattedTime = date?.let { DateFormat.getTimeFormat(context).format(date) }

            return if (!TextUtils.isEmpty(creator) || !TextUtils.isEmpty(formattedDate) || !TextUtils.isEmpty(formattedTime)) {
                CrosslinkSource.join(", ", creator, formattedDate, formattedTime)
            } else {
                null
            }
        }

        override fun getIcon(context: Context, defaultColor: Int): Drawable? {
            // The elvis operator returns null when no icon resource is found for the annotation.
            val iconResId = DocumentDecryptor.getIconRes(getAnnotation()) ?: return null
            val icon = ContextCompat.getDrawable(context, iconResId)
            if (icon != null) {
                // Mutating first keeps the tint from reaching other drawables loaded from the same
                // resource, since they share constant state.
                icon.mutate()
                val color = DocumentDecryptor.getTintColor(getAnnotation())
                // A tint color of 0 is treated as unset and falls back to defaultColor.
                return ViewUtils.tintDrawable(icon, if (color != 0) color else defaultColor)
            }
            return null
        }

        override fun getAnnotation(): Annotation {
            return annotation
        }

        override fun getPageIndex(): Int {
            return getAnnotation().pageIndex
        }

        override fun shouldGroupOnPage(configuration: PdfConfiguration, annotationsOnPage: Int): Boolean {
            // For example, a selectable annotation with reordering on groups when its page holds 2
            // annotations but not when it holds 1.
            return canSelect(configuration) && isReorderingEnabled() && annotationsOnPage >= 2
        }

        /**
         * Locked annotations, annotations the license check rejects, and widget annotations are
         * all excluded.
         */
        override fun canSelect(configuration: PdfConfiguration): Boolean {
            return !getAnnotation().isLocked &&
                LicenseManager.getInstance().isAnnotationSupported(configuration, getAnnotation()) &&
                getAnnotation().type != AnnotationType.WIDGET
        }

        override fun canEdit(configuration: PdfConfiguration): Boolean {
            // Unlike canSelect, this ignores the lock state and annotation type.
            return LicenseManager.getInstance().isAnnotationSupported(configuration, getAnnotation()) && isReorderingEnabled()
        }
    }

    class FormFieldItem(private val annotation: Annotation, private val formElement: FormElement, reorderingEnabled: Boolean) : AnnotationListItem(reorderingEnabled) {

        private val uuidHash: Long = annotation.uuid.hashCode().toLong()

        /**
         * Form fields never group on their page, whatever the count.
         */
        override fun shouldGroupOnPage(configuration: PdfConfiguration, annotationsOnPage: Int): Boolean = false

        override fun getAnnotation(): Annotation {
            return annotation
        }

        override fun getPageIndex(): Int {
            return getAnnotation().pageIndex
        }

        fun getFormElement(): FormElement {
            return formElement
        }

        /**
         * Only four types get a label; any other type yields null, which changes how the title is
         * built.
         */
        private fun getFormTypeLabel(context: Context, type: FormType): String? {
            return when (type) {
                FormType.PUSHBUTTON -> NavigationRouter.getString(context, R.string.pspdf__form_type_button)
                FormType.TEXT -> NavigationRouter.getString(context, R.string.pspdf__form_type_text_field)
                FormType.SIGNATURE -> NavigationRouter.getString(context, R.string.pspdf__form_type_signature_field)
                FormType.COMBOBOX -> NavigationRouter.getString(context, R.string.pspdf__form_type_choice_field)
                else -> null
            }
        }

        /**
         * For example, a TEXT field named "Email" becomes its label, then ": Email". A field named
         * "text1" matches "Text" without regard to case and is returned unchanged. An empty name
         * returns the label alone, which may be null.
         */
        override fun getTitle(context: Context): String? {
            val type = getFormElement().type
            val typeLabel = getFormTypeLabel(context, type)

            // Try to get field name and fallback to type name.
            val formName = getFormElement().name
            if (formName.isNotEmpty()) {
                // If field name, for some reason, starts with type names just return it as is.
                // Otherwise add type section "Type: Field Name".
                val candidateNames = formTypeNames.plus(typeLabel.orEmpty())
                if (candidateNames.any { formName.startsWith(it, ignoreCase = true) }) {
                    return formName
                } else {
                    return "$typeLabel: $formName"
                }
            } else {
                // Fallback to typeLabel only.
                return typeLabel
            }
        }

        /**
         * Any type not listed falls back to the button icon.
         */
        private fun getFormTypeIconRes(type: FormType): Int {
            return when (type) {
                FormType.TEXT -> R.drawable.pspdf__ic_form_textfield
                FormType.SIGNATURE -> R.drawable.pspdf__ic_form_signature
                FormType.COMBOBOX -> R.drawable.pspdf__ic_form_choice
                FormType.PUSHBUTTON -> R.drawable.pspdf__ic_form_button
                else -> R.drawable.pspdf__ic_form_button
            }
        }

        override fun getIcon(context: Context, defaultColor: Int): Drawable? {
            val type = getFormElement().type
            val formTypeIconRes = getFormTypeIconRes(type)
            val icon = ContextCompat.getDrawable(context, formTypeIconRes)
            if (icon != null) {
                icon.mutate()
                // Form icons are always tinted with defaultColor and never with the annotation's
                // own color.
                return ViewUtils.tintDrawable(icon, defaultColor)
            }
            return null
        }

        override fun canEdit(configuration: PdfConfiguration): Boolean {
            return isReorderingEnabled()
        }

        override fun canSelect(configuration: PdfConfiguration): Boolean {
            // Only choice and text elements that are not read-only can be selected, so buttons and
            // signature fields never can.
            return (getFormElement() is ChoiceFormElement || getFormElement() is TextFormElement) && !getFormElement().isReadOnly
        }
    }

    companion object {

        /**
         * These fixed English prefixes are checked alongside the localized type label when
         * deciding whether a field name already names its type.
         */
        private val formTypeNames: List<String> = listOf("Form", "Check Box", "Combo Box", "List", "Text")
    }
}
