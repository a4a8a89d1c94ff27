/*
 * Groups analytics reporting into static nested classes and enums, each covering one area of the
 * app such as subscription flow, reader, audio player, downloads, library filters, search and
 * promos. Most methods read values from documents, account info or UI options, put them into a
 * string-keyed map and pass it with an event name to Scranalytics.logEvent2; some builders only
 * return the map, and the caller logs it. Shared state is limited to the tracker resolved at class
 * load, the search session UUID and the set of A/B tests already reported. Timed events such as
 * VIEW_DOC, ARTICLE_VIEW and PODCAST_CONNECTION_TIME are opened with logTimedEvent and closed with
 * endTimedEvent, so their paired methods must be called in that order.
 */
package app.analytics;

import app.model.FeedSection;
import app.model.PaywallReason;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.AccessInfo;
import com.solvirel.api.models.AccessStatus;
import com.solvirel.api.models.Message2;
import com.solvirel.api.models.ContentType;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.PaymentPlan;
import com.solvirel.api.models.PushNotification;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.scranalytics.AnalyticsParams;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.data.download.DownloadInfo;

import annotation.bridge.AnnotationMapper;
import annotation.bridge.LocalAnnotation;
import suppliers.StringUtils;
import component.option.OptionItem;
import component.option.OptionListUtils;
import app.injection2.Log;
import app.injection2.UserManager;
import app.di3.ServiceLocator;
import app.discover.tracking.CarouselModule;
import document.model.Document2;
import downloadstate.OfflineManager;
import app.library.filter.LibraryFilter;
import network.HttpException;
import notifications.NotificationPermission;
import app.notifications.permission.NotificationType;
import player.AudioPlayerDecryptException;
import player.AudioPlayerException;
import player.AudioPlayerNetworkException;
import app.audiobook.ReviewStore;
import app.util3.MapUtils;
import app.util3.NetworkUtils;
import app.util3.ScreenWidth;
import app.util3.TextUtils2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.joda.time.DateTimeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract holder that is never instantiated; every nested type is static or an enum, so callers
 * reach the helpers through names such as SolvirelAnalytics.AudioPlayerAnalytics.
 */
public abstract class SolvirelAnalytics {
    /**
     * Resolved once, during static initialisation of this class, so ServiceLocator must already be
     * set up before any nested analytics type is first touched; ReviewAnalytics.buildReviewParams
     * reads it through getTracker to look up stored reviews.
     */
    private static final ReviewStore tracker = ServiceLocator.get().getReviewStore();

    static ReviewStore getTracker() {
        return tracker;
    }

    /**
     * Events shown when titles are marked as available soon; the two log methods differ only in
     * whether a page key is sent, and both send the credit types as one JSON string.
     */
    public abstract static class AvailableSoonAnalytics {
        /**
         * The event name is the enum constant's name, for example SAVED_AVAILABLE_SOON_VIEW, and
         * the user id is passed through as an Integer, so a null id reaches createParams
         * unchanged.
         */
        public static void logViewWithPage(AvailableSoonEvent event, Integer userId, String page, Map[] creditTypes) {
            Map params = AnalyticsParams.createParams(AvailableSoonParam.DOCUMENT_CREDIT_TYPES.value, toJson(creditTypes),
                    AvailableSoonParam.USER_ID.value, userId, AvailableSoonParam.PAGE.value, page);
            Scranalytics.logEvent2(event.name(), params);
        }

        public static void logView(AvailableSoonEvent event, Integer userId, Map[] creditTypes) {
            Map params = AnalyticsParams.createParams(AvailableSoonParam.DOCUMENT_CREDIT_TYPES.value, toJson(creditTypes),
                    AvailableSoonParam.USER_ID.value, userId);
            Scranalytics.logEvent2(event.name(), params);
        }

        /**
         * A new Gson is built on each call; an array holding one map becomes a JSON array with one
         * object, and a null array is written as the text null.
         */
        private static String toJson(Map[] creditTypes) {
            return new Gson().toJson(creditTypes);
        }

        /**
         * Each constant carries the exact wire key written into the event params, so renaming a
         * constant is harmless but changing its value changes the reported key.
         */
        public enum AvailableSoonParam {
            DOCUMENT_CREDIT_TYPES("document_credit_types"),
            RESTRICTED_CREDIT_TYPES("restricted_credit_types"),
            USER_ID("user_id"),
            DOC_ID("document_id"),
            PAGE("page");

            public final String value;

            AvailableSoonParam(String value) {
                this.value = value;
            }
        }

        public enum AvailableSoonEvent {
            USER_LIST_AVAILABLE_SOON_VIEW,
            CURATED_LIST_AVAILABLE_SOON_VIEW,
            DISCOVER_CAROUSEL_AVAILABLE_SOON_VIEW,
            SERIES_CAROUSEL_AVAILABLE_SOON_VIEW,
            SAVED_AVAILABLE_SOON_VIEW,
            BOOK_PAGE_HEADER_AVAILABLE_SOON_VIEW,
            SEARCH_SUGGESTION_AVAILABLE_SOON_VIEW
        }

        /**
         * Only one credit type value is defined here; its value string is what would be reported
         * for it.
         */
        public enum CreditType {
            UNKNOWN("unknown");

            public final String value;

            CreditType(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Each constant is itself an event of the subscribe and payment flow; logEvent sends the
     * constant's name together with params built from the user manager and an optional
     * SubscribeFlowParams.
     */
    public enum SubscribeFlowAnalytics {
        
        AUTHENTICATION_LANDING_PAGE_OPENED, LOGIN_ABORTED, CREATE_ACCOUNT_TAPPED, CREATE_ACCOUNT_PAGE_OPENED, CREATE_ACCOUNT_ABORTED,

        SUBSCRIBE_FLOW_PLANS_FAIL_SHOWN, SUBSCRIBE_FLOW_PLANS_FAIL_RETRY, SUBSCRIBE_FLOW_PLANS_FAIL_CANCEL, SUBSCRIBE_FLOW_CANCEL_TAPPED, SUBSCRIBE_FLOW_SUBSCRIBE_TAPPED, SUBSCRIBE_FLOW_BACK_TAPPED, SUBSCRIBE_FLOW_CC_INPUT_TAPPED, SUBSCRIBE_FLOW_CC_PURCHASE_INITIATED, SUBSCRIBE_FLOW_PAYPAL_PURCHASE_INITIATED, SUBSCRIBE_FLOW_PAYPAL_REDIRECT_INITIATED, SUBSCRIBE_FLOW_UPDATE_CC_INITIATED, SUBSCRIBE_FLOW_UPDATE_PAYPAL_INITIATED,

        PMP_FLOW_INITIATED, PMP_FLOW_BILLING, PMP_FLOW_COMPLETE, PMP_PURCHASE_FAILED;

        public String getEventName() {
            return name();
        }

        /**
         * Buckets a free-trial length by checking the largest threshold first, so 45 gives
         * 30_day_trial, 14 gives 14_day_trial, 10 gives 7_day_trial, and 6, 0 or a negative count
         * give no_trial.
         */
        private static String trialLabel(int freeTrialDays) {
            if (freeTrialDays >= 30) {
                return "30_day_trial";
            }
            if (freeTrialDays >= 14) {
                return "14_day_trial";
            }
            if (freeTrialDays >= 7) {
                return "7_day_trial";
            }
            return "no_trial";
        }

        /**
         * Optional string fields are added only when non-null, and the document id only when it is
         * positive, so 0 means no document. user_id is added even when params is null, and in that
         * case the method returns after the user type check with that single key.
         */
        private static Map buildParams(UserManager userManager, SubscribeFlowParams params) {
            Map reportData = new HashMap();
            if (params != null) {
                if (params.flowId != null) {
                    reportData.put("flow_id", params.flowId);
                }
                if (params.page != null) {
                    reportData.put("page", params.page);
                }
                if (params.action != null) {
                    reportData.put("action", params.action);
                }
                if (params.source != null) {
                    reportData.put("source", params.source);
                }
                if (params.documentId > 0) {
                    reportData.put("document", String.valueOf(params.documentId));
                }
            }
            reportData.put("user_id", String.valueOf(userManager.getUserId()));
            // The user type stays unknown unless account info exists and its promo state is
            // GENERIC_UPSELL or RESUBSCRIBE, which both map to non_subscriber; NONE and any other
            // state keep unknown. It is only used in plan_info below.
            String userType = "unknown";
            if (!(userManager.getAccountInfo() == null || userManager.getAccountInfo().getSubscriptionPromoState() == UserAccountInfo.SubscriptionPromoState.NONE)) {
                switch (userManager.getAccountInfo().getSubscriptionPromoState()) {
                    case GENERIC_UPSELL:
                    case RESUBSCRIBE:
                        userType = "non_subscriber";
                        break;
                    default:
                        break;
                }
            }
            // Returning here keeps the plan handling below from dereferencing a null params
            // object.
            if (params == null) {
                return reportData;
            }

            // Product handles are joined with commas in array order, so plans with handles a and b
            // give "a,b"; an empty array gives an empty string.
            if (params.availablePlans != null) {
                List<String> handlesList = new ArrayList<>(params.availablePlans.length);
                for (PaymentPlan plan : params.availablePlans) {
                    handlesList.add(plan.getProductHandle());
                }
                reportData.put("available_plans", TextUtils.join(",", handlesList));
            }
            // plan_info joins the user type and trial label with an underscore using Locale.US
            // formatting; a non_subscriber picking a plan with 14 trial days gives
            // non_subscriber_14_day_trial.
            if (params.selectedPlan != null) {
                reportData.put("plan_info", String.format(Locale.US, "%s_%s", new Object[]{userType, trialLabel(params.selectedPlan.getSubscriptionFreeTrialDays())}));
                reportData.put("plan_selected", params.selectedPlan.getTitle());
                reportData.put("product_handle", params.selectedPlan.getProductHandle());
            }
            return reportData;
        }

        public void logEvent(UserManager userManager, SubscribeFlowParams params) {
            Map reportData = buildParams(userManager, params);
            Scranalytics.logEvent2(getEventName(), reportData);
        }

        /**
         * Sends the current constant's event with one plan as both the only available plan and the
         * selected one; flowId, page and documentId stay unset, so those keys are left out of the
         * report.
         */
        public void logAnnualPlanUpsell(UserManager userManager, PaymentPlan paymentPlan) {
            SubscribeFlowParams subscribeFlowParams = new SubscribeFlowParams();
            subscribeFlowParams.source = "annual_plan_upsell";
            subscribeFlowParams.action = PaywallReason.SUBSCRIBE_CTA.getValue();
            subscribeFlowParams.availablePlans = new PaymentPlan[]{paymentPlan};
            subscribeFlowParams.selectedPlan = paymentPlan;
            logEvent(userManager, subscribeFlowParams);
        }

        
        /**
         * Mutable carrier of optional subscribe-flow context; it implements Parcelable so it can
         * be written into a Parcel and rebuilt through CREATOR.
         */
        public static class SubscribeFlowParams implements Parcelable {
            /**
             * CREATOR delegates to the protected Parcel constructor, which must read fields in the
             * order writeToParcel writes them.
             */
            public static final Creator<SubscribeFlowParams> CREATOR = new Creator<SubscribeFlowParams>() {
                public SubscribeFlowParams createFromParcel(Parcel parcel) {
                    return new SubscribeFlowParams(parcel);
                }

                public SubscribeFlowParams[] newArray(int size) {
                    return new SubscribeFlowParams[size];
                }
            };
            public String action;
            public PaymentPlan[] availablePlans;
            public String flowId;
            public String page;
            public PaymentPlan selectedPlan;
            public String source;
            public int documentId;

            public int describeContents() {
                return 0;
            }

            public SubscribeFlowParams() {
            }

            /**
             * Writes flowId, page, action, available plans, selected plan, source and document id
             * in this exact order; a new field must be written and read at the same position in
             * both methods or later fields will be read from the wrong slots.
             */
            public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeString(this.flowId);
                parcel.writeString(this.page);
                parcel.writeString(this.action);
                parcel.writeTypedArray(this.availablePlans, flags);
                parcel.writeParcelable(this.selectedPlan, flags);
                parcel.writeString(this.source);
                parcel.writeInt(this.documentId);
            }

            /**
             * Reads back in the write order; the plans array is rebuilt through
             * PaymentPlan.CREATOR and the selected plan with PaymentPlan's class loader.
             */
            protected SubscribeFlowParams(Parcel parcel) {
                this.flowId = parcel.readString();
                this.page = parcel.readString();
                this.action = parcel.readString();
                this.availablePlans = (PaymentPlan[]) parcel.createTypedArray(PaymentPlan.CREATOR);
                this.selectedPlan = (PaymentPlan) parcel.readParcelable(PaymentPlan.class.getClassLoader());
                this.source = parcel.readString();
                this.documentId = parcel.readInt();
            }
        }
    }

    /**
     * Each constant is an event name; parameter keys come from NotificationParam constant names,
     * so the lowercase identifiers there are the exact keys sent.
     */
    public enum NotificationAnalytics {
        SYSTEM_NOTIFICATION_DISPLAYED, SYSTEM_NOTIFICATION_DISPLAY_ERROR, SYSTEM_NOTIFICATION_PERMISSIONS, SYSTEM_NOTIFICATION_PERMISSION_CHANGED, SYSTEM_NOTIFICATION_RECEIVED, SYSTEM_NOTIFICATION_TAPPED, TAB_SELECTED_ON_DEVICE;

        /**
         * Names sent as failure_reason when a notification could not be displayed.
         */
        public enum NotificationFailure {
            data_error, type_not_enabled, type_not_provided, type_not_recognized
        }

        public enum NotificationParam {
            channel_name, channels, document_ids, enabled, failure_reason, message, message_id, name, notification_type, notification_types, number_of_new_titles, server_type, source, title
        }

