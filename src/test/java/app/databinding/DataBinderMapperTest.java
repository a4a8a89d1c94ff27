package app.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.resources.LayoutIds;
import com.solvirel.app.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBinderMapperTest {

    @Test
    public void inflatingABindingLayoutGivesItsBindingClass() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, LayoutIds.userRatingAndReviewModule, null, false);

        assertTrue(binding instanceof UserRatingReviewBinding);
        View root = binding.getRoot();
        // The root's layout tag was read to find the binding, then cleared; the view keeps its
        // binding for later lookups.
        assertNull(root.getTag());
        assertSame(binding, DataBindingUtil.getBinding(root));
    }

    @Test
    public void moduleBindingsFindTheViewsTheyMap() {
        // The app theme, as in the screens that show these rows (its material buttons need it).
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The search header, interest list footer and promo card rows: each layout holds the views
        // its binding maps (an empty layout fails in the binding's constructor).
        assertNotNull(PageTitleBinding.inflate(inflater, null, false).titleView);
        FooterBinding footer = FooterBinding.inflate(inflater, null, false);
        assertNotNull(footer.divider);
        assertNotNull(footer.textView);
        assertNotNull(LottieCardBinding.inflate(inflater, null, false).animationView);
        // The search filters row holds an OptionsToolbar, which builds its own pill row from
        // another layout (one that holds no toolbar, or it would inflate toolbars without end).
        OptionsToolbarBinding3 filters = OptionsToolbarBinding3.inflate(inflater, null, false);
        assertNotNull(filters.toolbar.findViewById(R.id.optionsPillLayout));
    }
}
