/*
 * Receives Firebase Cloud Messaging messages and turns them into Android notifications. A message
 * carrying an "itbl" key goes to Iterable's handler and is logged for analytics. Every other
 * message is parsed into a PushNotification and checked against its type's group and channel
 * settings. It is then routed by NotificationType to the content, interest or new-documents
 * builders here, or to ShowPushNotification. Content notifications read the document from the
 * local database and fall back to an API request when it is not stored locally. New-documents
 * children race a thumbnail download against a timer through the shared pendingTargets map, and
 * each outcome is reported to NotificationAnalytics as received, displayed or a display error.
 */
package com.solvirel.app.notifications;

import app.resid.ColorRes;
import app.resid.DrawableIds;

import app.notifications.permission.NotificationType;

import suppliers.StringUtils;

import app.resources.DimenRes;

import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;

import app.di3.ServiceLocator;

import app.analytics.SolvirelAnalytics.NotificationAnalytics;
import app.analytics.SolvirelAnalytics.NotificationAnalytics.NotificationFailure;
import app.analytics.SolvirelAnalytics.NotificationAnalytics.NotificationServer;

import notifications.NotificationMappers;

import app.injection2.ShowPushNotification;
import app.injection2.Log;

import app.util3.IntentUtils;
import app.util3.BuildVersions;
import app.util3.MainThreadHandler;
import app.util3.Callback;
import app.util3.DocUtils;
import app.util3.ImageUtils;

import app.adapter.ImageCache;

import state.ContentRepository;

import document.model.Document2;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiCallback;
import com.solvirel.api.FailureInformation;