        /**
         * Sent by name as server_type to say which push backend delivered the message.
         */
        public enum NotificationServer {
            iterable, solvirel
        }

        /**
         * Sends all five values; the server and failure enums are reported by name, for example
         * iterable and type_not_enabled.
         */
        public static void logDisplayError(NotificationServer notificationServer, String messageId, NotificationFailure notificationFailure, String channelName, String notificationType) {
            Scranalytics.logEvent2(SYSTEM_NOTIFICATION_DISPLAY_ERROR.name(), AnalyticsParams.createParams(NotificationParam.server_type.name(), notificationServer.name(), NotificationParam.message_id.name(), messageId, NotificationParam.failure_reason.name(), notificationFailure.name(), NotificationParam.channel_name.name(), channelName, NotificationParam.notification_type.name(), notificationType));
        }

        public static void logDisplayed(NotificationServer notificationServer, String messageId) {
            Scranalytics.logEvent2(SYSTEM_NOTIFICATION_DISPLAYED.name(), AnalyticsParams.createParams(NotificationParam.server_type.name(), notificationServer.name(), NotificationParam.message_id.name(), messageId));
        }

        /**
         * The source is fixed to settings, and enabled is sent as the text true or false.
         */
        public static void logPermissionChanged(NotificationPermission notificationPermission, boolean enabled) {
            Map params = MapUtils.mapOf3(NotificationParam.enabled.name(), String.valueOf(enabled), NotificationParam.source.name(), "settings", NotificationParam.name.name(), notificationPermission.getName());
            Scranalytics.logEvent2(SYSTEM_NOTIFICATION_PERMISSION_CHANGED.name(), params);
        }

        /**
         * The whole channels JSON object is flattened to its string form under a single channels
         * key, so the receiver must parse it again.
         */
        public static void logPermissions(JSONObject channels) {
            Scranalytics.logEvent2(SYSTEM_NOTIFICATION_PERMISSIONS.name(), AnalyticsParams.createParams(NotificationParam.channels.name(), channels.toString()));
        }

        public static void logReceived(NotificationServer notificationServer, String messageId) {
            Scranalytics.logEvent2(SYSTEM_NOTIFICATION_RECEIVED.name(), AnalyticsParams.createParams(NotificationParam.server_type.name(), notificationServer.name(), NotificationParam.message_id.name(), messageId));
        }

        /**
         * name comes from the notification type's tag, title and message from the push.
         * document_ids is added only when the push has data and that data has ids, and is
         * formatted by Arrays.toString, for example [12, 34].
         */
        public static void logTapped(NotificationType notificationType, PushNotification pushNotification) {
            Map params = MapUtils.mapOf3(NotificationParam.name.name(), notificationType.getTag(), NotificationParam.title.name(), pushNotification.getTitle(), NotificationParam.message.name(), pushNotification.getMessage());
            if (!(pushNotification.getData() == null || pushNotification.getData().getDocIds() == null)) {
                params.put(NotificationParam.document_ids.name(), Arrays.toString(pushNotification.getData().getDocIds()));
            }
            Scranalytics.logEvent2(SYSTEM_NOTIFICATION_TAPPED.name(), params);
        }
    }

    /**
     * Builds reader-session params; the caller logs the returned map.
     */
    public static abstract class ReaderSessionAnalytics {

        /**
         * duration is derived as end minus start with no check, so start 45 and end 120 give 75,
         * and an end before the start gives a negative value. reader_version is fixed to v2 here,
         * unlike the 1.0 used by the page view builders.
         */
        public static Map buildParams(String docSession, int docId, int userId, int startPosition, int endPosition, int currentLocation, float playbackRate, boolean is_downloaded, String audio_streaming_format, String audio_source, String recentActions, boolean drm) {
            return AnalyticsParams.createParams(
                    "current_location", currentLocation,
                    "doc_id", docId,
                    "doc_session", docSession,
                    "duration", endPosition - startPosition,
                    "end_position", endPosition,
                    "is_downloaded", is_downloaded,
                    "playback_rate", playbackRate,
                    "user_id", userId,
                    "reader_version", "v2",
                    "audio_streaming_format", audio_streaming_format,
                    "audio_source", audio_source,
                    "recent_actions", recentActions,
                    "start_position", startPosition,
                    "drm", drm
            );
        }

        /**
         * Lowercase value strings for the app's foreground state.
         */
        public enum AppState {
            ACTIVE("active"), INACTIVE("inactive"), BACKGROUND("background");

            public final String value;

            AppState(String value) {
                this.value = value;
            }
        }
    }

    public static abstract class PageViewAnalytics {

        /**
         * Codes 1000 to 1004 are sent as error_code, and the constant's name as error_reason, by
         * buildErrorParamsFromCode.
         */
        public enum ErrorCode {
            UNKNOWN(1000),
            DOCUMENT_ID_IS_ZERO(1001),
            SCRIBDDOCUMENT_IS_NULL(1002),
            PDF_FILE_NOT_DOWNLOADING_AND_NOT_FOUND_ON_DISK(1003),
            PDF_FILE_NOT_FOUND_ON_DISK(1004);

            private final int code;

            ErrorCode(int code) {
                this.code = code;
            }

            public int getCode() {
                return this.code;
            }

            public String getName() {
                return name().toUpperCase(Locale.US);
            }
        }

        public enum ErrorDomain {
            READER_TYPE, TOKEN, DRM, PDF, TIMEOUT, GENERAL, SERVER, EPUB
        }

        /**
         * Maps a reader short name to the name sent as format: epub becomes mpub, pdf stays pdf
         * and audio becomes abook.
         */
        private enum ReaderFormat {
            EPUB("epub", "mpub"), PDF("pdf", "pdf"), AUDIOBOOK("audio", "abook");

            private final String shortName;
            final String apiName;

            ReaderFormat(String shortName, String apiName) {
                this.shortName = shortName;
                this.apiName = apiName;
            }

            /**
             * Compares the input with each shortName, case-sensitively, and returns the paired
             * apiName; an unmatched input such as abook or xyz is returned unchanged. The input
             * must be non-null because equals is called on it.
             */
            public static String fromApiName(String name) {
                for (ReaderFormat readerFormat : values()) {
                    if (name.equals(readerFormat.shortName)) {
                        return readerFormat.apiName;
                    }
                }
                return name;
            }
        }

        /**
         * Used only by buildThemeParams, where a true flag picks vertical and false picks
         * horizontal.
         */
        private enum ScrollDirection {
            VERTICAL("vertical"), HORIZONTAL("horizontal");

            final String value;

            ScrollDirection(String value) {
                this.value = value;
            }
        }

        /**
         * Sent lowercased as the method param, so FONT_CHANGE is reported as font_change.
         */
        public enum TurnMethod {
            UNKNOWN, INITIALIZE, SWIPE, ANNOTATIONS, FONT_CHANGE, JUSTIFICATION_CHANGE, LINE_SPACING_CHANGE, THEME_CHANGE, SCROLL_DIRECTION_CHANGE, GUTTER, JUMP, TABLE_OF_CONTENTS, SEARCH, PERIPHERAL, RESET, JUMP_BACK_TAB;
        }

        /**
         * A null session id is reported and still passed on as is. A null turn method is reported
         * and replaced by UNKNOWN so that the lowercasing of its name below has a value.
         */
        private static Map buildPageViewParams(int docId, String readerType, String docType, UUID sessionId, TurnMethod turnMethod, boolean preview, String formatId, AccessInfo accessInfo, boolean is_subscriber, String offsetType) {
            if (sessionId == null) {
                Log.fatalWithTag("Analytics", "UUID is null for page view params");
            }
            if (turnMethod == null) {
                Log.fatalWithTag("Analytics", "TurnMethod is null for page view params");
                turnMethod = TurnMethod.UNKNOWN;
            }
            Map reportData = AnalyticsParams.createParams(
                    "doc_session", sessionId,
                    "doc_id", docId,
                    "format", readerType,
                    "doc_type", docType,
                    "preview_status", preview ? "preview" : "full",
                    "format_id", formatId,
                    "is_subscriber", is_subscriber,
                    "offset_type", offsetType,
                    "method", turnMethod.name().toLowerCase(Locale.US),
                    "reader_version", "1.0"
            );
            // document_pmp_status and access_level are added only when access info, and then its
            // level, are present; each missing piece is reported with the doc id instead.
            if (accessInfo != null) {
                reportData.put("document_pmp_status", accessInfo.isPmp() ? "pmp" : "not_pmp");
                AccessStatus accessLevel = accessInfo.getAccessLevel();
                if (accessLevel != null) {
                    reportData.put("access_level", Integer.toString(accessLevel.getLevel()));
                } else {
                    Log.fatalWithTag("Analytics", "Missing access level for doc ID " + docId);
                }
            } else {
                Log.fatalWithTag("Analytics", "Missing restrictions for doc ID " + docId);
            }
            return reportData;
        }

        /**
         * Starts from the shared page view params and adds the six positional keys on top with
         * putAll, so a key here would replace a base key of the same name.
         */
        public static Map buildTextPosParams(int docId, String readerType, String docType, UUID uuid, TurnMethod turnMethod, float startPos, float endPos, int charStartPos, int charEndPos, int wordCount, boolean preview, String formatId, AccessInfo accessInfo, boolean is_subscriber, double fontScale, String offsetType) {
            Map map = buildPageViewParams(docId, readerType, docType, uuid, turnMethod, preview, formatId, accessInfo, is_subscriber, offsetType);
            map.putAll(AnalyticsParams.createParams(
                    "start_pos", startPos,
                    "end_pos", endPos,
                    "char_start_pos", charStartPos,
                    "char_end_pos", charEndPos,
                    "word_count", wordCount,
                    "font_scale", fontScale
            ));
            return map;
        }

        /**
         * The page float is turned into text with String.valueOf, so page 12 is sent as 12.0.
         */
        public static Map buildPagePosParams(int docId, String readerType, String docType, UUID uuid, TurnMethod turnMethod, float page, boolean preview, String formatId, AccessInfo accessInfo, boolean is_subscriber, String offsetType) {
            Map params = buildPageViewParams(docId, readerType, docType, uuid, turnMethod, preview, formatId, accessInfo, is_subscriber, offsetType);
            params.put("page", String.valueOf(page));
            return params;
        }

        /**
         * Carries no doc id and ties to the document only through doc_session; each change count
         * is for the current session.
         */
        public static Map buildThemeParams(UUID uuid, int brightnessScale, int brightnessChanges, String themeName, int themeChanges, boolean scroll_direction, int scrollChanges) {
            return AnalyticsParams.createParams(
                    "doc_session", uuid,
                    "brightness_scale", brightnessScale,
                    "brightness_scale_changes_this_session", brightnessChanges,
                    "theme_name", themeName,
                    "theme_name_changes_this_session", themeChanges,
                    "scroll_direction", (scroll_direction ? PageViewAnalytics.ScrollDirection.VERTICAL : PageViewAnalytics.ScrollDirection.HORIZONTAL).value,
                    "scroll_direction_changes_this_session", scrollChanges,
                    "reader_version", "1.0"
            );
        }

        /**
         * Same as the reason variant with the reason left null.
         */
        public static Map buildErrorParams(int docId, String docType, ErrorDomain errorDomain, Integer errorCode) {
            return buildErrorParamsWithReason(docId, docType, errorDomain, errorCode, null);
        }

        /**
         * An empty doc type is turned into null before being passed on, and the error domain is
         * lowercased, so TIMEOUT is sent as timeout.
         */
        public static Map buildErrorParamsWithReason(int docId, String docType, ErrorDomain errorDomain, Integer errorCode, String errorReason) {
            return AnalyticsParams.createParams(
                    "doc_id", docId,
                    "document_type", StringUtils.isNullOrEmpty(docType) ? null : docType,
                    "error_code", errorCode,
                    "error_reason", errorReason,
                    "error_domain", errorDomain.name().toLowerCase(Locale.US),
                    "reader_version", "1.0"
            );
        }

        /**
         * Always uses the GENERAL domain; PDF_FILE_NOT_FOUND_ON_DISK gives error_code 1004,
         * error_reason PDF_FILE_NOT_FOUND_ON_DISK and error_domain general.
         */
        public static Map buildErrorParamsFromCode(int docId, String docType, ErrorCode errorCode) {
            return buildErrorParamsWithReason(docId, docType, ErrorDomain.GENERAL, Integer.valueOf(errorCode.getCode()), errorCode.getName());
        }

        /**
         * online is sent as the integer 1 or 0 rather than a boolean, and preview_status as
         * preview or full.
         */
        public static Map buildChapterParams(int docId, String format, int destinationChapter, int sourceChapter, boolean preview, boolean online) {
            return AnalyticsParams.createParams(
                    "doc_id", docId,
                    "format", format,
                    "destination_chapter", destinationChapter,
                    "source_chapter", sourceChapter,
                    "online", online ? 1 : 0,
                    "preview_status", preview ? "preview" : "full",
                    "reader_version", "1.0"
            );
        }

