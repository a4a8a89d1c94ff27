// Stand-in for the PDF SDK's document source (no registry serves the SDK): where a document's bytes come from (a file URI or a data provider), and its password.
package com.pspdfkit.document;

import android.net.Uri;

import com.pspdfkit.document.providers.DataProvider;

public class DocumentSource {

    private final Uri fileUri;
    private final DataProvider dataProvider;
    private final String password;

    public DocumentSource(DataProvider dataProvider) {
        this(null, dataProvider, null);
    }

    public DocumentSource(Uri fileUri, String password) {
        this(fileUri, null, password);
    }

    private DocumentSource(Uri fileUri, DataProvider dataProvider, String password) {
        this.fileUri = fileUri;
        this.dataProvider = dataProvider;
        this.password = password;
    }

    /** Null when the bytes come from a data provider. */
    public Uri getFileUri() {
        return fileUri;
    }

    /** Null when the bytes come from a file. */
    public DataProvider getDataProvider() {
        return dataProvider;
    }

    public String getPassword() {
        return password;
    }
}
