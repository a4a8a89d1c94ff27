/*
 * Serves viewer assets and per-document files behind local http URLs on 127.0.0.1. buildUrl writes
 * a document id and a random per-process number into the path, and serveRequest parses that same
 * shape back, rejects any request whose number differs, then reads from the app's assets, the
 * shared font cache or the document's own directory. Document files are decrypted on the fly when
 * a key exists for the document. The static context set through setContext is shared by all
 * requests and has to be set before serveRequest runs. Every outcome, success or error, comes back
 * as a ContentResponse.
 */
package app.cache.content;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.solvirel.data.download.SolvirelFileUtils;

import app.injection2.Log;
import app.util3.KeyManager;
import app.util.FileExtensions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;

public abstract class ContentServer {
  /**
   * One compiled pattern per thread. Group 1 is the unsigned document id, group 2 the token,
   * signed because nextLong can return negative values, and group 3 the rest of the path from its
   * slash; "/42/-7/ch1.html" gives 42, -7 and "/ch1.html".
   */
  private static final ThreadLocal<Pattern> pathPattern = new ThreadLocal<Pattern>() {
    @Override
    protected Pattern initialValue() {
      return Pattern.compile("/(\\d+)/(-?\\d+)(/.*)");
    }
  };

  // Per-process token that every request URL has to carry
  private static final long secret;
  /**
   * Shared by every request; serveRequest dereferences it for assets and document directories, so
   * it throws NullPointerException until setContext has been called.
   */
  private static Context context;

  static {
    // Drawn once when the class loads, so URLs built in one process stop matching in the next.
    secret = new SecureRandom().nextLong();
  }

  public static String buildUrl(String path, int docId, boolean relative) {
    if (path.length() == 0) {
      throw new IllegalArgumentException("Path must not be empty");
    }

    if (path.charAt(0) != '/') {
      path = '/' + path;
    }

    // Locale.US keeps the numbers in ASCII digits so the pattern in serveRequest can parse them
    // back.
    path = String.format(Locale.US, "/%d/%d%s", docId, secret, path);

    if (relative) {
      return path;
    }

    String uri;
    try {
      // The multi-argument URI constructor quotes characters not legal in a path, such as spaces;
      // on failure callers get an empty string rather than an exception.
      uri = new URI("http", null, "127.0.0.1", 12345, path, null, null).toString();
    } catch (URISyntaxException mue) {
      Log.errorWithThrowable("Readwell-ContentServer", "Unable to generate URL for content", mue);
      return "";
    }

    Log.infoWithTag("Readwell-ContentServer", "Generated URL: " + uri);
    return uri;
  }

  private static ContentResponse illegalRequestResponse() {
    return new ContentResponse(ContentResponse.ERROR_ILLEGAL_REQUEST, "Illegal request");
  }

  public static void setContext(Context context) {
    ContentServer.context = context;
  }

  private static ContentResponse internalErrorResponse() {
    return new ContentResponse(ContentResponse.ERROR_INTERNAL, "Internal error");
  }

  public static boolean isLocalUri(Uri uri) {
    return "127.0.0.1".equals(uri.getHost());
  }

  /**
   * Suffix matches apply at any depth, so "/a/b/mobile_app.js" is an asset too, and the two font
   * prefixes cover whole directories; matching paths are served from assets without touching
   * document storage.
   */
  private static boolean isAssetPath(String path) {
    return path.endsWith("/mobile_app_android.html") ||
    path.endsWith("/mobile_app.js") ||
        path.endsWith("/reflow_logic.js")||
        path.endsWith("/mobile_app.css") ||
        path.endsWith("/android.js") ||
        path.endsWith("/note-icon.ttf") ||
        path.startsWith("/fonts/local/") ||
        path.startsWith("/fonts/app/") ||
        path.endsWith("/ic_book_loading_outline.png") ||
        path.endsWith("/ic_book_loading_fill.png") ||
        path.endsWith("/gr_er_chapterfailsload_md.png") ||
        path.endsWith("/gr_er_chapterfailsload_nighttheme_md.png") ||
        path.endsWith("/gr_er_chapterfailsload_sepiatheme_md.png") ||
        path.endsWith("/gr_er_unavailableoffline_md.png") ||
        path.endsWith("/gr_er_unavailableoffline_nighttheme_md.png") ||
        path.endsWith("/gr_er_unavailableoffline_sepiatheme_md.png");
  }