        /**
         * Access level becomes null when access info or its level is missing, and a null preview
         * flag counts as full. is_subscriber comes from the current user's UserManager singleton,
         * not from the document. true ^ isAudio() equals !isAudio(), so reader_version 1.0 goes
         * only with non-audio documents, while drm is sent only for audio, as the text true or
         * false.
         */
        public static Map buildDocParams(Document2 document, UUID uuid, String referrer, Boolean preview, Boolean autoplay, boolean drm) {
            Integer accessLevel = (document.getAccess() == null || document.getAccess().getAccessLevel() == null) ? null : Integer.valueOf(document.getAccess().getAccessLevel().getLevel());
            String format = preview != null && preview.booleanValue() ? "preview" : "full";
            String fromApiName = ReaderFormat.fromApiName(document.getEffectiveType());
            String offsetType = document.getReadingSession() != null ? document.getReadingSession().getOffsetType() : null;
            boolean isPmp = UserManager.getInstance().isPmp();
            String formatId = document.getFormatId();
            boolean pmpStatus = document.getAccess() != null && document.getAccess().isPmp();
            return AnalyticsParams.createParams(
                    "doc_session", uuid,
                    "doc_id", document.getDocId(),
                    "format", fromApiName,
                    "preview_status", format,
                    "referrer", referrer,
                    "doc_type", document.getDocumentType(),
                    "is_autoplay", autoplay,
                    "format_id", formatId,
                    "offset_type", offsetType,
                    "is_subscriber", isPmp,
                    "document_pmp_status", pmpStatus,
                    "access_level", accessLevel,
                    "reader_version", true ^ document.isAudio() ? "1.0" : null,
                    "drm", document.isAudio() ? String.valueOf(drm) : null
            );
        }

        /**
         * Same params as buildDocParams but for Document: the id comes from getServerId, access
         * from restrictions, offset type from progress, and the format id is supplied by the
         * caller. ArticleReaderAnalytics.logViewDoc calls it with a null format id and drm false.
         */
        public static Map buildDocumentParams(Document document, UUID uuid, String referrer, Boolean preview, String formatId, boolean drm) {
            Integer accessLevel = (document.getRestrictions() == null || document.getRestrictions().getAccessLevel() == null) ? null : Integer.valueOf(document.getRestrictions().getAccessLevel().getLevel());
            String format = preview != null && preview.booleanValue() ? "preview" : "full";
            String fromApiName = ReaderFormat.fromApiName(document.getReaderType());
            String offsetType = document.getProgress() != null ? document.getProgress().getOffsetType() : null;
            boolean isPmp = UserManager.getInstance().isPmp();
            boolean pmpStatus = document.getRestrictions() != null && document.getRestrictions().isPmp();
            return AnalyticsParams.createParams(
                    "doc_session", uuid,
                    "doc_id", document.getServerId(),
                    "format", fromApiName,
                    "preview_status", format,
                    "referrer", referrer,
                    "doc_type", document.getDocumentType(),
                    "format_id", formatId,
                    "offset_type", offsetType,
                    "is_subscriber", isPmp,
                    "document_pmp_status", pmpStatus,
                    "access_level", accessLevel,
                    "reader_version", true ^ document.isReaderTypeAudio() ? "1.0" : null,
                    "drm", document.isReaderTypeAudio() ? String.valueOf(drm) : null
            );
        }
    }

    /**
     * Both library log methods send DOC_IN_LIBRARY_STATE_CHANGED and differ only in the action
     * value, added or removed.
     */
    public static abstract class LibraryAnalytics {
        public enum LibraryItemSource {
            article_item, article_tiles, add_to_collection, bookpage_toggle_saved, bookpage_podcast_episode_list, carousel, collection_groups_discover_module, curated_document, deleted_on_server, editions_cross_sell, end_of_preview, hero_document, homepage_hero, issue_hero, jump_back_in, list_item, my_library, quick_reads, issue_cover_article, reader_action, redeem_flow, saved_carousel, search_result_page, toggle_offline, top_charts_document, deep_link, unknown
        }

        public static void logAddedToLibrary(int docId, String docType, LibraryItemSource source) {
            logStateChanged("DOC_IN_LIBRARY_STATE_CHANGED", "added", docId, docType, source);
        }

        public static void logRemovedFromLibrary(int docId, String docType, LibraryItemSource source) {
            logStateChanged("DOC_IN_LIBRARY_STATE_CHANGED", "removed", docId, docType, source);
        }

        /**
         * The source is sent by name, for example jump_back_in, and reader_version is set only
         * when the source is reader_action.
         */
        private static void logStateChanged(String eventName, String action, int docId, String docType, LibraryItemSource source) {
            Scranalytics.logEvent2(eventName, AnalyticsParams.createParams(
                    "action", action,
                    "source", source.name(),
                    "doc_id", docId,
                    "doc_type", docType,
                    "reader_version", source == LibraryItemSource.reader_action ? "1.0" : null
            ));
        }

        /**
         * availability comes from LibraryFilterAnalytics and is null for users whose account info
         * has no plan type.
         */
        public static void logLibraryListViewed(int documentCount, int throttledDocumentCount, String contentType, boolean showFinishedTitles, boolean downloadedOnly, List<LibraryFilter> availability) {
            Scranalytics.logEvent2("LIBRARY_LIST_VIEWED", AnalyticsParams.createParams(
                    "unthrottled_document_count", documentCount,
                    "throttled_document_count", throttledDocumentCount,
                    "content_type", contentType,
                    "show_finished_titles", showFinishedTitles,
                    "downloaded_only", downloadedOnly,
                    "availability", LibraryFilterAnalytics.filterAvailability(availability)
            ));
        }
    }

    public static abstract class ServiceAnalytics {
        /**
         * The Boolean arguments go through String.valueOf, so a null flag is sent as the text null
         * rather than being left out.
         */
        public static Map buildParams(String service, Boolean isLoggedIn, Boolean isSubscriber) {
            return AnalyticsParams.createParams(
                    "service", service,
                    "is_logged_in", String.valueOf(isLoggedIn),
                    "is_subscriber", String.valueOf(isSubscriber));
        }
    }

    public static abstract class UserAnalytics {
        /**
         * Wraps a single user id in a param map for callers to log.
         */
        public static Map userIdParams(int userId) {
            return AnalyticsParams.createParams("user_id", userId);
        }
    }

    public static abstract class CarouselAnalytics {
        /**
         * Uses a plain HashMap, so the position is stored as text, for example 3 becomes "3".
         */
        public static Map buildSlideParams(int position) {
            Map params = new HashMap();
            params.put("slide_pos", String.valueOf(position));
            return params;
        }
    }

    public static abstract class BookPageAnalytics {
        /**
         * Reads the fragment's document server id, its view id as the context session and its
         * referrer; buildReferrerParams adds the fixed method tap.
         */
        public static Map buildPageParams(BookPageFragment bookPageFragment) {
            String referrer = bookPageFragment.getReferrer();
            return buildReferrerParams(bookPageFragment.getDocument().getServerId(), bookPageFragment.getViewId(), referrer);
        }

        /**
         * A null document is reported and yields an empty HashMap that callers can still add keys
         * to. A null referrer is sent as unknown, and url is added only when given.
         */
        public static Map buildDocumentParams(Document document, UUID uuid, String referrer, String url) {
            if (document == null) {
                Log.fatalWithTag("Analytics", "doc is null for BookPage analytics");
                return new HashMap();
            }
            String unknownReferrer = "unknown";
            Map buildParams = AnalyticsParams.createParams(
                    "doc_id", document.getServerId(),
                    "context_session", uuid,
                    "referrer", referrer != null ? referrer : unknownReferrer);
            // access_level and access_level_code are added only when restrictions and their access
            // level both exist.
            if (!(document.getRestrictions() == null || document.getRestrictions().getAccessLevel() == null)) {
                AccessStatus accessLevel = document.getRestrictions().getAccessLevel();
                buildParams.putAll(AnalyticsParams.createParams(
                        "access_level", accessLevel.getLevel(),
                        "access_level_code", accessLevel.getCode()
                ));
            }
            if (url != null) {
                buildParams.put("url", url);
            }
            return buildParams;
        }

        /**
         * is_preview is added only when true and is otherwise absent, while from_button is always
         * sent as true or false.
         */
        public static Map buildPreviewParams(Document document, UUID uuid, String referrer, boolean fromButton, boolean isPreview) {
            Map buildParams = buildDocumentParams(document, uuid, referrer, null);
            if (isPreview) {
                buildParams.put("is_preview", "true");
            }
            buildParams.put("from_button", String.valueOf(fromButton));
            return buildParams;
        }

        /**
         * The document must have a series collection, because its server id is read without a null
         * check.
         */
        public static Map buildCollectionParams(Document document, UUID uuid, String referrer) {
            Map buildParams = buildDocumentParams(document, uuid, referrer, null);
            buildParams.put("collection_id", String.valueOf(document.getSeriesCollection().getServerId()));
            return buildParams;
        }

        public static Map buildReferrerParams(int docId, UUID uuid, String referrer) {
            return AnalyticsParams.createParams(
                    "doc_id", docId,
                    "context_session", uuid,
                    "referrer", referrer,
                    "method", "tap"
            );
        }

        public static Map buildMethodParams(int docId, String method, UUID uuid) {
            return AnalyticsParams.createParams(
                    "doc_id", docId,
                    "method", method,
                    "context_session", uuid);
        }

        /**
         * doc_id and source_doc_id both carry the source document's server id.
         */
        public static Map buildDocPairParams(Document source, Document destination) {
            return AnalyticsParams.createParams(
                    "doc_id", source.getServerId(),
                    "source_doc_id", source.getServerId(),
                    "destination_doc_id", destination.getServerId(),
                    "source_doc_type", source.getDocumentType(),
                    "destination_doc_type", destination.getDocumentType());
        }

        /**
         * Lets the caller add one arbitrary key and value beside the doc id.
         */
        public static Map buildParams(int docId, String key, String value) {
            return AnalyticsParams.createParams(
                    "doc_id", docId,
                    key, value);
        }

        public static Map buildPlaybackParams(int docId, int playbackLength, String reason) {
            return AnalyticsParams.createParams(
                    "doc_id", docId,
                    "playback_length", playbackLength,
                    "reason", reason);
        }

        /**
         * The user must be non-null; is_author and contribution_type both come from its primary
         * contribution type.
         */
        public static Map buildContributorParams(int docId, UserLegacy user, UUID uuid) {
            return AnalyticsParams.createParams(
                    "doc_id", docId,
                    "user_id", user.getServerId(),
                    "is_author", user.isPrimaryContributionTypeAuthor(),
                    "contribution_type", user.getPrimaryContributionType(),
                    "context_session", uuid);
        }

        /**
         * Joins the source name and suffix with an underscore, so search with suffix opened gives
         * search_opened.
         */
        public static String eventNameWithSuffix(BookPageSource bookPageSource, String suffix) {
            return bookPageSource.name() + "_" + suffix;
        }

        /**
         * Prefixes the notification type's tag with push_.
         */
        public static String pushEventName(NotificationType notificationType) {
            return "push_" + notificationType.getTag();
        }

        public enum BookPageSource {
            app_promo, browse, home, top_charts, search, bookpage, article_reader, saved, client_generated;

            
            /**
             * Matches the constant name exactly and case-sensitively, returning null when nothing
             * matches, which includes a null input.
             */
            public static BookPageSource fromName(String name) {
                for (BookPageSource bookPageSource : values()) {
                    if (bookPageSource.name().equals(name)) {
                        return bookPageSource;
                    }
                }
                return null;
            }

            
            /**
             * Delegates to FeedSection's lookup by source id, using this constant's name.
             */
            public FeedSection toContentType() {
                return FeedSection.Companion.fromSourceId(name());
            }
        }
    }

    public static abstract class DeviceInfo {
        /**
         * Reports tablet when ScreenWidth says the screen is a tablet, otherwise phone.
         */
        public static String getDeviceType() {
            return ScreenWidth.isTablet() ? "tablet" : "phone";
        }
    }

    public static abstract class PageBackAnalytics {

        /**
         * Offsets are passed through unconverted, and reader_version is fixed to 1.0.
         */
        public static void logPageBackPressed(int doc_id, int back_history_stack_size, int destination_offset, String source, int source_offset) {
            Scranalytics.logEvent2("PAGE_BACK_PRESSED", AnalyticsParams.createParams(
                    "doc_id", doc_id,
                    "back_history_stack_size", back_history_stack_size,
                    "destination_offset", destination_offset,
                    "source", source,
                    "source_offset", source_offset,
                    "reader_version", "1.0"));
        }
    }

    /**
     * Constants are search event names. searchSessionId is shared static state: logModuleItem
     * reads it through getSessionId, while the tapped and suggestion methods take the session id
     * from the caller.
     */
    public enum SearchAnalytics {
        SEARCH_TAPPED, SUGGESTED_QUERY_TAPPED, SUGGESTED_QUERY_CANCELLED, SEARCH_MODULE_ITEM_VIEWED, SEARCH_MODULE_ITEM_TAPPED, SEARCH_RESULT_TAB_VIEW, SEARCH_FILTER_TAPPED, SEARCH;
        /**
         * Public and mutable, so it can also be set directly; getSessionId only fills it in when
         * it is null.
         */
        public static UUID searchSessionId;

        public enum SearchParam {
            search_session_id, source, tracking_id, query, module_id, position, item_id, search_content_type, search_filters, query_typed, suggestions
        }

        public enum SearchSource {
            home, browse, recent_search, query_suggester, other
        }

        /**
         * Clears the shared id so the next getSessionId call creates a fresh random UUID.
         */
        public static void resetSession() {
            searchSessionId = null;
        }

        /**
         * Lazily creates the id, so repeated calls return the same UUID until resetSession runs.
         */
        public static UUID getSessionId() {
            if (searchSessionId == null) {
                searchSessionId = UUID.randomUUID();
            }
            return searchSessionId;
        }

        /**
         * Uses the caller's session id string, not the shared UUID, and leaves source out when it
         * is null.
         */
        public static void logSearchTapped(SearchSource searchSource, String sessionId) {
            Map params = new HashMap();
            params.put(SearchParam.search_session_id.name(), sessionId);
            if (searchSource != null) {
                params.put(SearchParam.source.name(), searchSource.name());
            }
            Scranalytics.logEvent2(SEARCH_TAPPED.name(), params);
        }

