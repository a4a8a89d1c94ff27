package discover

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

// Discover screens and views that the app component can inject (AppComponent.inject); nothing else creates them.
class DiscoverFragment : Fragment()
class DiscoverFeedFragment : Fragment()
class DiscoverHeaderView(context: Context) : View(context)
class DiscoverTabView(context: Context) : View(context)
class DiscoverSectionView(context: Context) : View(context)
class DiscoverFilterView(context: Context) : View(context)
