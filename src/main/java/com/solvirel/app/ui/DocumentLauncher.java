/*
 * Routes a request to open a document to one of several screens. Callers configure a Builder and
 * call open(). open validates the fields, logs a fatal error and returns when they are invalid,
 * and otherwise hands the builder to route. route takes the first case that matches, in this
 * order: payment dialog, article reader, issue module, account flow paywall with a promo analytics
 * event, or the book page activity with the builder's options as intent extras.
 */
package com.solvirel.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvirel.api.models.Document;
import com.solvirel.app.account.AccountFlowActivity;
import com.solvirel.app.account.UpdatePaymentDialogActivity;
import com.solvirel.app.articles.ArticleReaderActivity;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.discover_modules.ModulesNavigator;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.ui.DocumentLauncher.Builder;

import annotation.bridge.LocalAnnotation;
import app.analytics.SolvirelAnalytics;
import app.globalnav.GlobalNavHelper;
import app.injection2.Log;
import app.injection2.UserManager;
import app.di3.ServiceLocator;
import app.model.PaywallTrigger;
import app.model.ReaderEventKey;
import app.model.ScreenName;
import app.util3.DocUtils;
import document.model.Document2;
import locked.MonthlyLimitTracker;
import suppliers.StringUtils;

public abstract class DocumentLauncher {

    /**
     * Called by Builder.open only after validation has passed; it just delegates to route.
     */
    static void launch(Builder builder) {
        route(builder);
    }

    private static void route(Builder builder) {

        // Canonical documents never count as direct reading, which changes the promo checks and
        // the book page extras below.
        if (builder.document.isCanonical()) {
            builder.directReading = false;
        }

        // Promo-eligible documents go to the payment dialog only when reading directly or when
        // they are articles; otherwise they continue through the normal routing.
        if (UserManager.getInstance().isPromoEligibleDocument(builder.document) &&
            (builder.directReading || builder.document.isArticle())) {
            UpdatePaymentDialogActivity.start(builder.activity);
        } else if (builder.document.isArticle()) {
            ArticleReaderActivity.start(builder.activity, builder.document, builder.referrer);
        } else if (builder.document.isIssue()) {
            ModulesNavigator.openObnoRen(builder.activity, builder.document.getFirstAuthorOrPublisherName(), builder.document.getServerId());
        } else if (builder.directReading && (builder.checkAudioBookPromo() || builder.checkUgcPromo())) {
            PaywallTrigger action;

            // The trigger depends only on whether the document is an audiobook, whichever check
            // passed above.
            if (builder.document.isAudioBook()) {
                action = PaywallTrigger.LISTEN_TO_AUDIOBOOK;
            } else {
                action = PaywallTrigger.GET_UNLIMITED_UGC;
            }

            new AccountFlowActivity.AccountFlowBuilder(builder.activity, ScreenName.MY_LIBRARY)
                    .setFlowAction(action)
                    .setDocId(builder.document.getServerId())
                    .start();

            // Logs that the promo was shown, with a fixed kind and source strings plus the
            // document type.
            Scranalytics.logEvent2(
                "PROMO_DISPLAYED",
                SolvirelAnalytics.PromoAnalytics.buildParamsWithDocType(
                    SolvirelAnalytics.PromoAnalytics.PromoKind.CONTENT_AUTHORIZATION,
                    "text",
                    "home",
                    builder.document.getDocumentType(),
                    UserManager.getInstance()
                ));
        } else {
            Intent intent = new Intent(builder.activity, BookPageActivity.class);
            intent.putExtra("doc", builder.document);
            intent.putExtra(ReaderEventKey.DOC_ID.getValue(), builder.document.getServerId());
            intent.putExtra("referrer", builder.referrer);
            intent.putExtra("title", builder.title);
            intent.putExtra("direct_reading", builder.directReading);
            // Global navigation is shown only when the document is not opened for direct reading.
            intent.putExtra("ARG_SHOW_GLOBALNAV", !builder.directReading);
            intent.putExtra("from_reader", builder.fromReader);
            intent.putExtra("direct_from_reader", builder.directFromReader);
            // Holds -1 unless setPageIndex was called.
            intent.putExtra("jump_to_page_zerobased", builder.pageIndex);
            intent.putExtra("save_document", builder.saveDocument);
            // Autoplay starts true in this builder and is turned off only by suppressAutoplay().
            intent.putExtra("is_autoplay", builder.autoplay && !builder.suppressAutoplay);
            if (builder.annotation != null) {
                intent.putExtra("annotation", builder.annotation);
            }
            if (builder.extras != null) {
                // Caller extras are added last, so any key they share with the values above
                // replaces those values.
                intent.putExtras(builder.extras);
            }

            GlobalNavHelper.startActivityWithNav(builder.activity, intent, false);
        }
    }

