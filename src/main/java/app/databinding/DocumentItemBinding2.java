/*
 * Holds the views of a rated document result so that a generated subclass can bind a
 * DocumentViewModel to them. The constructor receives views the subclass has already found and
 * keeps each one in a final field. Three of these fields are bindings of included layouts rather
 * than plain views. The subclass implements setViewModel and stores the model in mViewModel, which
 * getViewModel reads back. inflate builds the layout and returns the binding that the data binding
 * library creates for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solvirel.app.R;

import com.solvirel.app.ui.SaveIcon;
import com.solvirel.presentation.document.DocumentRestrictionsView;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.search.module.DocumentViewModel;
import component.TextView;

/**
 * Base of a rated document result: the included average-rating, user-rating and thumbs rows, and
 * the document's header, restrictions, save icon, cover and texts.
 */
public abstract class DocumentItemBinding2 extends ViewDataBinding {
    /**
     * mInfoView, mRatingBar and mThumbnailInfo are bindings of included layouts. Their own views
     * are reached through them, not through this class.
     */
    @NonNull
    public final RatingBarBinding mInfoView;
    @NonNull
    public final RatingBarBinding2 mRatingBar;
    @NonNull
    public final ThumbnailBinding mThumbnailInfo;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final DocumentHeader mDocumentHeader;
    @NonNull
    public final DocumentRestrictionsView mRestrictions;
    @NonNull
    public final SaveIcon mSaveIcon;
    @NonNull
    public final TextView mActionLabel;
    @NonNull
    public final ThumbnailView mThumbnail;
    @NonNull
    public final TextView mTitleView;
    @NonNull
    public final TextView mSubtitleView;
    @NonNull
    public final TextView mDateView;

    /**
     * The subclass's setViewModel writes this field. It stays null until that first call.
     */
    @Nullable
    protected DocumentViewModel mViewModel;

    protected DocumentItemBinding2(Object bindingComponent, View root, int localFieldCount,
            RatingBarBinding mInfoView, RatingBarBinding2 mRatingBar, ThumbnailBinding mThumbnailInfo,
            ConstraintLayout rootLayout, DocumentHeader mDocumentHeader, DocumentRestrictionsView mRestrictions,
            SaveIcon mSaveIcon, TextView mActionLabel, ThumbnailView mThumbnail, TextView mTitleView,
            TextView mSubtitleView, TextView mDateView) {
        // localFieldCount is the number of observable slots the subclass may register through the
        // base class.
        super(bindingComponent, root, localFieldCount);
        this.mInfoView = mInfoView;
        this.mRatingBar = mRatingBar;
        this.mThumbnailInfo = mThumbnailInfo;
        this.rootLayout = rootLayout;
        this.mDocumentHeader = mDocumentHeader;
        this.mRestrictions = mRestrictions;
        this.mSaveIcon = mSaveIcon;
        this.mActionLabel = mActionLabel;
        this.mThumbnail = mThumbnail;
        this.mTitleView = mTitleView;
        this.mSubtitleView = mSubtitleView;
        this.mDateView = mDateView;
    }

    /**
     * Reads the field directly, so it returns the last model passed to setViewModel, or null
     * before any call.
     */
    @Nullable
    public DocumentViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable DocumentViewModel viewModel);

    /** Inflates layout/document_rating_item, whose binding is DocumentRatingBinding. */
    @NonNull
    public static DocumentItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // A null component means no custom DataBindingComponent is used. With attachToRoot true,
        // the inflated view is also added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.document_rating_item, root, attachToRoot, null);
    }
}
