// Stand-in for the PDF SDK's viewer UI fragment (no registry serves the SDK; the viewer is not rebuilt): shows one document of its arguments (the first, until another is made visible) in a PdfFragment and passes the document events on.
package com.pspdfkit.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.Fragment;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.listeners.DocumentListener;

import java.util.ArrayList;

/**
 * Shows one document of its arguments in a bare PdfFragment placed in a generated FrameLayout,
 * with none of the SDK's toolbars or document tabs. The arguments bundle holds the descriptor list
 * and the visible index, so the coordinator's changes outlive a recreated view; showDocument
 * replaces the child fragment only while the view exists. The listener is registered again on each
 * new PdfFragment.
 */
public class PdfUiFragment extends Fragment implements PdfUi, DocumentListener {

    private static final String ARG_DOCUMENT_DESCRIPTORS = "PSPDF.DocumentDescriptors";
    private static final String ARG_CONFIGURATION = "PSPDF.Configuration";
    private static final String PDF_FRAGMENT_TAG = "PSPDF.PdfFragment";
    private static final String ARG_VISIBLE_DOCUMENT = "PSPDF.VisibleDocument";

    @Nullable private ImmersiveModeCallback immersiveModeCallback;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(View.generateViewId());
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PdfFragment pdfFragment = getPdfFragment();
        if (pdfFragment == null) {
            pdfFragment = createPdfFragment();
            if (pdfFragment == null) {
                onDocumentLoadFailed(new IllegalArgumentException("No document to show"));
                return;
            }
            getChildFragmentManager().beginTransaction().replace(view.getId(), pdfFragment, PDF_FRAGMENT_TAG).commitNow();
        }
        pdfFragment.addDocumentListener(this);
    }

    /** The documents of the arguments. */
    @NonNull
    private ArrayList<DocumentDescriptor> descriptors() {
        ArrayList<DocumentDescriptor> descriptors = BundleCompat.getParcelableArrayList(requireArguments(), ARG_DOCUMENT_DESCRIPTORS, DocumentDescriptor.class);
        return descriptors != null ? descriptors : new ArrayList<>();
    }

    /** Makes the document at index the one shown, and shows it now if the view is up. */
    private void showDocument(@NonNull ArrayList<DocumentDescriptor> descriptors, int index) {
        requireArguments().putParcelableArrayList(ARG_DOCUMENT_DESCRIPTORS, descriptors);
        requireArguments().putInt(ARG_VISIBLE_DOCUMENT, index);
        View view = getView();
        PdfFragment pdfFragment = createPdfFragment();
        if (view != null && pdfFragment != null) {
            getChildFragmentManager().beginTransaction().replace(view.getId(), pdfFragment, PDF_FRAGMENT_TAG).commitNow();
            pdfFragment.addDocumentListener(this);
        }
    }

    private final DocumentCoordinator documentCoordinator = new DocumentCoordinator() {
        @Override
        public void addDocument(@NonNull DocumentDescriptor descriptor) {
            ArrayList<DocumentDescriptor> descriptors = descriptors();
            descriptors.add(descriptor);
            requireArguments().putParcelableArrayList(ARG_DOCUMENT_DESCRIPTORS, descriptors);
        }

        @Override
        public void setVisibleDocument(@NonNull DocumentDescriptor descriptor) {
            ArrayList<DocumentDescriptor> descriptors = descriptors();
            int index = descriptors.indexOf(descriptor);
            if (index >= 0) {
                showDocument(descriptors, index);
            }
        }

        @Override
        public void setDocument(@NonNull DocumentDescriptor descriptor) {
            ArrayList<DocumentDescriptor> descriptors = new ArrayList<>();
            descriptors.add(descriptor);
            showDocument(descriptors, 0);
        }
    };

    @NonNull
    @Override
    public DocumentCoordinator getDocumentCoordinator() {
        return documentCoordinator;
    }

    @Override
    public int getPageIndex() {
        return requirePdfFragment().getPageIndex();
    }

    @Override
    public void setPageIndex(int pageIndex) {
        requirePdfFragment().setPageIndex(pageIndex);
    }

    /** A PdfFragment for the visible document of the arguments (the first by default), null when there is none. */
    @Nullable
    private PdfFragment createPdfFragment() {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        ArrayList<DocumentDescriptor> descriptors = BundleCompat.getParcelableArrayList(args, ARG_DOCUMENT_DESCRIPTORS, DocumentDescriptor.class);
        PdfActivityConfiguration activityConfiguration = BundleCompat.getParcelable(args, ARG_CONFIGURATION, PdfActivityConfiguration.class);
        PdfConfiguration configuration = activityConfiguration != null ? activityConfiguration.getConfiguration() : new PdfConfiguration.Builder().build();
        if (descriptors == null || descriptors.isEmpty()) {
            return null;
        }
        DocumentDescriptor descriptor = descriptors.get(Math.min(args.getInt(ARG_VISIBLE_DOCUMENT), descriptors.size() - 1));
        // Only the first URI, or else the first data provider, of the descriptor is opened, where
        // the SDK joins all sources of one descriptor into one document.
        if (!descriptor.uris.isEmpty()) {
            return PdfFragment.newInstance(descriptor.uris.get(0), configuration);
        }
        if (!descriptor.dataProviders.isEmpty()) {
            return PdfFragment.newInstance(descriptor.dataProviders.get(0), null, configuration);
        }
        return null;
    }

    @Nullable
    public PdfFragment getPdfFragment() {
        return isAdded() ? (PdfFragment) getChildFragmentManager().findFragmentByTag(PDF_FRAGMENT_TAG) : null;
    }

    @NonNull
    public PdfFragment requirePdfFragment() {
        PdfFragment pdfFragment = getPdfFragment();
        if (pdfFragment == null) {
            throw new IllegalStateException("PdfUiFragment " + this + " has no PdfFragment.");
        }
        return pdfFragment;
    }

    /** The viewer UI of this fragment. */
    @NonNull
    public PdfUi getImplementation() {
        return this;
    }

    /** The stand-in has no toolbars to hide, so it never enters immersive mode; the callback is kept for it. */
    @Override
    public void setImmersiveModeCallback(@Nullable ImmersiveModeCallback callback) {
        immersiveModeCallback = callback;
    }
}
