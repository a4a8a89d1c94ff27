// Stand-in for the PDF SDK's description of a document to open (no registry serves the SDK): its sources (URIs or data providers), their passwords and content signatures, and whether it is an image.
package com.pspdfkit.ui;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.providers.DataProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DocumentDescriptor implements Parcelable {

    @NonNull final List<Uri> uris;
    @NonNull final List<DataProvider> dataProviders;
    @NonNull private final List<String> passwords;
    @NonNull private final List<String> contentSignatures;
    private final boolean isImageDocument;

    private DocumentDescriptor(@NonNull List<Uri> uris, @NonNull List<DataProvider> dataProviders,
                               @NonNull List<String> passwords, @NonNull List<String> contentSignatures, boolean isImageDocument) {
        this.uris = new ArrayList<>(uris);
        this.dataProviders = new ArrayList<>(dataProviders);
        this.passwords = new ArrayList<>(passwords);
        this.contentSignatures = new ArrayList<>(contentSignatures);
        this.isImageDocument = isImageDocument;
    }

    @NonNull
    public static DocumentDescriptor fromUris(@NonNull List<Uri> uris, @NonNull List<String> passwords, @NonNull List<String> contentSignatures) {
        return new DocumentDescriptor(uris, Collections.emptyList(), passwords, contentSignatures, false);
    }

    /** The providers must be Parcelable for the descriptor to be written to a parcel. */
    @NonNull
    public static DocumentDescriptor fromDataProviders(@NonNull List<DataProvider> dataProviders, @NonNull List<String> passwords, @NonNull List<String> contentSignatures) {
        return new DocumentDescriptor(Collections.emptyList(), dataProviders, passwords, contentSignatures, false);
    }

    @NonNull
    public static DocumentDescriptor fromUri(@NonNull Uri uri, @Nullable String password) {
        return new DocumentDescriptor(Collections.singletonList(uri), Collections.emptyList(),
            Collections.singletonList(password), Collections.emptyList(), false);
    }

    /** The sources that the open document was read from. */
    @NonNull
    public static DocumentDescriptor fromDocument(@NonNull PdfDocument document) {
        // Only the sources and their passwords are kept, not the loaded document, so a viewer
        // given this descriptor opens the files again; content signatures are dropped as well. The
        // SDK's descriptor made from a document holds that loaded document.
        List<Uri> uris = new ArrayList<>();
        List<DataProvider> dataProviders = new ArrayList<>();
        List<String> passwords = new ArrayList<>();
        for (DocumentSource source : document.getDocumentSources()) {
            if (source.getFileUri() != null) {
                uris.add(source.getFileUri());
            } else {
                dataProviders.add(source.getDataProvider());
            }
            passwords.add(source.getPassword());
        }
        return new DocumentDescriptor(uris, dataProviders, passwords, Collections.emptyList(), false);
    }

    @NonNull
    public static DocumentDescriptor imageDocumentFromUri(@NonNull Uri uri) {
        return new DocumentDescriptor(Collections.singletonList(uri), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), true);
    }

    @NonNull
    public static DocumentDescriptor imageDocumentFromDataProvider(@NonNull DataProvider dataProvider) {
        return new DocumentDescriptor(Collections.emptyList(), Collections.singletonList(dataProvider), Collections.emptyList(), Collections.emptyList(), true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeTypedList(uris);
        dest.writeInt(dataProviders.size());
        for (DataProvider dataProvider : dataProviders) {
            dest.writeParcelable((Parcelable) dataProvider, flags);
        }
        dest.writeStringList(passwords);
        dest.writeStringList(contentSignatures);
        dest.writeInt(isImageDocument ? 1 : 0);
    }

    public static final Creator<DocumentDescriptor> CREATOR = new Creator<DocumentDescriptor>() {
        @Override
        public DocumentDescriptor createFromParcel(Parcel source) {
            List<Uri> uris = source.createTypedArrayList(Uri.CREATOR);
            int providerCount = source.readInt();
            List<DataProvider> dataProviders = new ArrayList<>(providerCount);
            for (int i = 0; i < providerCount; i++) {
                dataProviders.add((DataProvider) source.readParcelable(DocumentDescriptor.class.getClassLoader()));
            }
            List<String> passwords = source.createStringArrayList();
            List<String> contentSignatures = source.createStringArrayList();
            return new DocumentDescriptor(uris, dataProviders, passwords, contentSignatures, source.readInt() == 1);
        }

        @Override
        public DocumentDescriptor[] newArray(int size) {
            return new DocumentDescriptor[size];
        }
    };
}
