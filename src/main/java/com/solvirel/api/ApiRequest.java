/*
 * Builds descriptors for calls to a server API, one per endpoint, each holding a relative path,
 * the model class its response should be read into, a mutable map of named parameters and two
 * cache flags. Nearly every endpoint is a nested final subclass whose constructor fixes the path
 * and response type, paired with static create factories that fill the map through the chained
 * param helper, usually leaving out optional inputs that are null, zero or empty. Callers build a
 * request, may chain further setters, and then read it back through getPath, getParams,
 * getResponseType and the cache flags. The static distributionChannel is the only state shared
 * across requests: it is copied into a request at the moment withDistributionChannel runs, so
 * setDistributionChannel has to be called before any request that uses it is built.
 */
package com.solvirel.api;

import android.text.TextUtils;

import com.solvirel.api.models.AudiobookTokenResult;
import com.solvirel.api.models.Bookmark2;
import com.solvirel.api.models.CheckoutInfo;
import com.solvirel.api.models.ContentType;
import com.solvirel.api.models.ConversationalRecommendationsModulesResponse;
import com.solvirel.api.models.DiscoverCompilation;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.DocumentCompilation;
import com.solvirel.api.models.DocumentDownloadToken;
import com.solvirel.api.models.DocumentFile;
import com.solvirel.api.models.DynamicSearchResult;
import com.solvirel.api.models.DynamicSearchStructure;
import com.solvirel.api.models.FeatureFlag;
import com.solvirel.api.models.FollowedItems;
import com.solvirel.api.models.FollowingInSaved;
import com.solvirel.api.models.HomeContent;
import com.solvirel.api.models.InterestFeed;
import com.solvirel.api.models.LibraryEntitlement;
import com.solvirel.api.models.LibraryEntry;
import com.solvirel.api.models.LinkModel;
import com.solvirel.api.models.PaymentOrder;
import com.solvirel.api.models.PaymentProfile;
import com.solvirel.api.models.PlanUpsell;
import com.solvirel.api.models.PrivacyPolicyConsentStatus;
import com.solvirel.api.models.PromoDrawerModulesResponse;
import com.solvirel.api.models.ReadingProgress;
import com.solvirel.api.models.ReadingProgressResult;
import com.solvirel.api.models.RestrictionStatus;
import com.solvirel.api.models.SearchSuggestions;
import com.solvirel.api.models.Session;
import com.solvirel.api.models.ShareQuote;
import com.solvirel.api.models.StreamResponse;
import com.solvirel.api.models.TokenResponse;
import com.solvirel.api.models.TopChartsDocuments;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.api.models.UserAnnotations;
import com.solvirel.api.models.UserNotificationsResponse;
import com.solvirel.api.models.AbTest;
import com.solvirel.api.models.AppUpdate;
import com.solvirel.api.models.BugReport;
import com.solvirel.api.models.CollectionResponse;
import com.solvirel.api.models.FileDownload;
import com.solvirel.api.models.legacy.AudiobookChapterLegacy;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.dataia.api.model.CollectionApi;
import com.solvirel.dataia.api.model.CollectionQueue;
import com.solvirel.dataia.room.model.Annotation;
import com.solvirel.dataia.room.model.AnnotationType;
import app.pdf.PdfRect;
import db.GsonProvider;
import suppliers.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so every instance is either one of the nested subclasses or an anonymous subclass such
 * as the constants below. Being Serializable means the path, response type, flags and parameter
 * map are written out with the request, while the static distribution channel is not.
 */
public abstract class ApiRequest implements Serializable {

    /**
     * Shared singleton requests; the trailing {} creates an anonymous subclass because ApiRequest
     * is abstract. Since one instance serves every caller, any param or ignoreCache call on it
     * would stay on that instance for all later uses, so these constants are meant to be sent as
     * they are.
     */
    public static final ApiRequest CURRENT_SUBSCRIPTION =
            new ApiRequest("payments/current_subscription", PaymentOrder.class) {};
    /**
     * Names Void.class as its response type, so no result model is attached to this call.
     */
    public static final ApiRequest UNPAUSE = new ApiRequest("payments/unpause", Void.class) {};
    public static final ApiRequest PAYMENT_PROFILE =
            new ApiRequest("payments/payment_profile", PaymentProfile.class) {};

    /**
     * Raw HashMap keyed by parameter name; values are stored as given, such as ints, booleans,
     * arrays, strings or a JSON tree, and a later put under the same name replaces the earlier
     * value.
     */
    protected final HashMap params = new HashMap();
    private final String path;
    /**
     * Often an array class such as Document[].class when the endpoint answers with a list, and
     * Void.class when no result model is attached.
     */
    private final Class responseType;

    /**
     * Not final: it starts false and can only be turned on, through ignoreCache(), after
     * construction.
     */
    private boolean ignoreCache;
    /**
     * Fixed when the request is constructed; only the three-argument constructor can set it to
     * true.
     */
    private final boolean skipCaching;
    /**
     * Static, so one value is shared by every request in the process and is not part of any
     * serialized request; it stays null until setDistributionChannel is called.
     */
    private static String distributionChannel;

    /**
     * Most subclasses use this form, which leaves skipCaching false.
     */
    public ApiRequest(String path, Class responseType) {
        this(path, responseType, false);
    }

    /**
     * The third argument is passed as true by CampaignHomeRequest, HomeV2Request and
     * CollectionModulesRequest, and is left to the caller by DiscoverOverviewRequest.
     */
    public ApiRequest(String path, Class responseType, boolean skipCaching) {
        this.path = path;
        this.responseType = responseType;
        this.skipCaching = skipCaching;
    }

    public final String getPath() {
        return path;
    }

    /**
     * Returns the live map rather than a copy, so changes made through the result alter the
     * request itself.
     */
    public Map getParams() {
        return params;
    }

    public final Class getResponseType() {
        return responseType;
    }

    /**
     * Package-private, so only code in com.solvirel.api can read this flag.
     */
    final boolean isSkipCaching() {
        return skipCaching;
    }

    /**
     * Returns whether {@link #ignoreCache()} was called on this request.
     */
    public boolean isIgnoreCache() {
        return ignoreCache;
    }

    /**
     * Returns this so calls can be chained; a repeated name overwrites the previous value, and a
     * null value is stored as null because HashMap accepts null values.
     */
    public final ApiRequest param(String name, Object value) {
        params.put(name, value);
        return this;
    }

