// Stand-in for the PDF SDK's viewer activity (no registry serves the SDK; the viewer is not rebuilt): the ids of its menu options.
package com.pspdfkit.ui;

import androidx.appcompat.app.AppCompatActivity;

public class PdfActivity extends AppCompatActivity {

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
}
