// Stand-in for the PDF SDK's document view (no registry serves the SDK): the view holding a document's page views; the stand-in viewer (PdfFragment) draws its pages itself, so no page views are added here, and it has no content editing.
package com.pspdfkit.internal.views.document;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.internal.model.InternalPdfDocument;
import com.pspdfkit.internal.specialMode.handler.ContentEditingHandler;
import com.pspdfkit.internal.views.page.PageView;
import com.pspdfkit.ui.special_mode.manager.ContentEditingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DocumentView extends FrameLayout {

    @Nullable private final InternalPdfDocument document;
    private final List<ContentEditingManager.OnContentEditingModeChangeListener> contentEditingListeners = new CopyOnWriteArrayList<>();
    private final ContentEditingManager contentEditingManager = new ContentEditingManager() {
        @Override
        public void addOnContentEditingModeChangeListener(OnContentEditingModeChangeListener listener) {
            contentEditingListeners.add(listener);
        }

        @Override
        public void removeOnContentEditingModeChangeListener(OnContentEditingModeChangeListener listener) {
            contentEditingListeners.remove(listener);
        }
    };

    public DocumentView(Context context, @Nullable InternalPdfDocument document) {
        super(context);
        this.document = document;
    }

    @Nullable
    public InternalPdfDocument getDocument() {
        return document;
    }

    /** The page view showing the page, null while the page is not laid out. */
    @Nullable
    public PageView getPageViewForPage(int pageIndex) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PageView && ((PageView) getChildAt(i)).getPageIndex() == pageIndex) {
                return (PageView) getChildAt(i);
            }
        }
        return null;
    }

    /** The indices of the pages laid out and shown. */
    @Nullable
    public List<Integer> getVisiblePages() {
        List<Integer> pages = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PageView && getChildAt(i).getVisibility() == VISIBLE) {
                pages.add(((PageView) getChildAt(i)).getPageIndex());
            }
        }
        return pages;
    }

    /** Content editing of the pages, null while it is off (the stand-in never starts it). */
    @Nullable
    public ContentEditingHandler getContentEditingHandler() {
        return null;
    }

    public ContentEditingManager getContentEditingManager() {
        return contentEditingManager;
    }

    /** Redraws the pages that show the changed annotations. */
    public void notifyAnnotationsChanged(List<? extends Annotation> annotations) {
        for (Annotation annotation : annotations) {
            PageView pageView = getPageViewForPage(annotation.getPageIndex());
            if (pageView != null) {
                pageView.invalidate();
            }
        }
    }
}
