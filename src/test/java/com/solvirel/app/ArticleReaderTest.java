/*
 * Opens a title the way the app does and checks that the article reader shows the API's text. It
 * starts from the home activity against the local API and fetches document 1008's info
 * synchronously. It then passes a hand-built article document to DocumentLauncher and follows the
 * activity that the launch started. Finally it reads the HTML last loaded into the reader's first
 * WebView. Each AppStart.settle call lets queued work finish before the next step.
 */
package com.solvirel.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Document;
import com.solvirel.app.articles.ArticleReaderActivity;
import com.solvirel.app.ui.DocumentLauncher;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** An article opened as the app opens a title (DocumentLauncher): the article reader shows the article's text from the API. */
@RunWith(AppTestRunner.class)
public class ArticleReaderTest {

    /**
     * Because this rule is static, one local API serves every test in the class.
     */
    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void anArticleOpensInTheArticleReaderWithItsText() throws Exception {
        Activity menu = AppStart.home();
        ApiClient.get(ApiRequest.DocumentInfoRequest.createForIds(1008)).executeSync();
        Document document = new Document();
        document.setId(1008);
        document.setDocumentType("article");
        // Only the id and the type are set on the document given to the launcher.
        DocumentLauncher.Builder.create(menu).setDocument(document).setReferrer("home").open();
        AppStart.settle();
        Activity reader = AppStart.follow(menu);
        AppStart.settle();
        assertTrue("the article reader opens", reader instanceof ArticleReaderActivity);
        WebView article = AppStart.first(reader.getWindow().getDecorView(), WebView.class);
        // The null check turns a missing WebView into a failed assertion rather than a
        // NullPointerException.
        assertTrue("it shows the article's text", article != null
                && shadowOf(article).getLastLoadDataWithBaseURL().data.contains("Twice a day the sea leaves the harbor"));
    }
}
