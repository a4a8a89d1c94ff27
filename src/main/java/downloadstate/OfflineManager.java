package downloadstate;

import errors.DownloadError;

import java.util.Map;

import kotlin.coroutines.Continuation;

import observers.Observer;

import pp.i_2;

import app.resources.AppResourceIds;

public interface OfflineManager {
  /**
   * Methods taking a Continuation are Kotlin suspend functions; the returned Object may be the
   * suspension marker, not the result.
   */
  Object deleteAsset(AssetType assetType, Continuation continuation);

  void cancel();

  void pause();

  long getTotalSize();

  void addListener(Observer observer);

  DownloadState getDownloadState(int itemId);

  void resume();

  void addObserver(Observer observer);

  boolean isCompleted(int itemId);

  void removeObserver(Observer observer);

  void unregisterObserver(Observer observer);

  void start(int itemId);

  void retryFailed();

  boolean isQueued(int itemId);

  i_2 getCurrentItem();

  void fetchItems();

  void configure(RemovalReason removalReason, boolean z);

  boolean isActive();

  i_2 getItem(int itemId);

  float getOverallProgress(int itemId);

  void updateItems(Map items);

  Object downloadAsset(AssetType assetType, String str, Continuation continuation);

  Object loadAsset(AssetType assetType, Continuation continuation);

  void retry(int itemId);

  Object updateItem(int itemId, i_2 item, Continuation continuation);

  void removeItem(int itemId);

  boolean hasCancellation(int itemId);

  void onBind(Observer observer);

  /**
   * Completion callback; failure carries a DownloadError, success carries nothing.
   */
  interface Callback {
    void onSuccess();

    void onFailure(DownloadError error);
  }

  /**
   * Lowercase constant names are what name() and valueOf() use, so renaming changes those strings.
   */
  enum RemovalReason {
    deleted_on_server,
    download_error,
    drm_failure,
    logged_out,
    no_longer_pmp,
    offline,
    out_of_storage;

    private static final On.a_2 ENTRIES = On.b_2.a(values());
  }

  /**
   * Each constant bundles a directory path, a file name and a resource id.
   */
  enum AssetType {
    dictionary("/dictionary/", "en_US.db", AppResourceIds.dictionary);

    private static final On.a_2 ENTRIES = On.b_2.a(values());
    private final String path;
    private final String fileName;
    private final int resId;

    AssetType(String path, String fileName, int resId) {
      this.path = path;
      this.fileName = fileName;
      this.resId = resId;
    }

    public final String getPath() {
      return path;
    }

    public final String getFileName() {
      return fileName;
    }

    public final int getResId() {
      return resId;
    }
  }
}