    /**
     * A null map is ignored. putAll overwrites any name already present, so the order of calls
     * decides which value wins when the same key appears in both places.
     */
    public final ApiRequest addParams(Map params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    /**
     * Sets the return_core_types parameter.
     */
    public final ApiRequest withCoreTypes() {
        // Stores the Boolean true; calling it more than once just writes the same value again.
        return param("return_core_types", true);
    }

    public final ApiRequest withDistributionChannel() {
        // Reads the static field at the moment of the call, so a later setDistributionChannel has
        // no effect on requests already built, and the value sent is null if the channel was never
        // set.
        return param("distribution_channel", distributionChannel);
    }

    /**
     * Returns the request so it can be chained with param, as LibraryV2Request does; once set, the
     * flag cannot be cleared.
     */
    public final ApiRequest ignoreCache() {
        this.ignoreCache = true;
        return this;
    }

    /**
     * Sets the app's distribution channel for all requests.
     */
    public static void setDistributionChannel(String distributionChannel) {
        // Affects only requests that call withDistributionChannel after this point, which in this
        // class are AccountInfoRequest, the HomeV2Request factories and AppUpgradeRequest.
        ApiRequest.distributionChannel = distributionChannel;
    }

    /**
     * The kinds of endpoint that app.api.ApiService.fetchEpisodes tells apart; the code names none
     * yet.
     */
    public interface Endpoint {
        enum Type {}
    }

    @Override
    public String toString() {
        // Includes only the path and the fixed cache flag, for example "home/v2; skipCaching
        // true"; parameters and ignoreCache are left out.
        return path + "; skipCaching " + skipCaching;
    }

    /**
     * @return a new LibraryDocumentsRequest
     */
    public static LibraryDocumentsRequest libraryDocuments(String state, int... documentIds) {
        // Lets the caller pick the state value, whereas LibraryDocumentsRequest.create always uses
        // "saved". With no ids, documentIds is an empty int array rather than null, because
        // varargs always produce an array.
        final LibraryDocumentsRequest request = new LibraryDocumentsRequest();
        request.param("document_ids", documentIds).param("state", state);
        return request;
    }

    /**
     * Its constructor is private, so instances come only from create here or from the outer
     * libraryDocuments factory, which as a member of the enclosing class can reach it.
     */
    public final static class LibraryDocumentsRequest extends ApiRequest {
        /**
         * Equivalent to libraryDocuments("saved", documentIds); the state is fixed to "saved".
         */
        public static LibraryDocumentsRequest create(int... documentIds) {
            final LibraryDocumentsRequest request = new LibraryDocumentsRequest();
            request.param("document_ids", documentIds);
            request.param("state", "saved");
            return request;
        }

        private LibraryDocumentsRequest() {
            super("users/library", Bookmark2[].class);
        }
    }

    public final static class LibraryEntitlementsRequest extends ApiRequest {
        public LibraryEntitlementsRequest() {
            super("entitlements/library", LibraryEntitlement[].class);
        }
    }

    public final static class DocumentEntitlementRequest extends ApiRequest {
        /**
         * Asks about a single document, sent under doc_id, and names String[] as the result type.
         */
        public static DocumentEntitlementRequest create(int documentId) {
            final DocumentEntitlementRequest request = new DocumentEntitlementRequest();
            request.param("doc_id", documentId);
            return request;
        }

        private DocumentEntitlementRequest() {
            super("entitlements/doc", String[].class);
        }
    }

    public final static class BlockUserRequest extends ApiRequest {
        private BlockUserRequest() {
            super("users/blocked_users", Void.class);
        }

        /**
         * Sends only the user id; the response type is Void.class.
         */
        public static BlockUserRequest create(int userId) {
            final BlockUserRequest request = new BlockUserRequest();
            request.param("user_id", userId);
            return request;
        }
    }

    /**
     * Registers one document id under document_id, with Void.class as the response type.
     */
    public final static class SubscribeDocumentRequest extends ApiRequest {
        private SubscribeDocumentRequest() {
            super("users/subscribe_document", Void.class);
        }

        public static SubscribeDocumentRequest create(int documentId) {
            final SubscribeDocumentRequest request = new SubscribeDocumentRequest();
            request.param("document_id", documentId);
            return request;
        }
    }

    /**
     * The three privacy consent actions below (opt in, dismiss explicit, dismiss implicit) and the
     * status query share the same shape: a fixed path, no parameters and a factory that only
     * constructs.
     */
    public final static class PrivacyOptInRequest extends ApiRequest {
        private PrivacyOptInRequest() {
            super("privacy_policy_consent/opt_in", Void.class);
        }

        public static PrivacyOptInRequest create() {
            return new PrivacyOptInRequest();
        }
    }

    public final static class PrivacyDismissExplicitRequest extends ApiRequest {
        private PrivacyDismissExplicitRequest() {
            super("privacy_policy_consent/dismiss_explicit_notification", Void.class);
        }

        public static PrivacyDismissExplicitRequest create() {
            return new PrivacyDismissExplicitRequest();
        }
    }

    public final static class PrivacyDismissImplicitRequest extends ApiRequest {
        private PrivacyDismissImplicitRequest() {
            super("privacy_policy_consent/dismiss_implicit_notification", Void.class);
        }

        public static PrivacyDismissImplicitRequest create() {
            return new PrivacyDismissImplicitRequest();
        }
    }

    public final static class PrivacyConsentStatusRequest extends ApiRequest {
        private PrivacyConsentStatusRequest() {
            super("privacy_policy_consent", PrivacyPolicyConsentStatus.class);
        }

        public static PrivacyConsentStatusRequest create() {
            return new PrivacyConsentStatusRequest();
        }
    }

    /**
     * The path carries a fragment and a query string after "account-settings" rather than a plain
     * segment, and no parameters are added; like the next four classes it has a public constructor
     * and no factory.
     */
    public final static class PaymentHistoryLinkRequest extends ApiRequest {
        public PaymentHistoryLinkRequest() {
            super("account-settings#view-payment-history?mobile_app=true", Void.class);
        }
    }

    public final static class PaymentProfileUpdateRequest extends ApiRequest {
        public PaymentProfileUpdateRequest() {
            super("account/payment_profile_update", Void.class);
        }
    }

    public final static class ChangePlansRequest extends ApiRequest {
        public ChangePlansRequest() {
            super("checkout/change-plans", Void.class);
        }
    }

    public final static class CheckoutRequest extends ApiRequest {
        public CheckoutRequest() {
            super("checkout", Void.class);
        }
    }

    /**
     * Takes no parameters; its path alone identifies the call.
     */
    public final static class LoginWithApiSessionRequest extends ApiRequest {
        public LoginWithApiSessionRequest() {
            super("login/login_with_api_session", Void.class);
        }
    }

    public final static class ShareQuoteRequest extends ApiRequest {
        private ShareQuoteRequest() {
            super("share_quotes", ShareQuote.class);
        }

        /**
         * All three values are stored as given, so a null image string or quote text is kept in
         * the map as a null value.
         */
        public static ShareQuoteRequest create(String imageString, int docId, String quoteText) {
            final ShareQuoteRequest request = new ShareQuoteRequest();
            request.param("image_string", imageString)
                   .param("doc_id", docId)
                   .param("quote_text", quoteText);
            return request;
        }
    }

    public final static class FontPackageRequest extends ApiRequest {
        private FontPackageRequest() {
            super("epubs/font_package", LinkModel.class);
        }

        /**
         * Sends only the font package name and names LinkModel as the result.
         */
        public static FontPackageRequest create(String name) {
            final FontPackageRequest request = new FontPackageRequest();
            request.param("name", name);
            return request;
        }
    }

    public final static class EpubAccessTokenRequest extends ApiRequest {
        private EpubAccessTokenRequest() {
            super("epubs/access_token", TokenResponse.class);
        }

        /**
         * document_id is always set, while issued_token is added only when StringUtils.isEmpty
         * reports the token as non-empty, so an empty token leaves the key out entirely.
         */
        public static EpubAccessTokenRequest create(int documentId, String issuedToken) {
            final EpubAccessTokenRequest epubAccessTokenRequest = new EpubAccessTokenRequest();
            epubAccessTokenRequest.param("document_id", documentId);
            if (!StringUtils.isEmpty(issuedToken)) {
                epubAccessTokenRequest.param("issued_token", issuedToken);
            }
            return epubAccessTokenRequest;
        }
    }

    public final static class UserProfileRequest extends ApiRequest {
        private UserProfileRequest() {
            super("users/profile", DiscoverCompilation.class);
        }

        /**
         * Combines the user id with return_core_types and reads the answer as a
         * DiscoverCompilation.
         */
        public static UserProfileRequest create(int userId) {
            final UserProfileRequest req = new UserProfileRequest();
            req.param("user_id", userId);
            req.withCoreTypes();
            return req;
        }
    }

    public final static class ArticlePublicationRequest extends ApiRequest {
        private ArticlePublicationRequest() {
            super("articles/publication", DiscoverCompilation.class);
        }

        /**
         * The flag chooses the parameter name instead of adding a second field: isInterest true
         * with id 7 sends interest_id=7, false sends user_id=7; the other key is never present.
         */
        public static ArticlePublicationRequest create(boolean isInterest, int id) {
            final ArticlePublicationRequest req = new ArticlePublicationRequest();
            req.param(isInterest ? "interest_id" : "user_id", id);
            req.withCoreTypes();
            return req;
        }
    }

    public final static class ArticleIssueRequest extends ApiRequest {
        private ArticleIssueRequest() {
            super("articles/issue", DiscoverCompilation.class);
        }

        /**
         * Sends the document id and requests core types, reading the result as a
         * DiscoverCompilation.
         */
        public static ArticleIssueRequest create(int documentId) {
            final ArticleIssueRequest req = new ArticleIssueRequest();
            req.param("document_id", documentId);
            req.withCoreTypes();
            return req;
        }
    }

    public final static class CrsRecommendationsRequest extends ApiRequest {
        private CrsRecommendationsRequest() {
            super("discover/crs/recs", ConversationalRecommendationsModulesResponse.class);
        }

        /**
         * The themas array and page are always stored, even when the array is null or the page is
         * 0; compilation_id is added only when it is not null.
         */
        public static CrsRecommendationsRequest create(int[] themas, int page, String compilationId) {
            final CrsRecommendationsRequest request = new CrsRecommendationsRequest();
            request.param("themas", themas);
            request.param("page", page);
            if (compilationId != null) {
                request.param("compilation_id", compilationId);
            }
            request.withCoreTypes();
            return request;
        }
    }

    public final static class InterestDocumentsRequest extends ApiRequest {
        private InterestDocumentsRequest() {
            super("discover/interest/documents", DocumentCompilation.class);
        }

        /**
         * Each optional input is left out on its own empty case: interestId 0, a null type, a null
         * sortType or a null compilationId. page and page_size are always sent, so page 0 and
         * pageSize 0 go out as written.
         */
        public static InterestDocumentsRequest create(final int interestId, final ContentType type,
                                                     final SortType sortType,
                                                     final int page, final int pageSize,
                                                     final String compilationId) {
            final InterestDocumentsRequest request = new InterestDocumentsRequest();
            if (interestId != 0) {
                request.param("interest_id", interestId);
            }
            if (type != null) {
                // Sends the ContentType's getName() value rather than the enum constant itself.
                request.param("content_type", type.getName());
            }
            if (sortType != null) {
                // Sends the constant's name() as a string, so best_sellers goes out as
                // "best_sellers".
                request.param("sort_type", sortType.name());
            }
            if (compilationId != null) {
                request.param("compilation_id", compilationId);
            }
            request.param("page", page);
            request.param("page_size", pageSize);
            request.withCoreTypes();
            return request;
        }

        /**
         * Constant names are lowercase on purpose in the sense that name() is sent directly as the
         * sort_type value, so renaming a constant changes what is sent.
         */
        public static enum SortType {
            best_sellers,
            published;

            /**
             * Matches names exactly and case-sensitively and falls back to best_sellers for
             * anything else: "published" returns published, while "Published", an unknown string
             * or null all return best_sellers, since name().equals(null) is false.
             */
            public static SortType fromName(final String name) {
                for (final SortType s : SortType.values()) {
                    if (s.name().equals(name)) {
                        return s;
                    }
                }
                return SortType.best_sellers;
            }
        }
    }

    public final static class RecommendedDocumentsRequest extends ApiRequest {

        private RecommendedDocumentsRequest() {
            super("discover/recommended_documents", TopChartsDocuments.class);
        }

        /**
         * Unlike most discover requests this one never asks for core types. Each array is added
         * only when it is non-null and has at least one element, so null and an empty array behave
         * the same.
         */
        public static RecommendedDocumentsRequest create(final String[] contentTypes,
                                                     final int[] regularInterests,
                                                     final String[] catalogTiers,
                                                     final int page,
                                                     final int pageSize,
                                                     final String compilationId) {
            final RecommendedDocumentsRequest request = new RecommendedDocumentsRequest();
            if (contentTypes != null && contentTypes.length > 0) {
                request.param("content_types", contentTypes);
            }
            if (regularInterests != null && regularInterests.length > 0) {
                request.param("interest_ids", regularInterests);
            }
            if (catalogTiers != null && catalogTiers.length > 0) {
                // The catalogTiers argument is sent under the singular name catalog_tier even
                // though it holds an array.
                request.param("catalog_tier", catalogTiers);
            }
            if (compilationId != null) {
                request.param("compilation_id", compilationId);
            }
            request.param("page", page);
            request.param("page_size", pageSize);
            // Always adds these two extras, on top of whatever else was set, so every response
            // asks for the long description and reading speed.
            request.param("extras", new String[] { "full_description",
                    "global_reading_speed_wpm" });
            return request;
        }
    }

    public final static class AllInterestsRequest extends ApiRequest {
        private AllInterestsRequest() {
            super("discover/all_interests", DiscoverCompilation.class);
        }

        /**
         * A null type sends the request with only return_core_types.
         */
        public static AllInterestsRequest create(final ContentType type) {
            final AllInterestsRequest request = new AllInterestsRequest();
            if (type != null) {
                request.param("content_type", type.getName());
            }
            request.withCoreTypes();
            return request;
        }
    }

    public final static class InterestRequest extends ApiRequest {
        private InterestRequest() {
            super("discover/interest", DiscoverCompilation.class);
        }

        /**
         * interest_id is always sent, including 0, unlike InterestDocumentsRequest which drops a
         * zero id.
         */
        public static InterestRequest create(final int interestId, final ContentType type) {
            final InterestRequest request = new InterestRequest();
            request.param("interest_id", interestId);
            if (type != null) {
                request.param("content_type", type.getName());
            }
            request.withCoreTypes();
            return request;
        }
    }

    public final static class DiscoverOverviewRequest extends ApiRequest {

        private DiscoverOverviewRequest(final boolean skipCaching) {
            super("discover/overview", DiscoverCompilation.class, skipCaching);
        }

        /**
         * The only request here whose skip-caching flag is chosen by the caller; it is fixed at
         * construction and cannot be changed afterwards.
         */
        public static DiscoverOverviewRequest create(final boolean skipCache) {
            final DiscoverOverviewRequest request = new DiscoverOverviewRequest(skipCache);
            request.withCoreTypes();
            return request;
        }

    }

    public final static class SandboxDiscoverRequest extends ApiRequest {
        private SandboxDiscoverRequest() {
            super("sandbox/discover", DiscoverCompilation.class);
        }

        /**
         * Takes no inputs besides return_core_types.
         */
        public static SandboxDiscoverRequest create() {
            final SandboxDiscoverRequest request = new SandboxDiscoverRequest();
            request.withCoreTypes();
            return request;
        }
    }

    public final static class BugReportConfirmRequest extends ApiRequest {
        private BugReportConfirmRequest() {
            super("android_bug_reports/confirm", BugReport.class);
        }

        /**
         * The report id is sent under android_bug_report_id, and the response is read as a
         * BugReport like the submit call.
         */
        public static BugReportConfirmRequest create(int reportId) {
            final BugReportConfirmRequest request = new BugReportConfirmRequest();
            request.param("android_bug_report_id", reportId);
            return request;
        }
    }

    public final static class BugReportSubmitRequest extends ApiRequest {
        private BugReportSubmitRequest() {
            super("android_bug_reports/submit", BugReport.class);
        }

        /**
         * Every argument is stored, including null strings and arrays; freeSpaceKb is kept as a
         * double and notify as a boolean, so the map holds boxed Double and Boolean values.
         */
        public static BugReportSubmitRequest create(double freeSpaceKb, int androidOsVersion,
                                                    String userNotes, String model, String buildHash,
                                                    String[] devFlags, String[] logTypes,
                                                    boolean notify) {
            final BugReportSubmitRequest request = new BugReportSubmitRequest();
            request.param("device_free_space_kb", freeSpaceKb)
                   .param("android_os_version", androidOsVersion)
                   .param("user_notes", userNotes)
                   .param("device_model", model)
                   .param("build_hash", buildHash)
                   .param("dev_features", devFlags)
                   .param("log_types", logTypes)
                   .param("notify", notify);
            return request;
        }
    }

    public final static class RequestTitleRequest extends ApiRequest {
        private RequestTitleRequest() {
            super("unavailable/request_title", Void.class);
        }

        /**
         * The document id is sent as object_id together with the fixed type "document", so the
         * same endpoint shape could name other object types.
         */
        public static RequestTitleRequest create(int userId, int documentId) {
            final RequestTitleRequest request = new RequestTitleRequest();
            request.param("user_id", userId)
                   .param("object_id", documentId)
                   .param("type", "document");
            return request;
        }
    }

    /**
     * Shares the "reviews" path and the same three parameters with ReviewCreateLegacyRequest; the
     * two differ only in response type, Void.class here and ReviewLegacy there.
     */
    public final static class ReviewCreateRequest extends ApiRequest {
        private ReviewCreateRequest() {
            super("reviews", Void.class);
        }

        public static ReviewCreateRequest create(int docId, int rating, String comment) {
            final ReviewCreateRequest request = new ReviewCreateRequest();
            request.param("document_id", docId)
                   .param("score", rating)
                   .param("text", comment);
            return request;
        }
    }

    public final static class ReviewCreateLegacyRequest extends ApiRequest {
        private ReviewCreateLegacyRequest() {
            super("reviews", ReviewLegacy.class);
        }

        /**
         * Same parameters as ReviewCreateRequest.create; the rating is sent as score and the
         * comment as text.
         */
        public static ReviewCreateLegacyRequest create(int docId, int rating, String comment) {
            final ReviewCreateLegacyRequest request = new ReviewCreateLegacyRequest();
            request.param("document_id", docId)
                   .param("score", rating)
                   .param("text", comment);
            return request;
        }
    }

    /**
     * Also uses the "reviews" path, so path alone does not tell list, create and delete apart; the
     * parameters and response type do.
     */
    public final static class ReviewListRequest extends ApiRequest {
        private ReviewListRequest() {
            super("reviews", ReviewLegacy[].class);
        }

        /**
         * supports_html is the string "true", not a boolean, unlike flags such as
         * return_core_types.
         */
        public static ReviewListRequest create(int docId, int pageNumber) {
            final ReviewListRequest request = new ReviewListRequest();
            request.param("document_id", docId)
                   .param("page", pageNumber)
                   .param("supports_html", "true");
            return request;
        }
    }

    public final static class ReviewDeleteRequest extends ApiRequest {
        private ReviewDeleteRequest() {
            super("reviews", Void.class);
        }

        /**
         * Identifies the review only by review_id, with no document id.
         */
        public static ReviewDeleteRequest create(int reviewId) {
            final ReviewDeleteRequest request = new ReviewDeleteRequest();
            request.param("review_id", reviewId);
            return request;
        }
    }

    public final static class ReviewVoteRequest extends ApiRequest {
        private ReviewVoteRequest() {
            super("reviews/vote", Void.class);
        }

        /**
         * The int type is sent under the name vote, unchanged.
         */
        public static ReviewVoteRequest create(int reviewId, int type) {
            final ReviewVoteRequest request = new ReviewVoteRequest();
            request.param("review_id", reviewId).param("vote", type);
            return request;
        }
    }

    /**
     * Both factories hit "users/rating" but with different parameter sets: create reads ratings
     * for documents, createRating writes one.
     */
    public final static class RatingRequest extends ApiRequest {
        private RatingRequest() {
            super("users/rating", Void.class);
        }

        /**
         * Wraps the single id in a one-element array under doc_ids, for example 42 becomes
         * doc_ids=[42].
         */
        public static RatingRequest create(int docId) {
            final RatingRequest request = new RatingRequest();
            request.param("doc_ids", new int[] { docId });
            return request;
        }

        /**
         * rated true sends rating_type "vote", false sends "rating"; the score is passed through
         * unchanged.
         */
        public static RatingRequest createRating(int docId, int rating, boolean rated) {
            return new RatingRequest(docId, rating, rated ? "vote" : "rating");
        }

        /**
         * Unlike the other subclasses this constructor fills parameters itself, so every instance
         * made through it already carries doc_id, score and rating_type.
         */
        private RatingRequest(int docId, int rating, String type) {
            super("users/rating", Void.class);
            param("doc_id", docId).param("score", rating).param("rating_type", type);
        }
    }

    public final static class UserDocumentsRequest extends ApiRequest {
        /**
         * The constructor is public, so an instance can also be made without parameters and filled
         * by the caller.
         */
        public UserDocumentsRequest() {
            super("users/documents", Document[].class);
        }

        public static UserDocumentsRequest create(String contentKey, int userId, int page) {
            final UserDocumentsRequest request = new UserDocumentsRequest();
            request.param("content_key", contentKey)
                   .param("user_id", userId)
                   .param("page", page);
            return request;
        }
    }

    public final static class OauthLoginRequest extends ApiRequest {
        private OauthLoginRequest() {
            super("users/oauth_login", Session.class);
        }

        /**
         * Sends the id token and state key as given, with Session as the result type.
         */
        public static OauthLoginRequest create(String idToken, String stateKey) {
            final OauthLoginRequest request = new OauthLoginRequest();
            request.param("id_token", idToken)
                   .param("state_key", stateKey);
            return request;
        }
    }

    /**
     * Four factories share the path and response type and differ only in parameters: a
     * related_page of "library" or "recent_titles", a single doc_id, or a full progress snapshot.
     */
    public final static class ReadingProgressRequest extends ApiRequest {
        private ReadingProgressRequest() {
            super("users/reading_progress", ReadingProgressResult.class);
        }

        public static ReadingProgressRequest createForLibrary() {
            final ReadingProgressRequest request = new ReadingProgressRequest();
            request.param("related_page", "library");
            return request;
        }

        public static ReadingProgressRequest createForRecentTitles() {
            final ReadingProgressRequest request = new ReadingProgressRequest();
            request.param("related_page", "recent_titles");
            return request;
        }

        public static ReadingProgressRequest createForDocument(int documentId) {
            final ReadingProgressRequest request = new ReadingProgressRequest();
            request.param("doc_id", documentId);
            return request;
        }

        /**
         * Copies five fields from the progress object; readingProgress must not be null, since its
         * getters are called directly.
         */
        public static ReadingProgressRequest createFromProgress(ReadingProgress readingProgress) {
            final ReadingProgressRequest request = new ReadingProgressRequest();
            request.param("doc_id", readingProgress.getDocId())
                   .param("timestamp",
                          readingProgress.getTimestamp())
                   .param("offset", readingProgress.getOffset())
                   .param("offset_type",
                          readingProgress.getOffsetType())
                   .param("percentage",
                          readingProgress.getPercentage());
            return request;
        }
    }

    public final static class DocumentViewRequest extends ApiRequest {
        private DocumentViewRequest() {
            super("users/document_view", Void.class);
        }

        /**
         * The second argument is sent under the name duration, not as a view count key.
         */
        public static DocumentViewRequest create(int documentId, int viewCount) {
            final DocumentViewRequest request = new DocumentViewRequest();
            request.param("doc_id", documentId)
                   .param("duration", viewCount);
            return request;
        }
    }

    public final static class DeleteAccountRequest extends ApiRequest {
        public DeleteAccountRequest() {
            super("users/delete_account", Void.class);
        }
    }

    public final static class AccountInfoRequest extends ApiRequest {
        private AccountInfoRequest() {
            super("users/account_info", UserAccountInfo.class);
        }

        /**
         * The sandbox argument is sent as google_play_enabled; appstore_country_code is added only
         * when it is not null. The distribution channel is copied in first, so it reflects the
         * static value at this moment.
         */
        public static AccountInfoRequest create(boolean sandbox, String appstoreCountryCode) {
            final AccountInfoRequest request = new AccountInfoRequest();
            request.withDistributionChannel();
            request.param("google_play_enabled", sandbox);
            if (appstoreCountryCode != null) {
                request.param("appstore_country_code", appstoreCountryCode);
            }
            return request;
        }
    }

    public final static class LibraryV2Request extends ApiRequest {
        private LibraryV2Request() {
            super("users/library/v2", LibraryEntry[].class);
        }

        /**
         * Marks the request with ignoreCache before adding extras; both calls return the request,
         * which is why they chain.
         */
        public static LibraryV2Request create() {
            final LibraryV2Request request = new LibraryV2Request();
            request.ignoreCache()
                   .param("extras", new String[] { "document.summary",
                           "document.summary_canonical_id",
                           "document.summary.concrete_documents.summary_canonical_id",
                           "document.replaced_document_id" });
            return request;
        }
    }

    public final static class LibraryUpdateRequest extends ApiRequest {
        private LibraryUpdateRequest() {
            super("users/library", Void.class);
        }

        /**
         * Takes boxed Integer varargs, so the map holds an Integer[] here, unlike the int[] used
         * by LibraryDocumentsRequest on the same path.
         */
        public static LibraryUpdateRequest create(Integer... documentIds) {
            final LibraryUpdateRequest request = new LibraryUpdateRequest();
            request.param("document_ids", documentIds);
            return request;
        }
    }

    public final static class UpdateEmailRequest extends ApiRequest {
        private UpdateEmailRequest() {
            super("users/update_email", Void.class);
        }

        /**
         * Only the new email is sent, as given.
         */
        public static UpdateEmailRequest create(String email) {
            final UpdateEmailRequest request = new UpdateEmailRequest();
            request.param("email", email);
            return request;
        }
    }

    /**
     * Abstract base for the two push token calls; it fixes Void.class and leaves the path to the
     * subclass.
     */
    public static abstract class PushTokenRequest extends ApiRequest {

        public PushTokenRequest(final String path) {
            super(path, Void.class);
        }

        /**
         * Returns PushTokenRequest, so after this call a chain loses the ActivatePushTokenRequest
         * type; call withNotificationPreferences first when chaining all three setters.
         */
        public PushTokenRequest withSandboxed(final boolean sandboxed) {
            param("sandboxed", sandboxed);
            return this;
        }

        /**
         * The token is stored as given; nothing here checks that it is set before the request is
         * used.
         */
        public PushTokenRequest withToken(final String token) {
            param("token", token);
            return this;
        }
    }

    public static final class DeactivatePushTokenRequest extends PushTokenRequest {
        public DeactivatePushTokenRequest() {
            super("users/deactivate_push_notification_token");
        }
    }

    public static final class ActivatePushTokenRequest extends PushTokenRequest {
        public ActivatePushTokenRequest() {
            super("users/activate_push_notification_token");
        }

        /**
         * Returns the subtype, so it can be followed by withSandboxed and withToken but not the
         * other way round without a cast.
         */
        public ActivatePushTokenRequest withNotificationPreferences(final String[] notificationPreferences) {
            param("notification_preferences", notificationPreferences);
            return this;
        }
    }

    public final static class QuerySuggestionsRequest extends ApiRequest {
        private QuerySuggestionsRequest() {
            super("search_v2/query_suggestions", SearchSuggestions.class);
        }

        /**
         * The query is stored before the facets are merged, so a facets map with its own "query"
         * key replaces it: query "cats" with facets {query: "dogs"} sends query=dogs. A null
         * facets map is skipped.
         */
        public static QuerySuggestionsRequest create(String query, Map facets) {
            final QuerySuggestionsRequest request = new QuerySuggestionsRequest();
            request.param("query", query);
            request.addParams(facets);
            return request;
        }

    }

    public final static class SearchStructureRequest extends ApiRequest {
        private SearchStructureRequest() {
            super("search_v2/structure_dynamic", DynamicSearchStructure.class);
        }

        /**
         * Takes no parameters and has no cache flags set.
         */
        public static SearchStructureRequest create() {
            return new SearchStructureRequest();
        }
    }

    public final static class SearchDynamicRequest extends ApiRequest {
        private SearchDynamicRequest() {
            super("search_v2/search_dynamic", DynamicSearchResult.class);
        }

        /**
         * query, content_type and the fixed extras are always sent. page is added only when
         * greater than zero, so 0 or a negative page leaves it out and 2 sends page=2.
         */
        public static SearchDynamicRequest create(String query, String type, int page,
                                                  Map filters) {
            final SearchDynamicRequest req = new SearchDynamicRequest();
            req.param("query", query)
               .param("content_type", type)
               .param("extras",
                      new String[] {
                              "type",
                              "default_background_color",
                              "interests",
                              "reads_count",
                              "series_collection",
                              "current_user_review",
                              "short_description",
                              "global_reading_speed_wpm",
                              "released_at",
                              "contribution_counts" });
            if (page > 0) {
                req.param("page", page);
            }
            if (filters != null) {
                // The filters map is turned into a Gson JSON tree before it is stored, so the map
                // holds a JSON element rather than the original Map.
                req.param("filters", GsonProvider.get().toJsonTree(filters));
            }
            return req;
        }
    }

    public final static class GoogleSubscriptionRequest extends ApiRequest {
        private GoogleSubscriptionRequest() {
            super("payments/google_subscription", CheckoutInfo.class);
        }

        /**
         * All six values are stored as given; purchaseTime is a boxed Long, so a null time is kept
         * as a null value rather than failing.
         */
        public static GoogleSubscriptionRequest create(String orderId, String packageName,
                                                       String subscriptionId, String purchaseToken,
                                                       Long purchaseTime,
                                                       String purchaseSignature) {

            final GoogleSubscriptionRequest request = new GoogleSubscriptionRequest();
            request.param("order_id", orderId)
                   .param("package_name", packageName)
                   .param("subscription_id", subscriptionId)
                   .param("purchase_token", purchaseToken)
                   .param("purchase_time", purchaseTime)
                   .param("purchase_signature", purchaseSignature);
            return request;
        }
    }

    public final static class RenewPaymentRequest extends ApiRequest {
        private RenewPaymentRequest() {
            super("payments/renew", Void.class);
        }

        /**
         * Builds a JSON object and sends it as a single string under metadata. logged_in is always
         * set; restore_page is added only when both referringPage and restorePage are non-empty,
         * and referringPage itself is never sent. Example: true, "a", "b" gives an object with
         * logged_in true and restore_page "b"; true, "", "b" gives only logged_in true.
         */
        public static RenewPaymentRequest create(boolean loggedIn, String referringPage,
                                                 String restorePage) {
            final JSONObject metadata = new JSONObject();
            try {

                metadata.put("logged_in", loggedIn);
                if (!StringUtils.isEmpty(referringPage) && !StringUtils.isEmpty(restorePage)) {
                    metadata.put("restore_page", restorePage);
                }
            } catch (JSONException ignored) {
            }
            // The request is built after the JSON, so if a put throws, metadata still holds
            // whatever was added before the exception.
            final RenewPaymentRequest request = new RenewPaymentRequest();
            request.param("metadata", metadata.toString());
            return request;
        }
    }

    public final static class CampaignHomeRequest extends ApiRequest {
        private CampaignHomeRequest() {
            // Passes true for skipCaching, so this request is always built with that flag on.
            super("campaign/home", PromoDrawerModulesResponse.class, true);
        }

        public static CampaignHomeRequest create() {
            final CampaignHomeRequest request = new CampaignHomeRequest();

            request.withCoreTypes();

            return request;
        }
    }

    public final static class PromoCloseRequest extends ApiRequest {
        private PromoCloseRequest() {
            super("promos/close", Void.class);
        }

        /**
         * The promo id is converted to a string before it is stored, so 42 goes out as "42"; the
         * clicked and viewed requests below do the same.
         */
        public static PromoCloseRequest create(int promoId) {
            final PromoCloseRequest request = new PromoCloseRequest();
            request.param("id", String.valueOf(promoId));
            return request;
        }
    }

    public final static class PromoClickedRequest extends ApiRequest {
        private PromoClickedRequest() {
            super("promos/clicked", Void.class);
        }

        public static PromoClickedRequest create(int promoId) {
            final PromoClickedRequest request = new PromoClickedRequest();
            request.param("id", String.valueOf(promoId));
            return request;
        }
    }

    public final static class PromoViewedRequest extends ApiRequest {
        private PromoViewedRequest() {
            super("promos/viewed", Void.class);
        }

        public static PromoViewedRequest create(int promoId) {
            final PromoViewedRequest request = new PromoViewedRequest();
            request.param("id", String.valueOf(promoId));
            return request;
        }
    }

    public final static class ConvertPlanRequest extends ApiRequest {
        private ConvertPlanRequest() {
            super("payments/convert_plan", Boolean.class);
        }

        /**
         * The plan id is sent as product_handle and type is always "upgrade"; the result is read
         * as a Boolean.
         */
        public static ConvertPlanRequest create(String newGooglePlanId) {
            final ConvertPlanRequest request = new ConvertPlanRequest();
            request.param("product_handle", newGooglePlanId)
                   .param("type", "upgrade");
            return request;
        }
    }

    public final static class PlanUpsellRequest extends ApiRequest {
        private PlanUpsellRequest() {
            super("app/plan_upsell", PlanUpsell.class);
        }

        public static PlanUpsellRequest create() {
            return new PlanUpsellRequest();
        }
    }

    /**
     * Three requests share the "users/recent_titles" path: this one sends a doc_ids array, the
     * next a single doc_id, and RecentTitlesRequest reads the list back as Document[].
     */
    public final static class RecentTitlesByIdsRequest extends ApiRequest {
        private RecentTitlesByIdsRequest() {
            super("users/recent_titles", Void.class);
        }

        public static RecentTitlesByIdsRequest create(int[] docIds) {
            final RecentTitlesByIdsRequest req = new RecentTitlesByIdsRequest();
            req.param("doc_ids", docIds);
            return req;
        }
    }

    public final static class RecentTitleRequest extends ApiRequest {
        private RecentTitleRequest() {
            super("users/recent_titles", Void.class);
        }

        public static RecentTitleRequest create(int docId) {
            final RecentTitleRequest req = new RecentTitleRequest();
            req.param("doc_id", docId);
            return req;
        }
    }

    /**
     * Public constructor and no parameters.
     */
    public final static class RecentTitlesRequest extends ApiRequest {
        public RecentTitlesRequest() {
            super("users/recent_titles", Document[].class);
        }
    }

    public final static class FeatureFlagsRequest extends ApiRequest {
        private FeatureFlagsRequest() {
            super("app/feature_flags", FeatureFlag[].class);
        }

        /**
         * Takes no parameters; the result is read as an array of FeatureFlag.
         */
        public static FeatureFlagsRequest create() {
            return new FeatureFlagsRequest();
        }
    }

    public final static class FollowLatestRequest extends ApiRequest {
        private FollowLatestRequest() {
            super("follow/latest", FollowingInSaved.class);
        }

        public static FollowLatestRequest create() {
            final FollowLatestRequest request = new FollowLatestRequest();
            // The fixed extras include several canonical_document sub-fields, so each followed
            // item can carry its canonical document's description and series.
            request.param("extras", new String[] { "released_at",
                    "canonical_document",
                    "canonical_document.full_description",
                    "canonical_document.series_collection",
                    "full_description" });
            return request;
        }
    }

    public final static class FollowRequest extends ApiRequest {
        private FollowRequest() {
            super("follow", Void.class);
        }

        /**
         * Both values are stored as given; type is usually produced by toFollowType, which can
         * return an empty string.
         */
        public static FollowRequest create(String type, int id) {
            final FollowRequest request = new FollowRequest();
            request.param("type", type);
            request.param("id", id);
            return request;
        }

        /**
         * Compares case-insensitively: "magazines" or "MAGAZINES" give "publication_user",
         * "Podcasts" gives "podcast". contentType must not be null, since equalsIgnoreCase is
         * called on it.
         */
        public static String toFollowType(String contentType) {
            if(contentType.equalsIgnoreCase("MAGAZINES")) {
                return "publication_user";
            }
            else if(contentType.equalsIgnoreCase("PODCASTS")) {
                return "podcast";
            }
            // Any other content type maps to the empty string rather than null.
            return "";
        }
    }

    /**
     * Uses the same "follow" path as FollowRequest but sends no parameters and reads the result as
     * FollowedItems.
     */
    public final static class FollowedItemsRequest extends ApiRequest {
        private FollowedItemsRequest() {
            super("follow", FollowedItems.class);
        }

        public static FollowedItemsRequest create() {
            return new FollowedItemsRequest();
        }
    }

    public final static class EvreLiaListRequest extends ApiRequest {
        private EvreLiaListRequest() {
            super("follow/magazine_list", InterestFeed[].class);
        }

        /**
         * Asks for core types and reads the result as an InterestFeed array.
         */
        public static EvreLiaListRequest create() {
            final EvreLiaListRequest request = new EvreLiaListRequest();
            request.withCoreTypes();
            return request;
        }
    }

    public final static class HomeStructureRequest extends ApiRequest {
        private HomeStructureRequest() {
            super("home/structure", HomeContent.class);
        }

        /**
         * No parameters and no cache flags are set.
         */
        public static HomeStructureRequest create() {
            return new HomeStructureRequest();
        }
    }

    public final static class HomeV2Request extends ApiRequest {
        public HomeV2Request() {
            // The constructor is public and passes true for skipCaching, so every HomeV2Request
            // carries that flag whichever factory builds it.
            super("home/v2", DiscoverCompilation.class, true);
        }

        public static HomeV2Request create() {
            // Passes null for both values, so the result carries only return_core_types and
            // distribution_channel.
            return createWithParam(null, null);
        }

        public static HomeV2Request createWithParam(String key, String value) {
            final HomeV2Request request = new HomeV2Request();
            request.withCoreTypes().withDistributionChannel();
            // The extra pair is added only when both key and value are non-empty; with key "tab"
            // and value "", nothing extra is sent. TextUtils.isEmpty treats null and zero length
            // alike.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                request.param(key, value);
            }
            return request;
        }

        public static HomeV2Request createForContentType(String contentType) {
            final HomeV2Request request = new HomeV2Request();
            // Always sends cycle_hero_doc true; content_type is added only when the argument is
            // non-empty.
            request.param("cycle_hero_doc", true).withCoreTypes().withDistributionChannel();
            if (!TextUtils.isEmpty(contentType)) {
                request.param("content_type", contentType);
            }
            return request;
        }
    }

