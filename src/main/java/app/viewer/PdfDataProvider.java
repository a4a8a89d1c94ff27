/*
 * Serves a downloaded PDF to PSPDFKit through its DataProvider interface, decoding each requested
 * byte range with a repeating XOR key. The file is located from the document id and opened lazily
 * on the first getSize or read call, and release closes it. Only the id and key are written to a
 * Parcel, so a recreated provider locates the file again and reopens it on demand.
 */
package app.viewer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.document.providers.DataProvider;
import com.solvirel.app.SolvirelApp;

import app.injection2.Log;

import app.util3.DocUtils;
import app.util3.KeyManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PdfDataProvider implements DataProvider, Parcelable {

  public static final Creator<PdfDataProvider> CREATOR = new Creator<PdfDataProvider>() {
    @Override
    public PdfDataProvider createFromParcel(Parcel in) {
      return new PdfDataProvider(in);
    }

    @Override
    public PdfDataProvider[] newArray(int size) {
      return new PdfDataProvider[size];
    }
  };

  private final int documentId;
  private final File pdfFile;
  private final byte[] key;

  private byte[] readBuffer;
  private RandomAccessFile randomAccessFile;

  /**
   * KeyManager.decodeHex turns the hex string into the raw key bytes.
   */
  public PdfDataProvider(final int documentId, @NonNull final String documentKey) {
    this(documentId, KeyManager.decodeHex(documentKey));
  }

  private PdfDataProvider(final Parcel in) {
    this(in.readInt(), in.createByteArray());
  }

  private PdfDataProvider(final int documentId, byte[] key) {
    this.documentId = documentId;
    this.pdfFile = DocUtils.getDownloadedFile(SolvirelApp.getInstance(), documentId);
    this.key = key;
  }

  /**
   * Keeps one buffer while the requested size stays the same, so the next read of equal size
   * overwrites an array returned earlier. A different size allocates a new array.
   */
  private byte[] ensureBuffer(final int size) {
    if (readBuffer == null || readBuffer.length != size) {
      readBuffer = new byte[size];
    }
    return readBuffer;
  }

  private void logReadError(final IOException e) {
    Log.fatalWithException("IOException reading PDF file for doc " + documentId, e);
  }

  /**
   * A missing file is logged and rethrown unchecked, because getSize and read declare no checked
   * exceptions.
   */
  private void openFileIfNeeded() {
    if (randomAccessFile == null) {
      try {
        randomAccessFile = new RandomAccessFile(pdfFile, "r");
      } catch (FileNotFoundException e) {
        Log.fatalWithException("PDF file not found in PDFDataProvider for doc " + documentId, e);
        throw new RuntimeException("PDF file not found in PDFDataProvider for doc " + documentId, e);
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public long getSize() {
    openFileIfNeeded();
    try {
      return randomAccessFile.length();
    } catch (IOException e) {
      logReadError(e);
    }
    // Returns -1 when the length could not be read.
    return -1;
  }

  @Nullable
  @Override
  public String getTitle() {
    return null;
  }

  @NonNull
  @Override
  public String getUid() {
    return Integer.toString(documentId);
  }

  @NonNull
  @Override
  public byte[] read(long readSize, long readOffset) {
    // Sizes above Integer.MAX_VALUE are clamped so that the int cast below cannot wrap.
    if (readSize > Integer.MAX_VALUE) {
      Log.fatal("Invalid read size requested by PSPDFKit: " + readSize);
      readSize = Integer.MAX_VALUE;
    }
    byte[] b = ensureBuffer((int) readSize);

    openFileIfNeeded();

    try {
      randomAccessFile.seek(readOffset);
      randomAccessFile.read(b);
    } catch (IOException e) {
      logReadError(e);
      return NO_DATA_AVAILABLE;
    }

    // decrypt the bytes with the document key, aligned to the file offset
    for (int i = 0; i < b.length; i++) {
      // The key index follows the absolute file position, so any range decodes as if read from the
      // start. With readOffset 10 and a 4-byte key, b[0] uses key[2] and b[1] uses key[3].
      b[i] = (byte) (b[i] ^ key[(int) ((i + readOffset) % key.length)]);
    }

    return b;
  }

  @Override
  public void release() {
    try {
      if (randomAccessFile != null) {
        randomAccessFile.close();
      }
    } catch (IOException e) {
      Log.fatalWithException("Error closing PDF file for doc " + documentId, e);
    }
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // The order must match the Parcel constructor, which reads the id first and then the key.
    dest.writeInt(documentId);
    dest.writeByteArray(key);
  }
}
