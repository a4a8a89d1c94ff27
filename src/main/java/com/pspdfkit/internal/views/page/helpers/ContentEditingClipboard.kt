package com.pspdfkit.internal.views.page.helpers

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import com.pspdfkit.configuration.policy.ApplicationPolicy
import com.pspdfkit.internal.ServiceLocator
import com.pspdfkit.internal.contentediting.models.ContentReference
import com.pspdfkit.internal.contentediting.models.TextBlock
import com.pspdfkit.internal.contentediting.models.TextRange
import java.util.UUID

internal class ContentEditingClipboard(private val context: Context) {
    /**
     * A simple POJO holding data persisted in the Android Clipboard populated by an instance of this helper class.
     *
     * @param text Raw, plain text content.
     * @param contentReference Content reference pointing to the original content. Might be `null` in case that
     * clipboard contains content from other sources.
     */
    internal class ClipboardPayload(val text: String, val contentReference: ContentReference?)

    companion object {}

    private val mimeTypes: List<String> = listOf(ClipDescription.MIMETYPE_TEXT_PLAIN)
    @get:JvmName("lazyClipboardManager")
    private val clipboardManager by lazy { resolveClipboardManager(context) }

    /**
     * Check if there is anything in the clipboard that this helper can paste.
     */
    fun canPaste(): Boolean {
        // Without the copy/paste policy permission, pasting is refused before the clipboard is
        // touched.
        if (!ServiceLocator.getApplicationPolicy().hasPermissionForEvent(ApplicationPolicy.PolicyEvent.TEXT_COPY_PASTE)) {
            return false
        }
        return getClipboardManager()?.let { clipboard ->
            when {
                !clipboard.hasPrimaryClip() -> false
                else -> clipboard.primaryClipDescription?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == true
            }
        } ?: false
    }

    /**
     * Returns raw, plain text wrapped in a [ClipboardPayload] or `null` when unable to access contents of the clipboard.
     * The [ClipboardPayload.contentReference] returns the original reference when pasting contents coming from this helper instance.
     */
    fun readPayload(): ClipboardPayload? {
        // parseContentReference reads the clipboard again, so text and reference come from two
        // separate reads.
        return getClipText()?.let { text ->
            ClipboardPayload(text.toString(), parseContentReference())
        }
    }

    /**
     * Helper method for copying [TextBlock] contents into the Clipboard.
     *
     * @param textBlock Text block instance to copy contents from.
     * @param copyEntireBlock Flag signifying whether we want to copy entire content of a [TextBlock] or just the
     * text selection. Use `true` to copy entire text block, `false` otherwise. Defaults to `true` meaning that by default
     * we copy the entire text block.
     *
     * @return `true` if contents of the [TextBlock] were successfully copied to the Clipboard, `false` otherwise.
     */
    fun copyTextBlock(textBlock: TextBlock, copyEntireBlock: Boolean = true): Boolean {
        val clipboard = getClipboardManager() ?: return false
        val selection = textBlock.state.selection
        // The text is the whole block when copyEntireBlock is set, otherwise the selection if one
        // exists. The flag also decides whether the URI carries a range.
        val content = if (copyEntireBlock) textBlock.text else selection?.text ?: textBlock.text
        val uri = buildClipUri(textBlock, copyEntireBlock)

        val clipText = ClipData.Item(content, null, uri)
        val clip = ClipData("content", mimeTypes.toTypedArray(), clipText)
        // setPrimaryClip can throw, for example for oversized clips. That is reported as a failed
        // copy instead of crashing.
        return try {
            clipboard.setPrimaryClip(clip)
            true
        } catch (ignore: Exception) {
            false
        }
    }

    private fun resolveClipboardManager(context: Context): ClipboardManager? {
        return ContextCompat.getSystemService(context, ClipboardManager::class.java)
    }

    private fun getClipboardManager(): ClipboardManager? {
        return clipboardManager
    }

    private fun buildClipUri(textBlock: TextBlock, copyEntireBlock: Boolean): Uri {
        return Uri.Builder().apply {
            scheme(ContentResolver.SCHEME_CONTENT)
            authority("pspdfkit.clipboard")
            path("contentediting")
            // These query keys (`tid`, `v`, `f`, `t`) are read back by parseContentReference, so
            // both places must use the same names.
            appendQueryParameter("tid", textBlock.id.toString())
            appendQueryParameter("v", textBlock.state.version.toString())
            // `f`/`t` are written only for a partial copy with a live selection. Without them the
            // reference covers the whole block.
            if (!copyEntireBlock) {
                val partialSelection = textBlock.state.selection
                if (partialSelection != null) {
                    appendQueryParameter("f", partialSelection.start.toString())
                    appendQueryParameter("t", partialSelection.end.toString())
                }
            }
        }.build()
    }

    private fun getMatchingClipItem(): ClipData.Item? {
        return getClipboardManager()?.let { clipboard ->
            if (!clipboard.hasPrimaryClip()) {
                return null
            }
            val clip = clipboard.primaryClip ?: return null
            val description = clip.description ?: return null
            mimeTypes.forEach {
                if (description.hasMimeType(it)) {
                    // Only the first item of a matching clip is used.
                    return clip.getItemAt(0) ?: return null
                }
            }
            return null
        }
    }

    private fun getClipText(): CharSequence? {
        return getMatchingClipItem()?.text
    }

    private fun parseContentReference(): ContentReference? {
        val item = getMatchingClipItem() ?: return null
        val uri = item.uri ?: return null
        // Only URIs built by buildClipUri are recognized. Text copied from other apps has no
        // reference.
        if (uri.scheme != ContentResolver.SCHEME_CONTENT ||
            uri.authority != "pspdfkit.clipboard" ||
            uri.lastPathSegment != "contentediting"
        ) {
            return null
        }
        return ContentReference(
            try {
                // A malformed `tid` drops the whole reference instead of throwing, so the paste
                // falls back to plain text.
                UUID.fromString(uri.getQueryParameter("tid") ?: return null)
            } catch (ignore: IllegalArgumentException) {
                return null
            },
            uri.getQueryParameter("v")?.toUIntOrNull() ?: return null,
            uri.getQueryParameter("f")?.toIntOrNull()?.let { from ->
                val to = uri.getQueryParameter("t")?.toIntOrNull()
                // A range needs both `f` and `t`. If `t` is missing or not a number, the range is
                // `null`, the same as a whole-block copy.
                TextRange(from, to ?: return@let null)
            },
        )
    }
}
