package app.databinding;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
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
}
