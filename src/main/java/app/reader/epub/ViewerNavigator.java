package app.reader.epub;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Navigation commands; every call suspends and is tagged with a ReaderEventType.
 */
public interface ViewerNavigator {
 Object goToPageBlock(int block, boolean animated, @NotNull ReaderEventType readerEventType, @NotNull Continuation<? super Unit> continuation);

 /**
  * Unlike the other targets, chapter is a nullable Integer.
  */
 Object goToChapter(Integer chapter, @NotNull ReaderEventType readerEventType, @NotNull Continuation<? super Unit> continuation);

 Object goToCharacterOffset(int characterOffset, @NotNull ReaderEventType readerEventType, @NotNull Continuation<? super Unit> continuation);

 Object goToNextPage(@NotNull ReaderEventType readerEventType, @NotNull Continuation<? super Unit> continuation);

 Object goToPreviousPage(@NotNull ReaderEventType readerEventType, @NotNull Continuation<? super Unit> continuation);

 Object goToReferencePage(int referencePage, @NotNull ReaderEventType readerEventType, @NotNull Continuation<? super Unit> continuation);

 Object restorePosition(int position, @NotNull ReaderEventType readerEventType, @NotNull Continuation<? super Unit> continuation);
}
