package app.util3;

import app.resources.PluralRes;
import app.resources.AppResourceIds;
import app.resources.DrawableRes;
import app.resid.DrawableIds;
import app.model.PaywallTrigger;
import app.model.ScreenName;
import app.di3.ServiceLocator;
import app.injection2.UserManager;
import app.injection2.Log;
import document.model.Document2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;

import com.solvirel.api.models.AccessInfo;
import com.solvirel.api.models.Audiobook;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.DocumentPageRange;
import com.solvirel.api.models.MembershipInfo;
import com.solvirel.api.models.Rating;
import com.solvirel.api.models.ReadingProgress;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.api.models.legacy.ContributionLegacy;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.account.AccountFlowActivity;
import com.solvirel.data.download.CacheFile;
import com.solvirel.data.download.SolvirelFileUtils;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DocUtils {

    /**
     * Drops digits beyond two decimals instead of rounding them, as set in the static block below;
     * every formatLargeCount call shares it.
     */
    private final static DecimalFormat shortCountFormat = new DecimalFormat("#.##");
    /**
     * Maps a contribution type to a string resource id. It stays null until getContributionTypeMap
     * first runs, then lives for the rest of the process.
     */
    private static HashMap contributionTypeNames;

    static {
        // DOWN makes 1999 show as 1.99 thousand, never 2.
        shortCountFormat.setRoundingMode(RoundingMode.DOWN);
    }

    /**
     * Result of getAvailability and getCoreAvailability. NONE means no restriction applies, not
     * that the document is missing.
     */
    public enum Availability {
        UNAVAILABLE,
        SAMPLE_ONLY,
        EXPIRING,
        AVAILABLE_SOON,
        CATALOG_TIER_TRANSITION,
        NONE,
    }

    /**
     * Splits documents by isThrottled and keeps input order in each list; the first list holds
     * unthrottled documents and the second holds throttled ones. Account info is read once, so
     * every document is judged against the same account state.
     */
    public static Pair<List<Document>, List<Document>> splitThrottled(List<Document> documents) {
        List<Document> untrottled = new ArrayList<>();
        List<Document> throttled = new ArrayList<>();
        UserAccountInfo accountInfo = UserManager.getInstance().getAccountInfo();

        for (Document doc : documents) {
            if (isThrottled(accountInfo, doc)) {
                throttled.add(doc);
            } else {
                untrottled.add(doc);
            }
        }
        return Pair.create(untrottled, throttled);
    }


    /**
     * Finds the file on disk for a document id. When the holder is a directory, the content lives
     * in a child named content. Null comes back when the holder doesn't exist, has no file, or the
     * content child is missing.
     */
    public static File getDownloadedFile(Context context, int docId) {
        CacheFile file = SolvirelFileUtils.getDocumentFileHolder(context, docId);

        if (file.exists() && file.getFile() != null) {
            File toRead;
            if (file.getFile().isDirectory()) {
                toRead = new File(file.getFile(), "content");
                if (!toRead.exists()) {
                    return null;
                }
            } else {
                toRead = file.getFile();
            }
            return toRead;

        }

        return null;
    }

    /**
     * Counts of 1000 or more are shown in thousands, so 1234 becomes 1.234 and is formatted as
     * 1.23. The full count, not the thousands, picks the plural form. Smaller counts use a plain
     * string resource.
     */
    public static String formatLargeCount(final Resources res, final int count) {

        if (count >= 1000) {
            return res.getQuantityString(PluralRes.m0, count, shortCountFormat.format(count / 1000f));
        }

        return res.getString(AppResourceIds.Kf, String.valueOf(count));
    }

    public static String getRatingText(Document input) {
        final Rating rating = input.getRating();
        // An average of zero counts as unrated, so a missing rating and a zero rating both give an
        // empty string; getRatedTitleLine depends on this.
        if (rating != null && rating.getAverageRating() != 0) {
            return SolvirelApp.getInstance().getString(AppResourceIds.Zh, rating.getAverageRating());
        } else {
            return "";
        }
    }

    /**
     * Picks the server id to act on. A canonical document points at its next document in series.
     * When that link is missing, the document's own id is returned and the gap is logged, as fatal
     * only when bypassIgnoreFatals is set.
     */
    public static int getEffectiveServerId(final Document input, final boolean bypassIgnoreFatals) {

        if (input.isCanonical()) {
            if (input.getNextDocumentInSeries() == null) {
                final String log = "Next document in series is null for canonical document " + input.getServerId();
                if (bypassIgnoreFatals) {
                    Log.fatalWithTag(DocUtils.class.getSimpleName(), log);
                } else {
                    Log.warningWithTag(DocUtils.class.getSimpleName(), log);
                }

                return input.getServerId();
            }

            return input.getNextDocumentInSeries().getServerId();

        }

        else if (input.isPartialMembership()) {
            // A partial membership with no whole document falls through and keeps its own id.
            if (input.getWholeDocument() != null) {
                return input.getWholeDocument().getServerId();
            }
        }

        return input.getServerId();
    }

    public static String getPageCountText(final Document input) {
        final Resources resources = SolvirelApp.getInstance().getResources();
        final ReadingProgress progress = input.getProgress();

        // Canonical and songbook documents get no length line. Audio shows the remaining duration
        // in whole hours only, and other documents show the remaining pages.
        if (input.isCanonical() || input.isSongbook()) {
            return "";
        } else if (input.isAudioBook() || input.isPodcastEpisode()) {
            final int durationMs;
            if (progress == null) {
                durationMs = input.getAudioRuntimeMs();
            } else {
                durationMs = remainingAfterProgress(input.getAudioRuntimeMs(), progress.getPercentage());
            }

            // With hourOnly true, leftover minutes are dropped once the duration reaches an hour.
            return resources.getString(AppResourceIds.aj, formatDuration(durationMs, true));
        } else {
            final int pageCount;
            if (progress == null) {
                pageCount = input.getFullDocPageCount();
            } else {
                // Progress reduces the figure to what is left: 120 pages at 25 percent shows 90.
                pageCount = remainingAfterProgress(input.getFullDocPageCount(), progress.getPercentage());
            }

            return resources.getQuantityString(PluralRes.q0, pageCount, pageCount);
        }
    }

    /**
     * Returns the part of total that remains after percentage has been read, truncated toward
     * zero: 10 at 33.3 percent gives 10 - 3.33 = 6.67, which becomes 6. percentage is unboxed, so
     * it must not be null.
     */
    protected static int remainingAfterProgress(int total, Double percentage) {
        return (int) Double.valueOf(total - ((percentage / 100.0) * total)).intValue();
    }

    /**
     * Checks run in priority order: access level 0, a positive user expiration date, excerpt, a
     * catalog tier transition with both date and type, then throttling. The first match wins, so
     * an expiring excerpt reports EXPIRING. Without restrictions only the throttle check runs, and
     * it can still fire through the document's own throttled flag.
     */
    public static Availability getAvailability(Document input) {
        final AccessInfo access = input.getRestrictions();
        if (access != null) {
            if (access.getAccessLevel() != null && access.getAccessLevel().getLevel() == 0) {
                return Availability.UNAVAILABLE;
            }
            if (access.getUserExpirationDate() > 0) {
                return Availability.EXPIRING;
            }
            if (access.isExcerpt()) {
                return Availability.SAMPLE_ONLY;
            }
            if (access.getCatalogTierTransitionDateSeconds() != null && access.getCatalogTierTransitionType() != null) {
                return Availability.CATALOG_TIER_TRANSITION;
            }
            if (isThrottled(UserManager.getInstance().getAccountInfo(), input)) {
                return Availability.AVAILABLE_SOON;
            }
            return Availability.NONE;
        } else {
            if (isThrottled(UserManager.getInstance().getAccountInfo(), input)) {
                return Availability.AVAILABLE_SOON;
            }
            return Availability.NONE;
        }
    }

    /**
     * Uses the same priority order as getAvailability, for the core model. With no access info the
     * result is NONE and no throttle check runs, because throttling here comes only from access
     * info.
     */
    public static Availability getCoreAvailability(Document2 input) {
        final AccessInfo access = input.getAccess();
        if (access != null) {
            if (access.getAccessLevel() != null && access.getAccessLevel().getLevel() == 0) {
                return Availability.UNAVAILABLE;
            }
            if (access.getUserExpirationDate() > 0) {
                return Availability.EXPIRING;
            }
            if (access.isExcerpt()) {
                return Availability.SAMPLE_ONLY;
            }
            if (access.getCatalogTierTransitionDateSeconds() != null && access.getCatalogTierTransitionType() != null) {
                return Availability.CATALOG_TIER_TRANSITION;
            }
            if (isCoreThrottled(UserManager.getInstance().getAccountInfo(), input)) {
                return Availability.AVAILABLE_SOON;
            }
            return Availability.NONE;
        }

        return Availability.NONE;
    }

    public static String getRatedTitleLine(Document document) {
        // A non-empty rating text means getRating below is non-null with a non-zero average.
        // Unrated documents fall back to the plain title and author line.
        if (getRatingText(document).isEmpty()) {
            return getTitleAndAuthor(document);
        }

        // User-uploaded and issue documents have their own formats; ugc wins if both flags are
        // set.
        int strId = AppResourceIds.L0;
        if (document.isUgc()) {
            strId = AppResourceIds.F0;
        } else if (document.isIssue()) {
            strId = AppResourceIds.I0;
        }

        return SolvirelApp.getInstance().getString(strId, document.getTitle(), document.getFirstAuthorOrPublisherName(), document.getRating().getAverageRating());
    }

    public static String getTitleAndAuthor(Document document) {
        // Makes the same ugc, issue or default choice as getRatedTitleLine, without the rating
        // argument.
        int strId = AppResourceIds.io;
        if (document.isUgc()) {
            strId = AppResourceIds.b7;
        } else if (document.isIssue()) {
            strId = AppResourceIds.Ia;
        }
        return SolvirelApp.getInstance().getString(strId, document.getTitle(), document.getFirstAuthorOrPublisherName());
    }

    public static String getReadingTimeText(Document document) {
        final Resources res = SolvirelApp.getInstance().getResources();
        final int readingTime = getReadingMinutes(document, UserManager.getInstance().getAccountInfo());

        final String titleRef = document.getTitle();
        final String authorRef = document.getFirstAuthorOrPublisherName();

        // From 60 minutes up, hours come from integer division, so 119 minutes gives 1 hour. Each
        // branch picks a plural by ugc, issue or default, and the count both selects the plural
        // and fills the last format argument.
        if (readingTime >= 60) {
            final int hours;
            hours = readingTime / 60;
            final int strId;
            if (document.isUgc()) {
                strId = PluralRes.c;
            } else if (document.isIssue()) {
                strId = PluralRes.f;
            } else {
                strId = PluralRes.j;
            }
            return res.getQuantityString(strId, hours, titleRef, authorRef, hours);
        } else // Minutes
        {
            final int strId;
            if (document.isUgc()) {
                strId = PluralRes.d;
            } else if (document.isIssue()) {
                strId = PluralRes.g;
            } else {
                strId = PluralRes.k;
            }
            return res.getQuantityString(strId, readingTime, titleRef, authorRef, readingTime);
        }
    }

    public static String getLengthText(Document document) {
        final Resources res = SolvirelApp.getInstance().getResources();
        final ReadingProgress progress = document.getProgress();

        // Mirrors getPageCountText but includes the title and author; canonical and songbook
        // documents fall back to the title and author line. Audio here shows hours and minutes,
        // not hours only.
        if (document.isCanonical() || document.isSongbook()) {
            return getTitleAndAuthor(document);
        } else if (document.isAudioBook() || document.isPodcastEpisode()) {
            final int durationMs;
            if (progress == null) {
                durationMs = document.getAudioRuntimeMs();
            } else {
                durationMs = remainingAfterProgress(document.getAudioRuntimeMs(), progress.getPercentage());
            }

            final int strId;
            if (document.isUgc()) {
                strId = AppResourceIds.G0;
            } else if (document.isIssue()) {
                strId = AppResourceIds.J0;
            } else {
                strId = AppResourceIds.M0;
            }
            return res.getString(strId, document.getTitle(), document.getFirstAuthorOrPublisherName(), formatDuration(durationMs, false));
        } else {
            final int pageCount;
            if (progress == null) {
                pageCount = document.getFullDocPageCount();
            } else {
                pageCount = remainingAfterProgress(document.getFullDocPageCount(), progress.getPercentage());
            }

            final int strId;
            if (document.isUgc()) {
                strId = PluralRes.e;
            } else if (document.isIssue()) {
                strId = PluralRes.h;
            } else {
                strId = PluralRes.l;
            }

            return res.getQuantityString(strId, pageCount, document.getTitle(), document.getFirstAuthorOrPublisherName(), pageCount);
        }
    }

    /**
     * Codes 0, 2 and 1 map to fixed strings. Any other code uses the message sent by the server
     * and falls back to a generic string if that is empty. With no context, access or level, the
     * document type label from DrmUtils is returned.
     */
    public static String getAccessMessage(final Context context, final AccessInfo access, String documentType) {
        if (context != null && access != null && access.getAccessLevel() != null) {
            if (access.getAccessLevel().getCode() == 0) {
                return context.getString(AppResourceIds.Bo);
            } else if (access.getAccessLevel().getCode() == 2) {
                return context.getString(AppResourceIds.y);
            } else if (access.getAccessLevel().getCode() == 1) {
                return context.getString(AppResourceIds.C);
            } else {
                if (!TextUtils.isEmpty(access.getAccessLevel().getMessage())) {
                    return access.getAccessLevel().getMessage();
                } else {
                    return context.getString(AppResourceIds.A);
                }
            }
        } else {
            return DrmUtils.getDocumentTypeLabel(documentType);
        }
    }

    public static boolean hasDownloadFile(Document document) {
        // A size of zero or less counts as no downloadable file.
        return document.getDownloadFileSize() > 0;
    }

    public static boolean hasRestrictions(Document document) {
        return document.getRestrictions() != null;
    }

    /**
     * Accepts both singular and plural spellings, like the other private type checks that
     * getTypeStyleRes uses.
     */
    private static boolean isArticleType(String documentType) {
        return ("publication_issue".equals(documentType)
                || "article".equals(documentType)
                || "articles".equals(documentType));
    }

    private static boolean isAudiobookType(String documentType) {
        return ("audiobook".equals(documentType) || "audiobooks".equals(documentType));
    }

    private static boolean isBookType(String documentType) {
        return ("book".equals(documentType) || "books".equals(documentType));
    }

    private static boolean isCollectionType(String documentType) {
        return "collections".equals(documentType);
    }

    /**
     * A document is hidden when it has no type, or when it is not downloaded and the app is
     * offline, so downloaded documents stay visible offline.
     */
    public static boolean isHiddenDocument(Document document) {
        // All three checks are evaluated before combining them
        final boolean noType = TextUtils.isEmpty(document.getDocumentType());
        final boolean cached = ServiceLocator.get().getDownloadManager().isDownloaded(document.getServerId());
        final boolean online = NetworkUtils.isAppOnline();
        return noType || (!cached && !online);
    }

    public static boolean isPremiumLocked(Document document) {
        // Locked only for a plus or premium tier that hasn't been unlocked; a null tier is never
        // locked.
        return ("plus".equals(document.getCatalogTier()) || "premium".equals(document.getCatalogTier())) && !document.isUnlocked();
    }

    /**
     * Throttling by access needs all of these: level 1 with any code but 5, an account whose
     * membership is a subscriber with no plan type, and a user who is not dunning. A null anywhere
     * in the chain gives false, so a missing account never counts as throttled.
     */
    private static boolean isThrottledAccess(UserAccountInfo info, AccessInfo access) {
        return access != null && access.getAccessLevel() != null &&
                access.getAccessLevel().getLevel() == 1 &&
                access.getAccessLevel().getCode() != 5 &&
                info != null &&
                info.getMembershipInfo() != null &&
                info.getMembershipInfo().isSubscriber() &&
                info.getMembershipInfo().getPlanType() == null &&
                !UserManager.getInstance().isDunning();
    }

    private static boolean isPodcastType(String documentType) {
        return ("podcast_episode".equals(documentType)
                || "podcasts".equals(documentType)
                || "podcast".equals(documentType)
        );
    }

    private static boolean isContributorType(String documentType) {
        return ("publishers".equals(documentType)
                || "authors".equals(documentType)
        );
    }

    private static boolean isSheetMusicType(String documentType) {
        return "sheet_music".equals(documentType);
    }

    /**
     * Also accepts sheet_music, so it overlaps isSheetMusicType.
     */
    private static boolean isSheetMusicPartType(String documentType) {
        return ("sheet_music".equals(documentType)
                || "sheet_music_chapter".equals(documentType));
    }

    /**
     * The document's own throttled flag is enough by itself; otherwise the access info decides.
     */
    public static boolean isThrottled(UserAccountInfo info, Document document) {
        return document.getIsThrottled() || isThrottledAccess(info, document.getRestrictions());
    }

    /**
     * Missing access info is logged as fatal, and isThrottledAccess then returns false for it.
     */
    public static boolean isCoreThrottled(UserAccountInfo info, Document2 input) {
        if (input.getAccess() == null) {
            Log.fatalWithTag(DocUtils.class.getSimpleName(), "Can't check throttling on a core SolvirelDocument");
        }

        return isThrottledAccess(info, input.getAccess());
    }

    private static boolean isDocumentType(String documentType) {
        return ("document".equals(documentType)
                || "documents".equals(documentType));

    }

    /**
     * Button handler in the throttled dialog that finishes the activity behind it.
     */
    private static void dismissAndFinish(Activity activity, DialogInterface dialogInterface, int i) {
        activity.finish();
    }

    /**
     * Word count divided by speed, rounded. Example: 14050 words at 281 wpm gives 50. A speed of
     * zero or below gives 0.
     */
    public static int getReadingMinutes(Document document, UserAccountInfo info) {
        final float readingSpeed = getReadingSpeed(document, info);
        if (readingSpeed <= 0) {
            return 0;
        }
        return Math.round(document.getWordCount() / readingSpeed);
    }

    /**
     * Unlock button handler: runs the unlock action first, then reports true if a callback was
     * given.
     */
    private static void runAndNotifyTrue(Runnable onUnlock, Callback<Boolean> success, DialogInterface dialogInterface, int i) {
        onUnlock.run();
        if (success != null) {
            success.onResult(true);
        }
    }

    /**
     * Returns words per minute. When the account speed and the document's global speed are both
     * positive they are blended linearly: 300 and 250 give 255.71 + 130.38 - 100.25, about 285.85.
     * If only one is positive it is used alone, and if neither is, the result is 281.
     */
    public static float getReadingSpeed(Document document, UserAccountInfo info) {

        final float wpm;
        if (info != null) {
            wpm = info.getReadingSpeedWpm();
        } else {
            wpm = 0f;
        }


        final float globalWPM;
        if (document != null) {
            globalWPM = document.getGlobalReadingSpeedWPM();
        } else {
            globalWPM = 0f;
        }

        if (wpm > 0 && globalWPM > 0) {
            return (0.8523777f * wpm) + (0.5215383f * globalWPM) - 100.25204f;
        }

        if (wpm > 0) {
            return wpm;
        }

        if (globalWPM > 0) {
            return globalWPM;
        }

        return 281f;
    }

    /**
     * Reports true before it launches the account flow from the end-of-preview screen, with the
     * audiobook or redeem trigger, an offer to subscribe, and this document's id.
     */
    private static void openRedeemFlow(Callback<Boolean> success, Activity activity, boolean audiobook, Document2 document, DialogInterface dialogInterface, int i) {
        if (success != null) {
            success.onResult(true);
        }

        new AccountFlowActivity.AccountFlowBuilder(activity, ScreenName.END_OF_PREVIEW).setFlowAction(
                audiobook ? PaywallTrigger.LISTEN_TO_AUDIOBOOK : PaywallTrigger.REDEEM_BOOK
        ).setOfferSubscription(true).setDocId(document.getDocId()).start();
    }

    public static boolean isAvailableToRead(Document document) {
        final UserManager userManager = UserManager.getInstance();
        // A document is readable only if it is available for the user's PMP status and is not an
        // article or issue, not canonical, and not throttled.
        return document.isAvailable(userManager.isPmp()) && !document.isArticleOrIssue() && !document.isCanonical() && !isThrottled(userManager.getAccountInfo(), document);
    }

    /**
     * Neutral button handler in the non-throttled dialog; finishes the activity.
     */
    private static void finishActivityOnClick(Activity activity, DialogInterface dialogInterface, int i) {
        activity.finish();
    }

    public static boolean isSupportedReadable(Document document) {
        // Java precedence groups this as (book and canonical) or audiobook or podcast episode, so
        // any audiobook or episode passes whether canonical or not.
        return (document.isBook() && document.isCanonical() || document.isAudioBook() || document.isPodcastEpisode());
    }

    /**
     * Negative button handler: runs the dismiss action, then reports false if a callback was
     * given.
     */
    private static void runAndNotifyFalse(Runnable onDismiss, Callback<Boolean> success, DialogInterface dialogInterface, int i) {
        onDismiss.run();
        if (success != null) {
            success.onResult(false);
        }
    }

    /**
     * Returns null when the word count or the speed is not positive. Hours are rounded, so 30
     * minutes or more shows in hours: 14050 words at 281 wpm is 50 minutes, or 0.83 hours, which
     * rounds to 1. Shorter times show in minutes.
     */
    public static String getShortReadingTime(final Resources resources, final Document input) {

        final float readingSpeed = getReadingSpeed(input, UserManager.getInstance().getAccountInfo());

        if (input.getWordCount() <= 0 || readingSpeed <= 0) {
            return null;
        }

        final int readingTimeInHours = Math.round((input.getWordCount() / readingSpeed) / 60f);

        if (readingTimeInHours > 0) {
            return resources.getQuantityString(PluralRes.A0, readingTimeInHours, readingTimeInHours);
        }

        // Minutes come from getReadingMinutes, which reads the account again and rounds words
        // divided by speed.
        final int readingTimeInMinutes = getReadingMinutes(input, UserManager.getInstance().getAccountInfo());
        return resources.getQuantityString(PluralRes.B0, readingTimeInMinutes, readingTimeInMinutes);
    }

    /**
     * Builds and shows an unlock dialog that can't be cancelled, so the user has to press a
     * button. A throttled document gets a message about when credits next accrue. Otherwise the
     * message depends on the catalog tier, the membership plan type and the unlock balance. Every
     * path adds the negative button, which runs onDismiss and reports false.
     */
    public static void showUnlockDialog(final Activity activity, final Document2 document, int themeRes, final Runnable onDismiss, final Runnable onUnlock, final Callback<Boolean> success) {
        final boolean audiobook = document.isAudiobook();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, themeRes);

        final UserAccountInfo info = UserManager.getInstance().getAccountInfo();
        final MembershipInfo membership = (info != null) ? info.getMembershipInfo() : null;

        // isCoreThrottled is only true with a non-null account, so info can be used directly in
        // this branch.
        if (isCoreThrottled(info, document)) {
            alertDialog.setTitle(AppResourceIds.Pi);
            final int nextAccrual = info.getCreditNextAccrualDate();
            // An accrual date of zero or less means no date is known, so a generic message is
            // shown.
            if (nextAccrual > 0) {
                alertDialog.setMessage(activity.getString(AppResourceIds.Ji, document.getTitle(), DateFormatUtils.formatEpochSeconds(nextAccrual)));
            } else {
                alertDialog.setMessage(AppResourceIds.Ii);
            }
            //Dismiss and finish
            alertDialog.setNeutralButton(AppResourceIds.Di, (dialogInterface, i) -> dismissAndFinish(activity, dialogInterface, i));
        } else {
            alertDialog.setTitle(audiobook ? AppResourceIds.P5 : AppResourceIds.Q5);
            // Only plus-tier content branches on the plan; every other tier gets the redeem
            // message.
            if ("plus".equals(document.getLanguageValue())) {
                // With no membership or no plan type, a redeem button is offered, but only to
                // users who are not PMP.
                if (membership == null || membership.getPlanType() == null) {
                    alertDialog.setMessage(audiobook ? AppResourceIds.Gi : AppResourceIds.Hi);
                    if (!UserManager.getInstance().isPmp()) {
                        alertDialog.setPositiveButton(audiobook ? AppResourceIds.P5 : AppResourceIds.Q5,
                                (dialogInterface, i) -> openRedeemFlow(success, activity, audiobook, document, dialogInterface, i));
                    }
                } else if ("plus".equals(membership.getPlanType())) {
                    // A plus plan here means membership and info are non-null. A positive unlock
                    // balance adds an unlock button; a null or zero balance shows an
                    // out-of-unlocks message with no positive button.
                    if ((info.getUnlockBalance() != null) && (info.getUnlockBalance() > 0)) {
                        alertDialog.setTitle(audiobook ? AppResourceIds.Qi : AppResourceIds.Ri);
                        alertDialog.setMessage(audiobook ? AppResourceIds.Ti : AppResourceIds.Ui);
                        alertDialog.setPositiveButton(AppResourceIds.Si, (dialogInterface, i) -> runAndNotifyTrue(onUnlock, success, dialogInterface, i));
                    } else {
                        alertDialog.setTitle(AppResourceIds.Oi);
                        alertDialog.setMessage(audiobook ? AppResourceIds.Ki : AppResourceIds.Li);
                    }
                } else {
                    // Any other plan type gets a message with no positive button.
                    alertDialog.setMessage(AppResourceIds.Mi);
                }
            } else {

                alertDialog.setMessage(audiobook ? AppResourceIds.Gi : AppResourceIds.Hi);
                if (!UserManager.getInstance().isPmp()) {
                    alertDialog.setPositiveButton(audiobook ? AppResourceIds.P5 : AppResourceIds.Q5,
                            (dialogInterface, i) -> openRedeemFlow(success, activity, audiobook, document, dialogInterface, i));
                }
            }
            // The neutral button in the non-throttled branch closes the activity.
            alertDialog.setNeutralButton(AppResourceIds.H, (dialogInterface, i) -> finishActivityOnClick(activity, dialogInterface, i));
        }

        //Dismiss and notify false
        alertDialog.setNegativeButton(AppResourceIds.Ni, (dialogInterface, i) -> runAndNotifyFalse(onDismiss, success, dialogInterface, i));

        // Back presses and taps outside can't close the dialog, so onDismiss runs only through the
        // negative button.
        alertDialog.setCancelable(false);

        alertDialog.show();
    }

    /**
     * Follows the same rounding and null rules as getShortReadingTime with other plural resources;
     * its hour and minute plurals are the ones formatDuration uses.
     */
    public static String getReadingTimeDescription(final Resources resources, final Document input) {

        final float readingSpeed = getReadingSpeed(input, UserManager.getInstance().getAccountInfo());

        if (input.getWordCount() <= 0 || readingSpeed <= 0) {
            return null;
        }

        final int readingTimeInHours = Math.round((input.getWordCount() / readingSpeed) / 60f);

        if (readingTimeInHours > 0) {
            return resources.getQuantityString(PluralRes.T, readingTimeInHours, readingTimeInHours);
        }

        final int readingTimeInMinutes = getReadingMinutes(input, UserManager.getInstance().getAccountInfo());
        return resources.getQuantityString(PluralRes.U, readingTimeInMinutes, readingTimeInMinutes);
    }

    /**
     * Builds an API Document from the core model and returns null for null input. Each field is
     * copied through its paired getter and setter as written. Authors, publisher, contributions
     * and the chapter range are built only when the source has them, and the linked next,
     * canonical and previous documents are converted by calling this method recursively.
     */
    public static Document toDocument(Document2 input) {
        if (input == null) {
            return null;
        }

        final Document document = new Document();
        document.setId(input.getDocId());
        document.setTitle(input.getTitle());
        document.setSecondarySubtitle(input.getPermalink());
        document.setPageCount(input.getPageCountDisp());
        document.setBlockCount(input.getPageCount());
        document.setRating(input.getPricing());
        document.setDocumentType(input.getDocumentType());
        document.setFiletype(input.getFileType());
        document.setReaderType(input.getEffectiveType());
        document.setDownloadFileSize(input.getReadingPosition());
        document.setDiskFileSize(input.getLastModifiedTime());
        document.setReleasedAt(input.getTotalReadingTime());

        if (input.hasAuthor()) {
            final UserLegacy author = new UserLegacy();
            author.setServerId(input.getAuthorId());
            author.setName(input.getAuthorName());
            author.setUsername(input.getAuthorUsername());
            document.setAuthors(new UserLegacy[]{author});
        }

        // An uploader id of zero or less means no publisher object is set.
        if (input.getUploaderId() > 0) {
            final UserLegacy publisher = new UserLegacy();
            publisher.setServerId(input.getUploaderId());
            publisher.setUsername(input.getUploadedBy());
            publisher.setPrimaryContributionType(input.getUploaderContributionType());
            document.setPublisher(publisher);
        }

        document.setDescription(input.getDescription());
        document.setFullDescription(input.getShareUrl());
        document.setRestrictions(input.getAccess());

        document.setPositionInSeries(input.getPageProgress());

        document.setProgress(input.getReadingSession());
        document.setDocumentType(input.getDocumentType());

        document.setRightToLeft(input.isLocked());

        document.setAudiobook(input.getPreviewImage());
        document.setWordCount(input.getRank());
        document.setRestrictedCreditTypes(input.getCategories());
        document.setSupportedBrands(input.getGenres());

        // toArray fills the pre-sized array and keeps the order of the contributions.
        if (input.getContributions() != null) {
            final ContributionLegacy[] array = new ContributionLegacy[input.getContributions().size()];
            document.setContributions((ContributionLegacy[]) input.getContributions().toArray(array));
        }

        document.setRestrictions(input.getAccess());

        if (input.getNextInSeries() != null) {
            document.setNextDocumentInSeries(toDocument(input.getNextInSeries()));
        }

        if (input.getCanonicalDocument() != null) {
            document.setCanonicalDocument(toDocument(input.getCanonicalDocument()));
        }

        if (input.getCategory() != null) {
            document.setSeriesMembership(input.getCategory());
        }

        if (input.getCollection() != null) {
            document.setSeriesCollection(input.getCollection());
        }

        if (input.getPreviousInSeries() != null) {
            document.setWholeDocument(toDocument(input.getPreviousInSeries()));
        }

        if (input.getDisplayType() != null) {
            document.setEnclosingMembership(input.getDisplayType());
        }

        // A chapter page range needs both an issue number and a volume number above zero.
        if (input.getIssueNumber() > 0 && input.getVolumeNumber() > 0) {
            document.setChapterDocument(new DocumentPageRange(input.getTitle(), input.getDocId(), input.getIssueNumber(), input.getVolumeNumber()));
        }

        document.setLibraryStatus(input.getLibraryStatus());
        document.setInLibrary(input.hasBookmark());
        if (input.getAccessPricing() != null) {
            document.setGlobalRating(input.getAccessPricing());
        }

        document.setGlobalReadingSpeedWPM(input.getRating());
        document.setShortDescription(input.getStatusLabel());
        document.setReadsCount(input.getReadsCount());
        document.setBadges(input.getLastSyncTimeValue());
        document.setHasBeenRedeemed(input.isFavorite());
        document.setIsUnlocked(input.isEncrypted());
        document.setCatalogTier(input.getLanguageValue());
        document.setPromptToSave(input.isVisible());
        document.setAudioStream(input.getAudioStreamValue());
        document.setIsThrottled(input.hasAudioStreamFlag());

        return document;
    }

    /**
     * Splits milliseconds into whole hours and leftover minutes and drops the seconds. Under an
     * hour only minutes show, so 45,000 ms gives 0 minutes. With hourOnly, 5,400,000 ms gives just
     * 1 hour; without it, 1 hour and 30 minutes joined by a space. Zero leftover minutes add
     * nothing.
     */
    static String formatDuration(int durationMs, boolean hourOnly) {
        final Resources resources = SolvirelApp.getInstance().getResources();
        StringBuilder sb = new StringBuilder();

        final int hours = (int) (durationMs / 3600000);
        final int minutes = (int) ((durationMs % 3600000) / 60000);

        if (hours < 1) {
            sb.append(resources.getQuantityString(PluralRes.U, minutes, minutes));
        } else {
            sb.append(resources.getQuantityString(PluralRes.T, hours, hours));

            if (!hourOnly) {
                if (minutes > 0) {
                    if (!sb.toString().isEmpty()) {
                        sb.append(" ");
                    }
                    sb.append(resources.getQuantityString(PluralRes.U, minutes, minutes));
                }
            }
        }

        return sb.toString();
    }

    public static List<Document> toDocuments(List<Document2> input) {
        final List<Document> output = new ArrayList<>(input.size());
        for (Document2 item : input) {
            output.add(DocUtils.toDocument(item));
        }
        return output;
    }

    /**
     * Canonical documents get a fixed label, and a zero runtime gives an empty string instead of 0
     * minutes.
     */
    public static String getAudioDurationText(Document document) {
        final Context context = SolvirelApp.getInstance();

        if (document.isCanonical()) {
            return context.getString(AppResourceIds.m4);
        } else if (document.getAudioRuntimeMs() == 0) {
            return "";
        } else {
            return formatDuration(document.getAudioRuntimeMs(), false);
        }
    }

    /**
     * Falls back from the authors to the publisher, then to a name-only entry built from the first
     * author or publisher name, then to an empty array. Names use the name or the username and are
     * joined with a comma and a space.
     */
    public static String getAuthorNames(Document document) {
        UserLegacy[] authors = document.getAuthors();
        if (authors == null || authors.length == 0) {
            if (document.getPublisher() != null) {
                authors = new UserLegacy[]{document.getPublisher()};
            } else if (!TextUtils.isEmpty(document.getFirstAuthorOrPublisherName())) {
                authors = new UserLegacy[1];
                UserLegacy author = new UserLegacy();
                author.setName(document.getFirstAuthorOrPublisherName());
                authors[0] = author;
            } else {
                authors = new UserLegacy[0];
            }
        }

        String[] names = new String[authors.length];
        for (int i = 0; i < authors.length; i++) {
            names[i] = authors[i].getNameOrUsername();
        }

        return TextUtils2.join(", ", names);
    }

    /**
     * Null documents get the default. Canonical books and canonical audio share one icon, and the
     * default covers every type that is not book, audio, podcast or sheet music.
     */
    public static int getIconOrDefault(Document document, int defaultIcon) {

        if (document == null) {
            return defaultIcon;
        } else if (document.isBook()) {
            if (document.isCanonical()) {
                return DrawableRes.O;
            } else {
                return DrawableRes.N;
            }
        } else if (document.isAudioBook() || document.isPodcastEpisode() || document.isPodcastSeries()) {
            if (document.isCanonical()) {
                return DrawableRes.O;
            } else {
                return DrawableRes.M;
            }
        } else if (document.isSheetMusic()) {
            return DrawableRes.P;
        }

        return defaultIcon;
    }

    /**
     * Order matters where flags could overlap: book is tested before audiobook, and issue before
     * the podcast types. Anything that doesn't match gets the generic label.
     */
    public static int getTypeLabelRes(Document document) {
        if (document.isBook()) {
            if (document.isCanonical()) {
                return AppResourceIds.o5;
            } else {
                return AppResourceIds.n5;
            }
        } else if (document.isAudioBook()) {
            if (document.isCanonical()) {
                return AppResourceIds.m5;
            } else {
                return AppResourceIds.l5;
            }
        } else if (document.isSheetMusic()) {
            return AppResourceIds.t5;
        } else if (document.isIssue()) {
            return AppResourceIds.q5;
        } else if (document.isPodcastSeries()) {
            return AppResourceIds.s5;
        } else if (document.isPodcastEpisode()) {
            return AppResourceIds.r5;
        } else {
            return AppResourceIds.p5;
        }
    }

    public static String getContributionLabel(ContributionLegacy contribution) {
        return getContributionTypeLabel(contribution.getContributionType());
    }

    /**
     * Known types map to localized strings; unknown types, null included, come back as the raw
     * type string.
     */
    public static String getContributionTypeLabel(String type) {
        final HashMap typeMap = getContributionTypeMap();
        if (typeMap.containsKey(type)) {
            return SolvirelApp.getInstance().getString((Integer) typeMap.get(type));
        } else {
            return type;
        }
    }

    public static String getAccessLabel(Document document, boolean shortVersion) {
        Resources res = SolvirelApp.getInstance().getResources();

        // Missing restrictions or a missing level default to code 0, so they read the same as an
        // explicit code 0.
        int level = 0;
        if (document.getRestrictions() != null && document.getRestrictions().getAccessLevel() != null) {
            level = document.getRestrictions().getAccessLevel().getCode();
        }

        // Codes 1 and 0 have short and long forms; codes outside 0 to 4 get a generic label.
        switch (level) {
            case 1:
                return res.getString((shortVersion ? AppResourceIds.s7 : AppResourceIds.t7));
            case 2:
                return res.getString(AppResourceIds.q7);
            case 3:
                return res.getString(AppResourceIds.x7);
            case 4:
                return res.getString(AppResourceIds.f7);
            case 0:
                return res.getString((shortVersion ? AppResourceIds.r7 : AppResourceIds.w7));
            default:
                return res.getString(AppResourceIds.p7);
        }
    }

    /**
     * Values are boxed Integer resource ids, which getContributionTypeLabel casts back to pass to
     * getString.
     */
    private static HashMap getContributionTypeMap() {
        if (contributionTypeNames == null) {
            contributionTypeNames = new HashMap();
            contributionTypeNames.put("author", AppResourceIds.A3);
            contributionTypeNames.put("writer", AppResourceIds.t4);
            contributionTypeNames.put("artist", AppResourceIds.y3);
            contributionTypeNames.put("narrator", AppResourceIds.Y3);
            contributionTypeNames.put("penciler", AppResourceIds.d4);
            contributionTypeNames.put("inker", AppResourceIds.U3);
            contributionTypeNames.put("colorist", AppResourceIds.C3);
            contributionTypeNames.put("letterer", AppResourceIds.V3);
            contributionTypeNames.put("cover_artist", AppResourceIds.F3);
            contributionTypeNames.put("performing_artist", AppResourceIds.e4);
            contributionTypeNames.put("character", AppResourceIds.B3);
            contributionTypeNames.put("other_contributor", AppResourceIds.c4);
            contributionTypeNames.put("composer", AppResourceIds.D3);
            contributionTypeNames.put("lyricist", AppResourceIds.X3);
            contributionTypeNames.put("arranger", AppResourceIds.x3);
            contributionTypeNames.put("user", AppResourceIds.q4);
            contributionTypeNames.put("publisher", AppResourceIds.g4);
            contributionTypeNames.put("publication", AppResourceIds.f4);

            contributionTypeNames.put("editor", AppResourceIds.I3);
            contributionTypeNames.put("translator", AppResourceIds.o4);
        }

        return contributionTypeNames;
    }

    /**
     * Abridged is checked first, and only when it is requested and audiobook data exists.
     * Audiobook and book each split on isBookAudiobookCanonical; after book, the checks fall
     * through to issue, article, then a generic label.
     */
    public static String getDocumentTypeLabel(Document document, boolean showAbridged) {
        if (document.isAudioBook()) {
            final Audiobook audiobook = document.getAudiobook();
            if (showAbridged && audiobook != null && audiobook.isAbridged()) {
                return SolvirelApp.getInstance().getString(AppResourceIds.L3);
            }

            if (document.isBookAudiobookCanonical()) {
                return SolvirelApp.getInstance().getString(AppResourceIds.M3);
            } else {
                return SolvirelApp.getInstance().getString(AppResourceIds.K3);
            }
        } else if (document.isPodcastSeries()) {
            return SolvirelApp.getInstance().getString(AppResourceIds.S3);
        } else if (document.isPodcastEpisode()) {
            return SolvirelApp.getInstance().getString(AppResourceIds.R3);
        } else if (document.isSheetMusic()) {
            return SolvirelApp.getInstance().getString(AppResourceIds.T3);
        } else if (document.isBook()) {
            if (document.isBookAudiobookCanonical()) {
                return SolvirelApp.getInstance().getString(AppResourceIds.O3);
            } else {
                return SolvirelApp.getInstance().getString(AppResourceIds.N3);
            }
        } else if (document.isIssue()) {
            return SolvirelApp.getInstance().getString(AppResourceIds.Q3);
        } else if (document.isArticle()) {
            return SolvirelApp.getInstance().getString(AppResourceIds.J3);
        } else {
            return SolvirelApp.getInstance().getString(AppResourceIds.P3);
        }
    }

    public static String getCoreDocumentTypeLabel(Document2 input) {
        return getDocumentTypeName(DocUtils.toDocument(input));
    }

    /**
     * Unhandled types are logged as fatal and the raw type string is returned as the name.
     */
    public static String getDocumentTypeName(Document document) {
        if (document.isBook()) {
            return SolvirelApp.getInstance().getString(AppResourceIds.A5);
        } else if (document.isAudioBook()) {
            return SolvirelApp.getInstance().getString(AppResourceIds.x5);
        } else if (document.isSheetMusic()) {
            return SolvirelApp.getInstance().getString(AppResourceIds.H5);
        } else if (document.isUgc()) {
            return SolvirelApp.getInstance().getString(AppResourceIds.D5);
        } else if (document.isIssue()) {
            return SolvirelApp.getInstance().getString(AppResourceIds.G5);
        } else if (document.isArticle()) {
            return SolvirelApp.getInstance().getString(AppResourceIds.w5);
        } else if (document.isPodcastSeries()) {
            return SolvirelApp.getInstance().getString(AppResourceIds.L5);
        } else if (document.isPodcastEpisode()) {
            return SolvirelApp.getInstance().getString(AppResourceIds.J5);
        } else {
            Log.fatal(document.getDocumentType() + ": not handled");
            return document.getDocumentType();
        }
    }

    /**
     * Song is tested before audiobook; every other document gets the word document name.
     */
    public static String getIconName(Document document) {
        if (document.isSong()) {
            return "song_mobile";
        } else if (document.isAudioBook()) {
            return "audiobook_square";
        } else {
            return "word_document";
        }
    }

    /**
     * Maps a raw document type string to a style drawable. Null, empty and unrecognized types
     * return defaultRes, and both sheet music checks lead to the same drawable.
     */
    public static int getTypeStyleRes(String documentType, int defaultRes) {
        if (TextUtils.isEmpty(documentType)) {
            return defaultRes;
        }

        if (isBookType(documentType)) {
            return DrawableIds.z;
        }
        if (isPodcastType(documentType)) {
            return DrawableIds.B0;
        }
        if (isAudiobookType(documentType)) {
            return DrawableIds.t;
        }
        if (isArticleType(documentType)) {
            return DrawableIds.l;
        }
        if (isDocumentType(documentType)) {
            return DrawableIds.T;
        }
        if (isSheetMusicType(documentType) || isSheetMusicPartType(documentType)) {
            return DrawableIds.T0;
        }
        if (isCollectionType(documentType)) {
            return DrawableIds.X;
        }
        if (isContributorType(documentType)) {
            return DrawableIds.v;
        }

        return defaultRes;
    }

    public static String getSubtitleText(Document document) {
        final Context context = SolvirelApp.getInstance();
        // An audio reader type goes straight to the duration text, before any other type check.
        final boolean isChapterless = document.isReaderTypeAudio();
        final int pluralRes;
        final int emptyRes;
        final int count;
        if (isChapterless) {
            return getAudioDurationText(document);
        } else if (document.isIssue()) {
            return context.getString(AppResourceIds.Ga);
        } else if (document.isPodcastSeries()) {
            // A podcast series reuses the label string from getDocumentTypeLabel.
            return context.getString(AppResourceIds.S3);
        } else if (document.isCanonical()) {
            return context.getString(AppResourceIds.m4);
        } else if (document.isSheetMusic()) {
            pluralRes = PluralRes.o0;
            // Sheet music counts chapters and has a song-specific empty text; other documents
            // count pages and have no empty text.
            emptyRes = document.isSong() ? AppResourceIds.Zl : AppResourceIds.am;
            count = document.getChapterDocumentCount();
        } else {
            pluralRes = PluralRes.l0;
            emptyRes = 0;
            count = document.getFullDocPageCount();
        }

        // A zero count shows the empty text if one is set, otherwise an empty string, never a zero
        // plural.
        if (count == 0) {
            return emptyRes > 0 ? context.getResources().getString(emptyRes) : "";
        } else {
            return context.getResources().getQuantityString(pluralRes, count, count);
        }
    }
}
