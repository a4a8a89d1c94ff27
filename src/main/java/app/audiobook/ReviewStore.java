/*
 * Declares review persistence: bulk delete, lookup by document id or by server, document and user
 * ids, and single inserts, updates and deletes.
 */
package app.audiobook;

import com.solvirel.api.models.legacy.ReviewLegacy;

public interface ReviewStore  {

  void deleteAll();

  ReviewLegacy getReview(int documentId);
  
  void insert(ReviewLegacy review);

  void update(ReviewLegacy review);

  void delete(ReviewLegacy review);

  long insertAndGetId(ReviewLegacy review);

  ReviewLegacy findReview(String serverId, int documentId, int userId);
}
