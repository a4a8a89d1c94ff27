package cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.Document;
import com.solvirel.app.R;
import com.solvirel.app.ui.DocumentLauncher;

import app.analytics.SolvirelAnalytics;
import app.discover.tracking.CarouselModule;

/**
 * Fills one document card of a list module: its title, and a tap that logs the module click and
 * opens the document.
 */
public class DocumentItemBinder {

    private final ViewGroup itemLayout;

    public DocumentItemBinder(ViewGroup itemLayout) {
        this.itemLayout = itemLayout;
    }

    public void bind(CarouselModule module, String title, Document document, Fragment fragment) {
        TextView titleView = itemLayout.findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
        }
        itemLayout.setOnClickListener(v -> onItemClicked(module, document, fragment, v));
    }

    private static void onItemClicked(CarouselModule module, Document document, Fragment fragment, View view) {
        // Ignored once the fragment has left its activity.
        if (fragment.getActivity() == null) {
            return;
        }
        SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(module.getMetadata().getTrackingId(), document.getAnalyticsId());
        DocumentLauncher.Builder.create(fragment.getActivity()).setDocument(document).open();
    }
}