        /**
         * Unlike logSearchTapped, a null source is passed on as null instead of being left out,
         * and SearchParam constants are passed as keys.
         */
        public static void logSuggestedQueryTapped(SearchSource searchSource, String query, String queryTyped, List<String> suggestions, String trackingId, String sessionId) {
            Map createParams = AnalyticsParams.createParams(SearchParam.search_session_id, sessionId, SearchParam.source, searchSource != null ? searchSource.name() : null, SearchParam.query, query, SearchParam.tracking_id, trackingId, SearchParam.query_typed, queryTyped, SearchParam.suggestions, suggestions);
            Scranalytics.logEvent2(SUGGESTED_QUERY_TAPPED.name(), createParams);
        }

        public static void logSuggestedQueryCancelled(SearchSource searchSource, String queryTyped, List<String> suggestions, String sessionId) {
            Map createParams = AnalyticsParams.createParams(SearchParam.search_session_id, sessionId, SearchParam.source, searchSource != null ? searchSource.name() : null, SearchParam.query_typed, queryTyped, SearchParam.suggestions, suggestions);
            Scranalytics.logEvent2(SUGGESTED_QUERY_CANCELLED.name(), createParams);
        }

        /**
         * View and tap events carry identical params and differ only in event name. module_id and
         * item_id are left out when null, position is always sent, and the session id is the
         * shared one, created here if none exists yet.
         */
        public static void logModuleItem(boolean viewed, String moduleId, int position, String itemId) {
            Map params = new HashMap();
            params.put(SearchParam.search_session_id.name(), getSessionId().toString());
            if (moduleId != null) {
                params.put(SearchParam.module_id.name(), moduleId);
            }
            params.put(SearchParam.position.name(), String.valueOf(position));
            if (itemId != null) {
                params.put(SearchParam.item_id.name(), itemId);
            }
            if (viewed) {
                Scranalytics.logEvent2(SEARCH_MODULE_ITEM_VIEWED.name(), params);
            } else {
                Scranalytics.logEvent2(SEARCH_MODULE_ITEM_TAPPED.name(), params);
            }
        }
    }

    public static abstract class BetaFeatureAnalytics {
        /**
         * The activation flag is sent as the text true or false.
         */
        public static void logBetaFeatureUpdate(String settingName, boolean isNowOn) {
            Scranalytics.logEvent2("REMOTE_BETA_FEATURE_UPDATE", MapUtils.mapOf2("feature_name", settingName, "is_activated", String.valueOf(isNowOn)));
        }
    }

    /**
     * Constants are A/B test event names; loggedTests throttles only the assignment-used event.
     */
    public enum AbTestAnalytics {
        AB_TEST_ASSIGNED,
        AB_TEST_ASSIGNMENT_USED,
        AB_TEST_DEFAULTED;

        // Tests whose assignment use was already logged in this process
        private static final HashSet<String> loggedTests = new HashSet<>();

        /**
         * All four values are sent as strings, with the two flags as true or false.
         */
        public static void logAssigned(String testName, boolean locallyAssigned, boolean usedDefault, String assignment) {
            Map params = MapUtils.mapOf4(AbTestParam.test_name.name(), testName, AbTestParam.locally_assigned.name(), String.valueOf(locallyAssigned),
                    AbTestParam.used_default.name(), String.valueOf(usedDefault), AbTestParam.assignment.name(), assignment);
            Scranalytics.logEvent2(AB_TEST_ASSIGNED.name(), params);
        }

        /**
         * The timeout double is sent through String.valueOf, so 2.5 becomes "2.5".
         */
        public static void logDefaulted(String testName, String assignment, double timeout) {
            Map params = MapUtils.mapOf3(AbTestParam.test_name.name(), testName, AbTestParam.assignment.name(), assignment, AbTestParam.timeout.name(),
                    String.valueOf(timeout));
            Scranalytics.logEvent2(AB_TEST_DEFAULTED.name(), params);
        }

        /**
         * Logs only the first use of each test name for the life of the process, since the static
         * set is only ever added to. A later call for the same test with a different assignment is
         * skipped, because only the name is checked.
         */
        public static void logAssignmentUsed(String testName, String assignment) {
            HashSet<String> tests = loggedTests;
            if (!tests.contains(testName)) {
                tests.add(testName);
                Map params = MapUtils.mapOf2(AbTestParam.test_name.name(), testName, AbTestParam.assignment.name(), assignment);
                Scranalytics.logEvent2(AB_TEST_ASSIGNMENT_USED.name(), params);
            }
        }

        public enum AbTestParam {
            test_name,
            locally_assigned,
            used_default,
            assignment,
            timeout
        }
    }

    /**
     * The three annotation events share doc, format and preview fields from baseParams.
     */
    public static abstract class AnnotationsAnalytics {
        /**
         * preview is sent as preview or full, and reader_version is fixed to 1.0.
         */
        private static Map baseParams(String format, String docType, boolean preview, int docId, String formatId) {
            return AnalyticsParams.createParams(
                    "format", format,
                    "doc_type", docType,
                    "doc_id", docId,
                    "format_id", formatId,
                    "preview_status", preview ? "preview" : "full",
                    "reader_version", "1.0"
            );
        }

        /**
         * The extra count and source go through createParams and are merged over the base params.
         */
        public static void logListViewed(String format, String docType, boolean preview, int docId, String srcFilter, int numAnnotations, String formatId) {
            Map params = baseParams(format, docType, preview, docId, formatId);
            params.putAll(AnalyticsParams.createParams(
                    "number_of_annotations", numAnnotations,
                    "source", srcFilter
            ));
            Scranalytics.logEvent2("ANNOTATIONS_LIST_VIEWED", params);
        }

        /**
         * Adds the count as a string with a direct put instead of through createParams.
         */
        public static void logFilteredListViewed(String format, String docType, boolean preview, int docId, int numAnnotations, String formatId) {
            Map params = baseParams(format, docType, preview, docId, formatId);
            params.put("number_of_annotations", String.valueOf(numAnnotations));
            Scranalytics.logEvent2("FILTERED_ANNOTATIONS_LIST_VIEWED", params);
        }

        /**
         * The source chapter number and filter source are merged over the base params.
         */
        public static void logTocViewed(String format, String docType, boolean preview, int docId, String srcFilter, int chapter, String formatId) {
            Map params = baseParams(format, docType, preview, docId, formatId);
            params.putAll(AnalyticsParams.createParams(
                    "source_chapter", chapter,
                    "source", srcFilter
            ));
            Scranalytics.logEvent2("TOC_VIEWED", params);
        }
    }

    /**
     * Audio player events; most share buildParams, whose values are all strings.
     */
    public static abstract class AudioPlayerAnalytics {

        /**
         * A new map on each call, holding only reader_version v2.
         */
        private static Map versionParams() {
            Map reportData = new HashMap();
            reportData.put("reader_version", "v2");
            return reportData;
        }

        /**
         * All values are stored as strings. The playback rate is formatted with one decimal by
         * DecimalFormat("0.0"), which uses the default locale's symbols and HALF_EVEN rounding, so
         * 1.25 becomes 1.2 and 0.8 becomes 0.8.
         */
        private static Map buildParams(int docId, long currentLocationMs, float playbackRate, String docSession, String source) {
            Map reportData = new HashMap();
            reportData.put("current_location_ms", String.valueOf(currentLocationMs));
            reportData.put("doc_id", String.valueOf(docId));
            reportData.put("doc_session", docSession);
            reportData.put("playback_rate", new DecimalFormat("0.0").format((double) playbackRate));
            reportData.put("source", source);
            reportData.putAll(versionParams());
            return reportData;
        }

        /**
         * Opens the timed VIEW_DOC event with document params; logViewDocStart closes it, so the
         * measured span runs between the two calls.
         */
        public static void logViewDoc(Document2 document, UUID sessionId, String referrer, String audioStreamingFormat, String audioSource, boolean preview, Boolean autoPlay, boolean drm) {
            Scranalytics.logTimedEvent("VIEW_DOC", docViewParams(document, sessionId, referrer, audioStreamingFormat, audioSource, preview, autoPlay, drm), true);
        }

        public static void logViewDocStart() {
            Scranalytics.endTimedEvent("VIEW_DOC");
        }

        /**
         * Returns chapter params for callers to log.
         */
        public static Map chapterParams(int sourceChapter, int destinationChapter) {
            return AnalyticsParams.createParams(
                    "source_chapter", sourceChapter,
                    "destination_chapter", destinationChapter);
        }

        /**
         * drm is sent, as a Boolean, only when the doc type is exactly audiobook; Objects.equals
         * makes a null doc type fall to null instead of throwing.
         */
        public static Map errorParams(int docId, String docType, String audioStreamingFormat, String audioSource, PageViewAnalytics.ErrorDomain errorDomain, Integer errorCode, String errorReason, boolean drm) {
            return AnalyticsParams.createParams(
                    "doc_id", docId,
                    "document_type", StringUtils.isNullOrEmpty(docType) ? null : docType,
                    "audio_streaming_format", audioStreamingFormat,
                    "audio_source", audioSource,
                    "error_code", errorCode,
                    "error_reason", errorReason,
                    "error_domain", errorDomain.name().toLowerCase(Locale.US),
                    "drm", Objects.equals(docType, "audiobook") ? Boolean.valueOf(drm) : null);
        }

        /**
         * Mirrors PageViewAnalytics.buildDocParams and adds the two audio fields, but sends no
         * reader_version. Access level is null when access info or its level is missing.
         */
        public static Map docViewParams(Document2 doc, UUID sessionId, String referrer, String audio_streaming_format, String audio_source, Boolean isPreview, Boolean isAutoplay, boolean drm) {
            return AnalyticsParams.createParams(
                    "doc_session", sessionId,
                    "doc_id", doc.getDocId(),
                    "format", PageViewAnalytics.ReaderFormat.fromApiName(doc.getEffectiveType()),
                    "preview_status", isPreview != null && isPreview ? "preview" : "full",
                    "referrer", referrer,
                    "doc_type", doc.getDocumentType(),
                    "is_autoplay", isAutoplay,
                    "format_id", doc.getFormatId(),
                    "offset_type", doc.getReadingSession() != null ? doc.getReadingSession().getOffsetType() : null,
                    "audio_streaming_format", audio_streaming_format,
                    "audio_source", audio_source,
                    "is_subscriber", UserManager.getInstance().isPmp(),
                    "document_pmp_status", doc.getAccess() != null && doc.getAccess().isPmp(),
                    "access_level", doc.getAccess() == null || doc.getAccess().getAccessLevel() == null ? null : Integer.valueOf(doc.getAccess().getAccessLevel().getLevel()),
                    "drm", doc.isAudio() ? String.valueOf(drm) : null);
        }

        /**
         * The pause, play and stop events carry only the shared params.
         */
        public static void logPause(String docSession, int currentLocationMs, float playbackRate, int docId, String source) {
            Scranalytics.logEvent2("AUDIO_PAUSE", buildParams(docId, currentLocationMs, playbackRate, docSession, source));
        }

        public static void logPlay(String docSession, int currentLocationMs, float playbackRate, int docId, String source) {
            Scranalytics.logEvent2("AUDIO_PLAY", buildParams(docId, currentLocationMs, playbackRate, docSession, source));
        }

        /**
         * num_seconds is the jump length the caller supplies; go-forward below uses the same
         * layout.
         */
        public static void logGoBack(String docSession, int currentLocationMs, float playbackRate, int numSeconds, int docId, String source) {
            Map params = buildParams(docId, currentLocationMs, playbackRate, docSession, source);
            params.put("num_seconds", String.valueOf(numSeconds));
            Scranalytics.logEvent2("AUDIO_GO_BACK", params);
        }

        public static void logGoForward(String docSession, int currentLocationMs, float playbackRate, int numSeconds, int docId, String source) {
            Map params = buildParams(docId, currentLocationMs, playbackRate, docSession, source);
            params.put("num_seconds", String.valueOf(numSeconds));
            Scranalytics.logEvent2("AUDIO_GO_FORWARD", params);
        }

        /**
         * The source is fixed to other, and extra is merged last, so its keys replace base keys of
         * the same name; an extra map holding source would replace other. A null extra is skipped.
         */
        private static Map buildParamsWithExtra(int docId, long currentLocationMs, String docSession, float playbackRate, Map extra) {
            Map params = buildParams(docId, currentLocationMs, playbackRate, docSession, "other");
            if (extra != null) {
                params.putAll(extra);
            }
            return params;
        }

        /**
         * Logs under the caller-supplied event name with the merged params.
         */
        public static void logCustomEvent(String custom_event_name, Map extra, String docSession, int currentLocationMs, float playbackRate, int docId) {
            Scranalytics.logEvent2(custom_event_name, buildParamsWithExtra(docId, currentLocationMs, docSession, playbackRate, extra));
        }

        /**
         * track_num is added as text; skip forward below does the same.
         */
        public static void logSkipBackward(String docSession, int currentLocationMs, float playbackRate, int trackNum, int docId, String source) {
            Map params = buildParams(docId, currentLocationMs, playbackRate, docSession, source);
            params.put("track_num", String.valueOf(trackNum));
            Scranalytics.logEvent2("AUDIO_SKIP_BACKWARD", params);
        }

        public static void logSkipForward(String docSession, int currentLocationMs, float playbackRate, int trackNum, int docId, String source) {
            Map params = buildParams(docId, currentLocationMs, playbackRate, docSession, source);
            params.put("track_num", String.valueOf(trackNum));
            Scranalytics.logEvent2("AUDIO_SKIP_FORWARD", params);
        }

