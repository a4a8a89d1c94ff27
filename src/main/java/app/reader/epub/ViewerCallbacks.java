package app.reader.epub;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import reactive.AnnotationItemViewHolder;
import reactive.EmptyStateBinding;

/**
 * Callbacks the EPUB viewer raises toward its host. Methods taking a Continuation and returning
 * Object are Kotlin suspend functions. They return either a result or the coroutine suspension
 * marker.
 */
public interface ViewerCallbacks {
 /**
  * The requestId ties this request to a later onFileLoadError for the same file.
  */
 void onFileRequested(@NotNull String path, int requestId);

 void onFileLoadError(@NotNull String path, int requestId);

 void onInitialized();

 /**
  * The block/offset ints come as start and end pairs and must be kept together. Progress values
  * are floats.
  */
 void onRedraw(int pageCount, boolean scrollMode, float width, float height, boolean firstPage, boolean lastPage, int chapterIndex, float progress, float chapterProgress, int startBlock, int endBlock, int startOffset, int endOffset, boolean preview, int referencePage, int referencePageCount, @NotNull String metadata);

 void onGetViewerMetadata(boolean fixedLayout, @NotNull String metadata, float width, float height, float scale);

 void onImageTapped(@NotNull String imageSource);

 void onHighlightTapped(String highlightId);

 void onHudToggle();

 void onNotesTapped(@NotNull String noteId);

 void onNewPageChangeSource(@NotNull String source);

 void onSearchResults(@NotNull String query, @NotNull String results);

 void onViewerReady();

 void copySelectedTextToClipboard(String text);

 void onScrolledBeyond();

 void onEndOfContent(boolean endReached);

 void onTextSelectionReversed();

 void onPageChangeStart();

 void onPageChangeEnd(int pageIndex, int pageCount);

 void searchSelectedText(String text);

 void shareSelectedText(String text);

 void onPageJump(int fromPage, int toPage, int fromBlock, int toBlock);

 void onPositionRestored(int position, int pageIndex);

 /**
  * Block/offset and character-offset ranges arrive together. The reversed flag tells which end the
  * selection started from.
  */
 void onGetTextSelectionMetadata(int startBlock, int startOffset, int endBlock, int endOffset, int startCharacterOffset, int endCharacterOffset, int chapterIndex, @NotNull String text, boolean reversed);

 void onGetSelectedText(@NotNull String text);

 void updateSelectionUi(String text, float left, float top, float right, float bottom, boolean visible);

 void onTextSelectionHandlesToggled(boolean visible);

 void onTextSelectionRemoved();

 void onGetHighlightText(@NotNull String text);

 void onGetReferencePagesCount(int count);

 void onGetIsV2FontsAvailable(boolean available);

 void onGetIfCharacterOffsetBeyondPreview(int characterOffset, boolean beyondPreview);

 void onGetIfReferencePageBeyondPreview(int referencePage, boolean beyondPreview);

 void onGetPreviewMetadataFromCharacterOffset(@NotNull String metadata, int characterOffset, int referencePage);

 void onGetVisibleBookmarks(@NotNull String bookmarks);

 void onGetReferencePageFromBlock(int referencePage);

 /**
  * The reset methods suspend, so they must be called from a coroutine.
  */
 Object resetFileLoadingFlow(@NotNull Continuation<? super Unit> continuation);

 Object resetReaderStatusFlow(@NotNull Continuation<? super Unit> continuation);

 Object resetReaderInteractionFlow(@NotNull Continuation<? super Unit> continuation);

 Object resetTextHighlightFlow(@NotNull Continuation<? super Unit> continuation);

 Object resetSelectionFlow(@NotNull Continuation<? super Unit> continuation);

 Object resetAnnotationPreviewFlow(@NotNull Continuation<? super Unit> continuation);

 Object resetProgressValidityCheckFlow(@NotNull Continuation<? super Unit> continuation);

 Object resetSearchFlow(@NotNull Continuation<? super Unit> continuation);

 @NotNull
 AnnotationItemViewHolder getFileLoadingFlow();

 @NotNull
 EmptyStateBinding getReaderStatusFlow();

 @NotNull
 AnnotationItemViewHolder getReaderInteractionFlow();

 @NotNull
 AnnotationItemViewHolder getTextHighlightFlow();

 @NotNull
 AnnotationItemViewHolder getSelectionFlow();

 @NotNull
 AnnotationItemViewHolder getAnnotationPreviewFlow();

 @NotNull
 EmptyStateBinding getLocationValidityCheckFlowHot();

 @NotNull
 AnnotationItemViewHolder getSearchFlow();
}
