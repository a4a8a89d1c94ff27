package app.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import com.solvirel.dataia.room.model.Contribution;
import com.solvirel.dataia.room.model.ContributionCounts;
import com.solvirel.dataia.room.model.Edition;
import com.solvirel.dataia.room.model.EditorialBlurb;
import com.solvirel.dataia.room.model.TrustedSourceCitation;
import com.solvirel.dataia.room.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.converters.AnnotationTypeConverter;
import converters.ApiResponse;
import app.data.converters.BlurbConverter;
import app.data.converters.ClassConverter;
import converters.EntityConverter;
import app.data.converters.IdListConverter;
import app.data.converters.MethodTypeConverter;
import app.data.converters.OperationConverter;
import app.data.converters.RectCodec;

import kotlin.Unit;

import z3.H_2;
import z3.K_2;
import z3.N_2;

/**
 * Room-style DAO over the database field. Every write method follows the same order: d(), then
 * e(), then the work, then G(), with j() in a finally block. G() is reached only if the work
 * returns normally, and j() runs on both success and failure.
 */
public final class LibraryDao2 implements LibraryDao {
    private final AnnotationTypeConverter annotationTypeConverter = new AnnotationTypeConverter();

    private final RectCodec pdfRectsConverter = new RectCodec();

    private final IdListConverter docIdsConverter = new IdListConverter();

    private final BlurbConverter blurbConverter = new BlurbConverter();

    private final ClassConverter blurbConverter2 = new ClassConverter();

    private final MethodTypeConverter changeMethodConverter = new MethodTypeConverter();

    private final OperationConverter operationConverter = new OperationConverter();

    private final EntityConverter entityConverter = new EntityConverter();

    private final ApiResponse contributionCountsConverter = new ApiResponse();

    private final H_2 database;

    private final z3.j_2 audiobookChapterInsertionAdapter;

    private final z3.j_2 citationInsertAdapter;

    private final z3.j_2 collectionInsertionAdapter;

    private final z3.j_2 annotationInsertAdapter;

    private final z3.j_2 contributionInsertAdapter;

    private final z3.j_2 documentEntitlementsInsertionAdapter;

    private final z3.j_2 contributionEntityAdapter;

    private final z3.j_2 editionEntityAdapter;

    private final z3.j_2 transactionInsertionAdapter;

    private final z3.j_2 entitlementInsertAdapter;

    private final z3.j_2 docCollectionListingInsertionAdapter;

    private final z3.j_2 collectionUpdateAdapter;

    private final z3.i_2 citationSaveAdapter;

    private final z3.i_2 citationDeleteAdapter;

    private final z3.i_2 annotationDeletionAdapter;

    private final z3.i_2 annotationUpdateAdapter;

    private final N_2 deleteAllCollectionsStatement;

    private final N_2 citationRemoveStatement;

    private final N_2 contributionRemoveStatement;

    private final N_2 contributionReplaceStatement;

    private final N_2 deleteTrustedCitationsByCollectionStatement;

    private final N_2 clearCollectionsStatement;

    private final N_2 deleteOfflineQuaneBexByDocIdStatement;

    private final N_2 citationReplaceStatement;