        /**
         * audio_player_failure_key is always sent. A network exception adds its subkey and extra
         * data, the url when non-empty, and, when the cause is an HttpException, the
         * Fastly-JWT-Error header values or a fixed note that the header is missing. A decrypt
         * exception adds its extra data. player_is_streaming is the negation of isDownloaded.
         */
        public static void logPlayerError(String sessionKey, int docId, boolean isDownloaded, String audioStreamingFormat, String audioSource, int downloadPercentage, String downloadStatus, AudioPlayerException playerException, boolean drm, String monitorData) {
            Map params = new HashMap();
            params.put("audio_player_failure_key", String.valueOf(playerException.getFailureKey()));
            if (playerException instanceof AudioPlayerNetworkException) {
                AudioPlayerNetworkException networkException = (AudioPlayerNetworkException) playerException;
                params.put("audio_player_failure_subkey", String.valueOf(networkException.getFailureSubkey()));
                // getExtraData must be non-null here, since toString is called on it.
                params.put("audio_player_failure_extra_data", networkException.getExtraData().toString());
                String url = networkException.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    params.put("audio_player_failure_url", url);
                }
                Throwable cause = playerException.getCause();
                if (cause instanceof HttpException) {
                    HttpException httpException = (HttpException) cause;
                    // Looks up the header by this exact name; a missing header gives null, which
                    // selects the fallback text below.
                    List headers = (List) httpException.headers.get("Fastly-JWT-Error");
                    params.put("audio_player_failure_cause", headers != null ? headers.toString() : "Fastly-JWT-Error header not present");
                }
            }
            if (playerException instanceof AudioPlayerDecryptException) {
                params.put("audio_player_failure_extra_data", ((AudioPlayerDecryptException) playerException).getExtraData().toString());
            }
            params.put("audio_player_version", "1.7.1");
            params.put("audio_streaming_format", audioStreamingFormat);
            params.put("audio_source", audioSource);
            params.put("book_download_percentage", String.valueOf(downloadPercentage));
            params.put("book_download_status", downloadStatus);
            params.put("currently_playing_audiobook", String.valueOf(docId));
            params.put("player_is_streaming", String.valueOf(!isDownloaded));
            params.put("session_key", sessionKey);
            params.putAll(versionParams());
            params.put("drm", String.valueOf(drm));
            params.put("monitor_data", monitorData);
            Scranalytics.logEvent2("AUDIO_PLAYER_ERROR", params);
        }

        /**
         * refresh_error_message is added only when an error is given, and a null message is
         * replaced by No error. The expiry timestamp is sent as its decimal text.
         */
        public static void logRefreshEvent(String refreshEventType, String sessionKey, long newExpiryTimestamp, int docId, String audioStreamingFormat, String audioSource, Throwable error, boolean drm) {
            Map params = new HashMap();
            params.put("refresh_event_type", refreshEventType);
            params.put("refresh_new_expiry_timestamp", String.valueOf(newExpiryTimestamp));
            params.put("currently_playing_audiobook", String.valueOf(docId));
            params.put("session_key", sessionKey);
            params.put("audio_streaming_format", audioStreamingFormat);
            params.put("audio_source", audioSource);
            if (error != null) {
                String message = error.getMessage();
                if (message == null) {
                    message = "No error";
                }
                params.put("refresh_error_message", message);
            }
            params.put("drm", String.valueOf(drm));
            Scranalytics.logEvent2("AUDIO_REFRESH_EVENT", params);
        }

        /**
         * Both rates use the same one-decimal format as playback_rate, and the source is fixed to
         * ui.
         */
        public static void logRateChanged(String docSession, int currentLocationMs, float playbackRate, int docId, float sourceRate, float destinationRate) {
            NumberFormat format = new DecimalFormat("0.0");
            Map params = buildParams(docId, currentLocationMs, playbackRate, docSession, "ui");
            params.put("source_rate", format.format((double) sourceRate));
            params.put("destination_rate", format.format((double) destinationRate));
            Scranalytics.logEvent2("AUDIO_RATE_CHANGED", params);
        }

        public static void logStop(String docSession, int currentLocationMs, float playbackRate, int docId, String source) {
            Scranalytics.logEvent2("AUDIO_STOP", buildParams(docId, currentLocationMs, playbackRate, docSession, source));
        }

        /**
         * num_seconds is left out when the value is null; the triggered and cancelled events below
         * always send it.
         */
        public static void logSleepTimerSet(String docSession, int currentLocationMs, float playbackRate, int docId, Long numSeconds) {
            Map params = buildParams(docId, currentLocationMs, playbackRate, docSession, "ui");
            if (numSeconds != null) {
                params.put("num_seconds", String.valueOf(numSeconds));
            }
            Scranalytics.logEvent2("AUDIO_SLEEP_TIMER_SET", params);
        }

        public static void logSleepTimerTriggered(String docSession, int currentLocationMs, float playbackRate, int docId, long numSeconds) {
            Map params = buildParams(docId, currentLocationMs, playbackRate, docSession, "ui");
            params.put("num_seconds", String.valueOf(numSeconds));
            Scranalytics.logEvent2("AUDIO_SLEEP_TIMER_TRIGGERED", params);
        }

        /**
         * remaining_time is sent beside the original timer length.
         */
        public static void logSleepTimerCancelled(String docSession, int currentLocationMs, float playbackRate, int docId, long numSeconds, long remainingTime) {
            Map params = buildParams(docId, currentLocationMs, playbackRate, docSession, "ui");
            params.put("num_seconds", String.valueOf(numSeconds));
            params.put("remaining_time", String.valueOf(remainingTime));
            Scranalytics.logEvent2("AUDIO_SLEEP_TIMER_CANCELLED", params);
        }

        /**
         * Goes through buildParamsWithExtra, so the source is other and start_offset is merged in.
         */
        public static void logAnnotationSelected(int currentLocationMs, String docSession, float playbackRate, int docId, int startOffset) {
            Scranalytics.logEvent2("ANNOTATION_SELECTED", buildParamsWithExtra(docId, currentLocationMs, docSession, playbackRate, AnalyticsParams.createParams("start_offset", startOffset)));
        }

        /**
         * Sends only the connecting client's package name and the session.
         */
        public static void logBrowserConnection(String docSession, String clientPackageName) {
            Map params = new HashMap();
            params.put("client_package_name", clientPackageName);
            params.put("doc_session", docSession);
            Scranalytics.logEvent2("AUDIO_MEDIA_BROWSER_CONNECTION", params);
        }
    }

    /**
     * Names of the player controls.
     */
    public enum AudioPlayerControl {
        PLAY_PAUSE,
        SKIP_BACK,
        SKIP_FORWARD,
        PREV_CHAPTER,
        NEXT_CHAPTER
    }

    /**
     * Event names for document actions.
     */
    public enum DocumentActionAnalytics {
        ACTIONS_BOOKPAGE_OPENED, ACTIONS_ARTICLE_OPENED, ACTIONS_ARTICLE_SAVED, ACTIONS_DOCUMENT_SAVED, AUDIOPLAYER_CONTROLS, ACTIONS_DOCUMENT_UNSAVED, ACTIONS_READER_OPENED, ACTIONS_PODCAST_ALL_EPISODES_OPENED, ACTIONS_SERIES_LIST_FRAGMENT_OPENED, ACTIONS_DOCUMENT_DOWNLOADED, ACTIONS_DOCUMENT_REMOVED_DOWNLOAD, ACTIONS_DOCUMENT_STOP_DOWNLOADING, ACTIONS_DOCUMENT_REMOVE_FROM_LIST, ACTIONS_DOCUMENT_ADD_TO_LIST, ACTIONS_DOCUMENT_FINISHED_STATE_TOGGLED
    }

    /**
     * Highlight params for callers to log; the two short builders delegate to buildFullParams.
     */
    public static abstract class HighlightAnalytics {

        public static Map buildParams(LocalAnnotation localAnnotation, String docType, String readerType) {
            // Passes null for both the extra key and value.
            return buildFullParams(localAnnotation, docType, readerType, null, null);
        }

        public static Map buildParamsWithMethod(LocalAnnotation localAnnotation, String docType, String readerType, String method) {
            return buildFullParams(localAnnotation, docType, readerType, "method", method);
        }

        /**
         * preview_length and selection_length are both end minus start, so offsets 100 and 120
         * give 20. custom_note_length is the note's length only for notes with non-null text,
         * otherwise null, and paramName and paramValue add one optional pair.
         */
        public static Map buildFullParams(LocalAnnotation localAnnotation, String docType, String readerType, String paramName, Object paramValue) {
            return AnalyticsParams.createParams(
                    "doc_id", localAnnotation.getDocumentId(),
                    "start_offset", localAnnotation.getStartOffset(),
                    "end_offset", localAnnotation.getEndOffset(),
                    "page_number", localAnnotation.getPageNumber(),
                    "preview_length", localAnnotation.getEndOffset() - localAnnotation.getStartOffset(),
                    "selection_length", localAnnotation.getEndOffset() - localAnnotation.getStartOffset(),
                    "type", localAnnotation.getType().toStringForApi(),
                    "doc_type", docType,
                    "reader_type", readerType,
                    "custom_note_length", AnnotationMapper.isNote(localAnnotation) && localAnnotation.getNote() != null ? Integer.valueOf(localAnnotation.getNote().length()) : null,
                    paramName, paramValue,
                    "reader_version", "1.0");
        }
    }

    /**
     * Collection events; every log method except create-list starts from the collection's id and
     * type.
     */
    public static abstract class CollectionAnalytics {
        private enum CollectionParam {
            collection_id, collection_type
        }

        public enum CollectionEvent {
            COLLECTION_CITATION_TAPPED, COLLECTION_CREATOR_TAPPED, COLLECTION_ITEM_TAPPED, COLLECTION_TRUSTED_SOURCE_USER_TAPPED, COLLECTION_VIEWED, CREATE_LIST_TAPPED
        }

        private static Map baseParams(CollectionLegacy collectionLegacy) {
            return AnalyticsParams.createParams(CollectionParam.collection_id.name(), collectionLegacy.getServerId(), CollectionParam.collection_type.name(), collectionLegacy.getType());
        }

        /**
         * The citation's url is added on top of the base params.
         */
        public static void logCitationTapped(CollectionLegacy collectionLegacy, Message2 citation) {
            Map baseParams = baseParams(collectionLegacy);
            baseParams.put("url", citation.getUrl());
            Scranalytics.logEvent2(CollectionEvent.COLLECTION_CITATION_TAPPED.name(), baseParams);
        }

        /**
         * The tapped creator's id is sent as text; the trusted-source method below does the same.
         */
        public static void logCreatorTapped(CollectionLegacy collectionLegacy, int userId) {
            Map baseParams = baseParams(collectionLegacy);
            baseParams.put("user_id", String.valueOf(userId));
            Scranalytics.logEvent2(CollectionEvent.COLLECTION_CREATOR_TAPPED.name(), baseParams);
        }

        public static void logTrustedSourceUserTapped(CollectionLegacy collectionLegacy, int userId) {
            Map baseParams = baseParams(collectionLegacy);
            baseParams.put("user_id", String.valueOf(userId));
            Scranalytics.logEvent2(CollectionEvent.COLLECTION_TRUSTED_SOURCE_USER_TAPPED.name(), baseParams);
        }

        public static void logViewed(CollectionLegacy collectionLegacy) {
            Scranalytics.logEvent2(CollectionEvent.COLLECTION_VIEWED.name(), baseParams(collectionLegacy));
        }

        /**
         * Logs the event with no params.
         */
        public static void logCreateListTapped() {
            Scranalytics.logEvent2(CollectionEvent.CREATE_LIST_TAPPED.name());
        }
    }

    /**
     * Constants are filter event names; the static helpers turn filter state into the
     * content_type, show_finished_titles, downloaded_only and availability params.
     */
    public enum LibraryFilterAnalytics {
        TOP_CHARTS_FILTER_TAPPED,
        TOP_CHARTS_FILTER_CHANGED,
        LIBRARY_FILTER_OVERFLOW_TAPPED,
        LIBRARY_FILTER_TAPPED,
        LIBRARY_FILTER_CHANGED;

        /**
         * Package-private entry used by LibraryAnalytics.logLibraryListViewed.
         */
        static String filterAvailability(List<LibraryFilter> availability) {
            return buildAvailabilityString(availability);
        }

        /**
         * Returns null when account info, membership info or plan type is missing, so availability
         * is unreported for those users. Otherwise the result is built in a fixed order,
         * needs_unlock then available_now, whatever the list order: [AVAILABLE_NOW,
         * REQUIRES_UNLOCK] gives needs_unlock,available_now, and neither filter gives an empty
         * string. The list must be non-null once the account check passes.
         */
        private static String buildAvailabilityString(List<LibraryFilter> activeFilters) {
            UserAccountInfo userAccountInfo = UserManager.getInstance().getAccountInfo();
            if (userAccountInfo == null || userAccountInfo.getMembershipInfo() == null || userAccountInfo.getMembershipInfo().getPlanType() == null) {
                return null;
            }
            List<String> availability = new ArrayList<>();
            if (activeFilters.contains(LibraryFilter.REQUIRES_UNLOCK)) {
                availability.add("needs_unlock");
            }
            if (activeFilters.contains(LibraryFilter.AVAILABLE_NOW)) {
                availability.add("available_now");
            }
            return String.join(",", availability);
        }

