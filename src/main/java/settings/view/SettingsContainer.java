package settings.view;

import android.content.Context;
import android.content.res.Resources;

import java.util.List;

import app.listing.FilteredListFragment;
import app.view.items.BaseItem;

/**
 * What a settings list adapter reads from the screen that shows it: the rows, and the screen's
 * resources, context and fragment.
 */
public interface SettingsContainer {
    List<BaseItem> getItems();

    Resources getResources();

    Context getContext();

    FilteredListFragment getFragment();
}
