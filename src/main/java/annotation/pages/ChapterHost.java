package annotation.pages;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Host of a chapter list, supplying its activity and layout manager.
 */
public interface ChapterHost {

    RecyclerView.h_2 getLayoutManager();

    void stopRefreshing();

    void onBackPressedHandled();

    FragmentActivity getHostActivity();
}
