/*
 * Hosts an inflated WebviewBinding layout inside a ConstraintLayout and exposes its EpubWebview as
 * contentView. JavaScript is switched on for that web view when the view is built, except when it
 * is rendered in the layout editor.
 */
package com.solvirel.presentation.document

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.WebviewBinding
import com.solvirel.presentation.document.epub.EpubWebview

internal class EpubReaderView : ConstraintLayout {

    private var binding = WebviewBinding.inflate(LayoutInflater.from(context), this, true)
    val contentView: EpubWebview = binding.webView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Property initializers above run before this block, so binding and contentView already exist
     * when configureWebView reads them.
     */
    init {
        configureWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        if (!isInEditMode) {
            contentView.settings.javaScriptEnabled = true
        }
    }
}
