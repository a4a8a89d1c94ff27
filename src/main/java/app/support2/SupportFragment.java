/*
 * Shows a searchable list of help-centre FAQ entries and a button that sends logs or shows a
 * support email message. On creation the list comes from a cached JSON response if that is under a
 * week old, otherwise from a network search; submitting a query runs a new search, and clearing it
 * reloads the full list. Searches run on a background task, and the results either create the
 * adapter on first load or replace the adapter's data later. Only searches with an empty query
 * write the cache and its timestamp. Tapping an entry opens it in a FaqArticleFragment placed over
 * the activity content.
 */
package app.support2;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;
import app.resources.ResourceMenus;
import app.resources.ResourceStrings;

import app.analytics.SupportConfig;

import app.util3.AsyncTaskUtils;
import app.util3.IoUtils;
import app.util3.NetworkUtils;
import app.util3.PreferencesUtil;
import app.util3.ResourceUtils;

import app.injection2.Log;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.fullstory.instrumentation.InstrumentInjector;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.pspdfkit.R;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.ui.FragmentFrame;
import com.solvirel.app.ui.Toaster;
import com.solvirel.app.ui.dialogs.DialogShortcuts;
import com.xtralogic.android.logcollector.lib.SendLogActivity;

import component.ContentStateView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The support fragment. Lists support FAQs and allows reporting errors.
 */
public class SupportFragment extends Fragment {

  /**
   * Stays true until a network load sets an adapter, so a list first filled from the cache still
   * gets a new adapter on its first network result.
   */
  private volatile boolean initialLoad = true;
  /**
   * Volatile because the UI thread writes it and the background task reads it when it starts, not
   * when loadFaqs is called.
   */
  private volatile String searchQuery = "";
  private final String noResultsText = "No results";
  private ContentStateView stateView;
  private View rootView;
  private ListView faqListView;

  /**
   * Serves rows straight from the JSONArray; the entries need "title" and "id", and rows missing
   * either are hidden instead of removed.
   */
  class FaqAdapter extends BaseAdapter {
    Context context;
    JSONArray faqs;

    FaqAdapter(Context context, JSONArray faqs) {
      super();
      this.context = context;
      this.faqs = faqs;
    }

    /**
     * Returns null for an index that is out of range or not an object; getView hides such rows.
     */
    public JSONObject getItem(int position) {
      try {
        return faqs.getJSONObject(position);
      } catch (final JSONException e) {
        return null;
      }
    }

