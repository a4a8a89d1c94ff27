/*
 * Checks that a PaginationScrollListener with a threshold of 5 rows asks for the next page only
 * once the list is scrolled near its end. A RecyclerView of 50 rows, each 100 pixels tall, is laid
 * out 1000 pixels high so ten rows show at once; it is scrolled by 1000 and then 2500 more, and a
 * counter records each onLoadMore call.
 */
package app.util3;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.injection2.StartLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaginationScrollListenerTest {

    @Test
    public void theNextPageIsAskedForOnlyNearTheEndOfTheList() {
        StartLog.setUp();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Fixed 100-pixel rows make scroll offsets map straight to row numbers: an offset
                // of 1000 puts row 10 at the top.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        // The list is never attached to a window, so it is measured and laid out by hand at 100 by
        // 1000 pixels, giving ten visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 1000);
        int[] asked = {0};
        // As AnnotationsFragment's LoadMoreListener: a threshold of 5 rows.
        list.addOnScrollListener(new PaginationScrollListener() {
            @Override
            public int getThreshold() {
                return 5;
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                asked[0]++;
            }
        });

        // Offset 1000 shows rows 10 to 19, leaving 30 rows below, well beyond the threshold of 5.
        list.scrollBy(0, 1000);
        assertEquals("rows 10-20 of 50 shown: no next page yet", 0, asked[0]);
        // The offset is now 3500, so rows 35 to 44 show and only rows 45 to 49 remain below, which
        // is within the threshold.
        list.scrollBy(0, 2500);
        assertTrue("rows 35-45 of 50 shown: the next page is asked for", asked[0] > 0);
    }
}
