// Stand-in for the PDF SDK's annotation that covers a list of rectangles of a page, such as text markup (no registry serves the SDK): made by the viewer, not yet added to a document.
package com.pspdfkit.annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public abstract class BaseRectsAnnotation extends Annotation {

    private final int pageIndex;
    private final String uuid = UUID.randomUUID().toString();
    private final Date createdDate = new Date();
    @NonNull private List<RectF> rects;
    @NonNull private RectF boundingBox = new RectF();
    private int color;

    protected BaseRectsAnnotation(int pageIndex, @NonNull List<RectF> rects) {
        this.pageIndex = pageIndex;
        setRects(rects);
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

    @NonNull
    public List<RectF> getRects() {
        return rects;
    }

    /** Sets the rectangles; the bounding box becomes their union. */
    public void setRects(@NonNull List<RectF> rects) {
        this.rects = new ArrayList<>(rects);
        RectF union = new RectF();
        for (RectF rect : rects) {
            union.union(rect);
        }
        boundingBox = union;
    }

    @NonNull
    public RectF getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(@NonNull RectF boundingBox) {
        this.boundingBox = boundingBox;
    }
}