  /**
   * Canonical paths resolve ".." and symlinks before comparing. The separator appended to the base
   * stops a sibling such as "/d/doc10/x" from passing as inside "/d/doc1"; the directory itself
   * also counts as inside.
   */
  private static boolean isInsideDirectory(File dir, File file) throws IOException {
    String base = dir.getCanonicalPath();
    String target = file.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return target.equals(base) || target.startsWith(prefix);
  }

  /**
   * Fonts outside the local and app folders; isAssetPath claims those two, so the two sets never
   * overlap.
   */
  private static boolean isFontPath(String path) {
    return path.startsWith("/fonts/") && !path.startsWith("/fonts/local/") && !path.startsWith("/fonts/app/");
  }

  public static ContentResponse serveRequest(String uri) {
    // The MIME type comes from the extension of the whole URI before it is validated; unknown or
    // missing extensions fall back to application/octet-stream, and json is sent as
    // text/javascript.
    String extension = FileExtensions.getExtension(uri);
    String mimeType;

    if ("html".equalsIgnoreCase(extension)) {
      mimeType = "text/html";
    } else if ("css".equalsIgnoreCase(extension)) {
      mimeType = "text/css";
    } else if ("js".equalsIgnoreCase(extension) || "json".equalsIgnoreCase(extension)) {
      mimeType = "text/javascript";
    } else {
      mimeType = "application/octet-stream";
    }

    Log.infoWithTag("Readwell-ContentServer", "Received request for uri: '" + uri + "', extension: '" + extension + "', MIME type: '" + mimeType + "'");

    // matches() needs the whole URI to fit, so a URI that still carries a scheme and host fails
    // here.
    Matcher matcher = pathPattern.get().matcher(uri);

    if (!matcher.matches()) {
      Log.warningWithTag("Readwell-ContentServer", "Illegal request received - incorrect URL format, uri = " + uri);
      return illegalRequestResponse();
    }

    int docId;
    long secret;

    try {
      // Digit runs that overflow int or long throw NumberFormatException and are treated as
      // illegal.
      docId = Integer.parseInt(matcher.group(1));
      secret = Long.parseLong(matcher.group(2));
    } catch (NumberFormatException nfe) {
      Log.warningWithTag("Readwell-ContentServer", "Illegal request received - numbers failed to parse");
      return illegalRequestResponse();
    }
    // The local variable shadows the field, so the comparison names the class field explicitly.
    if (secret != ContentServer.secret) {
      Log.warningWithTag("Readwell-ContentServer", "Illegal request received - bad secret");
      return illegalRequestResponse();
    }

    String path = matcher.group(3);

    if (isAssetPath(path)) {
      Log.infoWithTag("Readwell-ContentServer", "Serving asset: " + path);

      AssetManager manager = context.getAssets();
      InputStream stream;
      try {
        // Viewer assets live under "mpub", so "/mobile_app.js" opens "mpub/mobile_app.js"; app
        // fonts are remapped, so "/fonts/app/a.ttf" opens "font/a.ttf" with no prefix. docId plays
        // no part in serving assets.
        String prefix = "mpub";
        if (path.startsWith("/fonts/app/")) {
          path = path.replace("/fonts/app/", "font/");
          prefix = "";
        }
        stream = manager.open(prefix + path);
      } catch (IOException ioe) {
        Log.errorWithThrowable("Readwell-ContentServer", "Failed to open viewer asset", ioe);
        return new ContentResponse(ContentResponse.ERROR_INTERNAL, "Failed to open viewer asset");
      }

      return new ContentResponse(stream, mimeType);
    }

    try {
      File documentDir;
      // Shared fonts come from the common document cache directory; every other file from the
      // directory of this docId.
      if (isFontPath(path)) {
        documentDir = SolvirelFileUtils.getDocumentCacheDir(context);
      } else {
        documentDir = SolvirelFileUtils.getDocumentFileHolder(context, docId).getDirectory();
      }

      // File(parent, child) places path under documentDir despite its leading slash, but a ".."
      // segment can still climb out, which the next check rejects.
      File file = new File(documentDir, path);

      try {
        if (!isInsideDirectory(documentDir, file)) {
          Log.warningWithTag("Readwell-ContentServer", "Illegal request received - path outside of directory, uri = " + uri);
          return illegalRequestResponse();
        }
      } catch (IOException ioe) {
        Log.errorWithThrowable("Readwell-ContentServer", "Unable to resolve file path", ioe);
        return internalErrorResponse();
      }

      Log.debugWithTag("Readwell-ContentServer", "Serving file at path: " + file.getAbsolutePath());

      // True only for files directly under the directory, such as "/a.html" but not "/dir/a.html";
      // these, fonts, and any file when the key is null are read as stored.
      boolean rootFile = path.lastIndexOf("/") == 0;

      String key = KeyManager.loadKey(docId);

      InputStream stream;
      if (rootFile || isFontPath(path) || key == null) {
        Log.debugWithTag("Readwell-ContentServer", "Serving unencrypted document file");

        stream = new FileInputStream(file);
      } else {
        Log.debugWithTag("Readwell-ContentServer", "Serving encrypted document file");

        Cipher cipher;

        try {
          if (false) {
            throw (InvalidAlgorithmParameterException) null;
          }
          cipher = KeyManager.createDecryptCipher(key);
        } catch (InvalidKeyException ike) {
          Log.errorWithThrowable("Readwell-ContentServer", "Error decrypting content", ike);
          return internalErrorResponse();
        } catch (NoSuchAlgorithmException nsae) {
          Log.errorWithThrowable("Readwell-ContentServer", "Error decrypting content", nsae);
          return internalErrorResponse();
        } catch (NoSuchPaddingException nspe) {
          Log.errorWithThrowable("Readwell-ContentServer", "Error decrypting content", nspe);
          return internalErrorResponse();
        } catch (InvalidAlgorithmParameterException iape) {
          Log.errorWithThrowable("Readwell-ContentServer", "Error decrypting content", iape);
          return internalErrorResponse();
        }

        // Decrypts as the caller reads; nothing here closes the stream, so whoever receives the
        // response owns it.
        stream = new CipherInputStream(new FileInputStream(file), cipher);
      }

      return new ContentResponse(stream, mimeType);
    } catch (FileNotFoundException e) {
      Log.fatalWithTag("Readwell-ContentServer", "File not found - this should never be the case: " + uri);
      return new ContentResponse(ContentResponse.ERROR_NOT_FOUND, "File not found");
    }
  }