    /**
     * Replaces the whole array and redraws, so the list shows only the newest search.
     */
    public void updateFaqs(JSONArray faqs) {
      this.faqs = faqs;
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return faqs.length();
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      // Each call inflates a new row instead of reusing convertView, so a row hidden with GONE
      // never carries over to another position.
      final View view = LayoutInflater.from(context).inflate(ResourceLayouts.faqListItem, parent, false);

      JSONObject faq = getItem(position);
      if (faq != null) {
        String faqTitle = null;
        String faqUrl = null;
        try {
          faqTitle = faq.getString("title");
          // Uri.encode escapes the id so that spaces or slashes cannot change the path.
          faqUrl = "https://support.example/entries/" + Uri.encode(faq.getString("id"));
        } catch (JSONException e) {
          // an incomplete entry is hidden below
        }
        // A JSONException leaves one or both values null, which hides the row here.
        if (faqTitle == null || faqUrl == null) {
          view.setVisibility(View.GONE);
        } else {
          final TextView titleTextView = view.findViewById(ResourceIds.faqTitle);
          titleTextView.setText(faqTitle);

          // Matches the placeholder title added in onPostExecute, so the "No results" row is shown
          // but cannot be tapped.
          if (!faqTitle.equals("No results")) {
            final String url = faqUrl;
            view.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View view) {
                // Added on top of the activity content and put on the back stack, so Back removes
                // the article and shows this list again.
                final FaqArticleFragment faqArticle = FaqArticleFragment.newInstance(url);
                getActivity().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, faqArticle)
                    .addToBackStack(null)
                    .commit();
              }
            });
          }
        }
      } else {
        view.setVisibility(View.GONE);
      }
      return view;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Removes items that were already in the menu, so only the support menu's items remain.
    menu.clear();
    inflater.inflate(ResourceMenus.supportMenu, menu);
    final SearchView searchBar = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search_bar));

    searchBar.setQueryHint(getResources().getString(ResourceStrings.searchHint));
    // Adds the no-extract flag to the existing options, so landscape keyboards do not cover the
    // screen with a full-screen editor.
    searchBar.setImeOptions(searchBar.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    final InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

      @Override
      public boolean onQueryTextChange(final String newText) {
        // Only a cleared field triggers work: the query resets and the full list reloads, while
        // typing itself sends no requests.
        if (newText.equals("")) {
          searchQuery = "";
          loadFaqs(faqListView);
          inputMethodManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
        }
        return true;
      }

      @SuppressWarnings("deprecation")
      @Override
      public boolean onQueryTextSubmit(final String query) {
        // Stored before loading because the background task reads the field, not the argument.
        searchQuery = query;
        loadFaqs(faqListView);
        inputMethodManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
        if (searchBar != null) {
          searchBar.clearFocus();
        }
        return true;
      }
    });
    // Stops the search field from taking focus and opening the keyboard when the menu is first
    // built.
    searchBar.clearFocus();
    inputMethodManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
  }

  @SuppressWarnings("deprecation")
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(ResourceLayouts.supportFragment, container, false);
    final View errorButton = rootView.findViewById(ResourceIds.loadLastErrorButton);
    errorButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          // If no activity can handle the log sender, the catch shows a dialog with the support
          // email message.
          SendLogActivity.R(getActivity(), false);
        } catch (ActivityNotFoundException e) {
          final String emailMessage = getResources().getString(ResourceStrings.supportEmailMessage, SupportConfig.supportEmail);
          DialogShortcuts.showMessageText(emailMessage, getFragmentManager(), "SupportFragment");
        }
      }
    });

    faqListView = (ListView) rootView.findViewById(ResourceIds.faqListView);
    // Looked up in the activity, not in rootView, because the state view belongs to the host
    // layout.
    stateView = (ContentStateView)getActivity().findViewById(ResourceIds.contentStateView);

    // A fresh cache fills the list without any network access; a stale cache or one that cannot be
    // parsed falls back to a search.
    if (isCacheFresh()) {
      try {
        // The stored value is the whole response, so "results" is read out again here; the empty
        // default cannot be parsed, throws JSONException and leads to a network load.
        JSONArray cache = new JSONObject((String)PreferencesUtil.getPreferences("FAQ_FILE").getString("FAQ_CACHED_KEY", "")).getJSONArray("results");
        faqListView.setAdapter(new FaqAdapter(getActivity(), cache));
      } catch (JSONException e) {
        loadFaqs(faqListView);
      }
    } else {
      loadFaqs(faqListView);
    }
    // Checked only once, at creation: when offline, the root view is hidden and the offline state
    // is shown.
    updateContentState();
    return FragmentFrame.wrapInFrame(rootView);
  }

  private boolean isCacheFresh(){
    long lastLoaded = getActivity().getSharedPreferences("FAQ_FILE",
        Context.MODE_PRIVATE).getLong("FAQ_TIMESTAMP_KEY", 0L);
    // A missing timestamp reads as 0, so the difference is the full epoch time, far above a week,
    // and the cache counts as stale.
    final long timeSinceFaqChecked = System.currentTimeMillis() - lastLoaded;
    // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
    return  timeSinceFaqChecked < 604800000; // a week in millis.
  }

  private void loadFaqs(final ListView list) {
    // Offline calls return without a request or a toast and leave initialLoad unchanged.
    if (!NetworkUtils.isAppOnline()) {
      return;
    }
    final Context context = getActivity();
    // The request runs off the UI thread; onPostExecute then runs on the UI thread, where the
    // adapter may be changed.
    AsyncTaskUtils.executeInBackground(new AsyncTask<Void, Void, JSONArray>() {
      protected JSONArray doInBackground(Void... args) {
        return requestFaqs(searchQuery, context);
      }

      @SuppressWarnings("NullableProblems")
      @Override
      protected void onPostExecute(JSONArray faqs) {
        // The fragment may have been detached while the request ran; without an activity there are
        // no resources or context for the adapter.
        if (getActivity() == null) {
          return;
        }
        // Null stands for any failed request, read or parse; the list is left as it was.
        if (faqs == null) {
          Toaster.toastAndLog(ResourceUtils.getStringByFlag(getResources(), ResourceStrings.faqLoadFailed, false), 1);
        } else {
          // An empty result gets a single placeholder row. Its numeric id still yields a string,
          // so getView shows the row instead of hiding it.
          if (faqs.length() == 0) {
            try {
              JSONObject obj = new JSONObject();
              obj.put("title", "No results");
              obj.put("id", -1);
              faqs.put(obj);
            } catch (JSONException e){
              // the placeholder entry is optional
            }
          }
          // This is the first successful network load: create the adapter. Later loads reuse the
          // adapter already on the list, which this fragment created.
          if (initialLoad) {
            list.setAdapter(new FaqAdapter(getActivity(), faqs));
            initialLoad = false;
          } else {
            ((FaqAdapter)list.getAdapter()).updateFaqs(faqs);
          }
        }
      }
    }, new Void[0]);
  }

  /**
   * Runs on the background thread. It builds a new client on each call and returns the "results"
   * array, or null on any failure.
   */
  private JSONArray requestFaqs(final String query, final Context context) {
    final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    InstrumentInjector.okhttp_addNetworkInterceptor(clientBuilder);
    final OkHttpClient client = clientBuilder.build();
    final Request.Builder request = new Request.Builder();
    // The fixed prefix limits the search to topics carrying the app's FAQ tag; the user's text is
    // added after the encoded space.
    String url = BuildConfig.helpdeskUrl() + "/api/v2/portal/search.json?query=type:topic%20tags:android_app_faq%20";
    // Uri.encode turns "pdf export" into "pdf%20export"; an empty query adds nothing and fetches
    // the whole tagged list.
    request.url(url + Uri.encode(query));
    request.addHeader("Content-type", "application/json");

    InputStream in = null;
    try {
      final Response response = FirebasePerfOkHttpClient.execute(client.newCall(request.build()));

      // With no body there is nothing to parse, so null is returned, and the caller shows the
      // load-failed toast.
      if (response.body() == null) {
        Log.errorWithTag("SupportFragment", "cant reach zendesk");
        return null;
      }

      in = response.body().byteStream();
      String json;

      try {
        final BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        final StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
          // readLine drops line endings, so each line gets "\n" back; this does not affect how the
          // JSON is parsed.
          sb.append(line + "\n");
        }
        json = sb.toString();
      } catch (IOException e) {
        Log.errorFromThrowable(e);
        return null;
      }

      JSONArray res;

      try {
        // A body that is not an object holding a "results" array gives null, and nothing is
        // cached.
        res = new JSONObject(json).getJSONArray("results");
      } catch (JSONException e) {
        return null;
      }

      // only the unfiltered list is cached
      if ("".equals(query)) {
        // Only the unfiltered list is written, so a search never replaces the cached full list.
        // The timestamp and the JSON are saved in two separate edits.
        context.getSharedPreferences("FAQ_FILE", Context.MODE_PRIVATE).edit().putLong("FAQ_TIMESTAMP_KEY", System.currentTimeMillis()).apply();
        context.getSharedPreferences("FAQ_FILE", Context.MODE_PRIVATE).edit().putString("FAQ_CACHED_KEY", json).apply();
      }
      return res;
    } catch (IOException e) {
      Log.errorFromThrowable(e);
    } finally {
        // Runs on every exit once the call has begun, including the early returns; in is still
        // null if no body was read.
        IoUtils.closeQuietly(in);
    }

    // Reached only after an IOException from the call itself.
    return null;
  }

  /**
   * Reflects connectivity at the moment of the call and switches between the offline state and the
   * visible content.
   */
  private void updateContentState() {
    if (!NetworkUtils.isAppOnline()) {
      stateView.setState(ContentStateView.ViewState.OFFLINE);
      rootView.setVisibility(View.INVISIBLE);
    } else {
      stateView.setState(ContentStateView.ViewState.OK_HIDDEN);
      rootView.setVisibility(View.VISIBLE);
    }
  }

}