import android.app.ActivityOptions;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.iterable.iterableapi.IterableFirebaseMessagingService;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.DocumentFile;
import com.solvirel.api.models.Interest2;
import com.solvirel.api.models.PushDocumentMessage;
import com.solvirel.api.models.PushNotification;
import com.solvirel.app.SolvirelApp;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SolvirelFcmListenerService extends FirebaseMessagingService {
    private static final String TAG = "SolvirelFcmListenerService";

    // Image targets of document notifications that have not been shown yet, keyed by document id
    private Map<Integer, Target> pendingTargets = new ConcurrentHashMap<>();
    /**
     * Filled in by the injection call in onCreate; only the default branch of handlePushMessage
     * reads it.
     */
    @Inject
    ContentRepository contentRepository;
    /**
     * Assigned in onCreate; every notify call in this class relies on onCreate having run first.
     */
    private NotificationManager notificationManager;
    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the service; it runs the fallback timers posted by scheduleDocumentNotification.
     */
    private final Handler handler = new Handler();

    /**
     * Routing depends only on whether the key is present; the value is not inspected here.
     */
    private boolean isIterableMessage(Map<String, String> map) {
        return map.containsKey("itbl");
    }

    /**
     * Returns true only when the itbl value parses as JSON and its isGhostPush flag is false. A
     * missing key returns false silently. Malformed JSON, or an isGhostPush that is absent or not
     * a boolean, makes getBoolean or the constructor throw, which is logged and returns false.
     */
    private boolean shouldProcessIterable(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String iterableData = data.get("itbl");
        if (iterableData != null) {
            try {
                JSONObject json = new JSONObject(iterableData);
                return !json.getBoolean("isGhostPush");
            } catch (JSONException ignored) {
                Log.fatalWithTag(TAG, "Unable to process iterable data json");
                return false;
            }
        }
        return false;
    }

    /**
     * Both parallel arrays must be non-empty because processInterestNotification reads index 0 of
     * each.
     */
    private boolean hasInterestData(PushNotification pushMessage) {
        return (pushMessage != null
                && pushMessage.getData() != null
                && pushMessage.getData().getInterestIds() != null
                && pushMessage.getData().getInterestIds().length > 0
                && pushMessage.getData().getInterestNames() != null
                && pushMessage.getData().getInterestNames().length > 0);
    }

    /**
     * Guards the read of index 0 in processContentNotification; only the first id is ever used.
     */
    private boolean hasDocIds(PushNotification pushMessage) {
        return (pushMessage != null
                && pushMessage.getData() != null
                && pushMessage.getData().getDocIds() != null
                && pushMessage.getData().getDocIds().length > 0);

    }

    /**
     * Picasso delivers the outcome to the target's callbacks; loadDocumentImage calls this through
     * a main-thread post.
     */
    private static void loadImageInto(String url, Target target) {
        ImageCache.getPicasso().load(url).into(target);
    }

    /**
     * Timer path from scheduleDocumentNotification. If notifyWithImage already posted this
     * document and removed its entry, the lookup finds nothing and this does nothing.
     */
    private void notifyWithoutImage(PushDocumentMessage message, String channel, PushNotification pushMessage, String bundleId, String messageId) {
        if (pendingTargets.get(message.getDocId()) != null) {
            notifyDocument(channel, pushMessage, message, null, bundleId, messageId);
            pendingTargets.remove(message.getDocId());
        }
    }

    /**
     * Image path; result is the squared bitmap, or null when the load failed. It posts only if the
     * timer has not already handled and removed this document id.
     */
    private void notifyWithImage(PushDocumentMessage message, String channel, PushNotification pushMessage, String bundleId, String messageId, Bitmap result) {
        if (pendingTargets.get(message.getDocId()) != null) {
            notifyDocument(channel, pushMessage, message, result, bundleId, messageId);
            pendingTargets.remove(message.getDocId());
        }
    }

    /**
     * After validation, only the first doc id is used. DatabaseWorker calls compute on the
     * callback and passes its result to deliver, so the notification appears after this method
     * returns.
     */
    private void processContentNotification(NotificationType type, PushNotification pushMessage, String messageId) {
        if (!hasDocIds(pushMessage)) {
            Log.debugWithTag(TAG, "processContentNotification has invalid pushMessage");
            NotificationAnalytics.logDisplayError(NotificationServer.solvirel, messageId, NotificationFailure.data_error, type.getChannel().getChannelId(), pushMessage.getType());
            return;
        }
        // Example: with docIds [42, 7], only document 42 is looked up and shown.
        int docId = pushMessage.getData().getDocIds()[0];

        DatabaseWorker.postComputeAndNotifyMain(new DocumentPushCallback(this,
                docId, type, pushMessage, messageId));
    }

    /**
     * Carries the push context across the database lookup and the optional API request, and holds
     * the service so the notification can be posted after onMessageReceived has returned.
     */
    static class DocumentPushCallback implements DatabaseWorker.ComputeAndPost {
        final SolvirelFcmListenerService service;
        final int documentId;
        final NotificationType type;
        final PushNotification pushMessage;
        final String messageId;

        DocumentPushCallback(SolvirelFcmListenerService service, int documentId,
                             NotificationType type,
                             PushNotification pushMessage,
                             String messageId) {
            this.service = service;
            this.documentId = documentId;
            this.type = type;
            this.pushMessage = pushMessage;
            this.messageId = messageId;
        }

        /**
         * Receives the value returned by compute; the cast expects a Document2 or null.
         */
        @Override
        public void deliver(Object value) {
            deliverDocument((Document2)(value));
        }

        @Override
        public Document2 compute() {
            return DocumentsDbAdapter.getInstance().getDocument(documentId);
        }

        public void deliverDocument(Document2 document) {

            if (document != null) {
                service.showDocumentNotification(type, pushMessage, DocUtils.toDocument(document), messageId);
            } else {

                ApiClient.get(ApiRequest.DocumentInfoRequest.create(documentId))
                        .withCallback(new DocumentInfoCallback(this))
                        .execute();
            }
        }

        /**
         * Completes the fallback. A request failure and an empty response are both reported as
         * data_error for this push.
         */
        static class DocumentInfoCallback extends ApiCallback<DocumentFile[]> {
            final DocumentPushCallback pushCallback;

            DocumentInfoCallback(DocumentPushCallback pushCallback) {
                this.pushCallback = pushCallback;
            }

            @Override
            public void onFailure(FailureInformation failure) {
                NotificationAnalytics.logDisplayError(NotificationServer.solvirel, pushCallback.messageId, NotificationFailure.data_error, pushCallback.type.getChannel().getChannelId(), pushCallback.pushMessage.getType());
                Log.debugWithTag(TAG, "processContentNotification fails to request document info for documentId " + pushCallback.documentId);
            }

            @Override
            public void onSuccess(DocumentFile[] documentFiles) {
                handleDocumentFiles(documentFiles);
            }

            /**
             * Only the first file is used. Example: a response of two files shows the document of
             * files[0], while a null or zero-length array logs data_error and shows nothing.
             */
            public void handleDocumentFiles(DocumentFile[] documentFiles) {
                if (documentFiles != null && documentFiles.length > 0) {
                    Document doc = documentFiles[0].getDoc();
                    pushCallback.service.showDocumentNotification(pushCallback.type, pushCallback.pushMessage, doc, pushCallback.messageId);
                } else {
                    NotificationAnalytics.logDisplayError(NotificationServer.solvirel, pushCallback.messageId, NotificationFailure.data_error, pushCallback.type.getChannel().getChannelId(), pushCallback.pushMessage.getType());
                }
            }
        }
    }

    /**
     * Shared by the content and interest paths. A type without a priority is rejected because that
     * priority becomes the notification id. Posting again with the same id replaces the earlier
     * notification of that type.
     */
    private void showNotification(NotificationType type, PushNotification pushMessage, PendingIntent intent, String messageId) {
        if (!type.hasPriority()) {
            Log.fatalWithTag(TAG, "notification type (" + type.getGroup() + ") does not have notification ID");
            NotificationAnalytics.logDisplayError(NotificationServer.solvirel, messageId, NotificationFailure.data_error, type.getChannel().getChannelId(), pushMessage.getType());
            return;
        }

        String channelId = type.getChannel().getChannelId();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(DrawableIds.notificationIcon)
                .setColor(ContextCompat.getColor(this, ColorRes.notificationAccent))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(pushMessage.getMessage()))
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentText(pushMessage.getMessage());

        if (!StringUtils.isNullOrEmpty(pushMessage.getTitle())) {
            builder.setContentTitle(pushMessage.getTitle());
        }

        builder.setContentIntent(intent);

        // Untagged post keyed by type priority; document children are posted with a tag, so they
        // are identified separately from these.
        notificationManager.notify(type.getPriority(), builder.build());
        NotificationAnalytics.logDisplayed(NotificationServer.solvirel, messageId);
    }

    /**
     * Tapping opens the splash intent with home landing on and the Document attached as
     * notification_document.
     */
    private void showDocumentNotification(NotificationType type, PushNotification pushMessage, Document document, String messageId) {
        PendingIntent intent = createDocumentPendingIntent(pushMessage, document, true);
        showNotification(type, pushMessage, intent, messageId);
    }

    /**
     * The first name and the first id are paired into one Interest2, so the two arrays are read as
     * matching by position.
     */
    private void processInterestNotification(NotificationType type, PushNotification pushMessage, String messageId) {
        if (!hasInterestData(pushMessage)) {
            Log.debugWithTag(TAG, "processInterestNotification has invalid pushMessage");
            NotificationAnalytics.logDisplayError(NotificationServer.solvirel, messageId, NotificationFailure.data_error, type.getChannel().getChannelId(), pushMessage.getType());
            return;
        }

        String interestName = pushMessage.getData().getInterestNames()[0];
        int interestId = pushMessage.getData().getInterestIds()[0];

        PendingIntent intent = createInterestPendingIntent(pushMessage, new Interest2(interestId, interestName), true);
        showNotification(type, pushMessage, intent, messageId);
    }

    /**
     * Ghost pushes and unparsable itbl payloads stop here and produce no received or displayed
     * event.
     */
    private void handleIterableMessage(RemoteMessage remoteMessage) {
        if (shouldProcessIterable(remoteMessage)) {
            trackIterableMessage(remoteMessage);
        }
    }

    /**
     * Hands the message to Iterable's handler before checking the channel, so the check affects
     * only analytics. On versions with channels, the channel named by the app package name is
     * looked up, and IMPORTANCE_NONE is logged as type_not_enabled instead of displayed.
     */
    private void trackIterableMessage(RemoteMessage remoteMessage) {
        NotificationServer type = NotificationServer.iterable;
        NotificationAnalytics.logReceived(type, remoteMessage.getMessageId());
        IterableFirebaseMessagingService.handleMessageReceived(this, remoteMessage);
        if (BuildVersions.supportsNotificationChannels()) {
            NotificationChannel channel = notificationManager.getNotificationChannel(SolvirelApp.getInstance().getPackageName());
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                NotificationAnalytics.logDisplayError(type, remoteMessage.getMessageId(), NotificationFailure.type_not_enabled, channel.getId(), null);
                return;
            }
        }
        NotificationAnalytics.logDisplayed(type, remoteMessage.getMessageId());
    }

    /**
     * Three cases by child count. One child gets a single notification with a null bundleId.
     * Several children get a summary plus one grouped notification each under a fresh bundle id.
     * Zero children is logged as a data error.
     */
    private void processNewDocsNotification(NotificationType type, PushNotification pushMessage, String messageId) {
        Log.debugWithTag(TAG, "processNewDocsNotification");
        String channel = type.getChannel().getChannelId();
        if (pushMessage.getData() == null || pushMessage.getData().getChildren() == null) {
            Log.fatalWithTag(TAG, "notification payload is null");
            NotificationAnalytics.logDisplayError(NotificationServer.solvirel, messageId, NotificationFailure.data_error, type.getChannel().getChannelId(), pushMessage.getType());
            return;
        }
        if (pushMessage.getData().getChildren().length == 1) {
            //single notification
            Log.debugWithTag(TAG, "single notification");
            scheduleDocumentNotification(channel, pushMessage, pushMessage.getData().getChildren()[0], null, messageId);
        } else if (pushMessage.getData().getChildren().length > 1) {
            //bundle + summary
            Log.debugWithTag(TAG, "bundled notification");
            // A random id for each push keeps children of different pushes in separate groups, and
            // it also serves as the notify tag for the summary and the children.
            String bundleId = UUID.randomUUID().toString();
            // The summary is posted first; the children follow later, once their image load or
            // timer completes.
            notifyBundleSummary(channel, pushMessage, bundleId, messageId);
            for (PushDocumentMessage child : pushMessage.getData().getChildren()) {
                scheduleDocumentNotification(channel, pushMessage, child, bundleId, messageId);
            }
        } else {
            Log.nonFatal(TAG, "notification payload has no valid document");
            NotificationAnalytics.logDisplayError(NotificationServer.solvirel, messageId, NotificationFailure.data_error, type.getChannel().getChannelId(), pushMessage.getType());
        }
    }

    /**
     * Checks run in order: missing type, unknown type, then disabled group or channel. Each logs
     * its own NotificationFailure and returns before any notification is built.
     */
    private void handlePushMessage(RemoteMessage remoteMessage) {
        NotificationServer notificationType = NotificationServer.solvirel;
        NotificationAnalytics.logReceived(notificationType, remoteMessage.getMessageId());
        PushNotification pushMessage = PushNotification.fromData(remoteMessage.getData());
        if (StringUtils.isNullOrEmpty(pushMessage.getType())) {
            NotificationAnalytics.logDisplayError(notificationType, remoteMessage.getMessageId(), NotificationFailure.type_not_provided, null, null);
            Log.fatalWithTag(TAG, "push msg does not specify type, bundle = " + remoteMessage);
            return;
        }
        NotificationType type = NotificationType.fromTag(pushMessage.getType());
        if (type == null) {
            NotificationAnalytics.logDisplayError(notificationType, remoteMessage.getMessageId(), NotificationFailure.type_not_recognized, null, pushMessage.getType());
            return;
        }
        if (!type.isGroupEnabled() || !type.getChannel().isChannelEnabled()) {
            NotificationAnalytics.logDisplayError(notificationType, remoteMessage.getMessageId(), NotificationFailure.type_not_enabled, type.getChannel().getChannelId(), pushMessage.getType());
            return;
        }

        // Four types have builders in this class; every other recognised type goes to
        // ShowPushNotification with the injected ContentRepository and a payload mapped from this
        // push.
        switch (type) {
            case RETURN_TO_CONTENT:
            case RECOMMENDED_CONTENT:
                processContentNotification(type, pushMessage, remoteMessage.getMessageId());
                break;
            case RECOMMENDED_INTEREST:
                processInterestNotification(type, pushMessage, remoteMessage.getMessageId());
                break;
            case AVAILABLE_TITLES:
                processNewDocsNotification(type, pushMessage, remoteMessage.getMessageId());
                break;
            default:
                ShowPushNotification showPushNotification = ShowPushNotification.INSTANCE;
                showPushNotification.show(SolvirelApp.getScheduler(), contentRepository,
                        NotificationMappers.toModelType(type), NotificationMappers.toNotificationPayload(pushMessage, remoteMessage.getMessageId()));
                break;
        }
    }

    /**
     * Builds one child notification. The collapsed text is always the short message. The expanded
     * text is the short message, highlighted, followed by a newline and the long message, or just
     * the short message when there is no long message.
     */
    private void notifyDocument(String channel, PushNotification pushMessage, PushDocumentMessage message, Bitmap result, String bundleId, String messageId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel)
                .setSmallIcon(DrawableIds.documentNotificationIcon)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        if (result != null) {
            builder.setLargeIcon(result);
        }

        if (bundleId != null) {
            builder.setGroup(bundleId);
        }
        if (!StringUtils.isNullOrEmpty(message.getTitle())) {
            builder.setContentTitle(message.getTitle());
        }

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();

        CharSequence title = null;
        if (!StringUtils.isNullOrEmpty(message.getLongMessage())) {
            // Example: message "New titles" and long message "Read now" expand to two lines, with
            // only "New titles" colored.
            title = buildStyledText(message.getMessage(), "\n", message.getLongMessage());
        } else {
            title = message.getMessage();
        }
        style.bigText(title);

        if (!StringUtils.isNullOrEmpty(message.getTitle())) {
            style.setBigContentTitle(message.getTitle());
        }

        builder.setStyle(style);
        builder.setContentText(message.getMessage());

        PendingIntent intent = createPushDocumentPendingIntent(pushMessage, message, false);
        builder.setContentIntent(intent);

        // Children are identified by tag plus doc id. The same doc in two bundles gives two
        // separate notifications, while the same doc in two ungrouped pushes shares the
        // default_group tag, so the later post replaces the earlier one.
        String tag = bundleId == null ? "default_group" : bundleId;
        notificationManager.notify(tag, message.getDocId(), builder.build());
        Log.debugWithTag(TAG, "notify, groupId = " + tag + "; docId = " + message.getDocId());
        NotificationAnalytics.logDisplayed(NotificationServer.solvirel, messageId);
    }

    /**
     * Group summary with one inbox line per child, posted with id 0 under the bundle tag, while
     * the children use their doc ids under that same tag.
     */
    private void notifyBundleSummary(String channel, PushNotification pushMessage, String bundleId, String messageId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel)
                .setSmallIcon(DrawableIds.documentNotificationIcon)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        if (!StringUtils.isNullOrEmpty(pushMessage.getTitle())) {
            builder.setContentTitle(pushMessage.getTitle());
        }
        if (!StringUtils.isNullOrEmpty(pushMessage.getMessage())) {
            builder.setContentText(pushMessage.getMessage());
        }
        builder.setGroup(bundleId);
        builder.setGroupSummary(true);

        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        for (PushDocumentMessage child : pushMessage.getData().getChildren()) {
            CharSequence title = null;
            if (!StringUtils.isNullOrEmpty(child.getTitle())) {
                // Each line is the child title, highlighted, then a space and the message; without
                // a title the line is only the message.
                title = buildStyledText(child.getTitle(), " ", child.getMessage());
            } else {
                title = child.getMessage();
            }
            style.addLine(title);
        }
        builder.setStyle(style);

        // Tapping the summary opens the splash intent without home landing and without a document
        // extra.
        PendingIntent pendingIntent = createSummaryPendingIntent(pushMessage, false);
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(bundleId, 0, builder.build());
        Log.debugWithTag(TAG, "notify, groupId = " + bundleId + "; docId = 0 ");
        NotificationAnalytics.logDisplayed(NotificationServer.solvirel, messageId);
    }

    /**
     * Every tap intent passes through here. A random action makes each Intent distinct, so
     * getActivity with request code 0 creates a new PendingIntent instead of reusing an earlier
     * one with different extras. FLAG_IMMUTABLE fixes the extras. Where supported, the options
     * bundle allows the activity to start from the background.
     */
    private PendingIntent createPendingIntent(Intent intent, PushNotification pushMessage) {
        intent.putExtra("notification_data", pushMessage);
        intent.setAction(UUID.randomUUID().toString());
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE,
                (BuildVersions.supportsBackgroundActivityStartMode()) ? ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle() : new Bundle());
    }

    private PendingIntent createSummaryPendingIntent(PushNotification pushMessage, boolean gotoHomeLanding) {
        Intent intent = IntentUtils.createSplashIntent(this, gotoHomeLanding);
        return createPendingIntent(intent, pushMessage);
    }

    private PendingIntent createDocumentPendingIntent(PushNotification pushMessage, Document document, boolean gotoHomeLanding) {
        Intent intent = IntentUtils.createSplashIntent(this, gotoHomeLanding);
        intent.putExtra("notification_document", document);
        return createPendingIntent(intent, pushMessage);
    }

    private PendingIntent createInterestPendingIntent(PushNotification pushMessage, Interest2 interest, boolean gotoHomeLanding) {
        Intent intent = IntentUtils.createSplashIntent(this, gotoHomeLanding);
        intent.putExtra("notification_interest", interest);
        return createPendingIntent(intent, pushMessage);
    }

    private PendingIntent createPushDocumentPendingIntent(PushNotification pushMessage, PushDocumentMessage document, boolean gotoHomeLanding) {
        Intent intent = IntentUtils.createSplashIntent(this, gotoHomeLanding);
        intent.putExtra("notification_pushdocument", document);
        return createPendingIntent(intent, pushMessage);
    }

    /**
     * Registers the target in pendingTargets before the load starts, so the map entry already
     * exists when either the timer or a callback runs. A loaded bitmap is center-squared to the
     * large-icon size, and a failed load passes null, which still posts the notification, just
     * without an icon.
     */
    private void loadDocumentImage(int documentId, Callback callback) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                callback.onResult(ImageUtils.centerSquare(bitmap, getResources().getDimensionPixelSize(DimenRes.notificationLargeIconSize)));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                callback.onResult(null);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        // The map entry also keeps a strong reference to the Target while the load runs; Picasso
        // itself holds targets only weakly.
        pendingTargets.put(documentId, target);

        int width = getResources().getDimensionPixelSize(DimenRes.notificationThumbnailWidth);
        int height = getResources().getDimensionPixelSize(DimenRes.notificationThumbnailHeight);
        String thumbType = "word_document";
        boolean crop = true;
        // The thumbnail is requested at the thumbnail dimensions with cropping enabled, and
        // onBitmapLoaded then squares it again.
        String url = ImageUtils.profileImageUrlCropped(documentId, width, height, thumbType, crop);

        Log.debugWithTag(TAG, "doc url = " + url);

        // Picasso's into must be called on the main thread, so the load is posted there.
        MainThreadHandler.post(() -> loadImageInto(url, target));
    }

    /**
     * Starts the race for one child: the timer shows it without a thumbnail, and the image
     * callback shows it with one, or without one if the load failed. Whichever runs first while
     * the entry is still in pendingTargets posts it and removes the entry.
     */
    private void scheduleDocumentNotification(String channel, PushNotification pushMessage, PushDocumentMessage message, String bundleId, String messageId) {
        // Shows the notification without a thumbnail if the image has not loaded in time
        handler.postDelayed(() -> notifyWithoutImage(message, channel, pushMessage, bundleId, messageId), 8000);
        loadDocumentImage(message.getDocId(), result -> notifyWithImage(message, channel, pushMessage, bundleId, messageId, (Bitmap) result));
    }

    /**
     * Appends the first argument, then each further text, skipping nulls, and colors only the
     * characters of the first argument. Example: "Title", " ", "Body" produce "Title Body" with
     * characters 0 to 5 colored.
     */
    private CharSequence buildStyledText(String bold, String... texts) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (bold != null) {
            ssb.append(bold);
        }

        for (String text : texts) {
            if (text != null) {
                ssb.append(text);
            }
        }

        if (bold != null) {
            int boldColor = ContextCompat.getColor(this, ColorRes.notificationHighlightText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(boldColor);
            ssb.setSpan(
                    colorSpan,
                    0,
                    bold.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * Injection and the NotificationManager lookup happen here, before any message handler can use
     * them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ServiceLocator.get().inject(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * Exceptions thrown synchronously by either path are caught and logged. Work that finishes
     * later, such as database delivery, API callbacks or image loads, runs outside this try.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            Log.debugWithTag(TAG, "Received: " + remoteMessage.toString());
            // The presence of the "itbl" key alone routes a message to Iterable handling; the
            // solvirel path never sees it.
            if (isIterableMessage(remoteMessage.getData())) {
                handleIterableMessage(remoteMessage);
            } else {
                handlePushMessage(remoteMessage);
            }
        } catch (Exception e) {
            Log.fatalWithThrowable(TAG, "Failure to handle notification message", e);
        }
    }

    /**
     * A new token schedules a server update through FcmTokenUpdateService and also tells Iterable
     * about the refresh.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.debugWithTag(TAG, "New FCM token received");
        FcmTokenUpdateService.scheduleUpdate();
        IterableFirebaseMessagingService.handleTokenRefresh();
    }
}