    public final static class MibeBexRequest extends ApiRequest {
        private MibeBexRequest() {
            super("documents/feedback", StreamResponse.class);
        }

        /**
         * Sends only the document id with core types; createWithFeedback adds the feedback value
         * on the same path.
         */
        public static MibeBexRequest create(int documentId) {
            final MibeBexRequest request = new MibeBexRequest();
            request.param("document_id", documentId).withCoreTypes();
            return request;
        }

        /**
         * feedback must not be null, because its value field is read directly; MARK_AS_READ, for
         * example, is sent as "mark_as_read".
         */
        public static MibeBexRequest createWithFeedback(int documentId, FeedbackType feedback) {
            final MibeBexRequest request = new MibeBexRequest();
            request.param("document_id", documentId)
                    .param("feedback", feedback.value)
                    .withCoreTypes();
            return request;
        }

        /**
         * Each constant carries the exact string sent to the server, so the Java name and the sent
         * value can change independently.
         */
        public static enum FeedbackType {
            NOT_INTERESTED("not_interested"),
            SUGGEST_MORE("suggest_more"),
            MARK_AS_READ("mark_as_read");

            public final String value;

            FeedbackType(final String v) {
                value = v;
            }
        }
    }

    public final static class DocumentRelatedModulesRequest extends ApiRequest {
        private DocumentRelatedModulesRequest() {
            super("documents/related_modules", DiscoverCompilation.class);
        }

