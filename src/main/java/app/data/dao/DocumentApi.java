package app.data.dao;

import com.solvirel.api.models.ReadingStatus;

import document.model.Document2;

import kotlin.coroutines.Continuation;

/**
 * Remote document calls as Kotlin suspend functions. Each returns a result or the suspension
 * marker, and it reports through the Continuation when suspended.
 */
public abstract interface DocumentApi
{
  public abstract Object fetchUser(int paramInt, Continuation paramContinuation);
  
  public abstract Object fetchDocumentInfo(int paramInt, Continuation paramContinuation);
  
  /**
   * Page, chunk, annotation, page-info and page-text fetches pair an int with a long. Both are
   * primitives, so passing them in the wrong order can still compile.
   */
  public abstract Object fetchDocumentPage(int paramInt, long paramLong, Continuation paramContinuation);
  
  public abstract Object fetchDocumentChunk(int paramInt, long paramLong, Continuation paramContinuation);
  
  public abstract Object fetchCollection(int paramInt, Continuation paramContinuation);
  
  public abstract Object getDocument(int paramInt, boolean paramBoolean, Continuation paramContinuation);
  
  public static abstract class DefaultImpls {
    // Bit 1 of the mask marks the second argument as omitted, so it takes its default.
    public static Object getDocument(DocumentApi api, int id, boolean full, Continuation paramContinuation, int paramInt, Object paramObject) {
      // A non-null last argument signals a super call with defaults, which this helper always
      // refuses.
      if (paramObject != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDocument");
      }
      if ((paramInt & 0x2) != 0) {
        // The default for full is false. A mask of 0x2 calls getDocument(id, false, c), and a mask
        // of 0 keeps the caller's value.
        full = false;
      }
      return api.getDocument(id, full, paramContinuation);
    }
  }
  
  public abstract Object fetchCollectionInfo(int paramInt, Continuation paramContinuation);
  
  public abstract Object fetchAnnotations(int paramInt, long paramLong, Continuation paramContinuation);
  
  public abstract Object fetchCurrentUser(Continuation paramContinuation);
  
  public abstract Object fetchFollowedItems(int paramInt, Continuation paramContinuation);
  
  public abstract Object submitDocumentUpdate(Document2 paramDocument2, Continuation paramContinuation);
  
  public abstract Object fetchReviews(int paramInt, Continuation paramContinuation);
  
  public abstract Object fetchPageInfo(int paramInt, long paramLong, Continuation paramContinuation);
  
  public abstract Object fetchPageText(int paramInt, long paramLong, Continuation paramContinuation);
  
  public abstract Object fetchTransactions(Continuation paramContinuation);
  
  /**
   * Takes an int, a ReadingStatus and a long, in that order.
   */
  public abstract Object updateReadingState(int paramInt, ReadingStatus paramReadingStatus, long paramLong, Continuation paramContinuation);
  
  public abstract Object fetchContributions(int paramInt, Continuation paramContinuation);
  
  public abstract Object fetchDocumentEntitlements(int paramInt, Continuation paramContinuation);
  
  public abstract Object fetchDocumentSummary(int paramInt, Continuation paramContinuation);
}
