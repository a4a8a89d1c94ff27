// Stand-in for the PDF SDK's page view (no registry serves the SDK): the view of one page in the document view; the stand-in renderer loads no page media, so it has no media player.
package com.pspdfkit.internal.views.page;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.pspdfkit.internal.media.PageMediaPlayer;

public class PageView extends FrameLayout {

    private final int pageIndex;

    public PageView(Context context, int pageIndex) {
        super(context);
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /** The player of the page's media clips, null while the page has none. */
    @Nullable
    public PageMediaPlayer getMediaPlayer() {
        return null;
    }
}
