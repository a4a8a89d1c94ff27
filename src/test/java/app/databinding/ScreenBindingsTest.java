package app.databinding;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.solvirel.app.AppTestRunner;
import com.solvirel.app.R;

import databinding.NotesBookmarksBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ScreenBindingsTest {

    @Test
    public void screenLayoutsHoldTheViewsTheirBindingsBind() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Each binding throws at inflate when its layout lacks a view it binds: the notes &
        // bookmarks screen's empty state (an include), a notification row, the up/down control, the
        // share-quote button row, an article row's metadata, the notebook's filter toolbar, the
        // reader's contents/dictionary toolbar, a contributor row, the themes carousel, a discover
        // list row, a home hero page, the end-of-reading header, and the settings list's build-info
        // and credit rows.
        assertNotNull(NotesBookmarksBinding.inflate(inflater).emptyState.emptyTitle);
        assertNotNull(NotificationItemBinding.inflate(inflater, null, false).item);
        FrameLayout control = new FrameLayout(inflater.getContext());
        assertNotNull(ThreeImageBinding.inflate(inflater, control).upDownCenterIcon);
        assertNotNull(ButtonRowBinding.inflate(inflater, null, false).titleLabel);
        FrameLayout row = new FrameLayout(inflater.getContext());
        assertNotNull(databinding.ArticleListItemBinding.inflate(inflater, row).metadataView.publisherName);
        assertNotNull(ToolbarBinding.inflate(inflater, null, false).toolbar);
        assertNotNull(databinding.ReaderToolbarBinding.inflate(inflater, null, false).toolbar);
        assertNotNull(SummaryRowBinding.inflate(inflater, null, false).includedRow.badge);
        assertNotNull(ChipListBinding.inflate(inflater, null, false).chipScroll);
        assertNotNull(DocumentListItemBinding2.inflate(inflater, null, false).thumbnailOverlay.lockImage);
        assertNotNull(DocumentListItemBinding.inflate(inflater, null, false).homepageHeroShadowRight);
        assertNotNull(VoteBinding.inflate(inflater, null, false).footerBinding);
        assertNotNull(ListItemBinding.inflate(inflater, null, false).buildInfoText);
        assertNotNull(PreviewFooterBinding.inflate(inflater, null, false).previewText);
        assertNotNull(SectionHeaderBinding2.inflate(inflater, null, false).unlockRenewalDate);
    }
}
