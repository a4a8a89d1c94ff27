package app.data.dao;

import com.solvirel.api.models.FollowedItems;
import com.solvirel.dataia.room.model.Annotation;
import com.solvirel.dataia.room.model.AnnotationType;
import com.solvirel.dataia.room.model.AudiobookChapter;
import com.solvirel.dataia.room.model.CollectionWithMetadata;
import com.solvirel.dataia.room.model.Contribution;
import com.solvirel.dataia.room.model.DbOfflineQuaneBex;
import com.solvirel.dataia.room.model.DocCollectionListing;
import com.solvirel.dataia.room.model.DocumentEntitlements;
import com.solvirel.dataia.room.model.ReadingHistory;
import com.solvirel.dataia.room.model.Review;
import com.solvirel.dataia.room.model.Transaction;
import com.solvirel.dataia.room.model.User;

import entries.LibraryEntry;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Library storage access. Every method taking a Continuation is a Kotlin suspend function. Called
 * from Java, it returns either its result or the coroutine suspension marker, and in the second
 * case the result arrives through the Continuation. Results are typed Object, so callers must cast
 * to the expected model.
 */
public abstract interface LibraryDao
{
  public abstract Object getUserById(int paramInt, Continuation paramContinuation);
  
  public abstract Object insertCollection(CollectionWithMetadata paramCollectionWithMetadata, Continuation paramContinuation);
  
  /**
   * close, init and clear take no Continuation, so they are ordinary blocking calls that return
   * nothing.
   */
  public abstract void close();
  
  public abstract Object insertChapter(AudiobookChapter paramAudiobookChapter, Continuation paramContinuation);
  
  public abstract Object deleteDocument(int paramInt, Continuation paramContinuation);
  
  public abstract Object deleteAllDownloads(Continuation paramContinuation);
  
  public abstract Object getDocumentById(int paramInt, Continuation paramContinuation);
  
  public abstract Object insertTransaction(Transaction paramTransaction, Continuation paramContinuation);
  
  /**
   * The list methods take raw Lists, so element types are not checked at compile time. A wrong
   * element type shows up only at run time.
   */
  public abstract Object insertDocuments(List paramList, Continuation paramContinuation);
  
  public abstract Object getChaptersFor(int paramInt, Continuation paramContinuation);
  
  public abstract Object getEntitlementsFor(int paramInt, Continuation paramContinuation);
  
  public abstract Object insertUser(User paramUser, Continuation paramContinuation);
  
  public abstract Object insertFollowedItems(FollowedItems paramFollowedItems, Continuation paramContinuation);
  
  /**
   * Takes a long bound rather than an int id, as deleteTransactionsBefore does.
   */
  public abstract Object getTransactionsSince(long paramLong, Continuation paramContinuation);
  
  public abstract Object updateDocumentIds(int paramInt, List paramList, Continuation paramContinuation);
  
  public abstract Object insertEntitlements(DocumentEntitlements paramDocumentEntitlements, Continuation paramContinuation);
  
  public abstract Object insertAnnotation(Annotation paramAnnotation, Continuation paramContinuation);
  
  public abstract Object insertAudiobookChapters(List paramList, Continuation paramContinuation);
  
  public abstract Object getAllDownloads(Continuation paramContinuation);
  
  public abstract Object deleteDrms(List paramList, Continuation paramContinuation);
  
  public abstract Object clearReadingHistory(Continuation paramContinuation);
  
  /**
   * The block to run is passed as a Kotlin Function1. It is the only argument besides the
   * Continuation.
   */
  public abstract Object runInTransaction(Function1 paramFunction1, Continuation paramContinuation);
  
  /**
   * Takes a boxed Integer, unlike the int ids elsewhere, so null can be passed.
   */
  public abstract Object getCollectionsForUser(Integer paramInteger, Continuation paramContinuation);
  
  public abstract Object insertAnnotations(List paramList, Continuation paramContinuation);
  
  /**
   * getChapter, deleteChapter and getAnnotation each take two int keys. Swapping them still
   * compiles, so argument order must be kept by hand.
   */
  public abstract Object getChapter(int paramInt1, int paramInt2, Continuation paramContinuation);
  
