/*
 * Deprecated full-definition screen that renders dictionary entries as HTML in a WebView. Each
 * instance is built for either a lookup term or a cross-reference id, carried in its arguments,
 * and onViewCreated picks the matching path. That path queries the SQLite dictionary through
 * DatabaseWorker, turns the XML result into HTML with an XSLT stylesheet from raw resources, and
 * loads it. Custom-scheme links with an xref parameter push a new instance onto the back stack.
 * The store is opened in onCreate and closed in onDestroy.
 */
package com.solvirel.app.viewer.dictionary;

import app.resources.AppResourceIds;
import resources.LayoutResourceIds;
import resources.RawResourceIds;
import app.resources.ResourceIds;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fullstory.instrumentation.InstrumentInjector;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.ui.Toaster;

import app.util3.IntentUtils;

import app.database.DatabaseWorker;
import app.data.dao.DictionaryEntry;
import app.dictionary2.SqliteDictionary;
import app.injection2.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

@Deprecated
public class DictionaryFragmentOld extends Fragment {

    private WebView webView;
    private SqliteDictionary dictionaryStore;
    private ViewGroup progressView;

    /**
     * Argument keys; each factory method sets exactly one of them.
     */
    private static final String EXTRA_LOOKUP = "EXTRA_LOOKUP";
    private static final String EXTRA_XREF_ID = "EXTRA_XREF_ID";

    public static DictionaryFragmentOld newLookupInstance(String lookupText) {
        DictionaryFragmentOld frag = new DictionaryFragmentOld();
        Bundle args = new Bundle();
        args.putString(EXTRA_LOOKUP, lookupText);
        frag.setArguments(args);
        return frag;
    }

    public static DictionaryFragmentOld newXrefInstance(String xrefId) {
        DictionaryFragmentOld frag = new DictionaryFragmentOld();
        Bundle args = new Bundle();
        args.putString(EXTRA_XREF_ID, xrefId);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Adding to the back stack lets back return to the entry that held the link.
     */
    private void replaceWithXref(String xrefId) {
        FragmentActivity activity = getActivity();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.fragmentContainer, newXrefInstance(xrefId))
                .addToBackStack("Dictionary Fragment: " + xrefId)
                .commit();
    }

    /**
     * The progress view stays visible until onPageFinished hides it. A missing database file only
     * logs, so the progress view is never hidden then.
     */
    private void lookupTerm(final String word) {
        progressView.setVisibility(View.VISIBLE);

        if (SqliteDictionary.databaseFile(getActivity()).exists()) {
            // compute returns null when there are no entries or the transform fails, and
            // showDefinition turns that null into a toast and back navigation.
            DatabaseWorker.postComputeAndNotifyMain(new DatabaseWorker.ComputeAndPost<String>() {
                @Override
                public void deliver(String value) {
                    showDefinition(value);
                }

                @Override
                public String compute() {
                    return transformEntryList(dictionaryStore.lookup(word));
                }
            });
        } else {
            Log.fatal("Cannot launch dictionary without database present");
        }
    }

    private void lookupXref(final String id) {
        if (SqliteDictionary.databaseFile(getActivity()).exists()) {
            DatabaseWorker.postComputeAndNotifyMain(new DatabaseWorker.ComputeAndPost<String>() {
                @Override
                public void deliver(String value) {
                    showDefinition(value);
                }

                @Override
                public String compute() {
                    return transformXref(dictionaryStore.getDefinitionXml(id));
                }
            });
        } else {
            Log.fatal("Cannot launch dictionary without database present");
        }
    }

    /**
     * Results that arrive after the fragment has lost its activity are dropped. Null HTML shows a
     * toast and presses back to leave the screen.
     */
    private void showDefinition(String htmlString) {
        if (getActivity() != null) {
            if (htmlString != null) {
                InstrumentInjector.trackWebView(webView);
                // The asset base URL makes relative references in the generated HTML resolve
                // against the bundled dictionary assets.
                webView.loadDataWithBaseURL("file:///android_asset/dictionary/", htmlString, "text/html", "UTF-8", null);
            } else {
                Toaster.toastResource(AppResourceIds.dictionaryLookupFailed, 0);
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Returns null for null input or a detached fragment. The stylesheet stream is closed in
     * finally on every path, and a transform error is logged with the source XML and also yields
     * null.
     */
    private String transformXref(String xrefXml) {
        if (xrefXml != null && getActivity() != null) {
            StreamSource source = new StreamSource(new ByteArrayInputStream(xrefXml.getBytes()));
            InputStream xsltStream = getResources().openRawResource(RawResourceIds.dictionaryXslt);
            StreamSource stylesheet = new StreamSource(xsltStream);
            try {
                Transformer transformer = TransformerFactory.newInstance().newTransformer(stylesheet);
                StringWriter writer = new StringWriter();
                transformer.transform(source, new StreamResult(writer));
                return writer.toString();
            } catch (TransformerException e) {
                Log.fatalWithException("Error transforming xml from source:\n" + xrefXml, e);
            } finally {
                try {
                    xsltStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * An empty list returns null so the caller shows the lookup-failed toast. Otherwise each
     * entry's getAudioUrl value becomes one line inside a wrapper: entries A and B give
     * "<xml>\nA\nB\n</xml>".
     */
    private String transformEntryList(List<DictionaryEntry> entryList) {
        if (entryList.isEmpty()) {
            return null;
        }
        List<String> xmlEntries = new ArrayList<>(entryList.size());
        for (DictionaryEntry e : entryList) {
            xmlEntries.add(e.getAudioUrl());
        }

        String definitionsXml = "<xml>\n" + TextUtils.join("\n", xmlEntries) + "\n</xml>";
        return transformXref(definitionsXml);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each fragment instance opens its own store, which onDestroy closes.
        dictionaryStore = SqliteDictionary.create(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResourceIds.fragmentDictionary, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dictionaryStore.close();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = view.findViewById(ResourceIds.dictionaryWebView);

        InstrumentInjector.setWebViewClient(webView, new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The app locale is applied again after every page load, including xref pages.
                SolvirelApp.getInstance().applyLocale(getActivity());
                progressView.setVisibility(View.GONE);
            }

            // A solvirel: link with an xref parameter opens that entry in a new fragment. A solvirel:
            // link without one is left to the WebView. Every other URL goes to a view intent and
            // is never loaded here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if ("solvirel".equals(uri.getScheme())) {
                    String xref = uri.getQueryParameter("xref");
                    if (xref != null) {
                        replaceWithXref(xref);
                        return true;
                    }
                    return false;
                } else {
                    IntentUtils.startViewIntent(getActivity(), uri, getActivity().getSupportFragmentManager());
                }
                return true;
            }
        });

        progressView = (ViewGroup) view.findViewById(ResourceIds.progressContainer);

        // A lookup term takes precedence; the xref id is read only when no lookup term was given.
        String lookupWord = getArguments().getString(EXTRA_LOOKUP);
        if (lookupWord != null) {
            lookupTerm(lookupWord);
        } else {
            // if we are not supposed to lookup a word, we must be showing an xref
            String xref = getArguments().getString(EXTRA_XREF_ID);
            if (xref != null) {
                lookupXref(xref);
            } else {
                Log.fatal("Dictionary Fragment started with neither lookup term or xref id");
            }
        }
    }
}