        /**
         * Sends the document id with core types and reads a DiscoverCompilation.
         */
        public static DocumentRelatedModulesRequest create(int documentId) {
            final DocumentRelatedModulesRequest request = new DocumentRelatedModulesRequest();
            request.param("document_id", documentId).withCoreTypes();
            return request;
        }
    }

    public final static class DocumentAccessRequest extends ApiRequest {
        private DocumentAccessRequest() {
            super("documents/access", RestrictionStatus[].class);
        }

        /**
         * Varargs, so the map holds an int array; passing no ids sends an empty array.
         */
        public static DocumentAccessRequest create(int... documentId) {
            final DocumentAccessRequest request = new DocumentAccessRequest();
            request.param("document_ids", documentId);
            return request;
        }
    }

    public final static class ArticleContentRequest extends ApiRequest {
        private ArticleContentRequest() {
            super("articles/content", StreamResponse.class);
        }

        public static ArticleContentRequest create(int docId) {
            final ArticleContentRequest contentRequest = new ArticleContentRequest();
            contentRequest.param("document_id", docId);
            return contentRequest;
        }
    }

    public final static class DocumentDownloadRequest extends ApiRequest {
        private DocumentDownloadRequest() {
            super("documents/download", StreamResponse.class);
        }

        /**
         * Both the id and the token are stored as given; the token is typically obtained through
         * DocumentAccessTokenRequest, whose result type is DocumentDownloadToken.
         */
        public static DocumentDownloadRequest create(int docId, String token) {
            final DocumentDownloadRequest downloadRequest = new DocumentDownloadRequest();
            downloadRequest.param("document_id", docId);
            downloadRequest.param("token", token);
            return downloadRequest;
        }
    }

