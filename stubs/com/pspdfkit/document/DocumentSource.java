// Stand-in for the PDF SDK's document source (no registry serves the SDK): where a document's bytes come from.
package com.pspdfkit.document;

import com.pspdfkit.document.providers.DataProvider;

public class DocumentSource {

    private final DataProvider dataProvider;

    public DocumentSource(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public DataProvider getDataProvider() {
        return dataProvider;
    }
}