    public static class Builder {

        /**
         * Required by validate, and used as the Context for every launch.
         */
        private Activity activity;
        private Document document;
        private boolean directReading = false;
        private boolean fromReader = false;
        private boolean directFromReader = false;
        private boolean suppressAutoplay = false;
        private boolean autoplay = true;
        private Bundle extras;
        private LocalAnnotation annotation = null;
        /**
         * Starts empty, and setDocument overwrites it with the document's title, so a custom title
         * must be set after setDocument.
         */
        private String title = "";
        private String referrer = "";
        private boolean saveDocument = false;
        private int pageIndex = -1;

        private boolean validate() {
            // Needs an activity and a document, plus a non-empty referrer unless the document is
            // an article. Example: a book with referrer "" fails here, but an article with
            // referrer "" passes.
            if (activity == null || document == null || !(document.isArticle() || !StringUtils.isEmpty(referrer))) {
                Log.fatalWithTag("DocumentLauncher", "Illegal arguments while trying to open bookpage: activity="+activity+" document="+document+" referrer="+referrer+"");
                return false;
            }

            if (document.isArticle()) {
                // Crosslink articles are rejected, and the build's brand flavor is logged.
                if (document.isCrosslink()) {
                    Log.fatalWithTag("DocumentLauncher", "Attempted to open article on unsupported brand: " + BuildConfig.getBrandFlavor().toString());
                    return false;
                }
            }

            if (directReading) {
                // Direct reading needs a non-null referrer. Non-articles already passed the
                // non-empty check above, so this adds a rule only for articles.
                if (referrer == null) {
                    Log.fatal("Can't launch reader without a referrer");
                    return false;
                }
            }
            return true;
        }

        /**
         * Returns a builder bound to the activity; a document, and a referrer for non-articles,
         * must be set before open().
         */
        public static Builder create(Activity activity) {
            Builder result = new Builder();
            result.activity = activity;
            return result;
        }

        public Builder setDirectReading(boolean shouldDirectRead) {
            this.directReading = shouldDirectRead;
            return this;
        }

        public Builder setDocumentFromItem(Document2 item) {
            return setDocument(DocUtils.toDocument(item));
        }

        public Builder setDocument(Document document) {
            // The document must not be null, because its title is read on the next line.
            this.document = document;
            this.title = document.getTitle();
            return this;
        }

        public Builder setReferrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public Builder setSaveDocument(boolean saveDocument) {
            this.saveDocument = saveDocument;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder enableDirectFromReader() {
            this.directFromReader = true;
            return this;
        }

        public Builder enableDirectReading() {
            this.directReading = true;
            return this;
        }

        public Builder enableFromReader() {
            this.fromReader = true;
            return this;
        }

        public Builder suppressAutoplay() {
            this.suppressAutoplay = true;
            return this;
        }

        public Builder setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        private boolean checkUgcPromo() {
            MonthlyLimitTracker limitTracker = ServiceLocator.get().getMonthlyLimitTracker();

            // True for documents that are not isNonUgc when the tracker reports isExempt and
            // canRead refuses this document's id.
            return !document.isNonUgc()
                && limitTracker.isExempt()
                && !limitTracker.canRead(document.getServerId());
        }

        private boolean checkAudioBookPromo() {
            UserManager userManager = UserManager.getInstance();

            // True for audiobooks when the user is not isPmp.
            return document.isAudioBook() && !userManager.isPmp();
        }

        public void open() {
           // When validation fails this only logs and returns; nothing is launched.
           if (!validate()) {
               return;
           }

           launch(this);
        }

        public Builder setAnnotation(LocalAnnotation annotation) {
            this.annotation = annotation;
            return this;
        }
    }
}