  /**
   * Either a success holding an open stream and its MIME type, or an error holding a status code
   * and a message sent as text/plain.
   */
  public static final class ContentResponse {
    public static final int SUCCESS = 0;
    public static final int ERROR_INTERNAL = 1;
    public static final int ERROR_ILLEGAL_REQUEST = 2;
    public static final int ERROR_NOT_FOUND = 4;

    private InputStream stream;
    private String mimeType;

    private int status;
    private String message;

    /**
     * The message stream is created on the first call and kept, so later calls return the same,
     * possibly partly read stream; StringBufferInputStream keeps only the low eight bits of each
     * character.
     */
    public InputStream getStream() {
      // Error responses serve their message as plain text
      if (!isSuccess() && stream == null) {
        stream = new StringBufferInputStream(message);
      }
      return stream;
    }

    public String getMimeType() {
      return mimeType;
    }

    /**
     * Any non-zero status, ERROR_NOT_FOUND included, counts as failure.
     */
    public boolean isSuccess() {
      return status == SUCCESS;
    }

    private ContentResponse(int status, String message) {
      this.status = status;
      this.message = message;
      mimeType = "text/plain";
    }

    private ContentResponse(InputStream stream, String mimeType) {
      status = SUCCESS;
      this.stream = stream;
      this.mimeType = mimeType;
    }
  }
}