    /**
     * Appends citations to the lists already in map, which are keyed by collection id. Each map
     * value must be an ArrayList, or null to skip that key. Existing list contents are kept, and
     * new rows are added after them. An empty map returns before any query is built.
     */
    private void loadCitationsForCollections(LongSparseArray map) {
        if (map.isEmpty()) {
            return;
        }
        // Too many keys for one query: fetch in smaller batches
        if (map.size() > 999) {
            // Each key becomes one bound parameter, and SQLite's traditional default limit is 999
            // parameters per statement. The lambda re-enters this method, so each batch goes
            // through the same empty check and single-query path.
            B3.d_2.a(map, true, batch -> {
                loadCitationsForCollections(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        // The placeholder count written into the SQL must equal size, the same count passed to
        // K_2.g. Otherwise the bind loop below would not line up with the statement.
        StringBuilder sb = B3.e_2.b();
        sb.append("SELECT `_id`,`collection_id`,`body`,`url`,`analytics_id` FROM `TrustedSourceCitations` WHERE `collection_id` IN (");
        int size = map.size();
        B3.e_2.a(sb, size);
        sb.append(")");
        K_2 acquire = K_2.g(sb.toString(), size);
        // Bind positions are 1-based: the key at map index i goes to slot i + 1. With 3 keys, the
        // slots are 1, 2 and 3.
        int argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            acquire.y0(argIndex, map.keyAt(i));
            argIndex++;
        }
        Cursor query = B3.b_2.c(this.database, acquire, false, null);
        try {
            // If the key column is missing from the result, no row can be matched, so the lists
            // stay as they were.
            int columnIndex = B3.a_2.d(query, "collection_id");
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                Long key;
                // Rows with a null collection_id, or whose id has no non-null list in map, are
                // dropped without error.
                if (query.isNull(columnIndex)) {
                    key = null;
                } else {
                    key = Long.valueOf(query.getLong(columnIndex));
                }
                if (key != null) {
                    ArrayList citations = (ArrayList) map.get(key.longValue());
                    if (citations != null) {
                        // Positions 0 to 4 follow the SELECT list order above. Reordering that
                        // column list means changing these indices too.
                        Long id = query.isNull(0) ? null : Long.valueOf(query.getLong(0));
                        Integer collectionId = query.isNull(1) ? null : Integer.valueOf(query.getInt(1));
                        String body = query.isNull(2) ? null : query.getString(2);
                        String url = query.isNull(3) ? null : query.getString(3);
                        String analyticsId = query.isNull(4) ? null : query.getString(4);
                        citations.add(new TrustedSourceCitation(id, collectionId, body, url, analyticsId));
                    }
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * Replaces each map value whose key matches a Users.server_id with a freshly built User. Keys
     * with no matching row keep whatever value they already had. If several rows share a
     * server_id, the last one read wins.
     */
    private void loadUsersByServerIds(LongSparseArray map) {
        EditorialBlurb blurb;
        if (map.isEmpty()) {
            return;
        }
        // Too many keys for one query: fetch in smaller batches
        if (map.size() > 999) {
            // Same batching as loadCitationsForCollections, but with false as the flag instead of
            // true.
            B3.d_2.a(map, false, batch -> {
                loadUsersByServerIds(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder sb = B3.e_2.b();
        // Column positions 0 to 27 below are fixed by this exact list. Adding, removing or
        // reordering a column here shifts every later index.
        sb.append("SELECT `_id`,`about`,`collections_count`,`created_at`,`current_user_is_following`,`first_doc_color`,`first_doc_id`,`follower_count`,`following_count`,`has_profile_image`,`is_verified`,`most_popular_title`,`name`,`primary_contribution_type`,`contribution_counts`,`profile_image_color`,`profile_image_text`,`published_count`,`readcasts_count`,`reads_count`,`server_id`,`unavailable`,`updated_at`,`username`,`blurb_title`,`blurb_description`,`blurb_header`,`blurb_footer` FROM `Users` WHERE `server_id` IN (");
        int size = map.size();
        B3.e_2.a(sb, size);
        sb.append(")");
        K_2 acquire = K_2.g(sb.toString(), size);
        int argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            acquire.y0(argIndex, map.keyAt(i));
            argIndex++;
        }
        Cursor query = B3.b_2.c(this.database, acquire, false, null);
        try {
            int columnIndex = B3.a_2.d(query, "server_id");
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                // Declared inside the loop, so one row's unavailable value never leaks into the
                // next row.
                Boolean unavailable = null;
                Long key = query.isNull(columnIndex) ? null : Long.valueOf(query.getLong(columnIndex));
                if (key != null && map.containsKey(key.longValue())) {
                    Long id = query.isNull(0) ? null : Long.valueOf(query.getLong(0));
                    String about = query.isNull(1) ? null : query.getString(1);
                    Integer collectionsCount = query.isNull(2) ? null : Integer.valueOf(query.getInt(2));
                    Integer createdAt = query.isNull(3) ? null : Integer.valueOf(query.getInt(3));
                    Integer followingFlag = query.isNull(4) ? null : Integer.valueOf(query.getInt(4));
                    // The integer columns at 4, 9, 10 and 21 hold flags. Null stays null, 0
                    // becomes false, and any other value becomes true, so each flag has three
                    // possible states.
                    Boolean currentUserIsFollowing = followingFlag == null ? null : Boolean.valueOf(followingFlag != 0);
                    String firstDocColor = query.isNull(5) ? null : query.getString(5);
                    Integer firstDocId = query.isNull(6) ? null : Integer.valueOf(query.getInt(6));
                    Integer followerCount = query.isNull(7) ? null : Integer.valueOf(query.getInt(7));
                    Integer followingCount = query.isNull(8) ? null : Integer.valueOf(query.getInt(8));
                    Integer profileImageFlag = query.isNull(9) ? null : Integer.valueOf(query.getInt(9));
                    Boolean hasProfileImage = profileImageFlag == null ? null : Boolean.valueOf(profileImageFlag != 0);
                    Integer verifiedFlag = query.isNull(10) ? null : Integer.valueOf(query.getInt(10));
                    Boolean isVerified = verifiedFlag == null ? null : Boolean.valueOf(verifiedFlag != 0);
                    String mostPopularTitle = query.isNull(11) ? null : query.getString(11);
                    String name = query.isNull(12) ? null : query.getString(12);
                    String primaryContributionType = query.isNull(13) ? null : query.getString(13);
                    String contributionCountsJson = query.isNull(14) ? null : query.getString(14);
                    // The converter is called even when the column is null, so it receives null in
                    // that case.
                    ContributionCounts contributionCounts = this.contributionCountsConverter.fromString(contributionCountsJson);
                    String profileImageColor = query.isNull(15) ? null : query.getString(15);
                    String profileImageText = query.isNull(16) ? null : query.getString(16);
                    Integer publishedCount = query.isNull(17) ? null : Integer.valueOf(query.getInt(17));
                    Integer readcastsCount = query.isNull(18) ? null : Integer.valueOf(query.getInt(18));
                    Integer readsCount = query.isNull(19) ? null : Integer.valueOf(query.getInt(19));
                    Integer serverId = query.isNull(20) ? null : Integer.valueOf(query.getInt(20));
                    Integer unavailableFlag = query.isNull(21) ? null : Integer.valueOf(query.getInt(21));
                    if (unavailableFlag != null) {
                        unavailable = Boolean.valueOf(unavailableFlag != 0);
                    }
                    Integer updatedAt = query.isNull(22) ? null : Integer.valueOf(query.getInt(22));
                    String username = query.isNull(23) ? null : query.getString(23);
                    // A blurb is built only when at least one of the four blurb columns is
                    // non-null. For example, a title alone gives a blurb whose description, header
                    // and footer are null.
                    if (query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27)) {
                        blurb = null;
                    } else {
                        String blurbTitle = query.isNull(24) ? null : query.getString(24);
                        String blurbDescription = query.isNull(25) ? null : query.getString(25);
                        String blurbHeader = query.isNull(26) ? null : query.getString(26);
                        String blurbFooter = query.isNull(27) ? null : query.getString(27);
                        blurb = new EditorialBlurb(blurbTitle, blurbDescription, blurbHeader, blurbFooter);
                    }
                    User user = new User(id, about, collectionsCount, createdAt, currentUserIsFollowing, firstDocColor, firstDocId, followerCount, followingCount, hasProfileImage, isVerified, mostPopularTitle, name, primaryContributionType, contributionCounts, profileImageColor, profileImageText, publishedCount, readcastsCount, readsCount, serverId, unavailable, updatedAt, username, blurb);
                    map.put(key.longValue(), user);
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * Returns the shared immutable list from Collections. Calling add or remove on it throws
     * UnsupportedOperationException.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public pp.i_2 observeUser(int serverId) {
        // The query is built and bound once here and captured by the Callable below. Every run of
        // call() reuses the same bound server id.
        final K_2 acquire = K_2.g("SELECT * FROM Users WHERE server_id=(?)", 1);
        acquire.y0(1, serverId);
        // The array names Users as the single table this query reads.
        return androidx.room.a_2.a(this.database, false, new String[]{"Users"}, new Callable() {
            @Override
            public User call() {
                // These locals are only assigned inside the moveToFirst branch, and the method
                // returns right after it, so their defaults cannot carry over between rows.
                String firstDocColor;
                String mostPopularTitle;
                String primaryContributionType;
                String username = null;
                Cursor query = B3.b_2.c(LibraryDao2.this.database, acquire, false, null);
                try {
                    // Columns are looked up by name because the query is SELECT *. Column order in
                    // the table therefore does not matter here, unlike the positional reads in
                    // loadUsersByServerIds.
                    int idIndex = B3.a_2.e(query, "_id");
                    int aboutIndex = B3.a_2.e(query, "about");
                    int collectionsCountIndex = B3.a_2.e(query, "collections_count");
                    int createdAtIndex = B3.a_2.e(query, "created_at");
                    int currentUserIsFollowingIndex = B3.a_2.e(query, "current_user_is_following");
                    int firstDocColorIndex = B3.a_2.e(query, "first_doc_color");
                    int firstDocIdIndex = B3.a_2.e(query, "first_doc_id");
                    int followerCountIndex = B3.a_2.e(query, "follower_count");
                    int followingCountIndex = B3.a_2.e(query, "following_count");
                    int hasProfileImageIndex = B3.a_2.e(query, "has_profile_image");
                    int isVerifiedIndex = B3.a_2.e(query, "is_verified");
                    int mostPopularTitleIndex = B3.a_2.e(query, "most_popular_title");
                    int nameIndex = B3.a_2.e(query, "name");
                    int primaryContributionTypeIndex = B3.a_2.e(query, "primary_contribution_type");
                    int contributionCountsIndex = B3.a_2.e(query, "contribution_counts");
                    int profileImageColorIndex = B3.a_2.e(query, "profile_image_color");
                    int profileImageTextIndex = B3.a_2.e(query, "profile_image_text");
                    int publishedCountIndex = B3.a_2.e(query, "published_count");
                    int readcastsCountIndex = B3.a_2.e(query, "readcasts_count");
                    int readsCountIndex = B3.a_2.e(query, "reads_count");
                    int serverIdIndex = B3.a_2.e(query, "server_id");
                    int unavailableIndex = B3.a_2.e(query, "unavailable");
                    int updatedAtIndex = B3.a_2.e(query, "updated_at");
                    int usernameIndex = B3.a_2.e(query, "username");
                    int blurbTitleIndex = B3.a_2.e(query, "blurb_title");
                    int blurbDescriptionIndex = B3.a_2.e(query, "blurb_description");
                    int blurbHeaderIndex = B3.a_2.e(query, "blurb_header");
                    int blurbFooterIndex = B3.a_2.e(query, "blurb_footer");
                    User user = null;
                    Boolean unavailable = null;
                    // Only the first row is read. When no user has this server_id, call() returns
                    // null.
                    if (query.moveToFirst()) {
                        Long id = query.isNull(idIndex) ? null : Long.valueOf(query.getLong(idIndex));
                        String about = query.isNull(aboutIndex) ? null : query.getString(aboutIndex);
                        Integer collectionsCount = query.isNull(collectionsCountIndex) ? null : Integer.valueOf(query.getInt(collectionsCountIndex));
                        Integer createdAt = query.isNull(createdAtIndex) ? null : Integer.valueOf(query.getInt(createdAtIndex));
                        Integer followingFlag = query.isNull(currentUserIsFollowingIndex) ? null : Integer.valueOf(query.getInt(currentUserIsFollowingIndex));
                        Boolean currentUserIsFollowing = followingFlag == null ? null : Boolean.valueOf(followingFlag != 0);
                        if (query.isNull(firstDocColorIndex)) {
                            firstDocColor = null;
                        } else {
                            firstDocColor = query.getString(firstDocColorIndex);
                        }
                        Integer firstDocId = query.isNull(firstDocIdIndex) ? null : Integer.valueOf(query.getInt(firstDocIdIndex));
                        Integer followerCount = query.isNull(followerCountIndex) ? null : Integer.valueOf(query.getInt(followerCountIndex));
                        Integer followingCount = query.isNull(followingCountIndex) ? null : Integer.valueOf(query.getInt(followingCountIndex));
                        Integer profileImageFlag = query.isNull(hasProfileImageIndex) ? null : Integer.valueOf(query.getInt(hasProfileImageIndex));
                        Boolean hasProfileImage = profileImageFlag == null ? null : Boolean.valueOf(profileImageFlag != 0);
                        Integer verifiedFlag = query.isNull(isVerifiedIndex) ? null : Integer.valueOf(query.getInt(isVerifiedIndex));
                        Boolean isVerified = verifiedFlag == null ? null : Boolean.valueOf(verifiedFlag != 0);
                        if (query.isNull(mostPopularTitleIndex)) {
                            mostPopularTitle = null;
                        } else {
                            mostPopularTitle = query.getString(mostPopularTitleIndex);
                        }
                        String name = query.isNull(nameIndex) ? null : query.getString(nameIndex);
                        if (query.isNull(primaryContributionTypeIndex)) {
                            primaryContributionType = null;
                        } else {
                            primaryContributionType = query.getString(primaryContributionTypeIndex);
                        }
                        ContributionCounts contributionCounts = LibraryDao2.this.contributionCountsConverter.fromString(query.isNull(contributionCountsIndex) ? null : query.getString(contributionCountsIndex));
                        String profileImageColor = query.isNull(profileImageColorIndex) ? null : query.getString(profileImageColorIndex);
                        String profileImageText = query.isNull(profileImageTextIndex) ? null : query.getString(profileImageTextIndex);
                        Integer publishedCount = query.isNull(publishedCountIndex) ? null : Integer.valueOf(query.getInt(publishedCountIndex));
                        Integer readcastsCount = query.isNull(readcastsCountIndex) ? null : Integer.valueOf(query.getInt(readcastsCountIndex));
                        Integer readsCount = query.isNull(readsCountIndex) ? null : Integer.valueOf(query.getInt(readsCountIndex));
                        Integer serverIdValue = query.isNull(serverIdIndex) ? null : Integer.valueOf(query.getInt(serverIdIndex));
                        Integer unavailableFlag = query.isNull(unavailableIndex) ? null : Integer.valueOf(query.getInt(unavailableIndex));
                        if (unavailableFlag != null) {
                            unavailable = Boolean.valueOf(unavailableFlag != 0);
                        }
                        Integer updatedAt = query.isNull(updatedAtIndex) ? null : Integer.valueOf(query.getInt(updatedAtIndex));
                        if (!query.isNull(usernameIndex)) {
                            username = query.getString(usernameIndex);
                        }
                        // Same rule as in loadUsersByServerIds: the blurb is null only when all
                        // four blurb columns are null.
                        EditorialBlurb editorialBlurb = (query.isNull(blurbTitleIndex) && query.isNull(blurbDescriptionIndex) && query.isNull(blurbHeaderIndex) && query.isNull(blurbFooterIndex)) ? null : new EditorialBlurb(query.isNull(blurbTitleIndex) ? null : query.getString(blurbTitleIndex), query.isNull(blurbDescriptionIndex) ? null : query.getString(blurbDescriptionIndex), query.isNull(blurbHeaderIndex) ? null : query.getString(blurbHeaderIndex), query.isNull(blurbFooterIndex) ? null : query.getString(blurbFooterIndex));
                        user = new User(id, about, collectionsCount, createdAt, currentUserIsFollowing, firstDocColor, firstDocId, followerCount, followingCount, hasProfileImage, isVerified, mostPopularTitle, name, primaryContributionType, contributionCounts, profileImageColor, profileImageText, publishedCount, readcastsCount, readsCount, serverIdValue, unavailable, updatedAt, username, editorialBlurb);
                    }
                    return user;
                } finally {
                    query.close();
                }
            }

            // In getContributionsForDocument, the query is used once and m() follows in its
            // finally block. Here, acquire is shared by every call() invocation, so m() waits
            // until the Callable itself is finalized.
            @Override
            protected void finalize() {
                acquire.m();
            }
        });
    }

    @Override
    public void insertTransactions(List list) {
        this.database.d();
        this.database.e();
        try {
            this.transactionInsertionAdapter.j(list);
            this.database.G();
        } finally {
            this.database.j();
        }
    }

    @Override
    public void deleteOfflineQuaneBex(int first, int second) {
        this.database.d();
        // The statement taken here is handed back through h() in the outer finally. That happens
        // even when binding succeeds but the transactional part throws.
        E3.k_2 acquire = this.deleteOfflineQuaneBexByDocIdStatement.b();
        acquire.y0(1, first);
        acquire.y0(2, second);
        try {
            this.database.e();
            try {
                // G() runs only if w() returns normally. j() in the inner finally then runs before
                // the statement is handed back.
                acquire.w();
                this.database.G();
            } finally {
                this.database.j();
            }
        } finally {
            this.deleteOfflineQuaneBexByDocIdStatement.h(acquire);
        }
    }

    @Override
    public pp.i_2 observeContribution(int serverId) {
        // Same pattern as observeUser: one bound query, reused across runs and tied to this
        // Callable's lifetime.
        final K_2 acquire = K_2.g("SELECT * FROM Contributions WHERE server_id=(?)", 1);
        acquire.y0(1, serverId);
        return androidx.room.a_2.a(this.database, false, new String[]{"Contributions"}, new Callable() {
            @Override
            public Contribution call() {
                Long id;
                Integer documentId;
                Integer serverIdValue;
                Cursor query = B3.b_2.c(LibraryDao2.this.database, acquire, false, null);
                try {
                    String contributionType = null;
                    Contribution contribution = null;
                    int idIndex = B3.a_2.e(query, "_id");
                    int documentIdIndex = B3.a_2.e(query, "document_id");
                    int serverIdIndex = B3.a_2.e(query, "server_id");
                    int userIdIndex = B3.a_2.e(query, "user_id");
                    int contributionTypeIndex = B3.a_2.e(query, "contribution_type");
                    // Only the first matching row is used. With no match, call() returns null.
                    if (query.moveToFirst()) {
                        if (query.isNull(idIndex)) {
                            id = null;
                        } else {
                            id = Long.valueOf(query.getLong(idIndex));
                        }
                        if (query.isNull(documentIdIndex)) {
                            documentId = null;
                        } else {
                            documentId = Integer.valueOf(query.getInt(documentIdIndex));
                        }
                        if (query.isNull(serverIdIndex)) {
                            serverIdValue = null;
                        } else {
                            serverIdValue = Integer.valueOf(query.getInt(serverIdIndex));
                        }
                        Integer userId = query.isNull(userIdIndex) ? null : Integer.valueOf(query.getInt(userIdIndex));
                        if (!query.isNull(contributionTypeIndex)) {
                            contributionType = query.getString(contributionTypeIndex);
                        }
                        contribution = new Contribution(id, documentId, serverIdValue, userId, contributionType);
                    }
                    return contribution;
                } finally {
                    query.close();
                }
            }

            @Override
            protected void finalize() {
                acquire.m();
            }
        });
    }

    @Override
    public List getContributionsForDocument(int documentId) {
        final K_2 acquire = K_2.g("SELECT * FROM Contributions WHERE document_id=(?)", 1);
        acquire.y0(1, documentId);
        this.database.d();
        Cursor query = B3.b_2.c(this.database, acquire, false, null);
        try {
            int idIndex = B3.a_2.e(query, "_id");
            int documentIdIndex = B3.a_2.e(query, "document_id");
            int serverIdIndex = B3.a_2.e(query, "server_id");
            int userIdIndex = B3.a_2.e(query, "user_id");
            int contributionTypeIndex = B3.a_2.e(query, "contribution_type");
            // The list is presized to the row count, since every row becomes exactly one
            // Contribution.
            ArrayList contributions = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                contributions.add(new Contribution(query.isNull(idIndex) ? null : Long.valueOf(query.getLong(idIndex)), query.isNull(documentIdIndex) ? null : Integer.valueOf(query.getInt(documentIdIndex)), query.isNull(serverIdIndex) ? null : Integer.valueOf(query.getInt(serverIdIndex)), query.isNull(userIdIndex) ? null : Integer.valueOf(query.getInt(userIdIndex)), query.isNull(contributionTypeIndex) ? null : query.getString(contributionTypeIndex)));
            }
            return contributions;
        } finally {
            query.close();
            // m() follows close() in the same finally block, so it runs whether reading succeeds
            // or throws.
            acquire.m();
        }
    }

    @Override
    public void insertEntitlements(List list) {
        this.database.d();
        this.database.e();
        try {
            this.entitlementInsertAdapter.j(list);
            this.database.G();
        } finally {
            this.database.j();
        }
    }

    @Override
    public long insertEdition(Edition edition) {
        this.database.d();
        this.database.e();
        try {
            long insertedId = this.editionEntityAdapter.l(edition);
            this.database.G();
            return insertedId;
        } finally {
            this.database.j();
        }
    }
}