    public final static class DocumentAccessTokenRequest extends ApiRequest {
        private DocumentAccessTokenRequest() {
            super("documents/access_token", DocumentDownloadToken.class);
        }

        /**
         * Sends only document_id.
         */
        public static DocumentAccessTokenRequest create(int docId) {
            final DocumentAccessTokenRequest documentAccessTokenRequest = new DocumentAccessTokenRequest();
            documentAccessTokenRequest.param("document_id", docId);
            return documentAccessTokenRequest;
        }
    }

    public final static class DocumentInfoRequest extends ApiRequest {
        /**
         * One static array is stored by reference in every full info request, so changing its
         * contents would change the extras of every request built from it.
         */
        private static final String[] extras = { "block_count",
                "created_at", "description", "reads_count",
                "released_at", "updated_at",
                "is_private", "authors.about",
                "publisher.about", "interests",
                "current_user_review", "reviews_count",
                "top_user_reviews", "full_description",
                "contributions", "contributions.user",
                "contributions.user.default_background_color",
                "chapters", "editions",
                "series_collection", "series_collection.num_issues_in_series",
                "series_collection.num_volumes_in_series",
                "next_document_in_series", "rtl",
                "canonical_document", "position_in_series",
                "whole_document", "chapter_document",
                "chapter_documents", "progress",
                "short_description", "global_reading_speed_wpm",
                "summary", "summary_canonical_id",
                "summary.concrete_documents.summary_canonical_id",
                "summary.concrete_documents.progress"
        };