        /**
         * content_type is the id of the first checked toggle in the formats group, or mixed when
         * none is checked or the group is absent. Every item in that group is cast to Toggle.
         */
        public static void logLibraryFilterChanged(List<OptionItem> filterItems) {
            OptionItem.HasItems formatOption = (OptionItem.HasItems) OptionListUtils.findOptionById(filterItems, "formats");
            String contentType = "mixed";
            if (formatOption != null) {
                List<? extends OptionItem> formats = formatOption.getItems();
                for (int i = 0; i < formats.size(); i++) {
                    OptionItem.Toggle item = (OptionItem.Toggle) formats.get(i);
                    if (item.isChecked()) {
                        contentType = item.getId();
                        break;
                    }
                }
            }
            // The DOWNLOADED and HIDE_FINISHED_TITLES options must be present in the list, since
            // isChecked is called on the found option without a null check.
            OptionItem downloadedOption = OptionListUtils.findOptionById(filterItems, LibraryFilter.DOWNLOADED.name());
            boolean downloadedOnly = ((OptionItem.Toggle) downloadedOption).isChecked();
            OptionItem hideFinishedOption = OptionListUtils.findOptionById(filterItems, LibraryFilter.HIDE_FINISHED_TITLES.name());
            boolean hideFinishedChecked = ((OptionItem.Toggle) hideFinishedOption).isChecked();
            OptionItem.HasItems availabilityOption = (OptionItem.HasItems) OptionListUtils.findOptionById(filterItems, "availability");
            // The checked availability toggles are rebuilt as LibraryFilter values, so
            // buildAvailabilityString can apply its own fixed order.
            List<LibraryFilter> availability = new ArrayList<>();
            if (availabilityOption != null) {
                List<? extends OptionItem> availabilityItems = availabilityOption.getItems();
                LibraryFilter availableNowFilter = LibraryFilter.AVAILABLE_NOW;
                OptionItem availableNow = OptionListUtils.findOptionById(availabilityItems, availableNowFilter.name());
                if (availableNow != null && ((OptionItem.Toggle) availableNow).isChecked()) {
                    availability.add(availableNowFilter);
                }
                LibraryFilter requiresUnlockFilter = LibraryFilter.REQUIRES_UNLOCK;
                OptionItem requiresUnlock = OptionListUtils.findOptionById(availabilityItems, requiresUnlockFilter.name());
                if (requiresUnlock != null && ((OptionItem.Toggle) requiresUnlock).isChecked()) {
                    availability.add(requiresUnlockFilter);
                }
            }
            Scranalytics.logEvent2(LIBRARY_FILTER_CHANGED.name(), AnalyticsParams.createParams(
                    "content_type", contentType,
                    "show_finished_titles", hideFinishedChecked,
                    "downloaded_only", downloadedOnly,
                    "availability", buildAvailabilityString(availability)
            ));
        }

        /**
         * Derives everything from the active filter list: show_finished_titles is true when
         * HIDE_FINISHED_TITLES is absent, and content_type comes from
         * LibraryFilter.firstCheckmark.
         */
        public static void logLibraryFilterChangedAll(List<LibraryFilter> activeFilters) {
            Scranalytics.logEvent2(LIBRARY_FILTER_CHANGED.name(), AnalyticsParams.createParams(
                    "content_type", LibraryFilter.firstCheckmark(activeFilters).contentType,
                    "show_finished_titles", !activeFilters.contains(LibraryFilter.HIDE_FINISHED_TITLES),
                    "downloaded_only", activeFilters.contains(LibraryFilter.DOWNLOADED),
                    "availability", buildAvailabilityString(activeFilters)
            ));
        }

        /**
         * Each list is joined with commas, and an empty list gives an empty string.
         */
        public static void logTopChartsFilterChanged(List<CharSequence> contentTypes, List<CharSequence> interestIds, List<CharSequence> catalogNames) {
            Scranalytics.logEvent2(TOP_CHARTS_FILTER_CHANGED.name(), AnalyticsParams.createParams(
                    "content_type", TextUtils.join(",", contentTypes),
                    "interest_id", TextUtils.join(",", interestIds),
                    "catalog", TextUtils.join(",", catalogNames)
            ));
        }

        /**
         * Names for filter values.
         */
        public enum LibraryFilterValue {
            mixed, books, audiobooks, documents, downloaded, podcast_episodes, finished_titles, full_access, available_now, needs_unlock
        }
    }

    public static abstract class DownloadAnalytics {
        /**
         * Where a download was started or cancelled; sent by name as source.
         */
        public enum DownloadSource {
            bookpage, library, reader, thumbnail;

            /**
             * bookpage_toggle_saved maps to bookpage, reader_action to reader and my_library to
             * library. toggle_offline and deleted_on_server give null, and every other library
             * source gives thumbnail. A null argument throws NullPointerException at the switch.
             */
            public static DownloadSource fromLibraryAction(LibraryAnalytics.LibraryItemSource libraryItemSource) {
                switch (libraryItemSource) {
                    case bookpage_toggle_saved:
                        return bookpage;
                    case reader_action:
                        return reader;
                    case my_library:
                        return library;
                    case toggle_offline:
                        return null;
                    case deleted_on_server:
                        return null;
                    default:
                        return thumbnail;
                }
            }
        }

        public enum DownloadStatus {
            downloading, queued
        }

        /**
         * online reflects connectivity at call time, and reader_version is set only for the reader
         * source; downloadSource must be non-null, since toString is called on it.
         */
        public static void logCancelled(Document2 document, DownloadSource downloadSource, DownloadStatus downloadStatus) {
            Scranalytics.logEvent2("DOWNLOAD_CANCELLED", AnalyticsParams.createParams(
                    "doc_id", document.getDocId(),
                    "source", downloadSource.toString(),
                    "online", String.valueOf(NetworkUtils.isAppOnline()),
                    "download_status", downloadStatus.toString(),
                    "reader_version", downloadSource == DownloadSource.reader ? "1.0" : null
            ));
        }

        /**
         * Passes 0 as the error code, which the next method leaves out of the report.
         */
        public static void logFailed(int docId, OfflineManager.RemovalReason removalReason, DownloadStatus downloadStatus) {
            logFailedWithCode(docId, removalReason, downloadStatus, 0);
        }

        public static void logFailedWithCode(int docId, OfflineManager.RemovalReason removalReason, DownloadStatus downloadStatus, int errorCode) {
            Map reportData = AnalyticsParams.createParams(
                    "doc_id", docId,
                    "reason", removalReason.toString(),
                    "online", String.valueOf(NetworkUtils.isAppOnline()),
                    "download_status", downloadStatus.toString()
            );
            // Only positive codes are sent; 0 and negative values are dropped.
            if (errorCode > 0) {
                reportData.put("error_code", String.valueOf(errorCode));
            }
            Scranalytics.logEvent2("DOWNLOAD_FAILED", reportData);
        }

        /**
         * The document's access info and access level must be non-null, since the level is read
         * without checks.
         */
        public static void logInitiated(Document2 document, DownloadSource downloadSource) {
            Scranalytics.logEvent2("DOWNLOAD_INITIATED", AnalyticsParams.createParams(
                    "doc_id", document.getDocId(),
                    "source", downloadSource.toString(),
                    "access_level", document.getAccess().getAccessLevel().getLevel(),
                    "reader_version", downloadSource == DownloadSource.reader ? "1.0" : null
            ));
        }

        /**
         * The time is measured from startTimeMs to Joda's current millis and divided by 1000 as a
         * double, so a start 2500 ms earlier gives download_time 2.5. The two audio fields are
         * added only when non-null.
         */
        public static void logDownloadTime(int docId, DownloadInfo downloadInfo, long startTimeMs, boolean completelyDownloaded, String documentType, String audioStreamingFormat, String audioSource, boolean drm) {
            String connectionType = "wi-fi";
            double downloadTime = ((double) (DateTimeUtils.currentTimeMillis() - startTimeMs)) / 1000.0d;
            Log.debugWithTag("SolvirelDownloadAnalytics", "Download time for doc ID " + docId + ": " + downloadTime + " sec");
            Map params = new HashMap();
            params.put("completely_downloaded", Boolean.toString(completelyDownloaded));
            String unknownType = "unknown";
            // A connection type code of 0 is reported as cellular, 1 keeps the wi-fi default, and
            // any other value becomes unknown.
            switch (NetworkUtils.getConnectionType(SolvirelApp.getInstance())) {
                case 0:
                    connectionType = "cellular";
                    break;
                case 1:
                    break;
                default:
                    connectionType = unknownType;
                    break;
            }
            params.put("connection_type", connectionType);
            params.put("document_type", documentType);
            params.put("download_time", Double.toString(downloadTime));
            if (audioStreamingFormat != null) {
                params.put("audio_streaming_format", audioStreamingFormat);
            }
            if (audioSource != null) {
                params.put("audio_source", audioSource);
            }
            // active_document is a nested map serialized by Scranalytics.toJson into one string
            // param. Format and preview_status are filled only when downloadInfo is present, with
            // preview_status chosen by downloadInfo.completed.
            Map activeDocument = new HashMap();
            activeDocument.put("doc_id", Integer.toString(docId));
            if (downloadInfo != null) {
                activeDocument.put("format", downloadInfo.getTitle());
                activeDocument.put("preview_status", downloadInfo.completed ? "preview" : "full");
            }
            params.put("active_document", Scranalytics.toJson(activeDocument));
            params.put("drm", String.valueOf(drm));
            Scranalytics.logEvent2("CONTENT_DOWNLOAD_TIME", params);
        }
    }

    /**
     * Review params for callers to log; the three builders share the doc, rating and length keys.
     */
    public static abstract class ReviewAnalytics {
        public enum ReviewSource {
            book_page, end_of_reading, unknown
        }

        /**
         * Tolerates null input: a null review gives doc_id, rating and both lengths 0, and a null
         * text gives lengths 0. A text of Great read gives text_length 10, and word_length comes
         * from TextUtils2.countWords.
         */
        public static Map baseParams(ReviewLegacy review) {
            int length = (review == null || review.getReviewText() == null) ? 0 : review.getReviewText().length();
            int countWords = (review == null || review.getReviewText() == null) ? 0 : TextUtils2.countWords(review.getReviewText());
            int documentId = review == null ? 0 : review.getDocumentId();
            int rating = review != null ? review.getRating() : 0;
            return AnalyticsParams.createParams(
                    "doc_id", documentId,
                    "rating", rating,
                    "text_length", length,
                    "word_length", countWords);
        }

        public static Map buildRatingParams(ReviewLegacy review, boolean isVote) {
            Map params = baseParams(review);
            params.put("rating_type", isVote ? "vote" : "rating");
            return params;
        }

        /**
         * Looks the review up in the shared tracker by key, user and document; a null result falls
         * through to the all-zero params.
         */
        public static Map buildReviewParams(int docId, int userId, String key, boolean isNewReview) {
            Map params = baseParams(getTracker().findReview(key, userId, docId));
            params.put("is_new_review", String.valueOf(isNewReview));
            return params;
        }

        /**
         * No review text is available here, so both lengths are fixed at 0 and only the caller's
         * rating is real.
         */
        public static Map buildSourceParams(int docId, int rating, ReviewSource reviewSource, boolean isNewReview) {
            Map params = AnalyticsParams.createParams(
                    "doc_id", docId,
                    "rating", rating,
                    "text_length", (Integer) 0,
                    "word_length", (Integer) 0);
            params.put("source", reviewSource.name());
            params.put("is_new_review", String.valueOf(isNewReview));
            return params;
        }
    }

    public static abstract class DictionaryAnalytics {
        /**
         * The flag is sent as text, with reader_version 1.0.
         */
        public static void logDownloadCanceled(boolean downloadCanceledByUser) {
            Scranalytics.logEvent2("DICTIONARY_DOWNLOAD_CANCELED", AnalyticsParams.createParams("by_user", String.valueOf(downloadCanceledByUser), "reader_version", "1.0"));
        }
    }

    /**
     * Overflow menu events; only the item-tapped method is defined here, and it sends the action
     * by name.
     */
    public enum ListItemOverflowAnalytics {
        LIST_ITEM_OVERFLOW_TAPPED, LIST_ITEM_OVERFLOW_ITEM_TAPPED;

        public enum ListItemOverflowAction {
            about, add_to_list, remove_from_saved, remove_from_list, start_preview, store_offline, remove_from_offline, mark_finished_unfinished
        }

        public static void logOverflowItemTapped(ListItemOverflowAction listItemOverflowAction) {
            Scranalytics.logEvent2(LIST_ITEM_OVERFLOW_ITEM_TAPPED.name(), AnalyticsParams.createParams("action", listItemOverflowAction.name()));
        }
    }

    /**
     * The tapped library action is sent by name under action.
     */
    public enum LibraryActionAnalytics {
        LIBRARY_ACTION_ITEM_TAPPED;

        public enum LibraryAction {
            mark_as_finished, mark_as_unfinished, add_to_list, remove_from_list, store_offline, remove_from_offline
        }

        public static void logLibraryActionItemTapped(LibraryAction libraryAction) {
            Scranalytics.logEvent2(LIBRARY_ACTION_ITEM_TAPPED.name(), AnalyticsParams.createParams("action", libraryAction.name()));
        }
    }

    /**
     * The chosen menu item's name is sent as selected, with reader_version 1.0.
     */
    public enum OmniMenuAnalytics {
        OMNI_MENU_TAPPED;

        public static void logOmniMenuTapped(OmniMenuItem item) {
            Scranalytics.logEvent2(OMNI_MENU_TAPPED.name(),
                    AnalyticsParams.createParams("selected", item.name(), "reader_version", "1.0"));
        }

        public enum OmniMenuItem {
            table_of_contents,
            view_bookmarks,
            share,
            related_books,
            add_to_library,
            opened,
            display_tools,
            create_bookmark
        }
    }

    public enum ErrorAlertAnalytics {
        ERROR_ALERT_DISPLAYED;

        /**
         * The message key comes from ErrorAlertParam.message, and the type is sent by name, for
         * example snackbar.
         */
        public static void logErrorAlertDisplayed(String message, ErrorAlertType type) {
            Map params = AnalyticsParams.createParams(ErrorAlertParam.message.name(), message, "type", type.name());
            Scranalytics.logEvent2(ERROR_ALERT_DISPLAYED.name(), params);
        }

        public enum ErrorAlertParam {
            message
        }

        public enum ErrorAlertType {
            alert,
            toast,
            form,
            snackbar,
            epub
        }
    }

