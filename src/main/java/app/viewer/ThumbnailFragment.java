/*
 * Shows the thumbnail of one document, found by the id passed to newInstance, with a shimmer that
 * sweeps across a placeholder. onViewCreated binds the views, loads the document from the local
 * database into the thumbnail view, and hands the shimmer start to ViewUtils.runOnView.
 * onDestroyView cancels the endlessly repeating animation before the views go away.
 */
package app.viewer;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvirel.app.ui.OldThumbnailView;

import app.extensions.ReaderUtils;

import app.database.DocumentsDbAdapter;

import app.util3.ViewUtils;

import document.model.Document2;

public class ThumbnailFragment extends Fragment {
    private static final String DOC_ID_KEY = "doc_id";

    private OldThumbnailView thumbnail;
    private View placeholderView;
    private View shimmerView;
    private View anchorView;
    private ObjectAnimator shimmerAnimation;

    public ThumbnailFragment() {
        // use newInstance
    }

    /**
     * animateShimmer reads view sizes that exist only after layout, so it is passed to
     * ViewUtils.runOnView with the placeholder instead of being called directly.
     */
    private void startAnimationWhenLaidOut() {
        ViewUtils.runOnView(placeholderView, this::animateShimmer);
    }

    private void animateShimmer() {
        ViewGroup.LayoutParams shimmerLayoutParams = shimmerView.getLayoutParams();
        // Matches the shimmer's height to the anchor before animating.
        shimmerLayoutParams.height = anchorView.getHeight();
        shimmerView.setLayoutParams(shimmerLayoutParams);

        // Moves the shimmer across the width it lacks to span the anchor. With anchor width 300,
        // shimmer width 100 and translation 0, the target is 200, and the reverse repeat slides it
        // between 0 and 200.
        float targetTranslationX = shimmerView.getTranslationX() + (anchorView.getWidth() - shimmerView.getWidth());
        shimmerAnimation = ObjectAnimator.ofFloat(shimmerView, View.TRANSLATION_X, targetTranslationX);
        shimmerAnimation.setDuration(900);
        shimmerAnimation.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAnimation.setRepeatMode(ValueAnimator.REVERSE);
        shimmerAnimation.start();
    }

    /**
     * The id goes into the arguments bundle so it survives the system recreating the fragment.
     */
    public static ThumbnailFragment newInstance(final int docId) {
        final Bundle args = new Bundle();
        args.putInt(DOC_ID_KEY, docId);

        ThumbnailFragment fragment = new ThumbnailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void loadThumbnail(final int docId) {
        // Doc model for the base book
        Document2 baseBook = DocumentsDbAdapter.getInstance().getDocument(docId);
        // An id missing from the database leaves the thumbnail unset and raises no error.
        if (baseBook == null) {
            return;
        }

        // Load the image after finding the Document
        if (ReaderUtils.needsSpecialReader(baseBook)) {
            // Set the square thumbnail size mode
            thumbnail.setThumbnailSizeMode(OldThumbnailView.ThumbnailSizeMode.SQUARE_MATCH_HEIGHT_OF_BOOK);
        }
        thumbnail.setDocument(baseBook);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance is kept across configuration changes, but its views are rebuilt, so
        // onViewCreated reloads the thumbnail and restarts the shimmer.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentThumbnail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        thumbnail = view.findViewById(ResourceIds.thumbnail);
        placeholderView = view.findViewById(ResourceIds.placeholder);
        shimmerView = view.findViewById(ResourceIds.shimmer);
        anchorView = view.findViewById(ResourceIds.anchor);

        // Falls back to 0 when the key is absent; requireArguments throws if no arguments bundle
        // was set.
        int docId = requireArguments().getInt(DOC_ID_KEY, 0);
        loadThumbnail(docId);
        startAnimationWhenLaidOut();
    }

    @Override
    public void onDestroyView() {
        // The animation repeats forever, so it must be cancelled here or it keeps running against
        // detached views.
        if (shimmerAnimation != null) {
            shimmerAnimation.cancel();
            shimmerAnimation = null;
        }
        super.onDestroyView();
    }
}
