// Stand-in for the PDF SDK's stamp picker entry (no registry serves the SDK): a stamp kind or title, subtitle, text colour and default size, from which stamp annotations are made.
package com.pspdfkit.annotations.stamps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.annotations.appearance.AppearanceStreamGenerator;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class StampPickerItem {

    /** Default size of a stamp, in PDF points. */
    private static final float DEFAULT_WIDTH = 200f;
    private static final float DEFAULT_HEIGHT = 70f;

    @NonNull private final StampType stampType;
    @Nullable private final String title;
    @Nullable private final String subtitle;
    private final float defaultPdfWidth;
    private final float defaultPdfHeight;
    private final int textColor;

    private StampPickerItem(@NonNull Builder builder) {
        stampType = builder.stampType;
        title = builder.title;
        subtitle = builder.subtitle;
        defaultPdfWidth = builder.width;
        defaultPdfHeight = builder.height;
        textColor = builder.textColor;
    }

    @NonNull
    public static Builder fromPredefinedType(@NonNull Context context, @NonNull PredefinedStampType type) {
        return new Builder(type.getStampType());
    }

    /** The stamp's own title, else the name of its kind. */
    @NonNull
    public String getTitle() {
        return title != null ? title : stampType.getName();
    }

    /** Whether this is the entry that makes a stamp with the user's own text. */
    public boolean isCustomStamp() {
        return PredefinedStampType.fromStampType(stampType) == PredefinedStampType.CUSTOM;
    }

    /** An image stamp's picture; the stand-in's stamps are drawn from text, so there is none. */
    @Nullable
    public Bitmap getBitmap() {
        return null;
    }

    /** The source of the stamp's own appearance; the stand-in renderer has none. */
    @Nullable
    public AppearanceStreamGenerator getAppearanceStreamGenerator() {
        return null;
    }

    /** Renders the stamp's appearance stream; with no generator there is nothing to render, so the result fails. */
    @NonNull
    public BitmapRendering renderAppearanceStreamToBitmapAsync(@NonNull Context context) {
        return new BitmapRendering(Single.error(new IllegalStateException("No appearance stream generator")));
    }

    /** RxJava's Single of a bitmap under the short names the code uses (E = observeOn, I = subscribe). */
    public static final class BitmapRendering extends Single<Bitmap> {
        @NonNull private final Single<Bitmap> source;

        BitmapRendering(@NonNull Single<Bitmap> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(@NonNull SingleObserver<? super Bitmap> observer) {
            source.subscribe(observer);
        }

        @NonNull
        public BitmapRendering E(@NonNull Scheduler scheduler) {
            return new BitmapRendering(observeOn(scheduler));
        }

        @NonNull
        public Disposable I(@NonNull Consumer<? super Bitmap> onSuccess) {
            return subscribe(onSuccess, error -> { });
        }
    }

    public float getDefaultPdfWidth() {
        return defaultPdfWidth;
    }

    public float getDefaultPdfHeight() {
        return defaultPdfHeight;
    }

    /** A new stamp of this item on the page, its box at the page origin in the item's default size. */
    @NonNull
    public StampAnnotation createStampAnnotation(int pageIndex) {
        StampAnnotation stamp = new StampAnnotation(pageIndex, new RectF(0, defaultPdfHeight, defaultPdfWidth, 0), stampType, title);
        stamp.setSubtitle(subtitle);
        stamp.setColor(textColor);
        return stamp;
    }

    public static final class Builder {
        @NonNull private final StampType stampType;
        @Nullable private String title;
        @Nullable private String subtitle;
        private float width = DEFAULT_WIDTH;
        private float height = DEFAULT_HEIGHT;
        private int textColor = Color.BLUE;

        private Builder(@NonNull StampType stampType) {
            this.stampType = stampType;
        }

        @NonNull
        public Builder withTitle(@Nullable String title) {
            this.title = title;
            return this;
        }

        @NonNull
        public Builder withSubtitle(@Nullable String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /** The default size of the stamp, in PDF points. */
        @NonNull
        public Builder withSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        @NonNull
        public Builder withTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        @NonNull
        public StampPickerItem build() {
            return new StampPickerItem(this);
        }
    }
}