        private DocumentInfoRequest() {
            super("documents/info", DocumentFile[].class);
        }

        /**
         * The single id is sent as a String, for example 42 becomes "42", whereas createForIds
         * sends an int array under the same name.
         */
        public static DocumentInfoRequest create(int docId) {
            final DocumentInfoRequest infoRequest = new DocumentInfoRequest();
            infoRequest.param("document_ids", String.valueOf(docId))
                       .param("supports_html", "true")
                       .param("extras", extras);

            return infoRequest;
        }

        /**
         * Same html flag and extras as create, but for any number of ids; an empty call sends an
         * empty array.
         */
        public static DocumentInfoRequest createForIds(int... docIds) {
            final DocumentInfoRequest infoRequest = new DocumentInfoRequest();
            infoRequest.param("document_ids", docIds).param("supports_html", "true").param("extras",
                                                                                           extras);

            return infoRequest;
        }

        /**
         * Sends only the id as a string, without supports_html or extras, so the result carries
         * the default fields only.
         */
        public static DocumentInfoRequest createMinimal(int docId) {
            final DocumentInfoRequest infoRequest = new DocumentInfoRequest();
            infoRequest.param("document_ids", String.valueOf(docId));

            return infoRequest;
        }
    }

    public final static class PurchasePmpDocumentRequest extends ApiRequest {
        private PurchasePmpDocumentRequest() {
            super("credits/purchase_pmp_document", Document.class);
        }

