package app.support2;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fullstory.instrumentation.InstrumentInjector;
import com.solvirel.app.ui.FragmentFrame;

/**
 * FAQ entry fragment
 */
public class FaqArticleFragment extends Fragment {

  private WebView webView;
  /**
   * Filled from the arguments in onCreateView, so instances must come from newInstance.
   */
  String entryUrl = null;

  /**
   * Create a new instance of this fragment with a given URL so that
   * it can load it into its webview.
   */
  public static FaqArticleFragment newInstance(final String entryUrl) {
    final FaqArticleFragment myFragment = new FaqArticleFragment();
    final Bundle args = new Bundle();
    args.putString("DIRECT_ENTRY_URL", entryUrl);
    myFragment.setArguments(args);
    return myFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View rootView = inflater.inflate(ResourceLayouts.faqEntryFragment, container, false);

    // getArguments() is null for a fragment not created through newInstance, and this line would
    // then throw.
    entryUrl = getArguments().getString("DIRECT_ENTRY_URL");

    setHasOptionsMenu(false);
    ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    webView = (WebView)rootView.findViewById(ResourceIds.faqWebView);
    // A plain WebViewClient makes followed links load inside this WebView.
    InstrumentInjector.setWebViewClient(webView, new WebViewClient());
    InstrumentInjector.trackWebView(webView);
    webView.loadUrl(entryUrl);

    return FragmentFrame.wrapInFrame(rootView);
  }

  /**
   * If the WebView can go back, goes back to the previous page in its history.
   * @return whether the back press was handled
   */
  public boolean onBackPressed() {
    // Returns false when there is no history, so the caller handles the back press. webView is set
    // only after onCreateView.
    if (webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return false;
  }
}
