// Stand-in for the PDF SDK's stamp annotation (no registry serves the SDK): a stamp of a kind or with its own title, an optional subtitle, a colour and its box on the page; made by the viewer, not yet added to a document.
package com.pspdfkit.annotations;

import android.graphics.Color;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.stamps.StampType;

import java.util.Date;
import java.util.UUID;

public class StampAnnotation extends Annotation {

    private final int pageIndex;
    private final String uuid = UUID.randomUUID().toString();
    private final Date createdDate = new Date();
    @NonNull private final RectF boundingBox;
    @Nullable private final StampType stampType;
    @Nullable private final String title;
    @Nullable private String subtitle;
    private int color = Color.BLUE;

    public StampAnnotation(int pageIndex, @NonNull RectF boundingBox, @Nullable StampType stampType, @Nullable String title) {
        this.pageIndex = pageIndex;
        this.boundingBox = boundingBox;
        this.stampType = stampType;
        this.title = title;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    /** Not in a document yet, so it has no object number. */
    @Override
    public int getObjectNumber() {
        return -1;
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.STAMP;
    }

    /** The colour of the stamp's text and border. */
    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public String getGroup() {
        return null;
    }

    @Override
    public boolean isAttached() {
        return false;
    }

    /** Not a measurement, so its contents never change with a scale. */
    @Override
    public Internal getInternal() {
        return () -> false;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    /** Made in this viewer, which knows no author. */
    @Override
    public String getCreator() {
        return null;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public Date getModifiedDate() {
        return null;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    /** The stamp's box on the page, in PDF points. */
    @NonNull
    public RectF getBoundingBox() {
        return boundingBox;
    }

    @Nullable
    public StampType getStampType() {
        return stampType;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }
}