    /**
     * Settings screen events; two carry no params.
     */
    public abstract static class SettingsAnalytics {
        /**
         * The jump time is sent as text, as given by the caller.
         */
        public static void logJumpTimeSelected(int jumpTime) {
            Scranalytics.logEvent2("AUDIOBOOK_JUMP_TIME_SELECTED",
                    AnalyticsParams.createParams("jump_time", String.valueOf(jumpTime)));
        }

        public static void logNotificationsActivityOpened() {
            Scranalytics.logEvent2("NOTIFICATIONS_ACTIVITY_OPENED");
        }

        public static void logSettingsOpened() {
            Scranalytics.logEvent2("SETTINGS_OPENED");
        }

        public static void logSettingsRowTapped(String settingsRow) {
            Scranalytics.logEvent2("SETTINGS_ROW_TAPPED",
                    AnalyticsParams.createParams("settings_row", settingsRow));
        }
    }

    /**
     * Each constant is an event name; the instance methods log the constant they are called on.
     */
    public enum WazeAnalytics {
        WAZE_CONNECTION_PERMISSION_TOGGLED, WAZE_DATA_PERMISSIONS_GRANTED, WAZE_DATA_PERMISSIONS_DENIED, WAZE_SUBSCRIBE_TO_CONNECT_BANNER_TAPPED, WAZE_SUBSCRIBE_TO_CONNECT_BANNER_DISMISSED, WAZE_CONNECT_BANNER_TAPPED, WAZE_CONNECT_BANNER_DISMISSED, WAZE_SUBSCRIBE_TO_CONNECT_BANNER_SHOWN, WAZE_CONNECT_BANNER_SHOWN, LAUNCH_FROM_WAZE, INSTALL_FROM_WAZE;

        public void logTapped() {
            Scranalytics.logEvent2(name());
        }

        /**
         * permitted is a Boolean and may be null.
         */
        public void logPermissionToggled(Boolean permitted) {
            Map params = AnalyticsParams.createParams("permitted", permitted);
            Scranalytics.logEvent2(name(), params);
        }
    }

    /**
     * Article reader events; ARTICLE_VIEW and VIEW_DOC are timed and closed by the matching end
     * methods.
     */
    public static abstract class ArticleReaderAnalytics {

        /**
         * A top position above 100 drops the event, and a bottom position above 100 is clamped:
         * top 40 with bottom 130 is logged with 100, while top 101 logs nothing. sessionId must be
         * non-null, since toString is called on it. This opens the ARTICLE_VIEW timer that
         * logArticleView closes.
         */
        public static void logArticleViewPosition(int doc_id, Boolean is_preview, UUID sessionId, int top_view_position, int bottom_view_position) {
            if (top_view_position > 100) {
                return;
            }
            if (bottom_view_position > 100) {
                bottom_view_position = 100;
            }
            Scranalytics.logTimedEvent("ARTICLE_VIEW", AnalyticsParams.createParams(
                    "doc_id", doc_id,
                    "preview_status", previewStatus(is_preview),
                    "doc_session", sessionId.toString(),
                    "top_view_position", top_view_position,
                    "bottom_view_position", bottom_view_position
            ), true);
        }

        /**
         * Reuses PageViewAnalytics.buildDocumentParams with a null format id and drm false, and
         * opens the VIEW_DOC timer, which has the same name as the one used by the audio player.
         */
        public static void logViewDoc(Document document, UUID sessionId, Boolean preview, String referrer) {
            Scranalytics.logTimedEvent("VIEW_DOC", PageViewAnalytics.buildDocumentParams(document, sessionId, referrer, preview, null, false), true);
        }

        public static void logViewDocStart() {
            Scranalytics.endTimedEvent("VIEW_DOC");
        }

        /**
         * A null flag is reported and becomes unknown instead of preview or full.
         */
        private static String previewStatus(Boolean preview) {
            if (preview == null) {
                Log.fatalWithTag("Solvirel-Scranalytics", "unknown preview status");
                return "unknown";
            }
            return preview ? "preview" : "full";
        }

        /**
         * The publication id is sent under the key publisher_id.
         */
        public static void logPublicationLogoClick(int doc_id, int publication_id) {
            Scranalytics.logEvent2("ARTICLE_READER_PUBLICATION_LOGO_CLICK", AnalyticsParams.createParams(
                    "doc_id", doc_id,
                    "publisher_id", publication_id
            ));
        }

        public static void logArticleView() {
            Scranalytics.endTimedEvent("ARTICLE_VIEW");
        }
    }

    public static abstract class ReaderScrubberAnalytics {

        /**
         * The offsets go through String.valueOf, so a null Number is sent as the text null.
         * is_subscriber comes from the current user, while pmpStatus and accessLevel describe the
         * document.
         */
        public static void logScrubberUsed(int doc_id, String doc_type, Number source_offset, Number destination_offset, String action, String format, String format_id, String offset_type, boolean isPreview, boolean pmpStatus, Integer accessLevel, UUID uuid) {
            Scranalytics.logEvent2("READER_SCRUBBER", AnalyticsParams.createParams(
                    "doc_id", String.valueOf(doc_id),
                    "doc_type", doc_type,
                    "source_offset", String.valueOf(source_offset),
                    "destination_offset", String.valueOf(destination_offset),
                    "action", action,
                    "format", format,
                    "offset_type", offset_type,
                    "preview_status", isPreview ? "preview" : "full",
                    "format_id", format_id,
                    "is_subscriber", UserManager.getInstance().isPmp(),
                    "document_pmp_status", pmpStatus,
                    "access_level", accessLevel,
                    "doc_session", uuid,
                    "reader_version", "1.0"
            ));
        }
    }

    /**
     * Each log method checks its id first: an empty or null id is reported and nothing is logged,
     * otherwise the short event name is sent with the session and id params.
     */
    public static abstract class ModuleAnalytics {
        public static void logPageView(UUID sessionId, String schemaId) {
            if (TextUtils.isEmpty(schemaId)) {
                Log.fatalWithTag("Analytics", "Null compilation id in logPageView");
            } else {
                Scranalytics.logEvent2("pv", pageViewParams(sessionId, schemaId));
            }
        }

        public static void logRecommendationView(UUID sessionId, String analyticsId) {
            if (TextUtils.isEmpty(analyticsId)) {
                Log.fatalWithTag("Analytics", "Null analytics id in logRecommendationView");
            } else {
                Scranalytics.logEvent2("rv", recommendationParams(sessionId, analyticsId));
            }
        }

        public static void logRecommendationClick(UUID sessionId, String analyticsId) {
            if (TextUtils.isEmpty(analyticsId)) {
                Log.fatalWithTag("Analytics", "Null analytics id in logRecommendationClick");
            } else {
                Scranalytics.logEvent2("rc", recommendationParams(sessionId, analyticsId));
            }
        }

        public static void logModuleView(UUID sessionId, String id) {
            if (TextUtils.isEmpty(id)) {
                Log.fatalWithTag("Analytics", "Null module id in logModuleView");
            } else {
                Scranalytics.logEvent2("mv", moduleParams(sessionId, id));
            }
        }

        /**
         * Requires module data with a non-empty analytics id. The session value comes from the
         * module metadata's tracking id, so the metadata must be non-null once the check passes.
         */
        public static void logModuleClick(CarouselModule carouselModule) {
            if (carouselModule.getModuleData() == null || TextUtils.isEmpty(carouselModule.getModuleData().getAnalyticsId())) {
                Log.fatalWithTag("Analytics", "Basic module data object is null or analytics id is null or empty");
            } else {
                Scranalytics.logEvent2("mc", moduleParams(carouselModule.getMetadata().getTrackingId(), carouselModule.getModuleData().getAnalyticsId()));
            }
        }

        public static void logModuleClick(UUID sessionId, String id) {
            if (TextUtils.isEmpty(id)) {
                Log.fatalWithTag("Analytics", "Null analytics id in logModuleClick");
            } else {
                Scranalytics.logEvent2("mc", moduleParams(sessionId, id));
            }
        }

        public static Map pageViewParams(UUID sessionId, String schemaId) {
            return AnalyticsParams.createParams(
                    "vi", sessionId,
                    "ci", schemaId
            );
        }

        /**
         * Repeats the empty-id check for direct callers, but still builds the map after reporting.
         */
        public static Map recommendationParams(UUID sessionId, String id) {
            if (TextUtils.isEmpty(id)) {
                Log.fatalWithTag("Analytics", "Null analytics id for recommendation module");
            }
            return AnalyticsParams.createParams(
                    "vi", sessionId,
                    "ri", id
            );
        }

        /**
         * Same check as the recommendation builder; the map is returned even when the id is empty.
         */
        public static Map moduleParams(UUID sessionId, String id) {
            if (TextUtils.isEmpty(id)) {
                Log.fatalWithTag("Analytics", "Null module id for recommendation module");
            }
            return AnalyticsParams.createParams(
                    "vi", sessionId,
                    "mi", id
            );
        }
    }

    public static abstract class DiscoverAnalytics {
        public enum DiscoverPage {
            overview, interest, document_related_modules, issue, publication, user_profile, other;

            /**
             * Matches the request path exactly, first against discover/overview and then through
             * the switch; any other path gives other. The path must be non-null, since equals is
             * called on it.
             */
            public static DiscoverPage fromPath(ApiRequest request) {
                if (request.getPath().equals("discover/overview")) {
                    return overview;
                }
                String path = request.getPath();
                switch (path) {
                    case "discover/interest":
                        return interest;
                    case "users/profile":
                        return user_profile;
                    case "articles/publication":
                        return publication;
                    case "documents/related_modules":
                        return document_related_modules;
                    case "articles/issue":
                        return issue;
                    default:
                        return other;
                }
            }
        }

        /**
         * -1 means absent for both the interest and user ids. A content type adds one entry whose
         * key is its getType value and whose value is its getName value.
         */
        public static void logPageViewed(DiscoverPage discoverPage, ContentType contentType, int interestId, int userId) {
            HashMap params = new HashMap();
            params.put("curation_type", discoverPage.name());
            if (contentType != null) {
                params.put(contentType.getType(), contentType.getName());
            }
            if (interestId != -1) {
                params.put("interest_id", String.valueOf(interestId));
            }
            if (userId != -1) {
                params.put("user_id", String.valueOf(userId));
            }
            Scranalytics.logEvent2("DISCOVER_PAGE_VIEWED", params);
        }

        /**
         * Both content types must be non-null, since their names are read directly.
         */
        public static void logHeroInterestFilterChanged(ContentType from, ContentType to) {
            HashMap params = new HashMap();
            params.put("from", from.getName());
            params.put("to", to.getName());
            Scranalytics.logEvent2("DISCOVER_HERO_INTEREST_FILTER_CHANGED", params);
        }

        /**
         * Uses the same -1 and content type rules as logPageViewed.
         */
        public static void logViewAllViewed(String sourceModuleType, ContentType contentType, int interestId) {
            HashMap params = new HashMap();
            params.put("source_module_type", sourceModuleType);
            if (contentType != null) {
                params.put(contentType.getType(), contentType.getName());
            }
            if (interestId != -1) {
                params.put("interest_id", String.valueOf(interestId));
            }
            Scranalytics.logEvent2("DISCOVER_MODULE_VIEW_ALL_VIEWED", params);
        }

        /**
         * Sends the module's type, title, analytics id and description text.
         */
        public static void logModuleRenderFailed(DiscoverModule discoverModule) {
            Scranalytics.logEvent2("DISCOVER_MODULE_RENDER_FAILED", AnalyticsParams.createParams(
                    "module_type", discoverModule.getType(),
                    "module_title", discoverModule.getTitle(),
                    "analytics_id", discoverModule.getAnalyticsId(),
                    "module_description", discoverModule.getDescriptionString()
            ));
        }

        public static void logModuleItemRenderFailed(DiscoverModule discoverModule, String itemType) {
            Scranalytics.logEvent2("DISCOVER_MODULE_ITEM_RENDER_FAILED", AnalyticsParams.createParams(
                    "module_type", discoverModule.getType(),
                    "analytics_id", discoverModule.getAnalyticsId(),
                    "item_type", itemType
            ));
        }
    }

    /**
     * Each constant is a purchase stage, sent by name as stage in the CREDIT_PURCHASE_FLOW event.
     */
    public enum CreditPurchaseAnalytics {
        unknown, redeemed_confirmation_success, redeemed_confirmation_failure;

        /**
         * An unknown stage, an unknown source or a null doc type is reported, but the event is
         * still built and sent afterwards.
         */
        public void logPurchaseStage(int docId, String docType, CreditPurchaseSource creditPurchaseSource) {
            if (this == unknown) {
                Log.fatalWithTag("Analytics", "Trying to log unknown event in credit purchase flow");
            }
            if (creditPurchaseSource == CreditPurchaseSource.unknown) {
                Log.fatalWithTag("Analytics", "Unknown source for purchase flow analytics");
            }
            if (docType == null) {
                Log.fatalWithTag("Analytics", "docType is null for purchase flow analytics");
            }
            Scranalytics.logEvent2("CREDIT_PURCHASE_FLOW", AnalyticsParams.createParams(
                    "doc_id", docId,
                    "document_type", docType,
                    "source", creditPurchaseSource.name(),
                    "stage", name()));
        }

        public enum CreditPurchaseSource {
            unknown, player, reader, reader_reenter_dialog
        }
    }

    public abstract static class PromoAnalytics {
        /**
         * "button".equals makes a null display method count as sticky. A logged-in RESUBSCRIBE
         * user with button gives app_logged_in_home_resubscribe_banner, and a logged-out user with
         * any other method gives app_logged_out_home_sticky.
         */
        private static String homePromoSource(boolean loggedIn, UserAccountInfo.SubscriptionPromoState promoState, String displayMethod) {
            if (loggedIn) {
                if (UserAccountInfo.SubscriptionPromoState.RESUBSCRIBE == promoState) {
                    return "button".equals(displayMethod) ? "app_logged_in_home_resubscribe_banner"
                            : "app_logged_in_home_resubscribe_sticky";
                }
                return "button".equals(displayMethod) ? "app_logged_in_home_promo_banner" : "app_logged_in_home_sticky";
            }
            return "button".equals(displayMethod) ? "app_logged_out_home_promo_banner" : "app_logged_out_home_sticky";
        }

