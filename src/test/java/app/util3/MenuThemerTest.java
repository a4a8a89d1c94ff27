/*
 * Checks that the themed overflow menu for a text-selection action mode, in the night theme, shows
 * a popup in the night surface and text colours, hands the clicked item's id to the MenuHandler,
 * and finishes the action mode. The test starts a support action mode on a Robolectric activity,
 * calls MenuThemer.showOverflowMenu with a "More" item and a handler that inflates the selection
 * menu resource, idles the main looper, then reads the popup back from the application's shadow.
 */
package app.util3;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;

import app.R;
import app.reader.theme.ThemeManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import resources.MenuRes;
import resources.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuThemerTest {

    /**
     * The reader's text-selection "More", in the night theme: the popup takes the theme's surface and
     * text colours, the picked item is handled and the selection mode ends.
     */
    @Test
    public void anItemPickedFromTheSelectionOverflowIsHandledAndEndsTheSelection() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array lets the anonymous callback record from inside that
        // onDestroyActionMode ran.
        boolean[] ended = {false};
        ActionMode mode = activity.startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning true is what lets the action mode start; returning false would leave
                // mode null.
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                ended[0] = true;
            }
        });
        // The anchor item needs only the moreAction id and a title, so it is built on a standalone
        // MenuBuilder rather than the action mode's menu.
        MenuItem more = new MenuBuilder(activity).add(0, ViewIds.moreAction, 0, "More");
        List<Integer> handled = new ArrayList<>();
        MenuThemer.INSTANCE.showOverflowMenu(activity, ThemeManager2.ThemeColor.NIGHT, more, mode, new MenuHandler() {
            @Override
            public void inflateMenu(MenuInflater inflater, Menu menu) {
                inflater.inflate(MenuRes.textSelectionMore, menu);
            }

            @Override
            public void handleMenuItem(MenuItem item) {
                handled.add(item.getItemId());
            }
        });
        // Idling runs any work queued on the main looper so the popup is in place before it is
        // looked up.
        ShadowLooper.idleMainLooper();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(activity.getColor(R.color.reader_night_surface), ((ColorDrawable) popup.getBackground()).getColor());
        ListView items = (ListView) popup.getContentView();
        // Position 4 is where the inflated selection menu holds the share item, as the id
        // assertion below checks; reordering that menu resource means changing this index.
        int share = 4;
        // getView builds a fresh row for the position, and its appcompat title view carries the
        // text colour the themer applied.
        TextView title = items.getAdapter().getView(share, null, items).findViewById(androidx.appcompat.R.id.title);
        assertEquals(activity.getColor(R.color.reader_night_text), title.getCurrentTextColor());
        assertEquals(ViewIds.shareAction, ((MenuItem) items.getAdapter().getItem(share)).getItemId());
        // The click goes through the ListView's item click path; the assertions below check that
        // it reached handleMenuItem with the share id and ended the mode.
        items.performItemClick(null, share, share);

        assertEquals(List.of(ViewIds.shareAction), handled);
        assertTrue("the selection mode is finished", ended[0]);
    }
}
