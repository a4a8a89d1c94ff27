// Stand-in for the PDF SDK's viewer activity (no registry serves the SDK; the viewer is not rebuilt): the ids of its menu options; as a viewer UI it hands on to the PdfUiFragment that it holds.
package com.pspdfkit.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class PdfActivity extends AppCompatActivity implements PdfUi {

    public static final int MENU_OPTION_THUMBNAIL_GRID = 0;
    public static final int MENU_OPTION_SEARCH = 1;
    public static final int MENU_OPTION_OUTLINE = 2;
    public static final int MENU_OPTION_EDIT_ANNOTATIONS = 3;
    public static final int MENU_OPTION_SIGNATURE = 4;
    public static final int MENU_OPTION_SHARE = 5;
    public static final int MENU_OPTION_SETTINGS = 6;
    public static final int MENU_OPTION_READER_VIEW = 7;
    public static final int MENU_OPTION_DOCUMENT_INFO = 8;
    public static final int MENU_OPTION_EDIT_CONTENT = 9;

    /** The viewer fragment that this activity holds. */
    @NonNull
    private PdfUiFragment requireUiFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PdfUiFragment) {
                return (PdfUiFragment) fragment;
            }
        }
        throw new IllegalStateException("PdfActivity " + this + " holds no PdfUiFragment.");
    }

    @Override
    public void setImmersiveModeCallback(@Nullable ImmersiveModeCallback callback) {
        requireUiFragment().setImmersiveModeCallback(callback);
    }

    @NonNull
    @Override
    public DocumentCoordinator getDocumentCoordinator() {
        return requireUiFragment().getDocumentCoordinator();
    }

    @Override
    public int getPageIndex() {
        return requireUiFragment().getPageIndex();
    }

    @Override
    public void setPageIndex(int pageIndex) {
        requireUiFragment().setPageIndex(pageIndex);
    }
}