        /**
         * Sends the document id and reads a Document as the result.
         */
        public static PurchasePmpDocumentRequest create(int docId) {
            final PurchasePmpDocumentRequest request = new PurchasePmpDocumentRequest();
            request.param("document_id", docId);
            return request;
        }
    }

    /**
     * Shares the "collections/documents" path with CollectionDocumentsRequest; this one carries
     * document_ids and names Void.class, the other pages through documents and reads Document[].
     */
    public final static class CollectionDocumentAddRequest extends ApiRequest {
        private CollectionDocumentAddRequest() {
            super("collections/documents", Void.class);
        }

        public static CollectionDocumentAddRequest create(int collectionId, int[] docIds) {
            final CollectionDocumentAddRequest request = new CollectionDocumentAddRequest();
            request.param("collection_id", collectionId).param("document_ids", docIds);
            return request;
        }

    }

    public final static class CollectionDocumentsRequest extends ApiRequest {
        private CollectionDocumentsRequest() {
            super("collections/documents", Document[].class);
        }

        public static CollectionDocumentsRequest create(int collectionId, int pageSize, int pageToLoad) {
            final CollectionDocumentsRequest request = new CollectionDocumentsRequest();
            request.param("collection_id", collectionId).param("page_size", pageSize).param("page",
                                                                                            pageToLoad);
            return request;
        }

        /**
         * Builds its own request rather than calling create, then adds page_count and rating as
         * extras.
         */
        public static CollectionDocumentsRequest createWithRatingExtras(int collectionId, int pageSize, int pageToLoad) {
            final CollectionDocumentsRequest request = new CollectionDocumentsRequest();
            request.param("collection_id", collectionId).param("page_size", pageSize).param("page",
                                                                                            pageToLoad)
                    .param("extras", new String[] { "page_count",
                            "rating" })
            ;
            return request;
        }

        /**
         * Starts from create and then adds extras, so the collection id, page size and page are
         * set exactly as create sets them.
         */
        public static CollectionDocumentsRequest createWithProgressExtras(int collectionId, int pageSize, int pageToLoad) {
            final CollectionDocumentsRequest request = CollectionDocumentsRequest.create(collectionId, pageSize, pageToLoad);
            request.param("extras", new String[] { "progress",
                    "full_description" })
            ;
            return request;
        }

        public static CollectionDocumentsRequest createSorted(int collectionId, int pageSize, int pageToLoad, final boolean sortByRecency) {
            final CollectionDocumentsRequest request = new CollectionDocumentsRequest();
            // true gives "newest_to_oldest", false "oldest_to_newest".
            final String sortValue = sortByRecency ? "newest_to_oldest" : "oldest_to_newest";
            request.param("collection_id", collectionId).param("page_size", pageSize).param("page",
                                                                                            pageToLoad)
                    .param("sort_order", sortValue)
                    .param("extras",
                           new String[] { "progress", "short_description",
                                   "description", "released_at" })
            ;
            return request;
        }

    }

    public final static class MarkNotificationsReadRequest extends ApiRequest {
        public MarkNotificationsReadRequest() {
            super("users/notifications/mark_read", Void.class);
        }

    }

    public final static class NotificationsRequest extends ApiRequest {
        private NotificationsRequest() {
            super("users/notifications", UserNotificationsResponse.class);
        }

        public static NotificationsRequest create() {
            final NotificationsRequest request = new NotificationsRequest();
            request.withCoreTypes();
            return request;
        }
    }

    public final static class CollectionModulesRequest extends ApiRequest {
        public CollectionModulesRequest() {
            // Passes true for skipCaching and has a public constructor, so instances made directly
            // carry the flag but no collection id.
            super("collections/modules", DiscoverCompilation.class, true);
        }

        public static CollectionModulesRequest create(final int collectionId) {
            final CollectionModulesRequest request = new CollectionModulesRequest();
            request.param("collection_id", collectionId).withCoreTypes();
            return request;
        }
    }

    public final static class CollectionUpdateRequest extends ApiRequest {
        private CollectionUpdateRequest() {
            super("collections/update", CollectionApi.class);
        }

        /**
         * Reads four fields from the collection, which must not be null; the server id goes out as
         * collection_id.
         */
        public static CollectionUpdateRequest create(CollectionApi collection) {
            final CollectionUpdateRequest request = new CollectionUpdateRequest();
            request.param("name", collection.getTitle())
                    .param("description", collection.getDescription())
                    .param("privacy", collection.getPrivacy())
                    .param("collection_id", collection.getServerId());
            return request;
        }
    }

    public final static class CollectionDeleteRequest extends ApiRequest {
        private CollectionDeleteRequest() {
            super("collections", Void.class);
        }

        public static CollectionDeleteRequest create(int collectionId) {
            final CollectionDeleteRequest request = new CollectionDeleteRequest();
            request.param("collection_id", collectionId);
            return request;
        }
    }

    public final static class CollectionCreateRequest extends ApiRequest {
        private CollectionCreateRequest() {
            super("collections", CollectionApi.class);
        }

        /**
         * The boolean is turned into a string: isPrivate true sends "private", false sends
         * "public".
         */
        public static CollectionCreateRequest create(String title, String description, boolean isPrivate) {
            final CollectionCreateRequest request = new CollectionCreateRequest();
            request.param("name", title);
            request.param("description", description);
            request.param("privacy", isPrivate ? "private" : "public");
            request.param("extras", new String[] {
                    "created_at",
                    "updated_at", });
            return request;
        }
    }

    public final static class CollectionQueueRequest extends ApiRequest {
        private CollectionQueueRequest() {
            super("collections/queue", CollectionQueue.class);
        }

        /**
         * Sends the document id with core types and reads a CollectionQueue.
         */
        public static CollectionQueueRequest create(int docId) {
            final CollectionQueueRequest request = new CollectionQueueRequest();
            request.param("document_id", docId);
            request.withCoreTypes();
            return request;
        }
    }

