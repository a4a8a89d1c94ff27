/*
 * Binds one row of a collection list: either a collection, or an editorial list given only a title
 * and description. The constructor looks up six child views once. bindCollection and bindEditorial
 * then set their text and visibility, and updateCreatorVisibility chooses between the user icon
 * and the creator name by list type. For user lists, resolveCreatorName supplies the name shown.
 * bindCollection also builds the row's spoken content description from the header, creator, title
 * and description.
 */
package collections.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.SolvirelAnalytics;
import app.discover.modules2.FilterViewHolder;
import app.injection2.UserManager;
import app.resources.AppResourceIds;
import app.resources.ResourceIds;

import com.solvirel.api.models.Session;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.discover_modules.ModulesNavigator;

public class CollectionViewHolder extends FilterViewHolder {
    public final TextView headerText;
    public final TextView creatorText;
    public final TextView titleText;
    public final TextView descriptionText;
    public final ImageView userIcon;
    public final ImageView privateIcon;

    public CollectionViewHolder(View itemView) {
        super(itemView);

        // findViewById returns null when the layout lacks an id, so each of these views must exist
        // in every layout this holder is built from.
        headerText = (TextView) itemView.findViewById(ResourceIds.collectionHeader);
        creatorText = (TextView) itemView.findViewById(ResourceIds.collectionCreator);
        titleText = (TextView) itemView.findViewById(ResourceIds.collectionTitle);
        descriptionText = (TextView) itemView.findViewById(ResourceIds.collectionDescription);
        userIcon = (ImageView) itemView.findViewById(ResourceIds.collectionUserIcon);
        privateIcon = (ImageView) itemView.findViewById(ResourceIds.collectionPrivateIcon);

    }

    private String resolveCreatorName(CollectionLegacy collection, CollectionListType collectionListType) {
        String creatorName = collection.getCreatorNameOrUsername();
        // TextUtils.isEmpty treats null and "" alike. Only the user's own list falls back to the
        // session name, and a null session leaves the empty value in place.
        if (collectionListType == CollectionListType.MY_USER_LIST && TextUtils.isEmpty(creatorName)) {
            Session currentSession = UserManager.getInstance().getSession();
            if (currentSession != null) {
                creatorName = currentSession.getName();
            }
        }

        return creatorName;
    }

    private void updateCreatorVisibility(CollectionListType collectionListType) {
        // Example: MY_USER_LIST or OTHER_USER_LIST hides the user icon and shows the creator text,
        // while TRUSTED_SOURCE_READING_LIST and EDITORIAL_LIST do the reverse.
        boolean isUserList = collectionListType == CollectionListType.MY_USER_LIST
                || collectionListType == CollectionListType.OTHER_USER_LIST;

        userIcon.setVisibility(isUserList ? View.GONE : View.VISIBLE);
        creatorText.setVisibility(isUserList ? View.VISIBLE : View.GONE);
    }

    public void bindCollection(CollectionLegacy collection, final CollectionListType collectionListType,
                               final Activity activity) {
        // This sets the baseline visibility first; the user-list branch below may then hide the
        // creator text again when no name is found.
        updateCreatorVisibility(collectionListType);

        privateIcon.setVisibility(collection.isPrivate() ? View.VISIBLE : View.GONE);

        String creatorViewContentDescription;
        if (collectionListType == CollectionListType.MY_USER_LIST || collectionListType == CollectionListType.OTHER_USER_LIST) {
            creatorViewContentDescription = activity.getString(AppResourceIds.collectionCreatorPrefix) + " ";
            String creatorName = resolveCreatorName(collection, collectionListType);
            if (!TextUtils.isEmpty(creatorName)) {
                headerText.setVisibility(View.VISIBLE);
                creatorText.setVisibility(View.VISIBLE);
                creatorText.setText(creatorName);
                creatorText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        SolvirelAnalytics.CollectionAnalytics.logCreatorTapped(collection, collection.getCreatorId());
                        // Passes the collection's own creator name, not the session fallback that
                        // may be the one on screen.
                        ModulesNavigator.openInterestModules(activity, collection.getCreatorId(), collection.getCreatorNameOrUsername());
                    }
                });
            } else {
                headerText.setVisibility(View.GONE);
                creatorText.setVisibility(View.GONE);
                // The text is cleared because the content description below reads creatorText,
                // which would otherwise still hold the name from an earlier bind of this view.
                creatorText.setText("");
            }
        } else {
            creatorViewContentDescription = activity.getString(AppResourceIds.collectionListHeader);
            creatorText.setText("");
        }

        headerText.setText(creatorViewContentDescription);
        titleText.setText(collection.getTitle());

        // Example: with prefix text P, creator C and title T this gives "P C T", because the
        // prefix already ends in a space. For other lists it is the header string followed by "
        // T".
        itemView.setContentDescription(creatorViewContentDescription + creatorText.getText() + " " + collection.getTitle());

        if (!TextUtils.isEmpty(collection.getDescription())) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(collection.getDescription());
            // Replaces the description set above, appending a space and the description text.
            itemView.setContentDescription(creatorViewContentDescription + creatorText.getText() + " " + collection.getTitle() + " " + collection.getDescription());
        } else {
            descriptionText.setVisibility(View.GONE);
        }
    }

    public void bindEditorial(String title, String description, Context context) {
        // EDITORIAL_LIST shows the user icon and hides the creator text; the private icon is
        // always hidden here.
        updateCreatorVisibility(CollectionListType.EDITORIAL_LIST);
        privateIcon.setVisibility(View.GONE);

        headerText.setText(context.getString(AppResourceIds.editorialListHeader));
        titleText.setText(title);

        if (!TextUtils.isEmpty(description)) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(description);
        } else {
            descriptionText.setVisibility(View.GONE);
        }
    }

    public enum CollectionListType{
        TRUSTED_SOURCE_READING_LIST, MY_USER_LIST, OTHER_USER_LIST, EDITORIAL_LIST
    }
}
