// Stand-in for the PDF SDK's search panel (no registry serves the SDK): a query field; the stand-in document has no text layer, so a query finds no matches.
package com.pspdfkit.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;

import java.util.Collections;

public class PdfSearchViewModular extends LinearLayout {

    private final EditText queryField;
    private SimpleSearchResultListener listener;
    private PdfDocument document;

    public PdfSearchViewModular(Context context) {
        this(context, null);
    }

    public PdfSearchViewModular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        queryField = new EditText(context);
        queryField.setSingleLine(true);
        addView(queryField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        queryField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
    }

    private void search(String query) {
        if (listener == null) {
            return;
        }
        if (query.trim().isEmpty() || document == null) {
            listener.onSearchCleared();
        } else {
            listener.onMoreSearchResults(Collections.emptyList());
        }
    }

    public void setSearchViewListener(SimpleSearchResultListener listener) {
        this.listener = listener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        this.document = document;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        queryField.requestFocus();
    }

    /** Hides the panel and clears the query, which clears the results. */
    public void hide() {
        setVisibility(View.GONE);
        queryField.setText("");
    }

    /** Empties the query field, which clears the results. */
    public void clearSearch() {
        queryField.setText("");
    }

    public void setInputFieldTextColor(int color) {
        queryField.setTextColor(color);
    }

    public void setInputFieldHintColor(int color) {
        queryField.setHintTextColor(color);
    }

    // The stand-in shows no result list or in-panel highlights, so these colours have nothing to paint.
    public void setListItemTitleColor(int color) {
    }

    public void setListItemSubtitleColor(int color) {
    }

    public void setHighlightBackgroundColor(int color) {
    }

    public void setHighlightBorderColor(int color) {
    }

    public void setHighlightTextColor(int color) {
    }

    public void setSeparatorColor(int color) {
    }
}