  public abstract Object updateCollection(CollectionWithMetadata paramCollectionWithMetadata, Continuation paramContinuation);
  
  public abstract Object getAllFollowedItems(Continuation paramContinuation);
  
  public abstract Object insertReadingHistory(ReadingHistory paramReadingHistory, Continuation paramContinuation);
  
  public abstract Object getAllDrms(Continuation paramContinuation);
  
  public abstract Object deleteTransactionsBefore(long paramLong, Continuation paramContinuation);
  
  public abstract Object deleteCollectionFor(int paramInt, Continuation paramContinuation);
  
  public abstract Object getReadingHistoryForDocument(int paramInt, Continuation paramContinuation);
  
  public abstract Object deleteReadingHistory(int paramInt, Continuation paramContinuation);
  
  public abstract Object deleteUser(int paramInt, Continuation paramContinuation);
  
  public abstract Object deleteAnnotation(Annotation paramAnnotation, Continuation paramContinuation);
  
  public abstract Object insertCollectionListing(DocCollectionListing paramDocCollectionListing, Continuation paramContinuation);
  
  public abstract Object insertDrm(DbOfflineQuaneBex paramDbOfflineQuaneBex, Continuation paramContinuation);
  
  public abstract Object deleteUserData(int paramInt, Continuation paramContinuation);
  
  public abstract Object insertContribution(Contribution paramContribution, Continuation paramContinuation);
  
  public abstract Object getDrm(int paramInt, Continuation paramContinuation);
  
  public abstract Object getAllAnnotations(Continuation paramContinuation);
  
  public abstract Object insertReviews(List paramList, Continuation paramContinuation);
  
  public abstract Object getAnnotationsFor(int paramInt, Continuation paramContinuation);
  
  public abstract Object deleteAnnotationsFor(int paramInt, Continuation paramContinuation);
  
  public abstract void init();
  
  public abstract Object getAllTransactions(Continuation paramContinuation);
  
  public abstract Object getReviewsFor(int paramInt, Continuation paramContinuation);
  
  public abstract Object deleteChapter(int paramInt1, int paramInt2, Continuation paramContinuation);
  
  public abstract Object insertLibraryEntry(LibraryEntry paramLibraryEntry, Continuation paramContinuation);
  
  public abstract Object deleteReviewsFor(int paramInt, Continuation paramContinuation);
  
  public abstract Object getAllContributions(Continuation paramContinuation);
  
  public abstract Object deleteDocuments(List paramList, Continuation paramContinuation);
  
  public abstract Object getContributionsFor(int paramInt, Continuation paramContinuation);
  
  public abstract Object deleteContributionsFor(int paramInt, Continuation paramContinuation);
  
  public abstract Object deleteTransaction(Transaction paramTransaction, Continuation paramContinuation);
  
  public abstract Object getCollectionById(int paramInt, Continuation paramContinuation);
  
  /**
   * Filters by an int id together with an AnnotationType.
   */
  public abstract Object getAnnotationsOfType(int paramInt, AnnotationType paramAnnotationType, Continuation paramContinuation);
  
  public abstract Object insertReview(Review paramReview, Continuation paramContinuation);
  
  public abstract Object updateChapter(AudiobookChapter paramAudiobookChapter, Continuation paramContinuation);
  
  public abstract Object getAnnotation(int paramInt1, int paramInt2, Continuation paramContinuation);
  
  public abstract Object deleteDrm(int paramInt, Continuation paramContinuation);
  
  public abstract Object getAllCollections(Continuation paramContinuation);
  
  public abstract Object getCurrentUser(Continuation paramContinuation);
  
  public abstract Object deleteChaptersFor(int paramInt, Continuation paramContinuation);
  
  public abstract Object getTransactionsFor(int paramInt, Continuation paramContinuation);
  
  public abstract Object deleteEntitlementsFor(int paramInt, Continuation paramContinuation);
  
  public abstract void clear();
  
  public abstract Object deleteContribution(Contribution paramContribution, Continuation paramContinuation);
  
  public abstract Object getCollectionListingsFor(int paramInt, Continuation paramContinuation);
  
  public abstract Object getAllReviews(Continuation paramContinuation);
  
  public abstract Object getFollowedItemsFor(int paramInt, Continuation paramContinuation);
}