    public final static class UserCollectionsRequest extends ApiRequest {
        private UserCollectionsRequest() {
            super("collections", CollectionApi[].class);
        }

        /**
         * Lists one user's collections with creation and update times as extras.
         */
        public static UserCollectionsRequest create(int userId) {
            final UserCollectionsRequest request = new UserCollectionsRequest();
            request.param("user_id", userId);
            request.param("extras", new String[] {
                    "created_at",
                    "updated_at", });
            return request;
        }
    }

    public final static class CollectionInfoRequest extends ApiRequest {
        private CollectionInfoRequest() {
            super("collections/info", CollectionResponse[].class);
        }

        /**
         * Wraps the single id in a one-element array under collection_ids, for example 5 becomes
         * [5].
         */
        public static CollectionInfoRequest create(int collectionId) {
            final CollectionInfoRequest request = new CollectionInfoRequest();
            request.param("collection_ids", new int[] { collectionId });
            request.param("extras", new String[] {
                    "trusted_source_user",
                    "privacy_type",
                    "type",
                    "updated_at",
                    "created_at",});
            return request;
        }
    }

    public final static class AudiobookTokenRequest extends ApiRequest {
        private AudiobookTokenRequest() {
            super("audiobooks/token", AudiobookTokenResult.class);
        }

        /**
         * document_id is always sent; each preference is added only when it is not null, so
         * passing null leaves that key out.
         */
        public static AudiobookTokenRequest create(int docId, final String protocolPref, final String drmPref) {
            final AudiobookTokenRequest req = new AudiobookTokenRequest();
            req.param("document_id", docId);
            if (protocolPref != null) {
                req.param("protocol_preference", protocolPref);
            }
            if (drmPref != null) {
                req.param("drm_preference", drmPref);
            }
            return req;
        }
    }

    public final static class AudiobookChaptersRequest extends ApiRequest {
        private AudiobookChaptersRequest() {
            super("audiobooks/chapters", AudiobookChapterLegacy[].class);
        }

        /**
         * Both values are sent as ints; the result is read as an array of AudiobookChapterLegacy.
         */
        public static AudiobookChaptersRequest create(int docId, int audiobookVersion) {
            final AudiobookChaptersRequest req = new AudiobookChaptersRequest();
            req.param("document_id", docId);
            req.param("audiobook_version", audiobookVersion);
            return req;
        }
    }

    /**
     * Shares "documents/annotations" with the save, list and delete requests below; the parameters
     * and response type tell them apart.
     */
    public final static class AnnotationCreateRequest extends ApiRequest {
        private AnnotationCreateRequest() {
            super("documents/annotations", Annotation.class);
        }

        public static AnnotationCreateRequest create(Annotation annotation) {
            final AnnotationCreateRequest request = new AnnotationCreateRequest();

            // The annotation type is converted with toStringForApi, as in the save and delete
            // requests; getType must return a non-null type.
            final String type = annotation.getType().toStringForApi();
            request.param("type", type).param("note", annotation.getNote()).param("object_id",
                                                                                  annotation.getServer_id());

            return request;
        }
    }

    public final static class AnnotationSaveRequest extends ApiRequest {
        private AnnotationSaveRequest() {
            super("documents/annotations", Annotation.class);
        }

        /**
         * The PDF rectangles are serialized with Gson as a PdfRect array into one JSON string, so
         * the map holds text rather than objects.
         */
        public static AnnotationSaveRequest create(int docId, Annotation annotation) {
            final AnnotationSaveRequest request = new AnnotationSaveRequest();

            request.param("doc_id", docId).param("page_num", annotation.getPage_number()).param(
                    "first_block", annotation.getFirst_block()).param("preview_text",
                                                                      annotation.getPreview_text())
                   .param("start_offset", annotation.getStart_offset()).param("end_offset",
                                                                              annotation.getEnd_offset())
                   .param("type", annotation.getType().toStringForApi()).param(
                    "pdf_annotation_rectangles",
                    GsonProvider.get().toJson(annotation.getPdf_rects(), PdfRect[].class));

            // The note is added only for NOTE and PDF_NOTE annotations; every other type is saved
            // without a note key.
            if (annotation.getType() == AnnotationType.NOTE
                    || annotation.getType() == AnnotationType.PDF_NOTE) {
                request.param("note", annotation.getNote());
            }

            return request;
        }
    }

    public final static class AnnotationListRequest extends ApiRequest {
        private AnnotationListRequest() {
            super("documents/annotations", Annotation[].class);
        }

        /**
         * Sends only the document id under doc_id.
         */
        public static AnnotationListRequest create(int documentId) {
            final AnnotationListRequest request = new AnnotationListRequest();
            request.param("doc_id", documentId);
            return request;
        }
    }

    public final static class AnnotationDeleteRequest extends ApiRequest {
        private AnnotationDeleteRequest() {
            super("documents/annotations", Void.class);
        }

        /**
         * Identifies the annotation by document id, server id and API type string.
         */
        public static AnnotationDeleteRequest create(Annotation annotation) {
            final AnnotationDeleteRequest request = new AnnotationDeleteRequest();

            request.param("doc_id", annotation.getDocument_id()).param("object_id",
                                                                       annotation.getServer_id()).param(
                    "type", annotation.getType().toStringForApi());

            return request;
        }
    }

    public final static class UserAnnotationsRequest extends ApiRequest {
        private UserAnnotationsRequest() {
            super("users/annotations", UserAnnotations.class);
        }

        public static UserAnnotationsRequest create(int page) {
            final UserAnnotationsRequest request = new UserAnnotationsRequest();

            // ignoreCache is set on every page, so each page request carries the flag.
            request.param("page", page).ignoreCache();

            return request;
        }
    }

    public final static class DictionaryRequest extends ApiRequest {
        private DictionaryRequest() {
            super("app/dictionary", FileDownload.class);
        }

        /**
         * Takes no parameters and reads a FileDownload.
         */
        public static DictionaryRequest create() {
            return new DictionaryRequest();
        }
    }

    public final static class AppUpgradeRequest extends ApiRequest {
        private AppUpgradeRequest() {
            super("app/upgrade", AppUpdate.class);
        }

        /**
         * Adds the distribution channel after the device fields, copying the static value at build
         * time.
         */
        public static AppUpgradeRequest create(String deviceName, int versionCode) {
            final AppUpgradeRequest request = new AppUpgradeRequest();

            request.param("device_name", deviceName).param("current_version_code", versionCode);
            request.withDistributionChannel();

            return request;
        }
    }

    public final static class AdvertisingInfoRequest extends ApiRequest {
        private AdvertisingInfoRequest() {
            super("app/advertising_info", Void.class);
        }

        /**
         * Sends the advertising id as given, with Void.class as the response type.
         */
        public static AdvertisingInfoRequest create(String advId) {
            final AdvertisingInfoRequest request = new AdvertisingInfoRequest();

            request.param("advertising_id", advId);

            return request;
        }
    }

    public final static class AnalyticsRequest extends ApiRequest {
        private AnalyticsRequest() {
            super("analytics", Void.class);
        }

        /**
         * The providers argument is sent under the name group, and events is passed as a single
         * string.
         */
        public static AnalyticsRequest create(String events, String providers) {
            final AnalyticsRequest request = new AnalyticsRequest();

            request.param("events", events);
            request.param("group", providers);

            return request;
        }
    }

    public final static class AbTestPickRequest extends ApiRequest {
        private AbTestPickRequest() {
            super("ab_tests/pick_value", Void.class);
        }

        /**
         * All three values are stored as given, with defaulted kept as a Boolean.
         */
        public static AbTestPickRequest create(String name, String value, boolean defaulted) {
            final AbTestPickRequest request = new AbTestPickRequest();

            request.param("test", name);
            request.param("value", value);
            request.param("defaulted", defaulted);

            return request;
        }
    }

    public final static class AbTestsRequest extends ApiRequest {
        private AbTestsRequest() {
            super("ab_tests/tests", AbTest[].class);
        }

        /**
         * Varargs, so calling with no names sends an empty array rather than omitting tests.
         */
        public static AbTestsRequest create(String... tests) {
            final AbTestsRequest request = new AbTestsRequest();
            request.param("tests", tests);
            return request;
        }
    }
}