        /**
         * Passes true for updateSource, so the user manager's promo source is overwritten.
         */
        public static Map buildParams(PromoKind kind, String displayMethod, UserManager userManager) {
            return buildFullParams(kind, displayMethod, null, true, userManager);
        }

        /**
         * Also updates the promo source, then adds the doc type on top.
         */
        public static Map buildParamsWithDocType(PromoKind kind, String displayMethod, String location, String docType, UserManager userManager) {
            Map params = buildFullParams(kind, displayMethod, location, true, userManager);
            params.put("doc_type", docType);
            return params;
        }

        /**
         * Reads the session flag and promo state, derives source and location, and only when
         * updateSource is true stores the source on the user manager. That write is a side effect
         * callers rely on when they choose the variant. The result has six string keys.
         */
        public static Map buildFullParams(PromoKind kind, String displayMethod, String location, boolean updateSource, UserManager userManager) {
            boolean loggedIn = userManager.hasSession();
            Pair<String, UserAccountInfo.SubscriptionPromoState> promoInfo = promoInfo(userManager);
            String resubscribeReason = promoInfo.first;
            UserAccountInfo.SubscriptionPromoState promoState = promoInfo.second;
            Pair<String, String> sourceAndLocation = sourceAndLocation(location, kind, loggedIn, promoState, displayMethod);
            String source = sourceAndLocation.first;
            String promoLocation = sourceAndLocation.second;
            if (updateSource) {
                userManager.setPromoSource(source);
            }
            return MapUtils.mapOf6("promo_state", promoState.getStringRepresentation(), "source", source, "location", promoLocation,
                    "display_method", displayMethod, "is_logged_in", Boolean.toString(loggedIn), "resubscribe_reason", resubscribeReason);
        }

        /**
         * The only public variant that lets the caller skip the promo source write.
         */
        public static Map buildParamsWithUpdate(PromoKind kind, String displayMethod, boolean updateSource, UserManager userManager) {
            return buildFullParams(kind, displayMethod, null, updateSource, userManager);
        }

        /**
         * Missing account info yields state NONE and reason none, and a missing resubscribe reason
         * also becomes none, so both values are always non-null.
         */
        private static Pair<String, UserAccountInfo.SubscriptionPromoState> promoInfo(UserManager userManager) {
            UserAccountInfo info = userManager.getAccountInfo();
            UserAccountInfo.SubscriptionPromoState promoState = info != null ? info.getSubscriptionPromoState() : UserAccountInfo.SubscriptionPromoState.NONE;
            String resubscribeReason = info != null && info.getResubscribeReason() != null ? info.getResubscribeReason() : "none";
            return new Pair<>(resubscribeReason, promoState);
        }

        // Returns the promo source paired with the location it is shown at
        private static Pair<String, String> sourceAndLocation(String defaultLocation, PromoKind kind, boolean loggedIn, UserAccountInfo.SubscriptionPromoState promoState, String displayMethod) {
            // Source starts as unknown and location as reader, and cases that do not set location
            // keep reader. A null default location becomes unknown, and only CONTENT_AUTHORIZATION
            // uses it: with null it returns app_content_authorization_required_alert and unknown.
            String source = "unknown";
            if (defaultLocation == null) {
                defaultLocation = "unknown";
            }
            String location = "reader";
            switch (kind) {
                case HOME_PAGE:
                    source = homePromoSource(loggedIn, promoState, displayMethod);
                    location = "home";
                    break;
                case TOOLBAR:
                    source = "app_toolbar_days_left";
                    location = "home";
                    break;
                case BOOKPAGE_HEADER:
                    location = "book_page";
                    source = "app_book_page_purchase";
                    break;
                case CONTENT_AUTHORIZATION:
                    source = "app_content_authorization_required_alert";
                    location = defaultLocation;
                    break;
                case APP_INTRO:
                    source = "app_intro";
                    location = source;
                    break;
                // This case and the three HUD and page upsell kinds after it leave the location at
                // reader.
                case PREVIEW_HUD:
                    if (loggedIn) {
                        source = UserAccountInfo.SubscriptionPromoState.RESUBSCRIBE == promoState ? "app_reader_promo_resubscribe_banner"
                                : "app_reader_promo_banner";
                        break;
                    }
                    source = "app_reader_promo_banner_logged_out";
                    break;
                case UGC_LIMIT_HUD:
                    source = "app_reader_promo_banner_ugc_limit";
                    break;
                case PREVIEW_PAGE:
                    source = "app_last_preview_page_upsell";
                    break;
                // The two kinds share one source and location, chosen by login state.
                case ARTICLE_READER:
                case ACCESSIBILITY_ACTION:
                    location = "article_reader";
                    source = loggedIn ? "app_logged_in_article_reader" : "app_logged_out_article_reader";
                    break;
                case LAST_UGC_PAGE_WITH_LIMIT:
                    source = "app_last_ugc_page_ugc_limit";
                    break;
                case ACCOUNT_PAGE:
                    source = UserAccountInfo.SubscriptionPromoState.RESUBSCRIBE == promoState ? "app_settings_account_resubscribe"
                            : "app_settings_account_subscribe";
                    location = "account_page";
                    break;
                case BROWSE:
                    location = "browse";
                    source = "app_logged_in_browse_promo_banner";
                    break;
                // Every current PromoKind has its own case, so this branch runs only for a
                // constant added without one, and it then returns unknown for both values.
                default:
                    Log.fatalWithTag("Analytics", "supplied promo kind enum not accounted for");
                    location = source;
                    break;
            }
            return new Pair<>(source, location);
        }

        public enum PromoKind {
            HOME_PAGE,
            TOOLBAR,
            BOOKPAGE_HEADER,
            CONTENT_AUTHORIZATION,
            PREVIEW_HUD,
            UGC_LIMIT_HUD,
            PREVIEW_PAGE,
            LAST_UGC_PAGE_WITH_LIMIT,
            ACCOUNT_PAGE,
            APP_INTRO,
            ARTICLE_READER,
            BROWSE,
            ACCESSIBILITY_ACTION
        }
    }

    /**
     * Same params as the save prompt below; only the event name differs.
     */
    public static abstract class ReaderBackSavePromptAnalytics {
        public static void logPromptShown(int docId, int readingProgress, boolean saved) {
            Scranalytics.logEvent2("READER_BACK_BUTTON_SAVE_PROMPT_SHOWN", AnalyticsParams.createParams(
                    "doc_id", docId,
                    "reading_progress", readingProgress,
                    "saved", saved,
                    "reader_version", "1.0"));
        }
    }

    public static abstract class ReaderSavePromptAnalytics {
        public static void logPromptShown(int docId, int readingProgress, boolean saved) {
            Scranalytics.logEvent2("READER_SAVE_PROMPT_SHOWN", AnalyticsParams.createParams(
                    "doc_id", docId,
                    "reading_progress", readingProgress,
                    "saved", saved,
                    "reader_version", "1.0"));
        }
    }

    /**
     * The upsell type is always annual; the action variant adds close or no_thanks.
     */
    public static abstract class PlanUpsellAnalytics {
        public enum PlanUpsellAction {
            close, no_thanks
        }

        public enum PlanUpsellEvent {
            PLAN_UPSELL_CTA_TAPPED, PLAN_UPSELL_DISMISS_TAPPED, PLAN_UPSELL_VIEW
        }

        public static void logUpsellEvent(PlanUpsellEvent planUpsellEvent) {
            Scranalytics.logEvent2(planUpsellEvent.name(), AnalyticsParams.createParams("plan_upsell_type", "annual"));
        }

        public static void logUpsellEventWithAction(PlanUpsellEvent planUpsellEvent, PlanUpsellAction planUpsellAction) {
            Scranalytics.logEvent2(planUpsellEvent.name(), AnalyticsParams.createParams("plan_upsell_type", "annual", "action", planUpsellAction.name()));
        }
    }

    /**
     * Each constant is an end-of-reading event name; logEvent sends the constant with params from
     * buildParams.
     */
    public enum GarteVoAnalytics {
        END_OF_READING_BANNER_DISPLAY, END_OF_READING_BANNER_TAP, END_OF_READING_SCREEN_BACK, END_OF_READING_SCREEN_RATING_TAP, END_OF_READING_SCREEN_HOME, END_OF_READING_SCREEN_NEXT_IN_SERIES_TAP, END_OF_READING_SCREEN_NEXT_IN_RELATED_BOOK_TAP, END_OF_READING_SCREEN_SHARE_BOOK_TAP;

        /**
         * For an audiobook with audiobook data, total is the runtime divided by 1000 with integer
         * division, so 125999 gives 125; otherwise it is the full page count. series_membership is
         * added only when present.
         */
        public static Map buildParams(Document document) {
            int fullDocPageCount;
            if (document.isAudioBook() && document.getAudiobook() != null) {
                fullDocPageCount = document.getAudiobook().getRuntime() / 1000;
            } else {
                fullDocPageCount = document.getFullDocPageCount();
            }
            Map reportData = AnalyticsParams.createParams(
                    "total", String.valueOf(fullDocPageCount),
                    "doc_id", String.valueOf(document.getServerId()),
                    "doc_type", document.getDocumentType()
            );
            if (document.getSeriesMembership() != null) {
                reportData.put("series_membership", document.getSeriesMembership());
            }
            return reportData;
        }

        /**
         * A null document is reported and no event is sent.
         */
        public void logEvent(Document document) {
            if (document != null) {
                Scranalytics.logEvent2(name(), buildParams(document));
            } else {
                Log.fatalWithTag("Analytics", "document is null on sending end of reading analytics");
            }
        }
    }

    /**
     * logConnected opens the PODCAST_CONNECTION_TIME timer and logConnectionStart closes it, so
     * they must run in that order.
     */
    public static abstract class PodcastAnalytics {
        public static void logConnectionStart() {
            Scranalytics.endTimedEvent("PODCAST_CONNECTION_TIME");
        }

        /**
         * docId is an Integer, so String.valueOf turns null into the text null.
         */
        public static void logConnected(Integer docId) {
            Map params = new HashMap();
            params.put("doc_id", String.valueOf(docId));
            Scranalytics.logTimedEvent("PODCAST_CONNECTION_TIME", params, true);
        }

        /**
         * The HTTP status and url are sent as text.
         */
        public static void logUnavailable(int docId, int httpStatusCode, String url) {
            Map params = new HashMap();
            params.put("doc_id", String.valueOf(docId));
            params.put("http_status_code", String.valueOf(httpStatusCode));
            params.put("url", url);
            Scranalytics.logEvent2("PODCAST_UNAVAILABLE", params);
        }
    }

    /**
     * Both follow events fix location to footer and object type to magazines; only the source
     * varies.
     */
    public static abstract class FollowContentAnalytics {
        private enum FollowAction {
            FOLLOW_CONTENT_TAPPED, FOLLOW_CONTENT_VIEWED
        }

        public enum FollowContentSource {
            magazines_you_follow
        }

        private enum FollowLocation {
            footer
        }

        public static void logFollowTapped(FollowContentSource followContentSource) {
            logFollowEvent(FollowAction.FOLLOW_CONTENT_TAPPED.name(), followContentSource, FollowLocation.footer.name(), FollowObjectType.magazines.name());
        }

        public static void logFollowViewed(FollowContentSource followContentSource) {
            logFollowEvent(FollowAction.FOLLOW_CONTENT_VIEWED.name(), followContentSource, FollowLocation.footer.name(), FollowObjectType.magazines.name());
        }

        private static void logFollowEvent(String eventName, FollowContentSource followContentSource, String followLocation, String followType) {
            Scranalytics.logEvent2(eventName, AnalyticsParams.createParams(
                    "source", followContentSource.name(),
                    "location", followLocation,
                    "object_type", followType));
        }
    }

    public abstract static class OfflineDocsAnalytics {
        /**
         * The size field is filled from getReadingPosition; put may throw JSONException, which the
         * caller handles.
         */
        private static JSONObject docJson(Document2 document) throws JSONException {
            JSONObject json = new JSONObject();
            json.put("doc_id", document.getDocId());
            json.put("size", document.getReadingPosition());
            return json;
        }

        /**
         * Sums getReadingPosition over the given list into a long, with num_docs the list size.
         * The changed document is reported separately and is not checked against the list.
         */
        public static Map buildChangeParams(List<Document2> documents, Document2 document, boolean added) {
            long totalSize = 0L;
            for (Document2 offlineDocument : documents) {
                totalSize += offlineDocument.getReadingPosition();
            }
            Map params = new HashMap();
            params.put("doc_id", String.valueOf(document.getDocId()));
            params.put("total_size", String.valueOf(totalSize));
            params.put("num_docs", String.valueOf(documents.size()));
            params.put("action", added ? "added" : "removed");
            return params;
        }

        /**
         * Builds one JSON object per document; a document whose object cannot be built is skipped,
         * and the rest are sent as one JSON array string under offline_docs.
         */
        public static Map buildOfflineDocsParams(List<Document2> documents) {
            JSONArray array = new JSONArray();
            for (Document2 document : documents) {
                try {
                    array.put(docJson(document));
                } catch (JSONException e) {
                    // documents that cannot be serialized are left out
                }
            }
            Map params = new HashMap();
            params.put("offline_docs", array.toString());
            return params;
        }
    }

    /**
     * Package-private; its constant name is sent as object_type by FollowContentAnalytics.
     */
    enum FollowObjectType {
        magazines
    }
}
