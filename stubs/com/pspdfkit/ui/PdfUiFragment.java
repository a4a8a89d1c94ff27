// Stand-in for the PDF SDK's viewer UI fragment (no registry serves the SDK; the viewer is not rebuilt): shows the first document of its arguments in a PdfFragment and passes the document events on.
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

public class PdfUiFragment extends Fragment implements PdfUi, DocumentListener {

    private static final String ARG_DOCUMENT_DESCRIPTORS = "PSPDF.DocumentDescriptors";
    private static final String ARG_CONFIGURATION = "PSPDF.Configuration";
    private static final String PDF_FRAGMENT_TAG = "PSPDF.PdfFragment";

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

    /** A PdfFragment for the first document of the arguments, null when there is none. */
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
        DocumentDescriptor descriptor = descriptors.get(0);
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
