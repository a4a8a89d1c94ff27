// Stand-in for the PDF SDK's content Uri reader (no registry serves the SDK): reads a document through the app's ContentResolver.
package com.pspdfkit.document.providers;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.internal.utilities.AppContextHolder;

import java.io.IOException;
import java.io.InputStream;

public class ContentResolverDataProvider implements DataProvider, Parcelable {

    public static final Creator<ContentResolverDataProvider> CREATOR = new Creator<ContentResolverDataProvider>() {
        @Override
        public ContentResolverDataProvider createFromParcel(Parcel in) {
            return new ContentResolverDataProvider(in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public ContentResolverDataProvider[] newArray(int size) {
            return new ContentResolverDataProvider[size];
        }
    };

    private final Uri uri;

    public ContentResolverDataProvider(Uri uri) {
        this.uri = uri;
    }

    @Override
    public long getSize() {
        try (AssetFileDescriptor descriptor = AppContextHolder.INSTANCE.getContext().getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return descriptor == null ? 0 : descriptor.getLength();
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public String getTitle() {
        return uri.getLastPathSegment();
    }

    @Override
    public String getUid() {
        return Integer.toHexString(uri.toString().hashCode());
    }

    @Override
    public byte[] read(long size, long offset) {
        try (InputStream in = AppContextHolder.INSTANCE.getContext().getContentResolver().openInputStream(uri)) {
            if (in == null || in.skip(offset) != offset) {
                return NO_DATA_AVAILABLE;
            }
            byte[] bytes = new byte[(int) size];
            int read = 0;
            while (read < size) {
                int n = in.read(bytes, read, (int) size - read);
                if (n < 0) {
                    return NO_DATA_AVAILABLE;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            return NO_DATA_AVAILABLE;
        }
    }

    @Override
    public void release() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
    }
}
