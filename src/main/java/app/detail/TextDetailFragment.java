/*
 * Shows a discover module's full subtitle on its own screen, with the module title in the host
 * activity's bar. createArguments() packs four strings into a Bundle and onCreate() reads them
 * back under the same literal keys, so the two must stay in step when a key changes.
 * onViewCreated() then sets the formatted title and renders the subtitle as HTML.
 */
package app.detail;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import formatting.TitleFormatter;
import app.analytics3.AnalyticsFragment;
import app.analytics.recycler.AnalyticsAdapter;
import app.resources.ResTypeD;
import app.resources.ResourceIds;

import com.solvirel.api.models.DiscoverModule;
import com.solvirel.app.ui.GlobalNavActivity;

public class TextDetailFragment extends AnalyticsFragment {
    public static Bundle createArguments(DiscoverModule discoverModule, String str) {
        Bundle bundle = new Bundle();
        bundle.putString("referrer", str);
        bundle.putString("analytics_id", discoverModule.getAnalyticsId());
        bundle.putString("title", discoverModule.getTitle());
        bundle.putString("subtitle", discoverModule.getSubtitle());
        return bundle;
    }

    private String analyticsId;
    private String referrer;
    private String subtitle;
    private String title;

    @Override
    protected AnalyticsAdapter getAnalyticsTracker() {
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireArguments() throws IllegalStateException if the fragment was created without
        // arguments; a missing key only yields null.
        this.referrer = requireArguments().getString("referrer");
        this.analyticsId = requireArguments().getString("analytics_id");
        this.title = requireArguments().getString("title");
        this.subtitle = requireArguments().getString("subtitle");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(ResTypeD.fragmentTextDetail, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The cast assumes a GlobalNavActivity host; the null check covers a fragment that is no
        // longer attached.
        GlobalNavActivity globalNavActivity = (GlobalNavActivity) getActivity();
        if (globalNavActivity != null) {
            globalNavActivity.setTitle(TitleFormatter.format(this.title));
        }
        TextView textView = (TextView) view.findViewById(ResourceIds.subtitle);
        textView.setText(Html.fromHtml(this.subtitle));
    }
}
