/*
 * Renders the empty-owner-profile module card: a title, a subtitle and one action button. handles
 * selects the module by its type string. hasValidData rejects it unless both title and subtitle
 * are non-empty. createModule builds a default tracker, and createViewHolder and bindViewHolder
 * fill the card. The button opens the create-collection dialog for a user with a session, and
 * starts the account flow otherwise.
 */
package app.modules.emptyowner;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.injection2.UserManager;
import app.discover.modules2.DiscoverModule;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.model.PaywallTrigger;
import app.model.ScreenName;
import app.resources.AppResourceIds;
import app.resources.LayoutIds;

import com.solvirel.app.account.AccountFlowActivity;
import com.solvirel.app.library.CollectionDialogManager;

public class EmptyOwnerProfileModuleHandler extends ModuleHandler {

    public EmptyOwnerProfileModuleHandler(Fragment fragment, FilterListener listener) {
        super(fragment, listener);
    }

    @Override
    public boolean handles(com.solvirel.api.models.DiscoverModule item) {
        // Matches only when the item's type equals the enum constant's name exactly, including
        // case.
        return com.solvirel.api.models.DiscoverModule.ModuleType.empty_owner_profile.name().equals(item.getType());
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.emptyOwnerProfileLayout;
    }

    @Override
    public void bindViewHolder(DiscoverModule module, FilterViewHolder holder, int position, AnalyticsAdapter adapter) {
        // Both casts rely on createModule and createViewHolder having produced these types for
        // this handler.
        bindItem((CarouselModule) module, (EmptyOwnerProfileViewHolder) holder, position, adapter);
    }

    @Override
    public boolean hasValidData(com.solvirel.api.models.DiscoverModule item) {
        // TextUtils.isEmpty treats null and "" alike, so a missing title or subtitle invalidates
        // the item.
        return !TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(item.getSubtitle());
    }

    @Override
    public CarouselModule createModule(com.solvirel.api.models.DiscoverModule item, DiscoverModule.DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, item, metadata).createDefaultTracker();
    }

    @Override
    public EmptyOwnerProfileViewHolder createViewHolder(View v) {
        return new EmptyOwnerProfileViewHolder(v);
    }

    public void bindItem(final CarouselModule module, EmptyOwnerProfileViewHolder holder, int position, AnalyticsAdapter adapter) {
        com.solvirel.api.models.DiscoverModule item = module.getModuleData();

        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());

        holder.actionButton.setVisibility(View.VISIBLE);
        // The label comes from the session state at bind time, and the click handler checks the
        // state again when tapped.
        final int btnResId = UserManager.getInstance().hasSession() ? AppResourceIds.createCollectionText : AppResourceIds.startCollectionText;
        holder.actionButton.setText(btnResId);

        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvirelAnalytics.ModuleAnalytics.logModuleClick(module);

                // Checked again at click time, so a sign-in or sign-out after binding still gets
                // the matching action even if the label is stale.
                if (UserManager.getInstance().hasSession()) {
                    new CollectionDialogManager(getFragment().getActivity()).showCreateDialog(null);
                } else {
                    // With no session, the account flow opens from the library screen with the
                    // collection trigger and no subscription offer.
                    new AccountFlowActivity.AccountFlowBuilder(getFragment().getActivity(), ScreenName.MY_LIBRARY)
                            .setFlowAction(PaywallTrigger.START_A_COLLECTION)
                            .setOfferSubscription(false)
                            .start();
                }
            }
        });

    }

    @Override
    public String toString() {
        return "EmptyOwnerProfileModuleHandler";
    }
}
